/*
 * Describes a float packet field, held in a primitive float member with Float as boxed type;
 * visitors reach visitFloat.
 */
package pkt.def.fields;

public class FloatField extends BaseField
{
	public FloatField(String sJsonKey, boolean bOptional)
	{
		super(sJsonKey, bOptional);
	}

	@Override
	public String getDataTypeName()
	{
		return "float";
	}

	@Override
	public String getDataObjectTypeName()
	{
		return "Float";
	}

	@Override
	void accept(FieldVisitor<?> v)
	{
		v.visitFloat(this);
	}
}
