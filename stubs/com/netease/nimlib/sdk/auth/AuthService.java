// Stands in for the NetEase IM (NIM) SDK's AuthService: log in and out of the IM server.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NimLink;

public class AuthService {
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return NimLink.login(info);
    }

    public void logout() {
        NimLink.logout();
    }
}
