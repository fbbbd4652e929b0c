/*
 * Holds a GlobalSettingUpdate packet: a market name, five double settings and an appset string,
 * with no sequence number and no omit flags. Key code 1 reads the packet type, and codes 2 to 8
 * read and write the fields in declaration order, so code 3 is m_initac and code 7 is m_cdpartial.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

public class GlobalSettingUpdatePacket extends BasePacket implements Serializable
{
	public String m_market;

	public double m_initac;

	public double m_mgntimes;

	public double m_mgncut;

	public double m_mgncall;

	public double m_cdpartial;

	public String m_appset;

	public GlobalSettingUpdatePacket()
	{
		super( PacketDef.GlobalSettingUpdate );

	}

	public GlobalSettingUpdatePacket(
		String market_,
		double initac_,
		double mgntimes_,
		double mgncut_,
		double mgncall_,
		double cdpartial_,
		String appset_
	) 
	{
		this();
		m_market = market_;
		m_initac = initac_;
		m_mgntimes = mgntimes_;
		m_mgncut = mgncut_;
		m_mgncall = mgncall_;
		m_cdpartial = cdpartial_;
		m_appset = appset_;
	}

	@Override
	public Object GetValueByKeyCode( int kc )
	{
		Object res;
		switch ( kc )
		{
			case 1 : res = this.get_pt(); break;
			case 2 : res = this.m_market; break;
			// The double fields are boxed to Double when read.
			case 3 : res = this.m_initac; break;
			case 4 : res = this.m_mgntimes; break;
			case 5 : res = this.m_mgncut; break;
			case 6 : res = this.m_mgncall; break;
			case 7 : res = this.m_cdpartial; break;
			case 8 : res = this.m_appset; break;
			default : res = null; break;
		}
		return res;
	}

	@Override
	public void SetValueByKeyCode( int kc, Object value )
	{
		switch( kc )
		{
			case 2 : this.m_market = (String)value; break;
			// Each numeric setting is taken through Number.doubleValue, so an Integer 5 stores
			// 5.0; a null value throws NullPointerException and a non-numeric one throws
			// ClassCastException.
			case 3 : this.m_initac = ((Number)value).doubleValue(); break;
			case 4 : this.m_mgntimes = ((Number)value).doubleValue(); break;
			case 5 : this.m_mgncut = ((Number)value).doubleValue(); break;
			case 6 : this.m_mgncall = ((Number)value).doubleValue(); break;
			case 7 : this.m_cdpartial = ((Number)value).doubleValue(); break;
			case 8 : this.m_appset = (String)value; break;
		}
	}


}
