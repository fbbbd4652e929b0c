/*
 * Requests and checks phone verification codes over HTTP and posts each outcome on the event bus
 * as a small result object. The two request methods share the same URL rule and the same callback
 * shape, and each posts one event per request, whether it succeeds or fails. The success flag
 * records which callback fired, while code is parsed separately from the reply's meta.code.
 */
package com.gallerex.core.manager.data.social.account;

import com.network.http.HttpClient2;
import com.network.http.HttpCallback;
import com.gallerex.app.BaseActivity;
import com.gallerex.common.AppConfig;
import com.gallerex.core.EventBusOwner;

import java.util.HashMap;

import org.json.JSONObject;

public class VerifyCodeManager extends EventBusOwner {

    protected HttpClient2 httpClient;

    /**
     * A subscriber should read both fields: success is true when the HTTP layer reported success,
     * and code is 0 whenever the reply could not be parsed.
     */
    public static class SendVerifyCodeResult {

        public int code;
        public boolean success;

        public SendVerifyCodeResult(String result, boolean isSuccess) {
            super();
            this.code = parseResultCode(result);
            this.success = isSuccess;
        }
    }

    public static class CheckVerifyCodeResult {
        public int code;
        public boolean success;

        public CheckVerifyCodeResult(String result, boolean isSuccess) {
            super();
            this.code = parseResultCode(result);
            this.success = isSuccess;
        }
    }

    public VerifyCodeManager(HttpClient2 httpClient) {
        super();
        this.httpClient = httpClient;
    }

    /**
     * Returns 0 when the text is not JSON or lacks meta.code, so error replies that carry no JSON
     * still build a result object.
     */
    private static int parseResultCode(String result) {
        int code = 0;
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject resultObj = obj.getJSONObject("meta");
            code = resultObj.getInt("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Unlike checkVerifyCode, this request also sends the app name and the language code.
     */
    public void requestVerifyCode(String phoneNumber, String type){
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("type", type);
        params.put("phone", phoneNumber);
        params.put("app", AppConfig.getAppName());
        params.put("lang", AppConfig.getLanguage().getCode());
        // Removing "/apis/" from the base address and appending the path turns "<base>/apis/" into
        // "<base>/im/getVerifyCode"; replace removes every occurrence, not just the last one.
        httpClient.request(BaseActivity.getSocialApi().replace("/apis/", "")+"/im/getVerifyCode", params, new HttpCallback() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(String result) {
                getEventBus().post(new SendVerifyCodeResult(result, true));
            }

            @Override
            public void onError(String result, String code, String msg) {
                // Errors still post an event, so a waiting screen can stop waiting; the error code
                // and message arguments are not passed on.
                getEventBus().post(new SendVerifyCodeResult(result, false));
            }
        });
    }

    /**
     * The code being checked goes in the "code" request parameter, together with the same type and
     * phone that were used to request it.
     */
    public void checkVerifyCode(String code, String phone, String type){
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("type", type);
        params.put("phone", phone);
        params.put("code", code);
        httpClient.request(BaseActivity.getSocialApi().replace("/apis/", "")+"/im/checkVerifyCode", params, new HttpCallback() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(String result) {
                getEventBus().post(new CheckVerifyCodeResult(result, true));
            }

            @Override
            public void onError(String result, String code, String msg) {
                getEventBus().post(new CheckVerifyCodeResult(result, false));
            }
        });
    }

}
