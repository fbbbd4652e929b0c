/*
 * Buffers session lengths and events as text records, then writes them to the log in one batch on
 * flush. Every method is synchronized, so all threads share one buffer. onPause flushes when the
 * send policy allows it; the policy was built over the same state that flushing updates.
 */
package com.i.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import analytics.internal.Logger;
import analytics.internal.SessionState;

/**
 * Collects the sessions and events AnalyticsAgent reports and hands them on in batches, no more
 * often than the send policy allows, or at once on flushPendingEvents.
 */
public class AnalyticsTracker {
    private final SessionState state = new SessionState();
    private final SendPolicy.Policy policy = new SendPolicy.MinIntervalPolicy(state, 0);
    private final List<String> pending = new ArrayList<>();
    private long sessionStart;
    private String appKey;

    synchronized void setAppKey(String key) {
        appKey = key;
    }

    public synchronized void onResume(Context context) {
        sessionStart = System.currentTimeMillis();
    }

    public synchronized void onPause(Context context) {
        // Only a pause that follows a resume adds a record. For example, a resume at 1000 ms and a
        // pause at 4000 ms give "3000ms".
        if (sessionStart > 0)
            pending.add("session " + context.getClass().getSimpleName() + " " + (System.currentTimeMillis() - sessionStart) + "ms");
        sessionStart = 0;
        if (policy.isAllowedGiven(false))
            flushPendingEvents(context);
    }

    public synchronized void onEvent(Context context, String eventId, Map<String, String> attributes, long value, int count) {
        // A negative value leaves out "value="; the attributes print through the map's toString.
        pending.add("event " + eventId + (attributes == null ? "" : " " + attributes) + (value < 0 ? "" : " value=" + value) + " x" + count);
    }

    public synchronized void flushPendingEvents(Context context) {
        for (String record : pending)
            Logger.log("Analytics", "[" + appKey + "] " + record);
        pending.clear();
        // Stores the flush time in the state shared with the policy.
        state.lastSendTime = System.currentTimeMillis();
    }
}
