package com.gallerex.thridparty.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.gallerex.common.log.Logger;
import com.gallerex.fragments.BaseFragment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Facebook login. The sign-in gives the token itself, so getAuthorize reports "Success" at once and
 * getToken opens the sign-in; its result comes back through handleLoginData to m_loginCallback, and
 * getUserProfile asks the Graph API for the signed-in user.
 */
public class FBLoginManager extends LoginManager {

    private final CallbackManager m_callbackManager = CallbackManager.Factory.create();
    private AccessToken m_accessToken;

    /**
     * Keeps the token for getUserProfile. Error and cancel both report "" as the token.
     */
    private FacebookCallback<LoginResult> m_loginCallback = new FacebookCallback<LoginResult>() {

        @Override
        public void onSuccess(LoginResult result) {
            Logger.error("loginlog", "FB - getToken - onSuccess");
            m_accessToken = result.getAccessToken();
            m_listener.gotToken(m_accessToken.getToken());
        }

        @Override
        public void onCancel() {
            Logger.error("loginlog", "FB - getToken - onCancel");
            m_listener.gotToken("");
        }

        @Override
        public void onError(FacebookException e) {
            Logger.error("loginlog", "FB - getToken - onError");
            m_listener.gotToken("");
        }
    };

    public FBLoginManager(LoginListener i_listener, BaseFragment i_fragment) {
        super(i_listener, i_fragment);
        com.facebook.login.LoginManager.getInstance().registerCallback(m_callbackManager, m_loginCallback);
    }

    /**
     * Without the Facebook app the sign-in goes through Facebook's page, so it is always allowed.
     */
    @Override
    public boolean isAllowLogin() {
        return true;
    }

    /**
     * Ends the Facebook session and reports it done with an empty profile: Me → Connections binds
     * again only after that.
     */
    @Override
    public void logout() {
        com.facebook.login.LoginManager.getInstance().logOut();
        m_listener.gotUserProfile(new HashMap<String, String>());
    }

    @Override
    public void getAuthorize() throws LoginFailedException {
        m_listener.gotAuthorize("Success");
    }

    @Override
    public void getToken(String authString) {
        // authString is ignored. The result arrives in m_loginCallback.
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(m_fragment, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void getUserProfile() {
        // Needs the token from a completed getToken. The picture is Facebook's, by the user's id.
        GraphRequest request = GraphRequest.newMeRequest(m_accessToken, new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object == null) {
                    Logger.error("loginlog", "FB - getUserProfile - no user");
                    m_listener.gotUserProfile(null);
                    return;
                }
                String strId = object.optString("id");
                String strGender = object.optString("gender");

                Map<String, String> userInfo = new HashMap<String, String>();
                userInfo.put(UserID, strId);
                userInfo.put(UserName, object.optString("name"));
                userInfo.put(AuthToken, m_accessToken.getToken());
                userInfo.put(UserImg, "http://graph.facebook.com/" + strId + "/picture?type=large");
                addMapValue(userInfo, Email, object.optString("email"));
                addMapValue(userInfo, Gender, strGender.equals("male") ? "M" : strGender.equals("female") ? "F" : "");

                m_listener.gotUserProfile(userInfo);
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void getFriendList() {

    }

    @Override
    public void handleLoginData(int requestCode, int resultCode, Intent data) {
        m_callbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
