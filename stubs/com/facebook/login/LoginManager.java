// Stand-in for the Facebook Android SDK (com.facebook): there is no Facebook sign-in here, so a login ends as cancelled and no profile is given.
package com.facebook.login;

import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Neither the Facebook app nor its sign-in page is there, so the sign-in ends as cancelled. */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        if (callback != null)
            callback.onCancel();
    }

    public void logOut() {
    }
}
