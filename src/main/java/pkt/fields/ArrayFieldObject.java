/*
 * Stores array field elements in an ArrayList that rejects null elements and iterates over a
 * snapshot. The add, set and get methods pass straight to the list, so indices follow its bounds
 * rules. The iterator copies the list when it is created, so changes made during an iteration are
 * not seen by that iteration.
 */
package pkt.fields;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import share.util.ArrayUtil;

public class ArrayFieldObject<V> extends FieldObject implements Serializable, Iterable<V> {

    private static final long serialVersionUID = 1L;
    ArrayList<V> m_al = new ArrayList<V>();

    /**
     * Inserts at nIndex and shifts later elements up; nIndex may equal size, which appends.
     */
    public void add(int nIndex, V value) {
        if (value == null) {
            throw new NullPointerException("Array element value cannot be null"); 
        }
        m_al.add(nIndex, value);
    }

    public void add(V value) {
        if (value == null) {
            throw new NullPointerException("Array element value cannot be null"); 
        }
        m_al.add(value);
    }

    public void clear() {
        m_al.clear();
    }

    public V get(int index) {
        return m_al.get(index);
    }

    @Override
    public Iterator<V> iterator() {
        return new Iter();
    }
    
    public void set(int nIndex, V value) {
        if (value == null) {
            throw new NullPointerException("Array element value cannot be null"); 
        }
        m_al.set(nIndex, value);
    }

    public int size() {
        return m_al.size();
    }

    // Return array of object type is value
    public V[] toArray(Class<V> classType) {
        return ArrayUtil.toArray(classType, m_al);
    }

    /**
     * Walks an array copied in the constructor; calling next past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    class Iter implements Iterator<V> {
        int m_nPos = 0;
        Object [] m_aValue;
        
        Iter() {
            m_aValue = m_al.toArray();
        }

        @Override
        public boolean hasNext() {
            return m_nPos < m_aValue.length;
        }

        @SuppressWarnings("unchecked")
        @Override
        public V next() {
            Object o = m_aValue[m_nPos];
            m_nPos++;
            // The cast is unchecked under erasure, and the snapshot holds only elements added
            // through the typed methods.
            V v = (V) o;
            return v;
        }

        @Override
        public void remove() {}
        
    }


}
