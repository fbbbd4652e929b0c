/*
 * Describes the plain-value element of an array field: its JSON key is always "element", it is
 * never optional, and both its type names are the boxed name of its XType.
 */
package pkt.def.fields;

import pkt.def.XType;

/**
 * The plain-value element of an array.
 */
public class ElementValueField extends BaseField
{
	XType m_type;

	public ElementValueField(XType type)
	{
		super("element", false);
		m_type = type;
	}

	public XType getType()
	{
		return m_type;
	}

	@Override
	public String getDataTypeName()
	{
		return m_type.toBigType();
	}

	@Override
	public String getDataObjectTypeName()
	{
		return m_type.toBigType();
	}

	@Override
	void accept(FieldVisitor<?> v)
	{
		v.visitElement(this);
	}
}
