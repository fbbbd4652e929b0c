package pkt.json;

import org.json.JSONObject;

/**
 * Stands in the list of parsed objects for text that could not be parsed; getData gives that text.
 */
public class ErrorJsonObject extends JSONObject
{
	String m_sData;

	public ErrorJsonObject(String sData)
	{
		m_sData = sData;
	}

	public String getData()
	{
		return m_sData;
	}
}
