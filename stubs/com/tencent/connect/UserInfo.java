// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect): QQ is never installed here, so sign-in and share end as cancelled.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    /** No QQ account is signed in, so the request is cancelled. */
    public void getUserInfo(IUiListener listener) {
        listener.onCancel();
    }
}
