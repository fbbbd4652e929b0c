/*
 * Describes a boolean packet field, held in a primitive boolean member with Boolean as its boxed
 * type; visitors reach visitBoolean.
 */
package pkt.def.fields;

public class BooleanField extends BaseField
{
	public BooleanField(String sJsonKey, boolean bOptional)
	{
		super(sJsonKey, bOptional);
	}

	@Override
	public String getDataTypeName()
	{
		return "boolean";
	}

	@Override
	public String getDataObjectTypeName()
	{
		return "Boolean";
	}

	@Override
	void accept(FieldVisitor<?> v)
	{
		v.visitBoolean(this);
	}
}
