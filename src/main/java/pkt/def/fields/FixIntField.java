package pkt.def.fields;

/**
 * An int that always holds one value; it tells apart the alternatives of an AlterField.
 */
public class FixIntField extends IntField
{
	int m_nValue;

	public FixIntField(String sJsonKey, int nValue)
	{
		super(sJsonKey, false);
		m_nValue = nValue;
	}

	public int getValue()
	{
		return m_nValue;
	}

	@Override
	void accept(FieldVisitor<?> v)
	{
		v.visitFixInt(this);
	}
}
