/*
 * Holds one AccountSettingUpdate packet as public fields and lets generic code read and write them
 * by numeric key code. Besides the settings shared with AccountSettingPacket, it carries leverage,
 * commission, margin and percentage values, a stop time window, and error and message text. It has
 * no seq field, so the same field name sits under different key codes in the two classes. Every
 * field except user and account has an m_omit_ flag. The constructor and the set_ methods derive
 * each flag from Omits.isOmit, while SetValueByKeyCode and set_errmsg clear flags unconditionally.
 */
package pkts;

import java.io.Serializable;

import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.java.BasePacket;

public class AccountSettingUpdatePacket extends BasePacket implements Serializable {
  public String m_user;
  public String m_account;
  public double m_stoploss;
  public double m_defq;
  public double m_company_sl;
  public double m_leverage;
  public double m_commission;
  public double m_trailing_stop;
  public int m_trading_type;
  public double m_daily_sl;
  public double m_account_sl;
  public double m_max_daily_sl;
  public String m_stop_time_bgn;
  public String m_stop_time_end;
  public double m_company_slp;
  public double m_max_daily_slp;
  /**
   * m_err and m_msg are flagged like the numeric fields; set_errmsg is the one method that writes
   * both together.
   */
  public String m_err;
  public String m_msg;
  public double m_margin_rate;
  public double m_account_slp;
  public String m_defq2;
  /**
   * There are 19 flags, one per optional field, all starting false. A packet from the no-argument
   * constructor therefore reports every field present with its Java default until a setter marks
   * it omitted.
   */
  public boolean m_omit_stoploss = false;
  public boolean m_omit_defq = false;
  public boolean m_omit_company_sl = false;
  public boolean m_omit_leverage = false;
  public boolean m_omit_commission = false;
  public boolean m_omit_trailing_stop = false;
  public boolean m_omit_trading_type = false;
  public boolean m_omit_daily_sl = false;
  public boolean m_omit_account_sl = false;
  public boolean m_omit_max_daily_sl = false;
  public boolean m_omit_stop_time_bgn = false;
  public boolean m_omit_stop_time_end = false;
  public boolean m_omit_company_slp = false;
  public boolean m_omit_max_daily_slp = false;
  public boolean m_omit_err = false;
  public boolean m_omit_msg = false;
  public boolean m_omit_margin_rate = false;
  public boolean m_omit_account_slp = false;
  public boolean m_omit_defq2 = false;
  /**
   * Binds the packet to PacketDef.AccountSettingUpdate through BasePacket; the full constructor
   * calls this first.
   */
  public AccountSettingUpdatePacket() {
    super(PacketDef.AccountSettingUpdate);
  }
  /**
   * Parameters follow key-code order exactly: user is code 2 and defq2 is code 22. This lets a
   * caller match arguments to the codes used by GetValueByKeyCode.
   */
  public AccountSettingUpdatePacket(String user,String account,double stoploss,double defq,double company_sl,double leverage,double commission,double trailing_stop,int trading_type,double daily_sl,double account_sl,double max_daily_sl,String stop_time_bgn,String stop_time_end,double company_slp,double max_daily_slp,String err,String msg,double margin_rate,double account_slp,String defq2) {
    this();
    m_user = user;
    m_account = account;
    if (Omits.isOmit(stoploss)) {
      m_omit_stoploss = true;
    } else {
      m_omit_stoploss = false;
    }
    // The value is assigned even when it is an omit marker, unlike in the set_ methods, so the
    // stored field can be the marker itself and only the flag distinguishes it.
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
    if (Omits.isOmit(leverage)) {
      m_omit_leverage = true;
    } else {
      m_omit_leverage = false;
    }
    m_leverage = leverage;
    if (Omits.isOmit(commission)) {
      m_omit_commission = true;
    } else {
      m_omit_commission = false;
    }
    m_commission = commission;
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
    if (Omits.isOmit(max_daily_sl)) {
      m_omit_max_daily_sl = true;
    } else {
      m_omit_max_daily_sl = false;
    }
    m_max_daily_sl = max_daily_sl;
    // String fields use the String overload of Omits.isOmit; a null argument is passed to it
    // unchanged, and its answer alone sets the flag.
    if (Omits.isOmit(stop_time_bgn)) {
      m_omit_stop_time_bgn = true;
    } else {
      m_omit_stop_time_bgn = false;
    }
    m_stop_time_bgn = stop_time_bgn;
    if (Omits.isOmit(stop_time_end)) {
      m_omit_stop_time_end = true;
    } else {
      m_omit_stop_time_end = false;
    }
    m_stop_time_end = stop_time_end;
    if (Omits.isOmit(company_slp)) {
      m_omit_company_slp = true;
    } else {
      m_omit_company_slp = false;
    }
    m_company_slp = company_slp;
    if (Omits.isOmit(max_daily_slp)) {
      m_omit_max_daily_slp = true;
    } else {
      m_omit_max_daily_slp = false;
    }
    m_max_daily_slp = max_daily_slp;
    if (Omits.isOmit(err)) {
      m_omit_err = true;
    } else {
      m_omit_err = false;
    }
    m_err = err;
    if (Omits.isOmit(msg)) {
      m_omit_msg = true;
    } else {
      m_omit_msg = false;
    }
    m_msg = msg;
    if (Omits.isOmit(margin_rate)) {
      m_omit_margin_rate = true;
    } else {
      m_omit_margin_rate = false;
    }
    m_margin_rate = margin_rate;
    if (Omits.isOmit(account_slp)) {
      m_omit_account_slp = true;
    } else {
      m_omit_account_slp = false;
    }
    m_account_slp = account_slp;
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
        v = m_user;
        break;
      case 3:
        v = m_account;
        break;
      case 4:
        v = m_stoploss;
        break;
      case 5:
        v = m_defq;
        break;
      case 6:
        v = m_company_sl;
        break;
      case 7:
        v = m_leverage;
        break;
      case 8:
        v = m_commission;
        break;
      case 9:
        v = m_trailing_stop;
        break;
      case 10:
        v = m_trading_type;
        break;
      case 11:
        v = m_daily_sl;
        break;
      case 12:
        v = m_account_sl;
        break;
      case 13:
        v = m_max_daily_sl;
        break;
      case 14:
        v = m_stop_time_bgn;
        break;
      case 15:
        v = m_stop_time_end;
        break;
      case 16:
        v = m_company_slp;
        break;
      case 17:
        v = m_max_daily_slp;
        break;
      case 18:
        v = m_err;
        break;
      case 19:
        v = m_msg;
        break;
      case 20:
        v = m_margin_rate;
        break;
      case 21:
        v = m_account_slp;
        break;
      case 22:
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
        m_user = (String)v;
        break;
      case 3:
        m_account = (String)v;
        break;
      case 4:
        m_stoploss = ((Number)v).doubleValue();
        m_omit_stoploss = false;
        break;
      case 5:
        m_defq = ((Number)v).doubleValue();
        m_omit_defq = false;
        break;
      case 6:
        m_company_sl = ((Number)v).doubleValue();
        m_omit_company_sl = false;
        break;
      case 7:
        m_leverage = ((Number)v).doubleValue();
        m_omit_leverage = false;
        break;
      case 8:
        m_commission = ((Number)v).doubleValue();
        m_omit_commission = false;
        break;
      case 9:
        m_trailing_stop = ((Number)v).doubleValue();
        m_omit_trailing_stop = false;
        break;
      case 10:
        // Any Number is narrowed with intValue; a Double 2.9 becomes 2.
        m_trading_type = ((Number)v).intValue();
        m_omit_trading_type = false;
        break;
      case 11:
        m_daily_sl = ((Number)v).doubleValue();
        m_omit_daily_sl = false;
        break;
      case 12:
        m_account_sl = ((Number)v).doubleValue();
        m_omit_account_sl = false;
        break;
      case 13:
        m_max_daily_sl = ((Number)v).doubleValue();
        m_omit_max_daily_sl = false;
        break;
      case 14:
        // A String case stores null as given and still marks the field present.
        m_stop_time_bgn = (String)v;
        m_omit_stop_time_bgn = false;
        break;
      case 15:
        m_stop_time_end = (String)v;
        m_omit_stop_time_end = false;
        break;
      case 16:
        m_company_slp = ((Number)v).doubleValue();
        m_omit_company_slp = false;
        break;
      case 17:
        m_max_daily_slp = ((Number)v).doubleValue();
        m_omit_max_daily_slp = false;
        break;
      case 18:
        m_err = (String)v;
        m_omit_err = false;
        break;
      case 19:
        m_msg = (String)v;
        m_omit_msg = false;
        break;
      case 20:
        m_margin_rate = ((Number)v).doubleValue();
        m_omit_margin_rate = false;
        break;
      case 21:
        m_account_slp = ((Number)v).doubleValue();
        m_omit_account_slp = false;
        break;
      case 22:
        m_defq2 = (String)v;
        m_omit_defq2 = false;
        break;
    }
  }
  /**
   * For an omit marker only the flag is raised and the previous m_account_sl stays; otherwise the
   * value is stored and the flag cleared. Every set_ method below except set_errmsg follows this
   * pattern.
   */
  public void set_account_sl(double account_sl) {
    if (Omits.isOmit(account_sl)) {
      m_omit_account_sl = true;
    } else {
      m_omit_account_sl = false;
      m_account_sl = account_sl;
    }
  }
  public void set_account_slp(double account_slp) {
    if (Omits.isOmit(account_slp)) {
      m_omit_account_slp = true;
    } else {
      m_omit_account_slp = false;
      m_account_slp = account_slp;
    }
  }
  public void set_commission(double commission) {
    if (Omits.isOmit(commission)) {
      m_omit_commission = true;
    } else {
      m_omit_commission = false;
      m_commission = commission;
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
  public void set_company_slp(double company_slp) {
    if (Omits.isOmit(company_slp)) {
      m_omit_company_slp = true;
    } else {
      m_omit_company_slp = false;
      m_company_slp = company_slp;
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
  public void set_err(String err) {
    if (Omits.isOmit(err)) {
      m_omit_err = true;
    } else {
      m_omit_err = false;
      m_err = err;
    }
  }
  /**
   * Unlike set_err and set_msg, this assigns both strings and clears both flags without consulting
   * Omits, so a marker or null passed here is stored as present. Calling it after set_err with a
   * marker turns m_omit_err back to false.
   */
  public void set_errmsg(String err,String msg) {
    m_err = err;
    m_msg = msg;
    m_omit_err = false;
    m_omit_msg = false;
  }
  public void set_leverage(double leverage) {
    if (Omits.isOmit(leverage)) {
      m_omit_leverage = true;
    } else {
      m_omit_leverage = false;
      m_leverage = leverage;
    }
  }
  public void set_margin_rate(double margin_rate) {
    if (Omits.isOmit(margin_rate)) {
      m_omit_margin_rate = true;
    } else {
      m_omit_margin_rate = false;
      m_margin_rate = margin_rate;
    }
  }
  public void set_max_daily_sl(double max_daily_sl) {
    if (Omits.isOmit(max_daily_sl)) {
      m_omit_max_daily_sl = true;
    } else {
      m_omit_max_daily_sl = false;
      m_max_daily_sl = max_daily_sl;
    }
  }
  public void set_max_daily_slp(double max_daily_slp) {
    if (Omits.isOmit(max_daily_slp)) {
      m_omit_max_daily_slp = true;
    } else {
      m_omit_max_daily_slp = false;
      m_max_daily_slp = max_daily_slp;
    }
  }
  public void set_msg(String msg) {
    if (Omits.isOmit(msg)) {
      m_omit_msg = true;
    } else {
      m_omit_msg = false;
      m_msg = msg;
    }
  }
  /**
   * The two stop time fields are independent; omitting one leaves the other's flag and value
   * unchanged.
   */
  public void set_stop_time_bgn(String stop_time_bgn) {
    if (Omits.isOmit(stop_time_bgn)) {
      m_omit_stop_time_bgn = true;
    } else {
      m_omit_stop_time_bgn = false;
      m_stop_time_bgn = stop_time_bgn;
    }
  }
  public void set_stop_time_end(String stop_time_end) {
    if (Omits.isOmit(stop_time_end)) {
      m_omit_stop_time_end = true;
    } else {
      m_omit_stop_time_end = false;
      m_stop_time_end = stop_time_end;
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
