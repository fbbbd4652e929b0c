/*
 * Logs in through the QQ SDK. A shared Tencent instance is created from the "qq_app_id" string
 * resource. One listener receives the login result, whether it arrives directly or through
 * handleLoginData, and stores the openid and access token for getUserProfile. That profile call
 * maps QQ's fields onto LoginManager's keys.
 */
package com.gallerex.thridparty.login;

import android.content.Intent;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.log.Logger;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.fragments.BaseFragment;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QQLoginManager extends LoginManager {

    /**
     * Shared by all instances and created lazily by getTencent. Methods that use the field
     * directly rely on the constructor having already called getTencent.
     */
    static private Tencent m_tencentQQ = null;
    static private String m_strAppID;

    private String m_strOpenID;
    private String m_strAccessToken;
    private long m_lExpireIn;

    /**
     * Reads openid, access_token and expires_in from the response into fields that getUserProfile
     * needs later. Error and cancel both report an empty token.
     */
    private IUiListener m_loginUIListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            Logger.error("loginlog", "QQ - getToken - onComplete");
            JSONObject jsonResponse = (JSONObject) response;

            m_strOpenID = jsonResponse.optString("openid");
            m_strAccessToken = jsonResponse.optString("access_token");
            m_lExpireIn = jsonResponse.optLong("expires_in");

            m_listener.gotToken(m_strAccessToken);
        }

        @Override
        public void onError(UiError e) {
            Logger.error("loginlog", "QQ - getToken - onError");
            m_listener.gotToken("");
        }

        @Override
        public void onCancel() {
            Logger.error("loginlog", "QQ - getToken - onCancel");
            m_listener.gotToken("");
        }
    };

    /**
     * Created once. The static block has already set m_strAppID by the time this runs, but it may
     * be "" if the resource is missing.
     */
    static public Tencent getTencent() {
        if (m_tencentQQ == null) {
            Logger.debug("applog", "QQ App key: " + m_strAppID);
            m_tencentQQ = Tencent.createInstance(m_strAppID, BaseApplication.getInstance().getApplicationContext());
        }

        return m_tencentQQ;
    }

    static {
        // A resource id of 0 means no such string exists, and the app id then falls back to "".
        int nResourceId = ResourceUtil.getStringId(BaseApplication
                .getInstance(), "qq_app_id");

        if (nResourceId > 0) {
            m_strAppID = BaseApplication.getInstance().getString(nResourceId);
        } else {
            m_strAppID = "";
        }
    }


    public QQLoginManager(LoginListener i_listener, BaseFragment i_fragment) {
        super(i_listener, i_fragment);

        getTencent();
    }

    @Override
    public boolean isAllowLogin() {
        // Needs a fragment attached to an Activity.
        return m_tencentQQ.isSupportSSOLogin(m_fragment.getActivity());
    }


    @Override
    public void logout() {

    }

    @Override
    public void getAuthorize() throws LoginFailedException {
        // Nothing is sent to QQ at this step. When SSO is supported, the fixed string "Success"
        // goes to gotAuthorize. Otherwise the thrown message is the localized
        // "qq_is_not_installed" string.
        if (isAllowLogin()) {
            m_listener.gotAuthorize("Success");
        } else {
            throw new LoginFailedException(BaseApplication.getInstance()
                    .getResources().getString(
                            BaseApplication.getInstance().getResources()
                            .getIdentifier("qq_is_not_installed", "string",
                                    BaseApplication.getInstance().getPackageName())));
        }
    }

    @Override
    public void getToken(String authString) {
        // Starts SDK login with a fixed scope. The result arrives through m_loginUIListener.
        m_tencentQQ.login(m_fragment, "get_user_info,get_simple_userinfo", m_loginUIListener);
    }

    @Override
    public void getUserProfile() {
        // Uses the token held by the shared Tencent instance, so a successful getToken must come
        // first.
        UserInfo info = new UserInfo(BaseApplication.getInstance()
                .getApplicationContext(), m_tencentQQ.getQQToken());

        info.getUserInfo(new IUiListener() {

            @Override
            public void onComplete(Object response) {
                Logger.error("loginlog", "QQ - getUserProfile - onComplete = " + response);
                JSONObject rawObject = (JSONObject) response;

                final String SEXCHAN = "男";
                final String SEXWOMAN = "女";

                final String STRMALE = "M";
                final String STRFEMALE = "F";

                // QQ returns the gender as the Chinese word for male or female; these become "M"
                // or "F". Anything else becomes "", and addMapValue then leaves it out.
                String strGender = rawObject.optString("gender");

                if (strGender.equals(SEXCHAN)) {
                    strGender = STRMALE;
                } else if (strGender.equals(SEXWOMAN)) {
                    strGender = STRFEMALE;
                } else {
                    strGender = "";
                }

                Map<String, String> userInfo = new HashMap<String, String>();
                // Both UserID and OpenID carry the openid, which is stored by the login listener.
                userInfo.put(UserID, m_strOpenID);
                userInfo.put(UserName, rawObject.optString("nickname"));
                userInfo.put(AuthToken, m_strAccessToken);
                userInfo.put(OpenID, m_strOpenID);

                addMapValue(userInfo, Gender, strGender);

                addMapValue(userInfo, UserImg, rawObject.optString("figureurl_qq_2"));
                addMapValue(userInfo, QQ_VIP, rawObject.optString("vip"));
                addMapValue(userInfo, Province, rawObject.optString("province"));
                addMapValue(userInfo, City, rawObject.optString("city"));

                m_listener.gotUserProfile(userInfo);
            }

            @Override
            public void onCancel() {
                Logger.error("loginlog", "QQ - getUserProfile - onCancel");
                m_listener.gotUserProfile(null);
            }

            @Override
            public void onError(UiError arg0) {
                Logger.error("loginlog", "QQ - getUserProfile - onError");
                m_listener.gotUserProfile(null);
            }

        });

    }

    @Override
    public void getFriendList() {

    }

    @Override
    public void handleLoginData(int requestCode, int resultCode, Intent data) {
        getTencent();
        // Passes the result to the SDK with the same login listener, so a login finishing in an
        // Activity result still reaches gotToken.
        Tencent.onActivityResultData(requestCode, resultCode, data, m_loginUIListener);
    }

}
