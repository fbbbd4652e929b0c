// Stand-in for the Facebook Android SDK (com.facebook): there is no Facebook sign-in here, so a login ends as cancelled and no profile is given.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
