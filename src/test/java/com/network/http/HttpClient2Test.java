/*
 * HttpClient2 is run against a local HttpServer that is started before each test and stopped after
 * it. /echo counts its hits and sends the posted form back inside a JSON body with a meta object.
 * /bad answers 400 with a meta error message, and /slow holds its answer until the release latch
 * opens. The client reports each request through a callback as start, then success or error, and
 * those calls arrive on the main looper. awaitCalls therefore idles that looper until the Recorder
 * has enough calls, and the assertions then read the Recorder's list in arrival order.
 */
package com.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the client needs no app start
public class HttpClient2Test {
    /**
     * Bound anew for each test, so tests share no server.
     */
    private HttpServer server;
    /**
     * Holds the real port, because the server is bound to port 0.
     */
    private String base;
    /**
     * Counts requests that actually reached /echo, which is how the cache test tells a cached
     * answer from a fresh one.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Keeps /slow waiting, so a request can be cancelled while it is still outstanding.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    /** Records the callbacks in the order they come, with the parsed meta of the last answer. */
    private static class Recorder extends HttpCallback {
        final List<String> calls = new ArrayList<>();
        /**
         * A copy of the inherited meta taken at callback time, or null if no callback has set it.
         */
        Map<String, Object> seenMeta;

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onSuccess(String body) {
            // meta is the parsed meta object of the answer, as the client set it before calling
            // back.
            seenMeta = meta;
            calls.add("success " + body);
        }

        @Override
        public void onError(String body, String code, String message) {
            seenMeta = meta;
            calls.add("error " + code + " " + message);
        }
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, so tests do not collide on a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            hits.incrementAndGet();
            // The form is pasted into the JSON unescaped, which works because the test forms
            // contain no quotes or backslashes.
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply(ex, 200, "{\"meta\":{\"code\":200,\"error_msg\":\"\"},\"form\":\"" + form + "\"}");
        });
        server.createContext("/bad", ex -> reply(ex, 400, "{\"meta\":{\"code\":400,\"error_msg\":\"no such post\"}}"));
        server.createContext("/slow", ex -> {
            try {
                // The wait is bounded, so the handler thread finishes within 5 s even if nothing
                // counts the latch down.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared when it threw.
                Thread.currentThread().interrupt();
            }
            reply(ex, 200, "{}");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Opens the latch before stopping, so a /slow handler still waiting does not hold on to
        // its exchange.
        release.countDown();
        server.stop(0);
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        // The length is the UTF-8 byte count, not the character count, so that the declared
        // Content-Length matches what is written.
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** Runs the main looper until the recorder has n calls or 5 s have passed. */
    private static void awaitCalls(Recorder r, int n) throws InterruptedException {
        // 5 s in total, checked every 10 ms; the method returns quietly on timeout, so callers
        // assert on the count themselves.
        long end = System.currentTimeMillis() + 5000;
        while (r.calls.size() < n && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Callbacks are posted to the main looper, and idle() runs whatever has been queued
            // there since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postsTheFormAndAnswersStartThenSuccessWithTheParsedMeta() throws Exception {
        HttpClient2 client = new HttpClient2();
        Recorder r = new Recorder();
        HashMap<String, String> params = new HashMap<>();
        // The space must go out form-encoded, so "guest 1" comes back as "guest+1".
        params.put("auth_token", "guest 1");
        params.put("hits", "20");
        int id = client.request(base + "/echo", params, r);
        // Pending straight after request(), because the answer cannot have been delivered until
        // the looper runs.
        assertTrue(client.isPending(id));

        awaitCalls(r, 2);
        assertEquals("start", r.calls.get(0));
        assertEquals("success {\"meta\":{\"code\":200,\"error_msg\":\"\"},\"form\":\"auth_token=guest+1&hits=20\"}", r.calls.get(1));
        // JSON numbers are parsed as doubles, so the code 200 comes back as 200.0.
        assertEquals(200.0, r.seenMeta.get("code"));
        assertFalse(client.isPending(id));
    }

    @Test
    public void anErrorStatusGivesTheServersMessageAndANoAnswerGivesANineCode() throws Exception {
        HttpClient2 client = new HttpClient2();
        Recorder bad = new Recorder();
        // A request with null params, which must still get through to the server.
        client.request(base + "/bad", null, bad);
        awaitCalls(bad, 2);
        assertEquals("error 400 no such post", bad.calls.get(1));

        int closedPort;
        // Binds a free port and closes it at once, leaving a port where a connection is expected
        // to be refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        Recorder down = new Recorder();
        client.request("http://127.0.0.1:" + closedPort + "/x", null, down);
        awaitCalls(down, 2);
        // The message text depends on the failure, so only the code prefix is checked.
        assertTrue(down.calls.get(1), down.calls.get(1).startsWith("error " + HttpClient2.CODE_NETWORK + " "));
        // With no answer there is no meta to parse, so seenMeta stays null.
        assertNull(down.seenMeta);
    }

    @Test
    public void aCancelledRequestCallsNothingMore() throws Exception {
        HttpClient2 client = new HttpClient2();
        Recorder r = new Recorder();
        int id = client.request(base + "/slow", null, r);
        // The cancel happens while /slow is still held.
        client.cancel(id);
        assertFalse(client.isPending(id));
        // Lets /slow answer after the cancel, so that a late success could reach the Recorder if
        // cancellation failed.
        release.countDown();
        // This wait runs the full 5 s, because only one call is ever expected.
        awaitCalls(r, 2);
        assertEquals(1, r.calls.size());
        assertEquals("start", r.calls.get(0));
    }

    @Test
    public void cachedAnswersAreServedUntilTheCacheIsCleared() throws Exception {
        HttpClient2 client = new HttpClient2();
        HttpOptions cached = new HttpOptions(5000, 60000);
        for (int i = 0; i < 2; i++) {
            Recorder r = new Recorder();
            client.send(base + "/echo", null, r, cached, 1, null);
            awaitCalls(r, 2);
        }
        // Two sends with the same options hit the server only once, so the second answer came from
        // the cache.
        assertEquals(1, hits.get());

        // After clearCache the same request must go to the server again, which raises hits to 2.
        client.clearCache();
        Recorder r = new Recorder();
        client.send(base + "/echo", null, r, cached, 1, null);
        awaitCalls(r, 2);
        assertEquals(2, hits.get());
    }
}
