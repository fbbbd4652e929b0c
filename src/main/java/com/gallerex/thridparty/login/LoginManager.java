/*
 * Base for third-party logins that report each step to a LoginListener. Subclasses implement a
 * flow in which getAuthorize leads to gotAuthorize, getToken leads to gotToken, and getUserProfile
 * leads to gotUserProfile with a map keyed by the constants declared here. A listener is required
 * when the manager is built.
 */
package com.gallerex.thridparty.login;

import android.content.Intent;
import android.text.TextUtils;

import com.gallerex.fragments.BaseFragment;

import java.util.Map;

public abstract class LoginManager {

    protected BaseFragment               m_fragment = null;
    protected LoginListener                m_listener = null;

    /**
     * Keys of the profile map handed to gotUserProfile. Which keys are filled depends on the
     * provider.
     */
    public static final String OpenID       = "openid";
    public static final String UnionID       = "unionid";
    public static final String UserID       = "id";
    public static final String UserName     = "username";
    public static final String AuthToken    = "auth_token";
    public static final String Gender       = "sex";
    public static final String UserImg      = "serving_url";
    public static final String BackgroundUrl = "background_url";
    public static final String Country      = "country";
    public static final String Province     = "province";
    public static final String City         = "city";
    public static final String WechatPrivilege = "wechat_privilege";
    public static final String QQ_VIP       = "qq_vip";
    public static final String Email    = "email";

    /**
     * Null or empty values are skipped, so optional fields are absent from the map rather than
     * present as "".
     */
    public static void addMapValue(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /**
     * In the shown subclasses, gotToken receives "" and gotUserProfile receives null on failure or
     * cancel.
     */
    public static interface LoginListener {

        void gotUserProfile     (Map<String, String> map);
        void gotToken           (String strToken);
        void gotAuthorize       (String strToken);

    }

    /**
     * An inner, non-static class, so it can only be created with an enclosing manager.
     * getAuthorize throws it when the client app is unavailable.
     */
    public class LoginFailedException extends Exception {
        public LoginFailedException(String message) {
            super(message);
        }
    }

    /**
     * Only the listener is checked here, but subclasses call m_fragment to reach an Activity or to
     * start a login.
     */
    public LoginManager(LoginListener  i_listener, BaseFragment i_fragment) {
        if (i_listener == null) {
            throw new NullPointerException("IFDTLoginManager cann't be null!");
        }
        m_listener      = i_listener;
        m_fragment      = i_fragment;
    }

    /**
     * No-op by default. A subclass overrides it to feed an Activity result back into its SDK.
     */
    public void handleLoginData(int requestCode, int resultCode, Intent data) {

    }

    abstract public boolean isAllowLogin();
    abstract public void logout();

    abstract public void getAuthorize() throws LoginFailedException;
    abstract public void getToken(String authorizationString);
    abstract public void getUserProfile();
    abstract public void getFriendList();
}
