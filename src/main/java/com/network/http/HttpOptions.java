package com.network.http;

/**
 * Per-request settings of HttpClient2: timeouts, and how long a successful answer may be served
 * again from the client's cache (0: always ask the server, nothing is kept).
 */
public class HttpOptions {
    public static final HttpOptions DEFAULT = new HttpOptions(15000, 0);

    public final int timeoutMillis;
    public final long cacheMillis;

    public HttpOptions(int timeoutMillis, long cacheMillis) {
        this.timeoutMillis = timeoutMillis;
        this.cacheMillis = cacheMillis;
    }
}
