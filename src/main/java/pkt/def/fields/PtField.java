package pkt.def.fields;

import pkt.def.FieldInfo;

/**
 * The packet type, always key code 1; its value comes from the PacketDef.
 */
public class PtField extends BaseField
{
	public PtField()
	{
		super(FieldInfo.PT_JSON, false);
	}

	@Override
	public boolean isPt()
	{
		return true;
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
		v.visitPt(this);
	}
}
