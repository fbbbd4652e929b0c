/*
 * Starts as IGNORE with a null value, and index and oldIndex at Java's default of 0.
 */
package com.gallerex.common;

//包含操作类型相关的信息
public class UpdateResult<V> {
    public AppDefine.UpdateMode updateMode;
    public V value;
    public int index;
    public int oldIndex;//对于replace类型有效

    public UpdateResult() {
        updateMode = AppDefine.UpdateMode.IGNORE;
        value = null;
    }
}
