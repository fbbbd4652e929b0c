/*
 * Describes a field that holds a whole nested packet typed BasePacket; PacketUtil copies it with
 * clonePacket and compares it with isEqual.
 */
package pkt.def.fields;

public class PacketField extends BaseField
{
	public PacketField(String sJsonKey, boolean bOptional)
	{
		super(sJsonKey, bOptional);
	}

	@Override
	public String getDataTypeName()
	{
		return "BasePacket";
	}

	@Override
	public String getDataObjectTypeName()
	{
		return "BasePacket";
	}

	@Override
	void accept(FieldVisitor<?> v)
	{
		v.visitPacket(this);
	}
}
