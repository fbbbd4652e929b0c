/*
 * Shows a login-expired notice on the UI thread. Confirming the notice closes it and opens the
 * view registered under id 70001 with an empty bundle.
 */
package com.gallerex.image2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.popup.Popup_InfoAlert;

public class ExpiredLoginAlert {
    
    public static void showExpiredLoginAlert(final Activity activity) {
        // A null activity is ignored, and no alert is shown.
        if (activity != null) {
            // The popup is built inside runOnUiThread, so callers on any thread can trigger it.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    final Popup_InfoAlert expiredAlert = new Popup_InfoAlert(activity);
                    expiredAlert.setContent(
                            AppResources.StringIds.sys_alert,
                            AppResources.StringIds.login_wechat_expired,
                            AppResources.StringIds.login_expired_relogin);
                    expiredAlert.setOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is dismissed before the next view opens, so it does not
                            // stay on top of that view.
                            expiredAlert.dismiss();
                            Bundle bun = new Bundle();
                            ForexApplication.getInstance2().getServiceManager()
                                    .openViewAt(70001, bun, false);
                        }
                    }, null);
                    expiredAlert.show();
                }
            });
        }
    }
}
