/*
 * Holds the SetSymbolList packet: sequence, user, market, group, txid, a list of symbols and two
 * optional int settings. Each can be read or written by numeric key code, with key 1 coming from
 * the base class through get_pt. Only qtype and allowemp have omit flags, set when Omits.isOmit
 * recognises the value and cleared when a value is stored by key code. Each nested Symbols record
 * holds a single symbol under its own key 1.
 */
package pkts;

import java.io.Serializable;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

public class SetSymbolListPacket
    extends BasePacket
    implements java.io.Serializable
{
  public boolean m_omit_qtype = false;
  public boolean m_omit_allowemp = false;

  public int m_seq;
  public String m_user;
  public String m_market;
  public String m_group;
  public String m_txid;
  public Data m_data = new Data();
  public int m_qtype;
  public int m_allowemp;

  public SetSymbolListPacket()
  {
    super(PacketDef.SetSymbolList);
  }

  /**
   * data is stored without any omit check. qtype and allowemp, by contrast, are stored together
   * with their flags even when they are the omit value.
   */
  public SetSymbolListPacket(int seq, String user, String market, String group, String txid, Data data, int qtype, int allowemp)
  {
    this();
    m_seq = seq;
    m_user = user;
    m_market = market;
    m_group = group;
    m_txid = txid;
    m_data = data;
    if (Omits.isOmit(qtype)) {
      m_omit_qtype = true; } else {
      m_omit_qtype = false;
    }m_qtype = qtype;
    if (Omits.isOmit(allowemp)) {
      m_omit_allowemp = true; } else {
      m_omit_allowemp = false;
    }m_allowemp = allowemp;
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
      value = m_group;
      break;
    case 6:
      value = m_txid;
      break;
    case 7:
      value = m_data;
      break;
    case 8:
      value = Integer.valueOf(m_qtype);
      break;
    case 9:
      value = Integer.valueOf(m_allowemp);
    }

    return value;
  }

  /**
   * Key 1 and unknown keys are ignored. Int keys accept any Number through intValue and throw
   * NullPointerException on null, while a wrong type for a String or Data key throws
   * ClassCastException.
   */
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
      m_group = ((String)value);
      break;
    case 6:
      m_txid = ((String)value);
      break;
    case 7:
      m_data = ((Data)value);
      break;
    case 8:
      m_qtype = ((Number)value).intValue();
      m_omit_qtype = false;
      break;
    case 9:
      m_allowemp = ((Number)value).intValue();
      m_omit_allowemp = false;
    }
  }

  /**
   * For the omit value only the flag changes and m_allowemp keeps its old value; set_qtype follows
   * the same rule.
   */
  public void set_allowemp(int allowemp)
  {
    if (Omits.isOmit(allowemp)) {
      m_omit_allowemp = true; } else {
      m_omit_allowemp = false;
      m_allowemp = allowemp;
    }
  }

  public void set_qtype(int qtype) {
    if (Omits.isOmit(qtype)) {
      m_omit_qtype = true; } else {
      m_omit_qtype = false;
      m_qtype = qtype;
    }
  }

  /**
   * Omit is a shared sentinel recognised only by identity in isOmit, so a separately built empty
   * list counts as present.
   */
  public static class Data extends ArrayFieldObject<SetSymbolListPacket.Symbols>
    implements Serializable
  {
    public static Data Omit = new Data();

    public void add(SetSymbolListPacket.Symbols ele) {
      super.add(ele);
    }

    /**
     * Adds the records in argument order; a call with no arguments resolves to the no-argument
     * constructor.
     */
    public Data(SetSymbolListPacket.Symbols... arr) {
      for (SetSymbolListPacket.Symbols t : arr)
        add(t);
    }

    public Data()
    {
    }

    public boolean isOmit()
    {
      return this == Omit;
    }
  }

  public static class Symbols extends GetMember
    implements Serializable
  {
    public static Symbols Omit = new Symbols();

    public String m_sym;

    /**
     * Only key 1 is mapped, and every other key returns null; SetValueByKeyCode ignores other keys
     * in the same way.
     */
    public Object GetValueByKeyCode(int keycode) {
      Object value = null;
      switch (keycode) {
      case 1:
        value = this.m_sym;
      }

      return value;
    }

    public void SetValueByKeyCode(int keycode, Object value) {
      switch (keycode) {
      case 1:
        m_sym = ((String)value);
      }
    }

    public Symbols(String sym)
    {
      this();
      this.m_sym = sym;
    }

    public Symbols()
    {
    }

    public boolean isOmit()
    {
      return this == Omit;
    }
  }
}
