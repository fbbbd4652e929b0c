/*
 * Holds the SetPriceAlert packet's fields and exposes them by numeric key code for generic reading
 * and filling, with key 1 taken from the base class through get_pt. Only price and msgid have omit
 * flags, set when Omits.isOmit recognises the value and cleared when a value is stored by key
 * code.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class SetPriceAlertPacket
    extends BasePacket
    implements java.io.Serializable
{
  public boolean m_omit_price = false;
  public boolean m_omit_msgid = false;

  public int m_seq;
  public String m_user;
  public String m_sym;
  public int m_type;
  public double m_price;
  public String m_txid;
  public String m_msgid;

  public SetPriceAlertPacket()
  {
    super(PacketDef.SetPriceAlert);
  }

  /**
   * Price and msgid are stored even when they are the omit value, with their flags set; set_price
   * and set_msgid instead keep the previous value.
   */
  public SetPriceAlertPacket(int seq, String user, String sym, int type, double price, String txid, String msgid)
  {
    this();
    m_seq = seq;
    m_user = user;
    m_sym = sym;
    m_type = type;
    if (Omits.isOmit(price)) {
      m_omit_price = true; } else {
      m_omit_price = false;
    }m_price = price;
    m_txid = txid;
    if (Omits.isOmit(msgid)) {
      m_omit_msgid = true; } else {
      m_omit_msgid = false;
    }m_msgid = msgid;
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
      value = m_sym;
      break;
    case 5:
      value = Integer.valueOf(m_type);
      break;
    case 6:
      // The double is returned boxed as a Double. Key 6 in SetValueByKeyCode accepts any Number
      // and converts it with doubleValue.
      value = Double.valueOf(m_price);
      break;
    case 7:
      value = m_txid;
      break;
    case 8:
      value = m_msgid;
    }

    return value;
  }

  /**
   * Key 1 and unknown keys are ignored. A null value for keys 2, 5 or 6 throws
   * NullPointerException when it is unboxed.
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
      m_sym = ((String)value);
      break;
    case 5:
      m_type = ((Number)value).intValue();
      break;
    case 6:
      m_price = ((Number)value).doubleValue();
      m_omit_price = false;
      break;
    case 7:
      m_txid = ((String)value);
      break;
    case 8:
      m_msgid = ((String)value);
      m_omit_msgid = false;
    }
  }

  public void set_msgid(String msgid)
  {
    if (Omits.isOmit(msgid)) {
      m_omit_msgid = true; } else {
      m_omit_msgid = false;
      m_msgid = msgid;
    }
  }

  public void set_price(double price) {
    if (Omits.isOmit(price)) {
      m_omit_price = true; } else {
      m_omit_price = false;
      m_price = price;
    }
  }
}
