// Stands in for the NetEase IM (NIM) SDK's AbortableFuture: the pending result of an SDK call.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
