/*
 * Saves the show-notifications switch as "1" or "0" in the app preference cache. On read, any
 * value other than "1" counts as off, and a missing value counts as on.
 */
package com.gallerex.thridparty.im;

import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;

public class NotificationSettings {

    public static void setDisplayNotification(boolean display) {
        if (display) {
            PreferenceCache.getInstance().putPref("DisplayNotification", "1", StorageConstants.appTag);
        } else {
            PreferenceCache.getInstance().putPref("DisplayNotification", "0", StorageConstants.appTag);
        }
    }

    public static boolean isDisplayNotification() {
        return "1".equals(PreferenceCache.getInstance().getPrefString("DisplayNotification", StorageConstants.appTag, "1"));
    }
}
