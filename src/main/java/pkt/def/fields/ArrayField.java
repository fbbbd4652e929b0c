package pkt.def.fields;

/**
 * An array held in a member of class getClassName(); its elements are described by
 * getElementField().
 */
public class ArrayField extends BaseField
{
	String m_sClassName;
	BaseField m_element;

	public ArrayField(String sJsonKey, boolean bOptional, String sClassName, BaseField element)
	{
		super(sJsonKey, bOptional);
		m_sClassName = sClassName;
		m_element = element;
	}

	public String getClassName()
	{
		return m_sClassName;
	}

	public BaseField getElementField()
	{
		return m_element;
	}

	@Override
	public String getDataTypeName()
	{
		return m_sClassName;
	}

	@Override
	public String getDataObjectTypeName()
	{
		return m_sClassName;
	}

	@Override
	void accept(FieldVisitor<?> v)
	{
		v.visitArray(this);
	}
}
