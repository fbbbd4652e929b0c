/*
 * Wraps a list unpacked from MsgPack as a DArray, converting each element with
 * DValue.object2DValue on every getValue call.
 */
package pkt.codec;

import java.util.ArrayList;
import java.util.List;

class MsgPackDArray extends DArray
{
	List m_list;

	MsgPackDArray(List list)
	{
		m_list = list;
	}

	@Override
	public ArrayList<DValue<?>> getValue()
	{
		ArrayList<DValue<?>> ret = new ArrayList<DValue<?>>();
		for (Object o : m_list)
			ret.add(DValue.object2DValue(o));
		return ret;
	}
}
