// Stand-in for the app's social web API (SOCIAL/apis/*, SOCIAL/user/v1/*, SOCIAL/im/*, uploads):
// a small HTTP server on 127.0.0.1 that keeps its data in memory while it runs.
// Usage: java -cp <classes>:<gson.jar> social.SocialServer [port]   (default port 8080)
package social;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One registry of handlers by path. Each area of the API is its own class with a static
 * register(SocialServer) that adds its paths; create() registers every area. A path ending in "/"
 * is a prefix (e.g. "/upload/").
 * Requests carry their parameters as a GET query, a POST form, or both; every handler gets them
 * merged. Answers are JSON: {"meta":{"code":200,"error_code":"0","error_msg":""}, ...top-level keys}.
 */
public class SocialServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A handler answers with a JSON object (a Map), a Raw body, or throws ApiError. */
    public interface Handler {
        Object handle(Req req) throws ApiError;
    }

    /** A non-JSON answer, e.g. an uploaded image or an HTML page. */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** An error answer: HTTP status, the API's error_code and error_msg. */
    public static class ApiError extends Exception {
        final int status;
        final int errorCode;

        public ApiError(int status, int errorCode, String message) {
            super(message);
            this.status = status;
            this.errorCode = errorCode;
        }
    }

    /** One request: method, path, merged parameters, raw body, and the base url it came to. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final String base;
        public final Store store;

        Req(String method, String path, Map<String, String> params, byte[] body, String base, Store store) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.base = base;
            this.store = store;
        }

        public String get(String key) {
            return params.get(key);
        }

        public String get(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        public String require(String key) throws ApiError {
            String v = params.get(key);
            if (v == null || v.isEmpty())
                throw new ApiError(400, 1001, "missing parameter " + key);
            return v;
        }

        /** The caller: the app sends the gateway's token ("<user>-<hex>") as auth_token. */
        public Store.User me() throws ApiError {
            String token = params.get("auth_token");
            if (token == null || token.isEmpty())
                throw new ApiError(401, 1002, "auth_token required");
            return store.user(userOf(token));
        }

        /** The caller's user id, or null when the request carries no auth_token. */
        public String viewer() {
            String token = params.get("auth_token");
            return token == null || token.isEmpty() ? null : store.user(userOf(token)).userid;
        }

        /** The user a gateway token was issued to; any other value is taken as the user id itself. */
        String userOf(String token) {
            return token.matches(".+-[0-9a-f]{32}") ? token.substring(0, token.length() - 33) : token;
        }

        /** Url at which an uploaded object is served back. */
        public String uploadUrl(String key) {
            return key == null || key.isEmpty() ? "" : key.startsWith("http") ? key : base + "/upload/" + key;
        }
    }

    public final Store store = new Store();
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final TreeMap<String, Handler> prefixes = new TreeMap<>();

    /** Adds a handler; a path that is already taken keeps its first handler. */
    public void on(String path, Handler handler) {
        Map<String, Handler> table = path.endsWith("/") ? prefixes : exact;
        if (table.containsKey(path)) {
            log("duplicate handler for " + path + " ignored");
            return;
        }
        table.put(path, handler);
    }

    public static Map<String, Object> ok() {
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("code", 200);
        // error_code is text: the app looks it up as a string (a number would read back as "3004.0")
        meta.put("error_code", "0");
        meta.put("error_msg", "");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("meta", meta);
        return reply;
    }

    /** ok() with a "data" key. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = ok();
        reply.put("data", data);
        return reply;
    }

    public static void log(String line) {
        System.out.println("[social] " + line);
        System.out.flush();
    }

    Handler find(String path) {
        Handler h = exact.get(path);
        if (h != null)
            return h;
        for (Map.Entry<String, Handler> e : prefixes.descendingMap().entrySet())
            if (path.startsWith(e.getKey()))
                return e.getValue();
        return null;
    }

    void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (ctype != null && ctype.startsWith("application/x-www-form-urlencoded"))
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            String xToken = ex.getRequestHeaders().getFirst("x-token");
            if (xToken != null && !xToken.isEmpty())
                params.putIfAbsent("auth_token", xToken); // the JSON API names the caller in a header
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            Req req = new Req(ex.getRequestMethod(), path, params, body, base, store);
            Handler h = find(path);
            Object result;
            if (h == null) {
                result = null;
                status = 404;
                out = error(404, 404, "no such api: " + path);
            } else {
                synchronized (store) {
                    result = h.handle(req);
                }
                if (result instanceof Raw) {
                    type = ((Raw) result).contentType;
                    out = ((Raw) result).body;
                    String range = ex.getRequestHeaders().getFirst("Range");
                    if (range != null && range.matches("bytes=\\d+-\\d*")) {
                        // a range of a file, as a web server answers it: 206 with Content-Range, or 416
                        String[] fromTo = range.substring(6).split("-", -1);
                        int from = Integer.parseInt(fromTo[0]);
                        int to = fromTo[1].isEmpty() ? out.length - 1 : Math.min(Integer.parseInt(fromTo[1]), out.length - 1);
                        status = from <= to ? 206 : 416;
                        ex.getResponseHeaders().set("Content-Range", "bytes " + (from <= to ? from + "-" + to : "*") + "/" + out.length);
                        out = from <= to ? java.util.Arrays.copyOfRange(out, from, to + 1) : new byte[0];
                    }
                } else {
                    out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
                }
            }
            log(ex.getRequestMethod() + " " + path + " " + params.keySet() + " -> " + status);
        } catch (ApiError e) {
            status = e.status;
            out = error(e.status, e.errorCode, e.getMessage());
            log(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status + " " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = error(500, 500, String.valueOf(e));
            e.printStackTrace();
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] error(int status, int errorCode, String message) {
        Map<String, Object> reply = ok();
        @SuppressWarnings("unchecked")
        Map<String, Object> meta = (Map<String, Object>) reply.get("meta");
        meta.put("code", status);
        meta.put("error_code", String.valueOf(errorCode));
        meta.put("error_msg", message);
        return GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; )
            buf.write(b, 0, n);
        return buf.toByteArray();
    }

    /** Builds the server with every area. */
    public static SocialServer create() {
        SocialServer server = new SocialServer();
        TimelineApi.register(server);
        PeopleApi.register(server);
        GroupsApi.register(server);
        InboxApi.register(server);
        RankingApi.register(server);
        CoinsApi.register(server);
        UploadApi.register(server);
        VerifyApi.register(server);
        AccountsApi.register(server);
        ImApi.register(server);
        DiscoverEndpoints.register(server);
        BundleApi.register(server);
        return server;
    }

    public HttpServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(8));
        http.start();
        log("listening on http://127.0.0.1:" + http.getAddress().getPort() + " with " + (exact.size() + prefixes.size()) + " paths");
        return http;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        create().start(port);
    }
}
