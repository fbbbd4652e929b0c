/*
 * Holds one untyped selected value, with reflective access to the field that stores it.
 */
package pkt.fields;

import java.io.Serializable;
import java.lang.reflect.Field;

import share.log.FLog;

@SuppressWarnings("rawtypes")
public class AlterFieldObject implements Serializable {
    
    /**
     * Resolves the field by the name string below, so that string and m_objSelect must match;
     * otherwise the exception goes to FLog and null is returned.
     */
    public static Field getSelectJavaField() {
        try {
            return AlterFieldObject.class.getDeclaredField(getSelectJavaFieldName());
        }
        catch (NoSuchFieldException e) {
            FLog.assertException(e);
            return null;
        }
    }

    public static String getSelectJavaFieldName() {
        return "m_objSelect";
    }

    public Object m_objSelect;

    public Object getSelect() {
        return m_objSelect;
    }

}
