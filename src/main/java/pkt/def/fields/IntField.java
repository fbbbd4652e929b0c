/*
 * Describes an int packet field, held in a primitive int with Integer as boxed type; FixIntField
 * extends it.
 */
package pkt.def.fields;

public class IntField extends BaseField
{
	public IntField(String sJsonKey, boolean bOptional)
	{
		super(sJsonKey, bOptional);
	}

	@Override
	public String getDataTypeName()
	{
		return "int";
	}

	@Override
	public String getDataObjectTypeName()
	{
		return "Integer";
	}

	@Override
	void accept(FieldVisitor<?> v)
	{
		v.visitInt(this);
	}
}
