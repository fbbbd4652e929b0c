/*
 * Writes tagged debug and error lines to the Android log, but only in QA or test environments;
 * elsewhere every call does nothing. All messages share one tag built once when the class loads.
 * Each message starts with its key in square brackets, followed by the values appended with no
 * separator.
 */
package com.gallerex.common.log;

import android.util.Log;

import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;

public class Logger
{
    private static final String  tag                = AppConfig.getAppName() + AppConfig.getLanguage();
    private static final boolean debugLogEnable     = AppUtils.isQaEnvironment()
            || AppUtils.isTestEnvironment();
    private static final boolean verboseLogEnabled  = AppUtils.isQaEnvironment()
            || AppUtils.isTestEnvironment();

    /**
     * Brackets the key so it stands apart from the value, for example key "net" with value "ok"
     * logs as [net]ok.
     */
    private static String wrap(String s)
    {
        return "[" + s + "]";
    }

    public static void debug(String key, String value)
    {
        if (debugLogEnable)
        {
            Log.d(tag, wrap(key) + value);
        }
    }

    /**
     * Logs at error level, but under the same QA or test flag as the debug calls. A null values
     * array logs just the bracketed key, and a null element is appended as "null".
     */
    public static void error(String key, Object... values)
    {
        if (debugLogEnable)
        {
            StringBuilder dest = new StringBuilder(wrap(key));

            if (values != null)
            {
                for (Object s : values)
                {
                    dest.append(s);
                }
            }
            Log.e(tag, dest.toString());
        }
    }

    public static void debugValues(String key, Object... values)
    {
        if (debugLogEnable)
        {
            StringBuilder dest = new StringBuilder(wrap(key));

            if (values != null)
            {
                for (Object s : values)
                {
                    dest.append(s);
                }
            }
            Log.d(tag, dest.toString());
        }
    }
}
