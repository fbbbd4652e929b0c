/*
 * Wraps a JSONObject as a DObject whose value is a JsonDMap view over it.
 */
package pkt.codec;

import org.json.JSONObject;

class JsonDObject extends DObject<String>
{
	JSONObject m_json;

	JsonDObject(JSONObject json)
	{
		m_json = json;
	}

	@Override
	public JsonDMap getValue()
	{
		return new JsonDMap(m_json);
	}
}
