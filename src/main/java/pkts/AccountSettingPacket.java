/*
 * Holds one AccountSetting packet as public fields and lets generic code read and write them by
 * numeric key code. Each optional field is paired with an m_omit_ flag. The full constructor and
 * the set_ methods raise that flag when Omits.isOmit reports the passed value as an omit marker,
 * while SetValueByKeyCode always clears it. GetValueByKeyCode and SetValueByKeyCode share one
 * numbering: 2 through 12 in declaration order, with 1 reserved for the packet type from get_pt.
 * The seq, user and account fields have no flag and are taken as given.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class AccountSettingPacket extends BasePacket implements Serializable {
  public int m_seq;
  public String m_user;
  public String m_account;
  public double m_stoploss;
  public double m_defq;
  public double m_company_sl;
  public double m_trailing_stop;
  public int m_trading_type;
  public double m_daily_sl;
  public double m_account_sl;
  public String m_defq2;
  /**
   * The flags start false, so a packet from the no-argument constructor marks every optional field
   * present with its Java default (0, 0.0 or null) until a setter marks it omitted.
   */
  public boolean m_omit_stoploss = false;
  public boolean m_omit_defq = false;
  public boolean m_omit_company_sl = false;
  public boolean m_omit_trailing_stop = false;
  public boolean m_omit_trading_type = false;
  public boolean m_omit_daily_sl = false;
  public boolean m_omit_account_sl = false;
  public boolean m_omit_defq2 = false;
  /**
   * Binds the packet to PacketDef.AccountSetting through BasePacket; the full constructor calls
   * this first, so the type is fixed before any field is assigned.
   */
  public AccountSettingPacket() {
    super(PacketDef.AccountSetting);
  }
  public AccountSettingPacket(int seq,String user,String account,double stoploss,double defq,double company_sl,double trailing_stop,int trading_type,double daily_sl,double account_sl,String defq2) {
    this();
    m_seq = seq;
    m_user = user;
    m_account = account;
    // The value is stored even when it is an omit marker, unlike in the set_ methods, so the field
    // holds the marker itself and only the flag tells it apart.
    if (Omits.isOmit(stoploss)) {
      m_omit_stoploss = true;
    } else {
      m_omit_stoploss = false;
    }
    m_stoploss = stoploss;
    if (Omits.isOmit(defq)) {
      m_omit_defq = true;
    } else {
      m_omit_defq = false;
    }
    m_defq = defq;
    if (Omits.isOmit(company_sl)) {
      m_omit_company_sl = true;
    } else {
      m_omit_company_sl = false;
    }
    m_company_sl = company_sl;
    if (Omits.isOmit(trailing_stop)) {
      m_omit_trailing_stop = true;
    } else {
      m_omit_trailing_stop = false;
    }
    m_trailing_stop = trailing_stop;
    if (Omits.isOmit(trading_type)) {
      m_omit_trading_type = true;
    } else {
      m_omit_trading_type = false;
    }
    m_trading_type = trading_type;
    if (Omits.isOmit(daily_sl)) {
      m_omit_daily_sl = true;
    } else {
      m_omit_daily_sl = false;
    }
    m_daily_sl = daily_sl;
    if (Omits.isOmit(account_sl)) {
      m_omit_account_sl = true;
    } else {
      m_omit_account_sl = false;
    }
    m_account_sl = account_sl;
    if (Omits.isOmit(defq2)) {
      m_omit_defq2 = true;
    } else {
      m_omit_defq2 = false;
    }
    m_defq2 = defq2;
  }
  @Override
  public Object GetValueByKeyCode(int key_code) {
    Object v;
    // cases are the field key codes of this packet
    switch (key_code) {
      case 1:
        v = get_pt();
        break;
      case 2:
        v = m_seq;
        break;
      case 3:
        v = m_user;
        break;
      case 4:
        v = m_account;
        break;
      case 5:
        v = m_stoploss;
        break;
      case 6:
        v = m_defq;
        break;
      case 7:
        v = m_company_sl;
        break;
      case 8:
        v = m_trailing_stop;
        break;
      case 9:
        v = m_trading_type;
        break;
      case 10:
        v = m_daily_sl;
        break;
      case 11:
        v = m_account_sl;
        break;
      case 12:
        v = m_defq2;
        break;
      default:
        v = null;
        break;
    }
    return v;
  }
  @Override
  public void SetValueByKeyCode(int key_code, Object v) {
    switch (key_code) {
      case 2:
        m_seq = ((Number)v).intValue();
        break;
      case 3:
        m_user = (String)v;
        break;
      case 4:
        m_account = (String)v;
        break;
      case 5:
        m_stoploss = ((Number)v).doubleValue();
        m_omit_stoploss = false;
        break;
      case 6:
        m_defq = ((Number)v).doubleValue();
        m_omit_defq = false;
        break;
      case 7:
        m_company_sl = ((Number)v).doubleValue();
        m_omit_company_sl = false;
        break;
      case 8:
        m_trailing_stop = ((Number)v).doubleValue();
        m_omit_trailing_stop = false;
        break;
      case 9:
        m_trading_type = ((Number)v).intValue();
        m_omit_trading_type = false;
        break;
      case 10:
        m_daily_sl = ((Number)v).doubleValue();
        m_omit_daily_sl = false;
        break;
      case 11:
        m_account_sl = ((Number)v).doubleValue();
        m_omit_account_sl = false;
        break;
      case 12:
        m_defq2 = (String)v;
        m_omit_defq2 = false;
        break;
    }
  }
  /**
   * For an omit marker only the flag is raised and the previous m_account_sl is kept; otherwise
   * the value is stored and the flag cleared. Each set_ method below follows this pattern.
   */
  public void set_account_sl(double account_sl) {
    if (Omits.isOmit(account_sl)) {
      m_omit_account_sl = true;
    } else {
      m_omit_account_sl = false;
      m_account_sl = account_sl;
    }
  }
  public void set_company_sl(double company_sl) {
    if (Omits.isOmit(company_sl)) {
      m_omit_company_sl = true;
    } else {
      m_omit_company_sl = false;
      m_company_sl = company_sl;
    }
  }
  public void set_daily_sl(double daily_sl) {
    if (Omits.isOmit(daily_sl)) {
      m_omit_daily_sl = true;
    } else {
      m_omit_daily_sl = false;
      m_daily_sl = daily_sl;
    }
  }
  public void set_defq(double defq) {
    if (Omits.isOmit(defq)) {
      m_omit_defq = true;
    } else {
      m_omit_defq = false;
      m_defq = defq;
    }
  }
  public void set_defq2(String defq2) {
    if (Omits.isOmit(defq2)) {
      m_omit_defq2 = true;
    } else {
      m_omit_defq2 = false;
      m_defq2 = defq2;
    }
  }
  public void set_stoploss(double stoploss) {
    if (Omits.isOmit(stoploss)) {
      m_omit_stoploss = true;
    } else {
      m_omit_stoploss = false;
      m_stoploss = stoploss;
    }
  }
  /**
   * Uses the int overload of Omits.isOmit; the other numeric setters use the double one.
   */
  public void set_trading_type(int trading_type) {
    if (Omits.isOmit(trading_type)) {
      m_omit_trading_type = true;
    } else {
      m_omit_trading_type = false;
      m_trading_type = trading_type;
    }
  }
  public void set_trailing_stop(double trailing_stop) {
    if (Omits.isOmit(trailing_stop)) {
      m_omit_trailing_stop = true;
    } else {
      m_omit_trailing_stop = false;
      m_trailing_stop = trailing_stop;
    }
  }
}
