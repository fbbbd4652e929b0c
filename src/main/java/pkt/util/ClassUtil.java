/*
 * Caches Class objects by name under a lock on the map, so Class.forName runs once per name that
 * is found.
 */
package pkt.util;

import java.util.HashMap;

import share.log.FLog;

public class ClassUtil {

    static HashMap<String, Class<?>> hmClass = new HashMap<String, Class<?>>();

    static public Class<?> getJavaClass(String sClass) {
        Class<?> cls;

        synchronized (hmClass) {
            cls = hmClass.get(sClass);
            if (cls == null) {
                try {
                    cls = Class.forName(sClass);
                    hmClass.put(sClass, cls);
                } catch (ClassNotFoundException e) {
                    FLog.assertException(e);
                    cls = null;
                }
            }
            return cls;
        }
    }
}
