// Stand-in for the Apptentive feedback SDK (com.apptentive.android.sdk): no survey, rating prompt or
// message center is available; calls are written to the device log.
package com.apptentive.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Apptentive {
    private static final String TAG = "Apptentive";

    public static void setPersonId(Context context, String id) {
        Log.i(TAG, "person " + id);
    }

    public static void setPushActivity(Class<? extends Activity> activity) {
        Log.i(TAG, "push opens " + activity.getName());
    }

    /** Returns whether an interaction was shown for the event: never. */
    public static boolean engage(Activity activity, String event) {
        Log.i(TAG, "event " + event);
        return false;
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onWindowFocus(Activity activity) {
    }

    /** Returns whether the message center opened: never. */
    public static boolean showMessageCenter(Activity activity) {
        Log.i(TAG, "message center not available");
        return false;
    }
}
