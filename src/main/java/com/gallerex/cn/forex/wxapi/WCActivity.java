/*
 * Receives WeChat SDK callbacks: the launching intent, and any later one delivered to this
 * activity, is handed to the SDK's handleIntent with this activity as the event handler, which
 * calls back onReq or onResp. Requests are only logged. A response closes the activity and is
 * passed to the main activity's login manager when that manager is the WeChat one.
 */
package com.gallerex.cn.forex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gallerex.common.log.Logger;
import com.gallerex.forex.ForexApplication;
import com.gallerex.thridparty.login.WCLoginManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WCActivity extends Activity implements IWXAPIEventHandler
{

    // 只在首次创建时处理启动 Intent
    private boolean m_first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (m_first)
        {
            WCLoginManager.getWXAPI().handleIntent(getIntent(), this);
            m_first = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps a later getIntent() returning the newest delivery
        // rather than the one that first started the activity.
        setIntent(intent);
        WCLoginManager.getWXAPI().handleIntent(intent, this);
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     *
     * @param req
     *            the req
     */
    @Override
    public void onReq(BaseReq req)
    {
        // Nothing is sent back to WeChat here; the request is only written to the log.
        Logger.error("devlog", "wechat log response" + req.toString());
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法.
     *
     * @param resp
     *            the resp
     */
    @Override
    public void onResp(BaseResp resp)
    {
        Logger.error("devlog", "wechat log response" + resp.toString());

        // finish() only schedules the activity to close, so the forwarding below still runs in
        // this call.
        finish();
        com.gallerex.thridparty.login.LoginManager loginHandler = ForexApplication.getInstance2().getMainActivity().getLoginManager();
        // When another login manager is active, the response is logged and then dropped.
        if (loginHandler instanceof WCLoginManager)
        {
            ((WCLoginManager) loginHandler).weChatLoginResp(resp);
        }
    }
}
