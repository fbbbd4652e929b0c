/*
 * Static entry points that forward lifecycle and event calls to one shared AnalyticsTracker,
 * created when the class loads.
 */
package com.i.analytics;

import android.content.Context;

import analytics.internal.Logger;

public class AnalyticsAgent {
	private static final AnalyticsTracker tracker = new AnalyticsTracker();

	public static void onPause(Context context) {
		tracker.onPause(context);
	}

	public static void onEvent(Context context, String eventId) {
		// Passes the fixed extra arguments null, -1L and 1 for every event recorded through this
		// overload.
		tracker.onEvent(context, eventId, null, -1L, 1);
	}
	
	public static void onResume(Context context) {
		// A null context is logged and dropped rather than forwarded to the tracker.
		if (context == null) {
			Logger.log("MobclickAgent", "unexpected null context in onResume");
		} else {
			tracker.onResume(context);
		}
	}

	
	public static void setAppKey(String appKey) {
		tracker.setAppKey(appKey);
	}

	public static void flushPendingEvents(Context context){
		tracker.flushPendingEvents(context);
	}
}
