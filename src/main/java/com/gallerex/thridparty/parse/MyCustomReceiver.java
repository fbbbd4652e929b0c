/*
 * Handles push broadcasts: every broadcast is recorded as an app open with Parse analytics, then
 * the action selects a branch. A social update adds one to the stored notification count and
 * refreshes badges. A status update parses the JSON string under "com.parse.Data", hands it to a
 * data handler when one is found, and refreshes badges. Any exception inside the try, such as a
 * null action or missing extras, is logged and swallowed.
 */
package com.gallerex.thridparty.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.parse.ParseAnalytics;

import org.json.JSONObject;

public class MyCustomReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This runs before the try and for every action, including ones that match neither branch.
        ParseAnalytics.trackAppOpened(intent);
        try {
  	      //socials
            if (intent.getAction().equals("com.gallerex.activity.SOCIAL_UPDATE")) {
            	// The count is stored as a string and defaults to "0", so the first update stores
            	// "1"; a stored "4" becomes "5". A non-numeric value throws and is caught below.
            	int notificationCount = Integer.valueOf(PreferenceCache.getInstance().getPrefString("NotificationCount", StorageConstants.appTag, "0")) + 1;
            	PreferenceCache.getInstance().putPref("NotificationCount", notificationCount + "", StorageConstants.appTag);
            	BaseApplication.getInstance().getServiceManager().refreshBadges();
            } else if (intent.getAction().startsWith("com.gallerex.activity.UPDATE_STATUS")) {
            	// A missing extras bundle or a malformed payload throws here, so neither the
            	// handler nor the badge refresh runs.
            	JSONObject jsonObject = new JSONObject(intent.getExtras().getString("com.parse.Data"));
            	if (jsonObject != null) {
            		com.gallerex.core.manager.data.b.b_2 dataHandler = com.gallerex.core.manager.data.b_2.b().i();
            		// The payload is forwarded only when the lookup returns a handler; the badges
            		// are refreshed either way.
            		if (dataHandler != null) {
            			dataHandler.a(jsonObject);
            		}
            	}
            	BaseApplication.getInstance().getServiceManager().refreshBadges();
            } 
        } catch (Exception e) {
        	com.gallerex.common.log.Logger.error("pushlog", "MyCustomReceiver JSONException: " + e.getMessage());
        }
    }
}
