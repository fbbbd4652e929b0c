// Stand-in for the Parse push SDK's ParseAnalytics (com.parse): push opens are not counted anywhere.
package com.parse;

import android.content.Intent;

public class ParseAnalytics {
    public static void trackAppOpened(Intent intent) {
    }
}
