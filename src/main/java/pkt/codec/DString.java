/*
 * String leaf; toString returns the raw string, so a null value gives null.
 */
package pkt.codec;

class DString extends DValue<String>
{
	public String toString()
	{
		return m_sValue;
	}
	
	DString(String sValue)
	{
		super();
		m_sValue = sValue;
	}
	
	@Override
	public String getValue()
	{
		return m_sValue;
	}
	
	String m_sValue;
}
