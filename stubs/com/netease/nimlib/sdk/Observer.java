// Stands in for the NetEase IM (NIM) SDK's Observer: receives pushed SDK events.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
