// Stand-in for the internals of the bundled analytics SDK (analytics.internal) behind com.i.analytics.
package analytics.internal;

/** The sending settings the SDK's server hands out. */
public interface OnlineConfig {
    boolean isEnabled();

    long getSendInterval();
}
