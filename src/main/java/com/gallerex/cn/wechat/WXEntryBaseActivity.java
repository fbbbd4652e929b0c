/*
 * Receives callbacks from the WeChat SDK and routes them to the app's login flow. On creation or
 * on a new intent, the activity hands its intent to the API object from WCLoginManager, which
 * calls back onReq or onResp on this instance. onResp logs the result, closes the activity, and
 * forwards non-share responses to the main activity's login manager when that manager is a
 * WCLoginManager.
 */
package com.gallerex.cn.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gallerex.common.log.Logger;
import com.gallerex.forex.ForexApplication;
import com.gallerex.thridparty.login.LoginManager;
import com.gallerex.thridparty.login.WCLoginManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryBaseActivity extends Activity implements IWXAPIEventHandler {

	// ------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------
	private static final String TAG = "WCActivity";
	
	// ------------------------------------------------------------------------
	// Variable
	// ------------------------------------------------------------------------
    private boolean m_first = true;

	// ------------------------------------------------------------------------
	// Method
	// ------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// m_first limits intent handling in onCreate to once per instance; later intents arrive
		// through onNewIntent.
		if(m_first) {
			WCLoginManager.getWXAPI().handleIntent(getIntent(), this);
			m_first = false;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Stores the new intent so that later getIntent calls return it rather than the one that
		// started the activity.
		setIntent(intent);
		WCLoginManager.getWXAPI().handleIntent(intent, this);
	}

	// ------------------------------------------------------------------------
	// Override
	// ------------------------------------------------------------------------
	@Override
	public void onReq(BaseReq req) {
        // Requests from WeChat are only logged; nothing else acts on them.
        Logger.error("wxdebug", "wechat log response" + req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
        Logger.error(TAG, "wechat log response - ", resp.toString());
        Logger.error(TAG, "wechat log response - errCode(", resp.errCode, "), errStr(", resp.errStr, "), Transaction(", resp.transaction, ")");
		// finish only schedules the close, so the forwarding below still runs in this call.
		finish();
        //Only pass when it is not a share response
        if(TextUtils.isEmpty(resp.transaction) || !resp.transaction.startsWith("share")) {
            // Reached when the transaction is empty or does not start with "share"; the response
            // is dropped if the current login manager is not a WCLoginManager.
            LoginManager lm = ForexApplication.getInstance2().getMainActivity().getLoginManager();
            if ( lm instanceof WCLoginManager )
            {
                WCLoginManager wcm = (WCLoginManager)lm;
                wcm.weChatLoginResp(resp);
            }
        }

	}
}
