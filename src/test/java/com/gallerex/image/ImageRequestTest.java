/*
 * Checks that an image loader fetches a picture from a local HTTP server once, redraws its list
 * once when it arrives, and then hands the cached picture to later requests at once. setUp serves
 * a small PNG from a server on a free port and counts each request; tearDown stops it. waitFor
 * lets the loader's threads work while the main looper runs, since the hand-over arrives there.
 * CountingAdapter only records how often a redraw is asked for.
 */
package com.gallerex.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRequestTest {
    private HttpServer server;
    /**
     * Requests the server received; the test expects exactly one across all three loads.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private String url;

    /**
     * An empty adapter whose only job is counting redraw requests.
     */
    private static class CountingAdapter extends BaseAdapter {
        int changes = 0;

        @Override
        public void notifyDataSetChanged() {
            // Counts without calling super, so no observers are told of the change.
            changes++;
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG at quality 100, encoded once and sent with its exact length.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, which is then read back to build the url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/avatar.png", exchange -> {
            hits.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/avatar.png";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void waitFor(ImageRequest<?> request) throws InterruptedException {
        // the loader's threads fetch in real time and hand over on the main looper
        for (int i = 0; i < 100 && request.getBitmap(url) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void anArrivingImageRedrawsTheListOnceAndIsThenServedAtOnce() throws InterruptedException {
        CountingAdapter adapter = new CountingAdapter();
        ImageRequest<String> first = new ImageRequest<String>("user 1", adapter);
        first.load(url, 40, ImageRequest.CacheMode.Non, "user-1");
        // Still null here, since the fetch runs on another thread.
        assertNull(first.getBitmap(url));
        waitFor(first);
        assertNotNull(first.getBitmap(url));
        // The extra key passed to load also finds the same picture.
        assertNotNull(first.getBitmap("user-1"));
        assertEquals(1, adapter.changes);

        // a later load of a loaded url asks nothing of the server
        first.load(url);
        // a new row of the same image gets it at once, without a redraw of the list
        CountingAdapter second = new CountingAdapter();
        ImageRequest<String> again = new ImageRequest<String>("user 1", second);
        again.load(url, 40, ImageRequest.CacheMode.Non);
        // Served without any waiting, straight from what the first request loaded.
        assertNotNull(again.getBitmap(url));
        assertEquals(0, second.changes);
        assertEquals(1, hits.get());
    }
}
