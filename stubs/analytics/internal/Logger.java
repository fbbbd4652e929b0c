// Stand-in for the internals of the bundled analytics SDK (analytics.internal) behind com.i.analytics.
package analytics.internal;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
