/*
 * Wraps a MessagePack map as a DObject; getValue and put both work on that same map.
 */
package pkt.codec;

import java.util.Map;

class MsgPackDObject extends DObject<Object> {
    Map m_msp;

    MsgPackDObject(Map msp) {
        m_msp = msp;
    }

    @Override
    public MsgPackDMap getValue() {
        // The returned map shares m_msp, so values put here are visible through it.
        return new MsgPackDMap(m_msp);
    }

    void put(int number, DValue val) {
        m_msp.put(number, val);
    }

    public int size() {
        return m_msp.size();
    }

}
