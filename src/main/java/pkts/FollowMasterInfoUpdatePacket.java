/*
 * Reports an update about a followed master under the FollowMasterInfoUpdate definition. It holds
 * a txid, user, account, master and master account, a masterPL block of account figures, a
 * Position list of per-symbol PL rows, and error and message strings. Every field except txid has
 * an m_omit_ flag. String fields are tested with Omits.isOmit, and the masterPL and Position
 * members are tested by identity against their shared static Omit instances. SetValueByKeyCode
 * clears the flag of each field it writes, while the set_ methods set or clear it from their
 * argument.
 */
package pkts;

import java.io.Serializable;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

public class FollowMasterInfoUpdatePacket extends BasePacket implements Serializable
{
	public FollowMasterInfoUpdatePacket()
	{
		super(PacketDef.FollowMasterInfoUpdate);
	}
	public FollowMasterInfoUpdatePacket(String txid,String user,String account,String master,String macc,masterPL masterpl,Position pos,String err,String msg)
	{
		this();
		this.m_txid = txid;
		if (Omits.isOmit(user)) { this.m_omit_user = true; } else { this.m_omit_user = false; }
		this.m_user = user;
		if (Omits.isOmit(account)) { this.m_omit_acc = true; } else { this.m_omit_acc = false; }
		this.m_acc = account;
		if (Omits.isOmit(master)) { this.m_omit_master = true; } else { this.m_omit_master = false; }
		this.m_master = master;
		if (Omits.isOmit(macc)) { this.m_omit_macc = true; } else { this.m_omit_macc = false; }
		this.m_macc = macc;
		// An object field counts as omitted only when the exact shared Omit instance is passed; a
		// new, empty masterPL or Position counts as present.
		if (masterPL.Omit == masterpl) { this.m_omit_masterpl = true; } else { this.m_omit_masterpl = false; }
		// The argument is stored as given, so passing null leaves m_masterpl null rather than the
		// default empty instance.
		this.m_masterpl = masterpl;
		if (Position.Omit == pos) { this.m_omit_pos = true; } else { this.m_omit_pos = false; }
		this.m_pos = pos;
		if (Omits.isOmit(err)) { this.m_omit_err = true; } else { this.m_omit_err = false; }
		this.m_err = err;
		if (Omits.isOmit(msg)) { this.m_omit_msg = true; } else { this.m_omit_msg = false; }
		this.m_msg = msg;
	}
	@Override
	public Object GetValueByKeyCode(int keycode) {
		switch(keycode)
		{
		case 1:return get_pt();
		case 2:return this.m_txid;
		case 3:return this.m_user;
		case 4:return this.m_acc;
		case 5:return this.m_master;
		case 6:return this.m_macc;
		// Keys 7 and 8 return the nested masterPL and Position objects themselves, whose own key
		// codes start again at 1.
		case 7:return this.m_masterpl;
		case 8:return this.m_pos;
		case 9:return this.m_err;
		case 10:return this.m_msg;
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
		case 5:this.m_master = ((String)data);this.m_omit_master = false;break;
		case 6:this.m_macc = ((String)data);this.m_omit_macc = false;break;
		// A value of the wrong nested type throws ClassCastException; a null value is accepted and
		// stored.
		case 7:this.m_masterpl = ((masterPL)data);this.m_omit_masterpl = false;break;
		case 8:this.m_pos = ((Position)data);this.m_omit_pos = false;break;
		case 9:this.m_err = ((String)data);this.m_omit_err = false;break;
		case 10:this.m_msg = ((String)data);this.m_omit_msg = false;break;
		}
	}

	public String			m_txid;
	public String			m_user;
	public boolean		m_omit_user		= false;
	public String			m_acc;
	public boolean		m_omit_acc		= false;
	public String			m_master;
	public boolean		m_omit_master		= false;
	public String			m_macc;
	public boolean		m_omit_macc		= false;
	/**
	 * Both nested members start as fresh empty instances, not as the Omit sentinels, and their
	 * flags stay false, so a packet from the no-argument constructor holds them as present but
	 * empty.
	 */
	public masterPL			m_masterpl=new masterPL();
	public boolean			m_omit_masterpl		= false;
	public Position			m_pos=new Position();
	public boolean			m_omit_pos		= false;
	public String			m_err;
	public boolean		m_omit_err		= false;
	public String			m_msg;
	public boolean		m_omit_msg		= false;
	public void set_acc(String acc)
	{
		if (Omits.isOmit(acc)) { this.m_omit_acc = true; } else { this.m_omit_acc = false; this.m_acc = acc; }
	}
	public void set_err(String err)
	{
		if (Omits.isOmit(err)) { this.m_omit_err = true; } else { this.m_omit_err = false; this.m_err = err; }
	}
	/**
	 * Sets both strings and marks both present without calling Omits, so even an omit marker
	 * passed here is kept as a present value.
	 */
	public void set_errmsg(String err,String msg)
	{
		this.m_err = err;
		this.m_msg = msg;
		this.m_omit_err = false;
		this.m_omit_msg = false;
	}
	public void set_macc(String macc)
	{
		if (Omits.isOmit(macc)) { this.m_omit_macc = true; } else { this.m_omit_macc = false; this.m_macc = macc; }
	}
	public void set_master(String master)
	{
		if (Omits.isOmit(master)) { this.m_omit_master = true; } else { this.m_omit_master = false; this.m_master = master; }
	}
	public void set_msg(String msg)
	{
		if (Omits.isOmit(msg)) { this.m_omit_msg = true; } else { this.m_omit_msg = false; this.m_msg = msg; }
	}
	public void set_user(String user)
	{
		if (Omits.isOmit(user)) { this.m_omit_user = true; } else { this.m_omit_user = false; this.m_user = user; }
	}
	/**
	 * Account figures for the master: nine values at key codes 1 to 9 in constructor order. None
	 * of them has an omit flag, so each is stored and returned as is.
	 */
	public static class masterPL extends GetMember implements Serializable {
		public static masterPL Omit=new masterPL();
		public boolean isOmit(){return this == Omit;}
		public masterPL(){}
		public masterPL(double value,double cash,double margin,double dpl,double pl,double urpl,String currency,double cavailabe,double cdeduct)
		{
			this();
			m_value = value;
			m_cash = cash;
			m_margin = margin;
			m_dpl = dpl;
			m_pl = pl;
			m_urpl = urpl;
			m_currency = currency;
			m_cavailabe = cavailabe;
			m_cdeduct = cdeduct;
		}
		@Override
		public Object GetValueByKeyCode(int keycode) {
			switch(keycode)
			{
			case 1:return m_value;
			case 2:return m_cash;
			case 3:return m_margin;
			case 4:return m_dpl;
			case 5:return m_pl;
			case 6:return m_urpl;
			case 7:return m_currency;
			case 8:return m_cavailabe;
			case 9:return m_cdeduct;
			}
			return null;
		}
		@Override
		public void SetValueByKeyCode(int keycode,Object data) {
			switch(keycode)
			{
			// Numeric keys take any Number and convert it to double, so an Integer of 5 is stored
			// as 5.0.
			case 1:this.m_value = ((Number)data).doubleValue();break;
			case 2:this.m_cash = ((Number)data).doubleValue();break;
			case 3:this.m_margin = ((Number)data).doubleValue();break;
			case 4:this.m_dpl = ((Number)data).doubleValue();break;
			case 5:this.m_pl = ((Number)data).doubleValue();break;
			case 6:this.m_urpl = ((Number)data).doubleValue();break;
			case 7:this.m_currency = ((String)data);break;
			case 8:this.m_cavailabe = ((Number)data).doubleValue();break;
			case 9:this.m_cdeduct = ((Number)data).doubleValue();break;
			}
		}
		public double			m_value;
		public double			m_cash;
		public double			m_margin;
		public double			m_dpl;
		public double			m_pl;
		public double			m_urpl;
		public String			m_currency;
		public double			m_cavailabe;
		public double			m_cdeduct;
	}
	/**
	 * One row of the Position list, with a symbol, an urpl figure, a quantity, and optional price
	 * and ctime kept as strings, each of these two with its own omit flag.
	 */
	public static class PL extends GetMember implements Serializable {
		public static PL Omit=new PL();
		public boolean isOmit(){return this == Omit;}
		public PL(){}
		public PL(String sym,double urpl,double qty,String price,String ctime)
		{
			this();
			m_sym = sym;
			m_urpl = urpl;
			m_qty = qty;
			// As in the outer packet, the constructor stores price and ctime even when they are
			// omit markers and only sets the flags.
			if (Omits.isOmit(price)) { this.m_omit_price = true; } else { this.m_omit_price = false; }
			this.m_price = price;
			if (Omits.isOmit(ctime)) { this.m_omit_ctime = true; } else { this.m_omit_ctime = false; }
			this.m_ctime = ctime;
		}
		@Override
		public Object GetValueByKeyCode(int keycode) {
			switch(keycode)
			{
			case 1:return m_sym;
			case 2:return m_urpl;
			case 3:return m_qty;
			case 4:return m_price;
			case 5:return m_ctime;
			}
			return null;
		}
		@Override
		public void SetValueByKeyCode(int keycode,Object data) {
			switch(keycode)
			{
			case 1:this.m_sym = ((String)data);break;
			case 2:this.m_urpl = ((Number)data).doubleValue();break;
			case 3:this.m_qty = ((Number)data).doubleValue();break;
			case 4:this.m_price = ((String)data);this.m_omit_price = false;break;
			case 5:this.m_ctime = ((String)data);this.m_omit_ctime = false;break;
			}
		}
		public String			m_sym;
		public double			m_urpl;
		public double			m_qty;
		public String			m_price;
		public boolean		m_omit_price		= false;
		public String			m_ctime;
		public boolean		m_omit_ctime		= false;
		public void set_ctime(String ctime)
		{
			if (Omits.isOmit(ctime)) { this.m_omit_ctime = true; } else { this.m_omit_ctime = false; this.m_ctime = ctime; }
		}
		public void set_price(String price)
		{
			if (Omits.isOmit(price)) { this.m_omit_price = true; } else { this.m_omit_price = false; this.m_price = price; }
		}
	}
	/**
	 * Ordered list of PL rows. The varargs constructor adds them in argument order, and with no
	 * arguments the list is empty but still distinct from Position.Omit.
	 */
	public static class Position extends ArrayFieldObject<PL> implements Serializable
	{
        public static Position Omit=new Position();
        public boolean isOmit(){return this == Omit;}
		public Position()
		{
		}
		public Position(PL... array)
		{
			for(PL row:array)
				this.add(row);
		}
		public void add(PL val) {super.add(val);}
	}
}
