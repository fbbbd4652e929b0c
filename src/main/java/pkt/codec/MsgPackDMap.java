/*
 * Exposes an unpacked MessagePack map as a DMap whose keys are the fields' integer key codes. The
 * constructor shares the given map, while cloneMap copies the top-level entries into a new
 * LinkedHashMap.
 */
package pkt.codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import pkt.def.fields.BaseField;

class MsgPackDMap extends DMap<Object> {
    Map m_msp;

    MsgPackDMap(Map msp) {
        m_msp = msp;
    }

    @Override
    public MsgPackDMap cloneMap() {
        // The clone gets its own copy of the map, so a remove through one does not affect the other.
        return new MsgPackDMap(new LinkedHashMap(m_msp));
    }

    @Override
    public Object[] keys() {
        Set<Object> x = m_msp.keySet();
        // The array is sized to the map, so toArray fills it in place in the key set's iteration
        // order.
        return x.toArray(new Object[m_msp.size()]);
    }

    @Override
    public int size() {
        return m_msp.size();
    }

    @Override
    public DValue get_byKey(Object key) {
        Object valObj = m_msp.get(key);
        return DValue.object2DValue(valObj);
    }

    @Override
    public DValue get(BaseField field) {
        int keyCode = field.getKeyCode();
        // The int key code is autoboxed to Integer, and the lookup matches only entries stored
        // under an equal key object.
        return get_byKey(keyCode);
    }

    @Override

    public void remove(BaseField field) {
        int keyCode = field.getKeyCode();
        // The boxed key makes this Map.remove(Object), removing by key.
        m_msp.remove(keyCode);
    }

}
