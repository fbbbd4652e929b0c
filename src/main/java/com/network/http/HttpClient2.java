package com.network.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asynchronous HTTP client of the app. Each request POSTs its parameters as a form
 * (application/x-www-form-urlencoded, UTF-8) on a background thread and answers its HttpCallback
 * on the main thread. A request gets an id that isPending and cancel take; a cancelled request
 * calls nothing more. Answers of requests whose HttpOptions allow it are kept in this client's
 * cache until they expire or clearCache is called.
 */
public class HttpClient2 {
    /** Error codes of requests that got no HTTP answer. */
    public static final String CODE_NETWORK = "900";
    public static final String CODE_TIMEOUT = "901";

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "HttpClient2");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Integer> pending = ConcurrentHashMap.newKeySet();
    private final Map<String, Answer> cache = new ConcurrentHashMap<>();

    /** An answer: code null for a 2xx status, else the status or a CODE_* value. */
    private static class Answer {
        final String body;
        final String code;
        final String message;
        long expires;

        Answer(String body, String code, String message) {
            this.body = body;
            this.code = code;
            this.message = message;
        }
    }

    public int request(String url, Map<String, ?> params, HttpCallback callback) {
        return send(url, params, callback, HttpOptions.DEFAULT, 1, null);
    }

    /**
     * attempts is how often the request is tried while no answer comes (at least once); tag only
     * names the request in the log.
     */
    public int send(final String url, Map<String, ?> params, final HttpCallback callback,
            final HttpOptions options, final int attempts, final Object tag) {
        final int id = NEXT_ID.getAndIncrement();
        final String form = encode(params);
        final String cacheKey = url + "?" + form;
        pending.add(id);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        Answer cached = cache.get(cacheKey);
        if (options.cacheMillis > 0 && cached != null && cached.expires > System.currentTimeMillis()) {
            deliver(id, callback, cached);
            return id;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Log.d("HttpClient2", "[" + id + (tag == null ? "" : " " + tag) + "] " + url);
                Answer answer = execute(url, form, options);
                for (int i = 1; i < attempts && answer.code != null && answer.code.startsWith("9") && isPending(id); i++) {
                    answer = execute(url, form, options);
                }
                if (answer.code == null && options.cacheMillis > 0) {
                    answer.expires = System.currentTimeMillis() + options.cacheMillis;
                    cache.put(cacheKey, answer);
                }
                deliver(id, callback, answer);
            }
        });
        return id;
    }

    /** True from the call until its callback has run or it is cancelled. */
    public boolean isPending(int id) {
        return pending.contains(id);
    }

    /** Nothing more of the request is called back; its connection may still finish unseen. */
    public void cancel(int id) {
        pending.remove(id);
    }

    public void cancelAll() {
        pending.clear();
    }

    public void clearCache() {
        cache.clear();
    }

    private Answer execute(String url, String form, HttpOptions options) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(options.timeoutMillis);
            conn.setReadTimeout(options.timeoutMillis);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = in == null ? "" : read(in);
            if (status >= 200 && status < 300)
                return new Answer(body, null, null);
            return new Answer(body, String.valueOf(status), conn.getResponseMessage());
        } catch (SocketTimeoutException e) {
            return new Answer("", CODE_TIMEOUT, e.toString());
        } catch (IOException e) {
            return new Answer("", CODE_NETWORK, e.toString());
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    /** Always posted, so a callback never runs before the caller has the request's id. */
    private void deliver(final int id, final HttpCallback callback, final Answer answer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!pending.remove(id))
                    return; // cancelled
                parse(callback, answer.body);
                if (answer.code == null) {
                    callback.onSuccess(answer.body);
                } else {
                    Object serverMsg = callback.meta == null ? null : callback.meta.get("error_msg");
                    callback.onError(answer.body, answer.code, serverMsg != null ? serverMsg.toString() : answer.message);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void parse(HttpCallback callback, String body) {
        callback.json = null;
        callback.meta = null;
        try {
            callback.json = new Gson().fromJson(body, HashMap.class);
        } catch (RuntimeException e) {
            // not a JSON object: json and meta stay null
        }
        if (callback.json != null && callback.json.get("meta") instanceof Map)
            callback.meta = (Map<String, Object>) callback.json.get("meta");
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else
            mainHandler.post(r);
    }

    static String encode(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null)
            return "";
        try {
            for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
                if (e.getValue() == null)
                    continue;
                if (sb.length() > 0)
                    sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0;)
            buf.write(b, 0, n);
        in.close();
        return buf.toString("UTF-8");
    }
}
