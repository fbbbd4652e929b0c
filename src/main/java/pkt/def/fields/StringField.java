/*
 * Describes a text packet field; its plain and boxed type names are both String, and visitors
 * reach visitString.
 */
package pkt.def.fields;

public class StringField extends BaseField
{
	public StringField(String sJsonKey, boolean bOptional)
	{
		super(sJsonKey, bOptional);
	}

	@Override
	public String getDataTypeName()
	{
		return "String";
	}

	@Override
	public String getDataObjectTypeName()
	{
		return "String";
	}

	@Override
	void accept(FieldVisitor<?> v)
	{
		v.visitString(this);
	}
}
