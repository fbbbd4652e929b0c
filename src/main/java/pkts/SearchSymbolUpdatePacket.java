/*
 * Holds the fields of the SearchSymbolUpdate packet: paging and error fields plus a list of symbol
 * records. Each field can be read or written by a numeric key code through GetValueByKeyCode and
 * SetValueByKeyCode, so generic code can fill it without knowing field names. Optional fields each
 * have an m_omit_ flag. The flag is set when Omits.isOmit recognises the passed value and cleared
 * whenever a value is stored by key code. The nested Data list holds Symbols records, which use
 * the same key-code and omit-flag scheme with their own numbering starting at 1.
 */
package pkts;

import java.io.Serializable;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.field.values.Omits;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

public class SearchSymbolUpdatePacket
    extends BasePacket
    implements java.io.Serializable
{
  /**
   * True means the matching field is marked as omitted. Market, txid and type have no flag, so
   * nothing in this class can mark them omitted.
   */
  public boolean m_omit_keyword = false;
  public boolean m_omit_page = false;
  public boolean m_omit_symppage = false;
  public boolean m_omit_totalpage = false;
  public boolean m_omit_err = false;
  public boolean m_omit_msg = false;
  public boolean m_omit_data = false;
  public boolean m_omit_category = false;

  public String m_market;
  public String m_txid;
  public String m_keyword;
  public int m_type;
  public int m_page;
  public int m_symppage;
  public int m_totalpage;
  public String m_err;
  public String m_msg;
  /**
   * Starts as a fresh empty list rather than the shared Data.Omit sentinel, so isOmit does not
   * treat a default-built packet's data as omitted.
   */
  public Data m_data = new Data();
  public int m_category;

  public SearchSymbolUpdatePacket()
  {
    super(PacketDef.SearchSymbolUpdate);
  }

  /**
   * Unlike the set_ methods, this constructor stores each optional parameter even when it is the
   * omit value. For example, passing the omit value for page gives m_omit_page true and m_page
   * equal to that value.
   */
  public SearchSymbolUpdatePacket(String market, String txid, String keyword,
      int type, int page, int symppage, int totalpage, String err,
      String msg, Data data, int category)
  {
    // Runs the no-argument constructor first, so the base class gets the SearchSymbolUpdate
    // definition before any field is filled.
    this();
    m_market = market;
    m_txid = txid;
    if (Omits.isOmit(keyword)) {
      m_omit_keyword = true; } else {
      m_omit_keyword = false;
    }m_keyword = keyword;
    m_type = type;
    if (Omits.isOmit(page)) {
      m_omit_page = true; } else {
      m_omit_page = false;
    }m_page = page;
    if (Omits.isOmit(symppage)) {
      m_omit_symppage = true; } else {
      m_omit_symppage = false;
    }m_symppage = symppage;
    if (Omits.isOmit(totalpage)) {
      m_omit_totalpage = true; } else {
      m_omit_totalpage = false;
    }m_totalpage = totalpage;
    if (Omits.isOmit(err)) {
      m_omit_err = true; } else {
      m_omit_err = false;
    }m_err = err;
    if (Omits.isOmit(msg)) {
      m_omit_msg = true; } else {
      m_omit_msg = false;
    }m_msg = msg;
    // Data is checked by identity against the shared Data.Omit instance, not through Omits. An
    // empty list that is a different instance counts as present, and null also counts as present
    // and leaves m_data null.
    if (data == Data.Omit)
      m_omit_data = true; else {
      m_omit_data = false;
    }m_data = data;
    if (Omits.isOmit(category)) {
      m_omit_category = true; } else {
      m_omit_category = false;
    }m_category = category;
  }

  /**
   * Key 1 comes from the base class through get_pt, and keys 2 to 12 follow field order, with int
   * fields boxed by Integer.valueOf. Any other key returns null, so a caller cannot tell an
   * unknown key from a null string field.
   */
  public Object GetValueByKeyCode(int keycode) {
    Object value = null;
    switch (keycode) {
    case 1:
      value = get_pt();
      break;
    case 2:
      value = m_market;
      break;
    case 3:
      value = m_txid;
      break;
    case 4:
      value = m_keyword;
      break;
    case 5:
      value = Integer.valueOf(m_type);
      break;
    case 6:
      value = Integer.valueOf(m_page);
      break;
    case 7:
      value = Integer.valueOf(m_symppage);
      break;
    case 8:
      value = Integer.valueOf(m_totalpage);
      break;
    case 9:
      value = m_err;
      break;
    case 10:
      value = m_msg;
      break;
    case 11:
      value = m_data;
      break;
    case 12:
      value = Integer.valueOf(m_category);
    }

    return value;
  }

  /**
   * Key 1 has no case and is ignored, as is any unknown key. Casts are direct, so a wrong type
   * throws ClassCastException, and null for an int key throws NullPointerException at intValue.
   * Storing an optional field clears its flag even if the value stored is the omit value.
   */
  public void SetValueByKeyCode(int keycode, Object value) {
    switch (keycode) {
    case 2:
      m_market = ((String)value);
      break;
    case 3:
      m_txid = ((String)value);
      break;
    case 4:
      m_keyword = ((String)value);
      m_omit_keyword = false;
      break;
    case 5:
      // Any Number is accepted and narrowed with intValue, so a Long of 5000000000 becomes
      // 705032704.
      m_type = ((Number)value).intValue();
      break;
    case 6:
      m_page = ((Number)value).intValue();
      m_omit_page = false;
      break;
    case 7:
      m_symppage = ((Number)value).intValue();
      m_omit_symppage = false;
      break;
    case 8:
      m_totalpage = ((Number)value).intValue();
      m_omit_totalpage = false;
      break;
    case 9:
      m_err = ((String)value);
      m_omit_err = false;
      break;
    case 10:
      m_msg = ((String)value);
      m_omit_msg = false;
      break;
    case 11:
      m_data = ((Data)value);
      m_omit_data = false;
      break;
    case 12:
      m_category = ((Number)value).intValue();
      m_omit_category = false;
    }
  }

  /**
   * For the omit value only the flag is set and m_category keeps its previous value; otherwise the
   * value is stored and the flag cleared. The other single-field set_ methods below follow the
   * same rule.
   */
  public void set_category(int category)
  {
    if (Omits.isOmit(category)) {
      m_omit_category = true; } else {
      m_omit_category = false;
      m_category = category;
    }
  }

  public void set_err(String err) {
    if (Omits.isOmit(err)) {
      m_omit_err = true; } else {
      m_omit_err = false;
      m_err = err;
    }
  }

  /**
   * Sets both fields and clears both flags without consulting Omits, so an omit value passed here
   * is stored as a real value.
   */
  public void set_errmsg(String err, String msg) {
    m_err = err;
    m_msg = msg;
    m_omit_err = false;
    m_omit_msg = false;
  }

  public void set_keyword(String keyword) {
    if (Omits.isOmit(keyword)) {
      m_omit_keyword = true; } else {
      m_omit_keyword = false;
      m_keyword = keyword;
    }
  }

  public void set_msg(String msg) {
    if (Omits.isOmit(msg)) {
      m_omit_msg = true; } else {
      m_omit_msg = false;
      m_msg = msg;
    }
  }

  public void set_page(int page) {
    if (Omits.isOmit(page)) {
      m_omit_page = true; } else {
      m_omit_page = false;
      m_page = page;
    }
  }

  public void set_symppage(int symppage) {
    if (Omits.isOmit(symppage)) {
      m_omit_symppage = true; } else {
      m_omit_symppage = false;
      m_symppage = symppage;
    }
  }

  public void set_totalpage(int totalpage) {
    if (Omits.isOmit(totalpage)) {
      m_omit_totalpage = true; } else {
      m_omit_totalpage = false;
      m_totalpage = totalpage;
    }
  }

  /**
   * List of Symbols records returned for key code 11. Its static Omit instance is shared by every
   * packet and recognised only by identity in isOmit, so anything added to it would appear
   * wherever it is used.
   */
  public static class Data extends ArrayFieldObject<SearchSymbolUpdatePacket.Symbols>
    implements Serializable
  {
    public static Data Omit = new Data();

    public void add(SearchSymbolUpdatePacket.Symbols ele) {
      super.add(ele);
    }

    /**
     * Adds the records in argument order, so new Data(a, b) holds a then b. A call with no
     * arguments resolves to the no-argument constructor instead.
     */
    public Data(SearchSymbolUpdatePacket.Symbols... arr) {
      for (SearchSymbolUpdatePacket.Symbols t : arr)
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

  /**
   * One search result, with key codes separate from the packet's: key 1 here is m_sym, while the
   * packet's key 1 comes from get_pt. m_sym and m_en_name have no omit flag.
   */
  public static class Symbols extends GetMember
    implements Serializable
  {
    public static Symbols Omit = new Symbols();
    public boolean m_omit_cn_name = false;
    public boolean m_omit_tw_name = false;
    public boolean m_omit_type_name = false;
    public boolean m_omit_st_name = false;
    public boolean m_omit_sub_name = false;
    public boolean m_omit_type_desc = false;
    public boolean m_omit_symtype = false;

    public String m_sym;
    public String m_en_name;
    public String m_cn_name;
    public String m_tw_name;
    public String m_type_name;
    public String m_st_name;
    public String m_sub_name;
    public String m_type_desc;
    public String m_symtype;

    public Object GetValueByKeyCode(int keycode) {
      Object value = null;
      switch (keycode) {
      case 1:
        value = m_sym; break;
      case 2:
        value = this.m_en_name; break;
      case 3:
        value = this.m_cn_name; break;
      case 4:
        value = this.m_tw_name; break;
      case 5:
        value = this.m_type_name; break;
      case 6:
        value = this.m_st_name; break;
      case 7:
        value = this.m_sub_name; break;
      case 8:
        value = this.m_type_desc; break;
      case 9:
        value = this.m_symtype;
      }
      return value;
    }

    /**
     * Keys 3 to 9 clear their omit flag when stored; keys 1 and 2 have no flag to clear. A
     * non-String value throws ClassCastException.
     */
    public void SetValueByKeyCode(int keycode, Object value) {
      switch (keycode) {
      case 1:
        m_sym = ((String)value);
        break;
      case 2:
        this.m_en_name = ((String)value);
        break;
      case 3:
        this.m_cn_name = ((String)value);
        this.m_omit_cn_name = false;
        break;
      case 4:
        this.m_tw_name = ((String)value);
        this.m_omit_tw_name = false;
        break;
      case 5:
        this.m_type_name = ((String)value);
        this.m_omit_type_name = false;
        break;
      case 6:
        this.m_st_name = ((String)value);
        this.m_omit_st_name = false;
        break;
      case 7:
        this.m_sub_name = ((String)value);
        this.m_omit_sub_name = false;
        break;
      case 8:
        this.m_type_desc = ((String)value);
        this.m_omit_type_desc = false;
        break;
      case 9:
        this.m_symtype = ((String)value);
        this.m_omit_symtype = false;
      }
    }

    /**
     * Like the packet constructor, this stores each optional name even when it is the omit value
     * and sets its flag. The set_ methods below leave the old value in place instead.
     */
    public Symbols(String sym, String en_name, String cn_name, String tw_name, String type_name, String st_name, String sub_name, String type_desc, String symtype)
    {
      this();
      m_sym = sym;
      this.m_en_name = en_name;
      if (Omits.isOmit(cn_name)) {
        this.m_omit_cn_name = true; } else {
        this.m_omit_cn_name = false;
      }this.m_cn_name = cn_name;
      if (Omits.isOmit(tw_name)) {
        this.m_omit_tw_name = true; } else {
        this.m_omit_tw_name = false;
      }this.m_tw_name = tw_name;
      if (Omits.isOmit(type_name)) {
        this.m_omit_type_name = true; } else {
        this.m_omit_type_name = false;
      }this.m_type_name = type_name;
      if (Omits.isOmit(st_name)) {
        this.m_omit_st_name = true; } else {
        this.m_omit_st_name = false;
      }this.m_st_name = st_name;
      if (Omits.isOmit(sub_name)) {
        this.m_omit_sub_name = true; } else {
        this.m_omit_sub_name = false;
      }this.m_sub_name = sub_name;
      if (Omits.isOmit(type_desc)) {
        this.m_omit_type_desc = true; } else {
        this.m_omit_type_desc = false;
      }this.m_type_desc = type_desc;
      if (Omits.isOmit(symtype)) {
        this.m_omit_symtype = true; } else {
        this.m_omit_symtype = false;
      }this.m_symtype = symtype;
    }

    public Symbols()
    {
    }

    public boolean isOmit()
    {
      return this == Omit;
    }

    /**
     * For the omit value only the flag is set and the stored name is unchanged. The other set_
     * methods in this class work the same way.
     */
    public void set_cn_name(String cn_name) {
      if (Omits.isOmit(cn_name)) {
        this.m_omit_cn_name = true; } else {
        this.m_omit_cn_name = false;
        this.m_cn_name = cn_name;
      }
    }

    public void set_st_name(String st_name) {
      if (Omits.isOmit(st_name)) {
        this.m_omit_st_name = true; } else {
        this.m_omit_st_name = false;
        this.m_st_name = st_name;
      }
    }

    public void set_sub_name(String sub_name) {
      if (Omits.isOmit(sub_name)) {
        this.m_omit_sub_name = true; } else {
        this.m_omit_sub_name = false;
        this.m_sub_name = sub_name;
      }
    }

    public void set_symtype(String symtype) {
      if (Omits.isOmit(symtype)) {
        this.m_omit_symtype = true; } else {
        this.m_omit_symtype = false;
        this.m_symtype = symtype;
      }
    }

    public void set_tw_name(String tw_name) {
      if (Omits.isOmit(tw_name)) {
        this.m_omit_tw_name = true; } else {
        this.m_omit_tw_name = false;
        this.m_tw_name = tw_name;
      }
    }

    public void set_type_desc(String type_desc) {
      if (Omits.isOmit(type_desc)) {
        this.m_omit_type_desc = true; } else {
        this.m_omit_type_desc = false;
        this.m_type_desc = type_desc;
      }
    }

    public void set_type_name(String type_name) {
      if (Omits.isOmit(type_name)) {
        this.m_omit_type_name = true; } else {
        this.m_omit_type_name = false;
        this.m_type_name = type_name;
      }
    }
  }
}
