/*
 * Describes a long packet field, held in a primitive long member with Long as boxed type; visitors
 * reach visitLong.
 */
package pkt.def.fields;

public class LongField extends BaseField
{
	public LongField(String sJsonKey, boolean bOptional)
	{
		super(sJsonKey, bOptional);
	}

	@Override
	public String getDataTypeName()
	{
		return "long";
	}

	@Override
	public String getDataObjectTypeName()
	{
		return "Long";
	}

	@Override
	void accept(FieldVisitor<?> v)
	{
		v.visitLong(this);
	}
}
