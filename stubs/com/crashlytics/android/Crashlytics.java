// Stand-in for the Crashlytics crash reporter (com.crashlytics.android): writes the breadcrumbs,
// keys and caught exceptions the app reports to the device log instead of sending them anywhere.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private final boolean disabled;

    public Crashlytics() {
        this(false);
    }

    private Crashlytics(boolean disabled) {
        this.disabled = disabled;
    }

    /** The kit last given to Fabric.with, or null before that. */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    private static boolean enabled() {
        Crashlytics kit = getInstance();
        return kit != null && !kit.disabled;
    }

    public static void log(String message) {
        if (enabled())
            Log.i(TAG, message);
    }

    public static void logException(Throwable e) {
        if (enabled())
            Log.w(TAG, e);
    }

    public static void setString(String key, String value) {
        if (enabled())
            Log.i(TAG, key + " = " + value);
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(disabled);
        }
    }
}
