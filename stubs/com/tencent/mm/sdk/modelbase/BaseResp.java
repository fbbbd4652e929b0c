// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): WeChat is never installed here, so the app takes its own path.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
    public String errStr;
    public String transaction;
}
