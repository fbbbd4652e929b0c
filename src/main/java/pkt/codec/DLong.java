/*
 * Long leaf; setMinus negates in place, and Long.MIN_VALUE stays unchanged because its negation
 * overflows back to itself.
 */
package pkt.codec;

class DLong extends DValue<Long>
{
	long m_lValue;
	
	@Override
	public String toString()
	{
		return m_lValue + "";
	}
	
	DLong(long lValue)
	{
		super();
		m_lValue = lValue;
	}
	
	@Override
	public Long getValue()
	{
		return m_lValue;
	}
	
	@Override
	boolean isNumber()
	{
		return true;
	}
	
	@Override
	void setMinus()
	{
		m_lValue = -m_lValue;
	}
}
