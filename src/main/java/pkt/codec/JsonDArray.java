/*
 * Adapts an org.json array to DArray, converting every element to a DValue each time getValue is
 * called.
 */
package pkt.codec;

import java.util.ArrayList;

import org.json.JSONArray;

class JsonDArray extends DArray
{
	JSONArray m_json;

	JsonDArray(JSONArray json)
	{
		m_json = json;
	}

	@Override
	public ArrayList<DValue<?>> getValue()
	{
		ArrayList<DValue<?>> ret = new ArrayList<DValue<?>>();
		for (int i = 0; i < m_json.length(); i++)
			ret.add(DValue.object2DValue(m_json.opt(i)));
		return ret;
	}
}
