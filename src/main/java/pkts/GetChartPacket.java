package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

/**
 * Request packet. seq, id and ctype are always carried, while freq, count, period, ltrddate,
 * ltdate and ltime each have their own m_omit_ flag.
 */
public class GetChartPacket extends BasePacket implements Serializable
{
	public int m_seq;

	public String m_id;

	public int m_ctype;

	public boolean m_omit_freq = false;

	public String m_freq;

	public boolean m_omit_count = false;

	public int m_count;

	public boolean m_omit_period = false;

	public String m_period;

	public boolean m_omit_ltrddate = false;

	public int m_ltrddate;

	public boolean m_omit_ltdate = false;

	public int m_ltdate;

	public boolean m_omit_ltime = false;

	public int m_ltime;

	public GetChartPacket()
	{
		super(PacketDef.GetChart);
	}

	/**
	 * Each optional argument that Omits reports as an omit value sets its flag, but the value
	 * itself is still stored in the field.
	 */
	public GetChartPacket(int seq, String id, int ctype, String freq, int count, String period, int ltrddate, int ltdate, int ltime)
	{
		// Runs the no-arg constructor first so the packet type is set before any field.
		this();
		this.m_seq = seq;
		this.m_id = id;
		this.m_ctype = ctype;
		if(Omits.isOmit(freq))
			m_omit_freq = true;
		else
			m_omit_freq = false;
		this.m_freq = freq;
		if(Omits.isOmit(count))
			m_omit_count = true;
		else
			m_omit_count = false;
		this.m_count = count;
		if(Omits.isOmit(period))
			m_omit_period = true;
		else
			m_omit_period = false;
		this.m_period = period;
		if(Omits.isOmit(ltrddate))
			m_omit_ltrddate = true;
		else
			m_omit_ltrddate = false;
		this.m_ltrddate = ltrddate;
		if(Omits.isOmit(ltdate))
			m_omit_ltdate = true;
		else
			m_omit_ltdate = false;
		this.m_ltdate = ltdate;
		if(Omits.isOmit(ltime))
			m_omit_ltime = true;
		else
			m_omit_ltime = false;
		this.m_ltime = ltime;
	}

	/**
	 * Key codes are the field indices. Key 1 yields the packet type from get_pt(), and any code
	 * outside 1 to 10 returns null.
	 */
	@SuppressWarnings("incomplete-switch")
	@Override
	public Object GetValueByKeyCode(int keyCode)
	{
		Object _val = null;
		switch(keyCode)
		{
			case 1: // type body
					// Encode type body
				_val = get_pt();
				break;
			case 2: // seq body
					// Encode seq body
				_val = m_seq;
				break;
			case 3: // id body
					// Encode id body
				_val = m_id;
				break;
			case 4: // ctype body
					// Encode ctype body
				_val = m_ctype;
				break;
			case 5: // freq body
					// Encode freq body
				_val = m_freq;
				break;
			case 6: // count body
					// Encode count body
				_val = m_count;
				break;
			case 7: // period body
					// Encode period body
				_val = m_period;
				break;
			case 8: // ltrddate body
					// Encode ltrddate body
				_val = m_ltrddate;
				break;
			case 9: // ltdate body
					// Encode ltdate body
				_val = m_ltdate;
				break;
			case 10: // ltime body
					// Encode ltime body
				_val = m_ltime;
				break;
		}
		return _val;
	}

	/**
	 * Key 1 has no case, so the packet type cannot be overwritten. Number fields accept any Number
	 * subtype through intValue(), and a null or non-Number value throws.
	 */
	@SuppressWarnings("incomplete-switch")
	@Override
	public void SetValueByKeyCode(int keyCode, Object value_)
	{
		switch(keyCode)
		{
			case 2: // seq body
					// Build seq body
				m_seq = ((Number) value_).intValue();
				break;
			case 3: // id body
					// Build id body
				m_id = (String) value_;
				break;
			case 4: // ctype body
					// Build ctype body
				m_ctype = ((Number) value_).intValue();
				break;
			case 5: // freq body
					// Build freq body
				m_freq = (String) value_;
				// A value supplied by key code always counts as present, so its omit flag is
				// cleared.
				m_omit_freq = false;
				break;
			case 6: // count body
					// Build count body
				m_count = ((Number) value_).intValue();
				m_omit_count = false;
				break;
			case 7: // period body
					// Build period body
				m_period = (String) value_;
				m_omit_period = false;
				break;
			case 8: // ltrddate body
					// Build ltrddate body
				m_ltrddate = ((Number) value_).intValue();
				m_omit_ltrddate = false;
				break;
			case 9: // ltdate body
					// Build ltdate body
				m_ltdate = ((Number) value_).intValue();
				m_omit_ltdate = false;
				break;
			case 10: // ltime body
					// Build ltime body
				m_ltime = ((Number) value_).intValue();
				m_omit_ltime = false;
				break;
		}
	}

	/**
	 * An omit value only raises the flag and leaves the previous m_count untouched. The other set_
	 * methods below follow the same rule.
	 */
	public void set_count(int count)
	{
		if(Omits.isOmit(count))
			m_omit_count = true;
		else
		{
			m_omit_count = false;
			this.m_count = count;
		}
	}

	public void set_freq(String freq)
	{
		if(Omits.isOmit(freq))
			m_omit_freq = true;
		else
		{
			m_omit_freq = false;
			this.m_freq = freq;
		}
	}

	public void set_ltdate(int ltdate)
	{
		if(Omits.isOmit(ltdate))
			m_omit_ltdate = true;
		else
		{
			m_omit_ltdate = false;
			this.m_ltdate = ltdate;
		}
	}

	public void set_ltime(int ltime)
	{
		if(Omits.isOmit(ltime))
			m_omit_ltime = true;
		else
		{
			m_omit_ltime = false;
			this.m_ltime = ltime;
		}
	}

	public void set_ltrddate(int ltrddate)
	{
		if(Omits.isOmit(ltrddate))
			m_omit_ltrddate = true;
		else
		{
			m_omit_ltrddate = false;
			this.m_ltrddate = ltrddate;
		}
	}

	public void set_period(String period)
	{
		if(Omits.isOmit(period))
			m_omit_period = true;
		else
		{
			m_omit_period = false;
			this.m_period = period;
		}
	}
}
