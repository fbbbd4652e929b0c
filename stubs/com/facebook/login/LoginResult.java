// Stand-in for the Facebook Android SDK (com.facebook): there is no Facebook sign-in here, so a login ends as cancelled and no profile is given.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
