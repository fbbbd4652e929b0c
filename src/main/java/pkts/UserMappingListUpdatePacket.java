/*
 * Carries a list of third-party user entries, each an id string and an int m_utype, as a single
 * Data field at key 2. Data is an ArrayFieldObject of ThirdPartyUser. Both nested types provide a
 * static Omit instance whose isOmit checks identity rather than contents. ThirdPartyUser extends
 * GetMember, so its own key codes start at 1 with m_id and have no get_pt() entry.
 */
package pkts;

import pkt.def.*;
import pkt.java.*;
import pkt.fields.*;
import pkt.codec.GetMember;
import java.io.*;
import java.math.*;
import pkt.field.values.*;

public class UserMappingListUpdatePacket extends BasePacket implements Serializable
{
    //---------------------------------a
    public Data m_data = new Data();
    //---------------------------------b
    public UserMappingListUpdatePacket()
    {
        super(PacketDef.UserMappingListUpdate);
    }
    public UserMappingListUpdatePacket(Data data)
    {
        // m_data starts as a fresh empty Data, which is not the Omit instance. This constructor
        // then replaces it with the argument as passed.
        this();
        m_data = data;
    }
    //---------------------------------c
    @Override
    public Object GetValueByKeyCode(int nKeycode)
    {
        switch (nKeycode)
        {
            case 1: return get_pt();
            case 2: return m_data;
            default: return null;
        }
    }
    @Override
    public void SetValueByKeyCode(int nKeycode, Object value)
    {
        switch (nKeycode)
        {
            case 2:
            {
                // The value is cast to Data: anything else throws ClassCastException, and null is
                // stored as is.
                m_data = (Data)value;
                break;
            }
            default: break;
        }
    }
    
    public static class Data extends ArrayFieldObject<ThirdPartyUser> implements Serializable
    {
        /**
         * The sentinel is told apart only by reference, so an empty Data built elsewhere never
         * counts as omitted.
         */
        public static Data Omit = new Data();
        
        public Data()
        {
        }
        /**
         * Elements are added in argument order through add. With no arguments the list stays
         * empty.
         */
        public Data(ThirdPartyUser...aElement)
        {
            for (ThirdPartyUser elm: aElement)
            {
                add(elm);
            }
        }

        public void add(ThirdPartyUser value)
        {
            super.add(value);
        }
        public boolean isOmit()
        {
            return this == Omit;
        }
    }
    public static class ThirdPartyUser extends GetMember implements Serializable
    {
        public static ThirdPartyUser Omit = new ThirdPartyUser();
        //---------------------------------1
        public String m_id;
        public int m_utype;
        //---------------------------------1
        public ThirdPartyUser()
        {
        }
        public ThirdPartyUser(String id, int utype)
        {
            this();
            m_id = id;
            m_utype = utype;
        }
        
        @Override
        public Object GetValueByKeyCode(int nKeycode)
        {
            switch (nKeycode)
            {
                case 1: return m_id;
                case 2: return m_utype;
                default: return null;
            }
        }
        @Override
        public void SetValueByKeyCode(int nKeycode, Object value)
        {
            switch (nKeycode)
            {
                case 1:
                {
                    m_id = (String)value;
                    break;
                }
                case 2:
                {
                    // Any Number is narrowed to int, and null throws.
                    m_utype = ((Number)value).intValue();
                    break;
                }
                default: break;
            }
        }
        public boolean isOmit()
        {
            return this == Omit;
        }
    }

}
