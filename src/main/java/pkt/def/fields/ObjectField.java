package pkt.def.fields;

/**
 * A nested object held in a member of class getClassName(), with fields of its own numbered from
 * key code 1.
 */
public class ObjectField extends BaseField
{
	String m_sClassName;
	BaseField[] m_aFields;

	public ObjectField(String sJsonKey, boolean bOptional, String sClassName, BaseField[] aFields)
	{
		super(sJsonKey, bOptional);
		m_sClassName = sClassName;
		m_aFields = aFields;
	}

	public String getClassName()
	{
		return m_sClassName;
	}

	public BaseField[] getFields()
	{
		return m_aFields;
	}

	public boolean hasFixField()
	{
		for (BaseField f : m_aFields)
		{
			if (f instanceof FixIntField)
				return true;
		}
		return false;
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
		v.visitObject(this);
	}
}
