package pkt.def.fields;

import pkt.def.XType;

/**
 * An object that besides its named fields holds free entries of key type getKeyType() and value
 * type getValueType().
 */
public class MapField extends ObjectField
{
	XType m_keyType;
	XType m_valueType;

	public MapField(String sJsonKey, boolean bOptional, String sClassName, XType keyType, XType valueType, BaseField[] aFields)
	{
		super(sJsonKey, bOptional, sClassName, aFields);
		m_keyType = keyType;
		m_valueType = valueType;
	}

	public XType getKeyType()
	{
		return m_keyType;
	}

	public XType getValueType()
	{
		return m_valueType;
	}

	@Override
	void accept(FieldVisitor<?> v)
	{
		v.visitMap(this);
	}
}
