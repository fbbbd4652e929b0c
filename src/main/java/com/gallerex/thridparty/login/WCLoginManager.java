/*
 * Logs in through WeChat OAuth. getAuthorize sends an auth request tagged with a random state.
 * weChatLoginResp accepts the returned code only when that state matches and passes it to
 * gotAuthorize. getToken exchanges the code at the sns endpoint for the tokens and openid, which
 * getUserProfile then uses for the userinfo request. The app id and secret come from string
 * resources.
 */
package com.gallerex.thridparty.login;

import com.network.http.HttpClient2;
import com.network.http.HttpCallback;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.log.Logger;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.fragments.BaseFragment;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.login.LoginException;

import org.json.JSONObject;

public class WCLoginManager extends LoginManager {

    /**
     * Shared by all instances. It is created and registered with the app id on the first getWXAPI
     * call, which the constructor makes.
     */
    private static IWXAPI WXapi = null;

    public static IWXAPI getWXAPI() {
        if (WXapi == null) {
            WXapi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), m_strAppID, true);
            WXapi.registerApp(m_strAppID);
        }

        return WXapi;
    }

    static private String  m_strAppID;
    static private String  m_strAppSecret;

    private static final SecureRandom sStateRandom = new SecureRandom();
    /**
     * Static, so only the most recently sent auth request's state can match a response.
     * weChatLoginResp clears it on every successful response.
     */
    private static String  m_strAuthState = null;

    /**
     * Filled by a successful getToken and sent by getUserProfile. They stay "" until then.
     */
    private String  m_strAccess_Token = "";
    private String  m_strRefresh_Token = "";
    private String  m_strOpenID = "";
    private String  m_strUnionID = "";

    private final String  m_strUrl = "https://api.weixin.qq.com/sns/";

    static {
        // A missing app key or secret resource leaves the value as "".
        int nResourceId = ResourceUtil.getStringId(BaseApplication
                .getInstance(), "wechat_app_key");

        if (nResourceId > 0) {
            m_strAppID = BaseApplication.getInstance().getString(nResourceId);
        } else {
            m_strAppID = "";
        }

        nResourceId = ResourceUtil.getStringId(BaseApplication
                .getInstance(), "wechat_app_secret");
        if (nResourceId > 0) {
            m_strAppSecret = BaseApplication.getInstance().getString(nResourceId);
        } else {
            m_strAppSecret = "";
        }
    }

    public WCLoginManager(LoginListener i_listener,
            BaseFragment i_fragment) throws LoginException {
        super(i_listener, i_fragment);

        getWXAPI();
    }

    @Override
    public boolean isAllowLogin() {
        // WXapi is set by the constructor's getWXAPI call.
        return WXapi.isWXAppInstalled();
    }

    @Override
    public void logout() {

    }

    @Override
    public void getAuthorize() throws LoginFailedException {
        if (!WXapi.isWXAppInstalled()) {
            throw new LoginFailedException(BaseApplication.getInstance()
                    .getResources().getString(
                            BaseApplication.getInstance().getResources()
                            .getIdentifier("wechat_is_not_installed", "string",
                                    BaseApplication.getInstance().getPackageName())));
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // 130 random bits written in base 32 give at most 26 characters. The state is stored
        // before sendReq so the response can be checked against it.
        String state = new BigInteger(130, sStateRandom).toString(32);
        m_strAuthState = state;
        req.state = state;
        WXapi.sendReq(req);
    }

    @Override
    public void getToken(String authString) {
        // Exchanges the authorization code from gotAuthorize for tokens, using the app id and
        // secret and grant_type authorization_code.
        HashMap<String, String> i_params = new HashMap<String, String>();
        i_params.put("appid", m_strAppID);
        i_params.put("secret", m_strAppSecret);
        i_params.put("code", authString);
        i_params.put("grant_type", "authorization_code");

        HttpClient2 httpClient = new HttpClient2();
        httpClient.request(m_strUrl + "oauth2/access_token", i_params, new HttpCallback() {

            @Override
            public void onSuccess(String content) {
                Logger.debug("loginlog", "wechat - getToken - onSuccess");

                try {
                    JSONObject rawObject = new JSONObject(content);

                    // A body containing errcode, or one that is not JSON, goes to onError, which
                    // reports an empty token.
                    if (rawObject.has("errcode")) {
                        onError(null, null, null);
                    } else {
                        // optString gives "" for any missing field, so unionid may be empty.
                        m_strAccess_Token   = rawObject.optString("access_token");
                        m_strRefresh_Token  = rawObject.optString("refresh_token");
                        m_strOpenID         = rawObject.optString("openid");
                        m_strUnionID        = rawObject.optString("unionid");
                        m_listener.gotToken(m_strAccess_Token);
                    }
                } catch (Exception e) {
                    onError(null, null, null);
                }
            }

            @Override
            public void onError(String status, String response, String errorThrown) {
                Logger.debug("loginlog", "wechat - getToken - onError=" + status + ", " + response + ", " + errorThrown);
                m_listener.gotToken("");
            }

            @Override
            public void onStart() {
                Logger.debug("loginlog", "wechat - getToken - onStart");
            }

        });
    }

    @Override
    public void getUserProfile() {
        // Needs a successful getToken first. Otherwise empty token and openid values are sent.
        HashMap<String, String> i_params = new HashMap<String, String>();
        i_params.put("access_token", m_strAccess_Token);
        i_params.put("openid", m_strOpenID);

        HttpClient2 httpClient = new HttpClient2();
        httpClient.request(m_strUrl + "userinfo", i_params,
                new HttpCallback() {

                    @Override
                    public void onSuccess(String content) {
                        Logger.debug("loginlog", "wechat - getUserProfile - onSuccess=" + content);

                        try {
                            JSONObject rawObject = new JSONObject(content);

                            if (rawObject.has("errcode")) {
                                m_listener.gotUserProfile(null);
                            } else {

                                // sex 1 maps to "M" and 2 maps to "F". Any other value becomes ""
                                // and is left out of the map.
                                int gender = rawObject.optInt("sex");
                                String strGender = "";

                                if (gender == 1) {
                                    strGender = "M";
                                } else if (gender == 2) {
                                    strGender = "F";
                                }

                                Map<String, String> userInfo = new HashMap<String, String>();
                                userInfo.put(UserID, m_strOpenID);
                                userInfo.put(AuthToken, m_strAccess_Token);

                                userInfo.put(OpenID, m_strOpenID);
                                userInfo.put(UnionID, m_strUnionID);
                                userInfo.put(UserName, rawObject.optString("nickname"));
                                addMapValue(userInfo, Gender, strGender);
                                addMapValue(userInfo, UserImg, rawObject.optString("headimgurl"));
                                // optString on the privilege array gives its JSON text.
                                addMapValue(userInfo, WechatPrivilege, rawObject.optString("privilege"));
                                addMapValue(userInfo, Province, rawObject.optString("province"));
                                addMapValue(userInfo, City, rawObject.optString("city"));
                                addMapValue(userInfo, Country, rawObject.optString("country"));

                                m_listener.gotUserProfile(userInfo);
                            }

                        } catch (Exception e) {
                            onError(null, null, null);
                        }
                    }

                    @Override
                    public void onError(String status, String response, String errorThrown) {
                        Logger.debug("loginlog", "wechat - getUserProfile - onError=" + status + ", " + response + ", " + errorThrown);
                        m_listener.gotUserProfile(null);
                    }

                    @Override
                    public void onStart() {
                        Logger.debug("loginlog", "wechat - getUserProfile - onStart");
                    }

                });
    }

    @Override
    public void getFriendList() {

    }

    /**
     * On ERR_OK the pending state is read and cleared before comparing, so a second response
     * cannot match the same request. A match passes the code to gotAuthorize. A mismatch, a
     * missing pending state, or any other error code only hides the transition and does not call
     * the listener.
     */
    public void weChatLoginResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                SendAuth.Resp  resp1 = (SendAuth.Resp) resp;
                String expectedState = m_strAuthState;
                m_strAuthState = null;
                if (expectedState != null && expectedState.equals(resp1.state)) {
                    m_listener.gotAuthorize(resp1.code);
                } else {
                    BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                }
                break;

            default:
                BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                break;
        }
    }

}
