// Stand-in for the internals of the bundled analytics SDK (analytics.internal) behind com.i.analytics.
package analytics.internal;

public class SessionState {
    /** When the collected events were last sent, in ms since the epoch. */
    public long lastSendTime;
}
