/*
 * Describes a double packet field, held in a primitive double member with Double as boxed type;
 * visitors reach visitDouble.
 */
package pkt.def.fields;

public class DoubleField extends BaseField
{
	public DoubleField(String sJsonKey, boolean bOptional)
	{
		super(sJsonKey, bOptional);
	}

	@Override
	public String getDataTypeName()
	{
		return "double";
	}

	@Override
	public String getDataObjectTypeName()
	{
		return "Double";
	}

	@Override
	void accept(FieldVisitor<?> v)
	{
		v.visitDouble(this);
	}
}
