/*
 * Holds a sequence number, a category, a market string and a list of symbol rows under the
 * DEVOPSSetSymbolForSearch packet definition. The codec reads and writes them by numeric key code:
 * key 1 gives get_pt(), keys 2 to 5 map to the four fields, and each Symbols row in the Data list
 * exposes its one string under its own key 1.
 */
package pkts;

import java.io.Serializable;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

public class DEVOPSSetSymbolForSearchPacket extends BasePacket implements Serializable
{
	public DEVOPSSetSymbolForSearchPacket()
	{
		super(PacketDef.DEVOPSSetSymbolForSearch);
	}
	public DEVOPSSetSymbolForSearchPacket(int seq,int category,String market,Data data)
	{
		this();
		this.m_seq = seq;
		this.m_category = category;
		this.m_market = market;
		this.m_data = data;
	}
	@Override
	public Object GetValueByKeyCode(int keycode) {
		switch(keycode)
		{
		case 1:return get_pt();
		case 2:return this.m_seq;
		case 3:return this.m_category;
		case 4:return this.m_market;
		case 5:return this.m_data;
		}
		return null;
	}
	/**
	 * There is no case for key 1, so a write to it is ignored, as is a write to any unknown key;
	 * reads of unknown keys return null.
	 */
	@Override
	public void SetValueByKeyCode(int keycode,Object data) {
		switch(keycode)
		{
		// Numeric keys go through Number, so any boxed numeric type is accepted; a null or
		// non-numeric value throws.
		case 2:this.m_seq = ((Number)data).intValue();break;
		case 3:this.m_category = ((Number)data).intValue();break;
		case 4:this.m_market = ((String)data);break;
		case 5:this.m_data = ((Data)data);break;
		}
	}

	public int			m_seq;
	public int			m_category;
	public String			m_market;
	/**
	 * Starts as an empty list, not null, so key 5 reads back an empty list on a packet built with
	 * the no-argument constructor.
	 */
	public Data			m_data = new Data();
	
	public static class Symbols extends GetMember implements Serializable {
		public static Symbols Omit=new Symbols();
		public boolean isOmit(){return this == Omit;}
		public Symbols(){}
		public Symbols(String sym)
		{
			this();
			m_sym = sym;
		}
		@Override
		public Object GetValueByKeyCode(int keycode) {
			switch(keycode)
			{
			case 1:return m_sym;
			}
			return null;
		}
		@Override
		public void SetValueByKeyCode(int keycode,Object data) {
			switch(keycode)
			{
			case 1:this.m_sym = ((String)data);break;
			}
		}
		public String			m_sym;
	}
	public static class Data extends ArrayFieldObject<Symbols> implements Serializable
	{
        public static Data Omit=new Data();
        public boolean isOmit(){return this == Omit;}
		public Data()
		{
		}
		public Data(Symbols... array)
		{
			for(Symbols row:array)
				this.add(row);
		}
		public void add(Symbols val) {super.add(val);}
	}
}
