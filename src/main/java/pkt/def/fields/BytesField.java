/*
 * Describes a byte-array packet field; its plain and boxed type names are both byte[], and
 * visitors reach visitBytes.
 */
package pkt.def.fields;

public class BytesField extends BaseField
{
	public BytesField(String sJsonKey, boolean bOptional)
	{
		super(sJsonKey, bOptional);
	}

	@Override
	public String getDataTypeName()
	{
		return "byte[]";
	}

	@Override
	public String getDataObjectTypeName()
	{
		return "byte[]";
	}

	@Override
	void accept(FieldVisitor<?> v)
	{
		v.visitBytes(this);
	}
}
