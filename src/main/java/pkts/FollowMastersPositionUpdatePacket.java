/*
 * Reports the positions of followed masters for one user and account under the
 * FollowMastersPositionUpdate definition, carrying a txid, user, account and an mpos list of MPL
 * rows. User, account and the list have omit flags. The strings are checked with Omits.isOmit and
 * the list by identity against mpos.Omit. Each MPL row names its master and master account along
 * with symbol, urpl, quantity, price and ctime. Unlike the PL rows in
 * FollowMasterInfoUpdatePacket, MPL rows have no omit flags.
 */
package pkts;

import java.io.Serializable;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

public class FollowMastersPositionUpdatePacket extends BasePacket implements Serializable
{
	public FollowMastersPositionUpdatePacket()
	{
		super(PacketDef.FollowMastersPositionUpdate);
	}
	public FollowMastersPositionUpdatePacket(String txid,String user,String account,mpos masterPos)
	{
		this();
		this.m_txid = txid;
		if (Omits.isOmit(user)) { this.m_omit_user = true; } else { this.m_omit_user = false; }
		this.m_user = user;
		if (Omits.isOmit(account)) { this.m_omit_acc = true; } else { this.m_omit_acc = false; }
		this.m_acc = account;
		// Only the shared mpos.Omit instance marks the list absent; an empty mpos built with new
		// counts as present.
		if (mpos.Omit == masterPos) { this.m_omit_mpos = true; } else { this.m_omit_mpos = false; }
		this.m_mpos = masterPos;
	}
	@Override
	public Object GetValueByKeyCode(int keycode) {
		switch(keycode)
		{
		case 1:return get_pt();
		case 2:return this.m_txid;
		case 3:return this.m_user;
		case 4:return this.m_acc;
		case 5:return this.m_mpos;
		}
		return null;
	}
	@Override
	public void SetValueByKeyCode(int keycode,Object data) {
		switch(keycode)
		{
		case 2:this.m_txid = ((String)data);break;
		case 3:this.m_user = ((String)data);this.m_omit_user = false;break;
		case 4:this.m_acc = ((String)data);this.m_omit_acc = false;break;
		// Writes through the codec clear the omit flag even when the value is null.
		case 5:this.m_mpos = ((mpos)data);this.m_omit_mpos = false;break;
		}
	}

	public String			m_txid;
	public String			m_user;
	public boolean		m_omit_user		= false;
	public String			m_acc;
	public boolean		m_omit_acc		= false;
	/**
	 * The default is an empty list with its flag false, so the no-argument constructor yields a
	 * present, empty position list.
	 */
	public mpos			m_mpos=new mpos();
	public boolean			m_omit_mpos		= false;
	public void set_acc(String acc)
	{
		if (Omits.isOmit(acc)) { this.m_omit_acc = true; } else { this.m_omit_acc = false; this.m_acc = acc; }
	}
	public void set_user(String user)
	{
		if (Omits.isOmit(user)) { this.m_omit_user = true; } else { this.m_omit_user = false; this.m_user = user; }
	}
	public static class MPL extends GetMember implements Serializable {
		public static MPL Omit=new MPL();
		public boolean isOmit(){return this == Omit;}
		public MPL(){}
		/**
		 * All seven values are stored as given; price and ctime are plain strings here, with no
		 * omit handling.
		 */
		public MPL(String master,String macc,String sym,double urpl,double qty,String price,String ctime)
		{
			this();
			m_master = master;
			m_macc = macc;
			m_sym = sym;
			m_urpl = urpl;
			m_qty = qty;
			m_price = price;
			m_ctime = ctime;
		}
		@Override
		public Object GetValueByKeyCode(int keycode) {
			switch(keycode)
			{
			case 1:return m_master;
			case 2:return m_macc;
			case 3:return m_sym;
			case 4:return m_urpl;
			case 5:return m_qty;
			case 6:return m_price;
			case 7:return m_ctime;
			}
			return null;
		}
		@Override
		public void SetValueByKeyCode(int keycode,Object data) {
			switch(keycode)
			{
			case 1:this.m_master = ((String)data);break;
			case 2:this.m_macc = ((String)data);break;
			case 3:this.m_sym = ((String)data);break;
			// urpl and qty accept any Number and are stored as double.
			case 4:this.m_urpl = ((Number)data).doubleValue();break;
			case 5:this.m_qty = ((Number)data).doubleValue();break;
			case 6:this.m_price = ((String)data);break;
			case 7:this.m_ctime = ((String)data);break;
			}
		}
		public String			m_master;
		public String			m_macc;
		public String			m_sym;
		public double			m_urpl;
		public double			m_qty;
		public String			m_price;
		public String			m_ctime;
	}
	public static class mpos extends ArrayFieldObject<MPL> implements Serializable
	{
        public static mpos Omit=new mpos();
        public boolean isOmit(){return this == Omit;}
		public mpos()
		{
		}
		/**
		 * Rows are appended in argument order; calling with no rows yields an empty list.
		 */
		public mpos(MPL... array)
		{
			for(MPL row:array)
				this.add(row);
		}
		public void add(MPL val) {super.add(val);}
	}
}
