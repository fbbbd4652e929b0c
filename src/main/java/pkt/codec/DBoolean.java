/*
 * Boolean leaf of the decoded tree; toString yields "true" or "false", and getValue autoboxes the
 * field.
 */
package pkt.codec;

class DBoolean extends DValue<Boolean>
{
	boolean m_bValue;
	
	@Override
	public String toString()
	{
		return m_bValue + "";
	}
	
	DBoolean(boolean bValue)
	{
		super();
		m_bValue = bValue;
	}
	
	@Override
	public Boolean getValue()
	{
		return m_bValue;
	}
}
