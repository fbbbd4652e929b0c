/*
 * Float leaf; isNumber is true, so XString accepts it, and setMinus flips the sign in place (NaN
 * stays NaN).
 */
package pkt.codec;

class DFloat extends DValue<Float>
{
	float m_fValue;
	
	@Override
	public String toString()
	{
		return m_fValue + "";
	}
	
	DFloat(float fValue)
	{
		super();
		m_fValue = fValue;
	}
	
	@Override
	public Float getValue()
	{
		return m_fValue;
	}
	
	@Override
	boolean isNumber()
	{
		return true;
	}
	
	@Override
	void setMinus()
	{
		m_fValue = -m_fValue;
	}
}
