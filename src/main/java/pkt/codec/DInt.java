/*
 * Int leaf; setMinus negates in place, and Integer.MIN_VALUE stays unchanged because its negation
 * overflows back to itself.
 */
package pkt.codec;

class DInt extends DValue<Integer>
{
	int m_nValue;
	
	@Override
	public String toString()
	{
		return m_nValue + "";
	}
	
	DInt(int nValue)
	{
		super();
		m_nValue = nValue;
	}
	
	@Override
	public Integer getValue()
	{
		return m_nValue;
	}
	
	@Override
	boolean isNumber()
	{
		return true;
	}
	
	@Override
	void setMinus()
	{
		m_nValue = -m_nValue;
	}
}
