// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): WeChat is never installed here, so the app takes its own path.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
