/*
 * Holds the SetSymbolListGroups packet: sequence, user, market, txid and a list of SymGroups
 * records. Each of these can be read or written by numeric key code, with key 1 coming from the
 * base class through get_pt. None of the packet's own fields has an omit flag. Only a group's
 * symbol count has one, set when Omits.isOmit recognises the count and cleared when it is stored
 * by key code.
 */
package pkts;

import java.io.Serializable;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

public class SetSymbolListGroupsPacket
    extends BasePacket
    implements java.io.Serializable
{
  public int m_seq;
  public String m_user;
  public String m_market;
  public String m_txid;
  public Data m_data = new Data();

  public SetSymbolListGroupsPacket()
  {
    super(PacketDef.SetSymbolListGroups);
  }

  public SetSymbolListGroupsPacket(int seq, String user, String market, String txid, Data data)
  {
    this();
    m_seq = seq;
    m_user = user;
    m_market = market;
    m_txid = txid;
    // The list is stored as given with no omit check. Passing Data.Omit keeps the shared sentinel,
    // which only m_data.isOmit() reveals, and passing null leaves m_data null.
    m_data = data;
  }

  public Object GetValueByKeyCode(int keycode) {
    Object value = null;
    switch (keycode) {
    case 1:
      value = get_pt();
      break;
    case 2:
      value = Integer.valueOf(m_seq);
      break;
    case 3:
      value = m_user;
      break;
    case 4:
      value = m_market;
      break;
    case 5:
      value = m_txid;
      break;
    case 6:
      value = m_data;
    }

    return value;
  }

  public void SetValueByKeyCode(int keycode, Object value) {
    switch (keycode) {
    case 2:
      m_seq = ((Number)value).intValue();
      break;
    case 3:
      m_user = ((String)value);
      break;
    case 4:
      m_market = ((String)value);
      break;
    case 5:
      m_txid = ((String)value);
      break;
    case 6:
      m_data = ((Data)value);
    }
  }

  /**
   * The static Omit instance is shared by every packet and recognised only by identity in isOmit,
   * so a new empty Data is not treated as omitted.
   */
  public static class Data extends ArrayFieldObject<SetSymbolListGroupsPacket.SymGroups>
    implements Serializable
  {
    public static Data Omit = new Data();

    public void add(SetSymbolListGroupsPacket.SymGroups ele)
    {
      super.add(ele);
    }

    public Data(SetSymbolListGroupsPacket.SymGroups... arr) {
      for (SetSymbolListGroupsPacket.SymGroups t : arr)
        add(t); 
    }
    public Data() {
    }
    public boolean isOmit() {
      return this == Omit;
    }
  }

  public static class SymGroups extends GetMember
    implements Serializable
  {
    public static SymGroups Omit = new SymGroups();
    public boolean m_omit_symcount = false;

    public String m_grpid;
    public String m_grpname;
    public int m_symcount;

    /**
     * Keys 1 to 3 map to id, name and boxed count; any other key returns null.
     */
    public Object GetValueByKeyCode(int keycode) { Object value = null;
      switch (keycode) {
      case 1:
        value = this.m_grpid;
        break;
      case 2:
        value = this.m_grpname;
        break;
      case 3:
        value = Integer.valueOf(this.m_symcount);
      }

      return value;
    }

    public void SetValueByKeyCode(int keycode, Object value)
    {
      switch (keycode) {
      case 1:
        this.m_grpid = ((String)value);
        break;
      case 2:
        this.m_grpname = ((String)value);
        break;
      case 3:
        // Any Number is narrowed with intValue, and null throws NullPointerException.
        this.m_symcount = ((Number)value).intValue();
        this.m_omit_symcount = false;
      }
    }

    /**
     * The count is stored even when it is the omit value, with m_omit_symcount set; set_symcount
     * instead leaves the old count.
     */
    public SymGroups(String grpid, String grpname, int symcount)
    {
      this();
      this.m_grpid = grpid;
      this.m_grpname = grpname;
      if (Omits.isOmit(symcount)) {
        this.m_omit_symcount = true; } else {
        this.m_omit_symcount = false;
      }this.m_symcount = symcount;
    }

    public SymGroups()
    {
    }
    public boolean isOmit() {
      return this == Omit;
    }
    public void set_symcount(int symcount) {
      if (Omits.isOmit(symcount)) {
        this.m_omit_symcount = true; } else {
        this.m_omit_symcount = false;
        this.m_symcount = symcount;
      }
    }
  }
}
