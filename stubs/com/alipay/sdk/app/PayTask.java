// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): billing is not available, so every
// payment answers "cancelled by the user" (status 6001) and nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        return "resultStatus={6001};memo={Alipay is not available};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }

    public String getVersion() {
        return "stand-in";
    }
}
