/*
 * Emits a packet-typed field as an uninitialized public BasePacket member; get/set and inner-class
 * generation return null.
 */
package pkt.def_gen;

import pkt.def.fields.BaseField;

import share.util.Tab;

class PacketFieldGen extends BaseGen
{
	@Override
	String genDataMember(int iDeep, BaseField f)
	{
		return Tab.tab(iDeep) + "public BasePacket " + f.getDataMember() + ";";
	}

	@Override
	String genGetSet(int iDeep, BaseField f)
	{
		return null;
	}

	@Override
	String genInnerClass(int iDeep, BaseField f)
	{
		return null;
	}
}
