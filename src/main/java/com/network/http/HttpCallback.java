package com.network.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks of one HttpClient2 request, all called on the main thread: onStart when the request
 * is queued, then onSuccess or onError once. Before either of them the client parses the body:
 * json holds its top-level JSON object (null when the body is not one) and meta its "meta" object.
 */
public abstract class HttpCallback {
    protected HashMap<String, Object> json;
    protected Map<String, Object> meta;

    public abstract void onStart();

    /** The server answered with a 2xx status; body is the response text. */
    public abstract void onSuccess(String body);

    /**
     * body is the response text ("" when there is none), code the HTTP status, or a code
     * starting with "9" when no answer came (HttpClient2.CODE_*), and message the server's
     * meta.error_msg, else the status line or the exception text.
     */
    public abstract void onError(String body, String code, String message);

    /** The answer's meta.error_msg, else def. */
    protected String getMessage(String def) {
        Object msg = meta == null ? null : meta.get("error_msg");
        return msg == null ? def : msg.toString();
    }
}
