/*
 * Double leaf; because it reports itself as a number, isMatch accepts it for XString, and setMinus
 * negates the stored value in place.
 */
package pkt.codec;

class DDouble extends DValue<Double>
{
	double m_dValue;
	
	@Override
	public String toString()
	{
		return m_dValue + "";
	}
	
	DDouble(double dValue)
	{
		super();
		m_dValue = dValue;
	}
	
	@Override
	public Double getValue()
	{
		return m_dValue;
	}
	
	@Override
	boolean isNumber()
	{
		return true;
	}
	
	@Override
	void setMinus()
	{
		m_dValue = -m_dValue;
	}
}
