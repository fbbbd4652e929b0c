/*
 * Wraps a HashMap as a field object that refuses null values, so a null result from get means the
 * key is absent.
 */
package pkt.fields;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Set;

public class MapFieldObject<K, V> extends FieldObject implements Serializable {

    public Object GetValueByKeyCode(int nKeyCode) {
        return null;
    }

    public void SetValueByKeyCode(int nKeyCode, Object oValue) {
    }

    HashMap<K, V> m_hm;

    {
        m_hm = new HashMap<K, V>();
    }

    public void clear() {
        m_hm.clear();
    }

    public boolean containsKey(K key) {
        return m_hm.containsKey(key);
    }
    
    // Return value 
    public V get(K key) {
        return m_hm.get(key);
    }

    public boolean isEmpty() {
        return m_hm.isEmpty();
    }
    
    // Return key 
    public Set<K> keySet() {
        // The returned view is live, so removing a key through it also removes that entry from the
        // map.
        return m_hm.keySet();
    }
    
    // Return key 
    public Object[] keys() {
        return m_hm.keySet().toArray();
    }

    @SuppressWarnings("unchecked")
    public K[] keys(Class<K> classType) {
        K[] aKey = (K[]) Array.newInstance(classType, 0);
        return m_hm.keySet().toArray(aKey);
    }

    /**
     * Only the value is checked, so HashMap still accepts a null key.
     */
    public void put(K key, V value) {
        if (value == null) {
            throw new NullPointerException("Field Value cannot be null"); 
        }
        m_hm.put(key, value);
    }

    public void remove(K key) {
        m_hm.remove(key);
    }

    public int size() {
        return m_hm.size();
    }

}
