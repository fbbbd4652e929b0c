package com.gallerex.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.view.FDTWebContainer;

import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import social.DiscoverEndpoints;
import social.SocialServer;

/**
 * What the discover tests share: the app started as a guest against the stubs, its social host
 * then pointed at a social stub in this JVM that holds the discover endpoints, so a test can read
 * the stub's data; and a collector of the events the app's managers post.
 */
public final class DiscoverScreens {
    public static SocialServer social;
    private static HttpServer server;

    private DiscoverScreens() {
    }

    public static MainActivity start() throws Exception {
        MainActivity activity = AccountScreens.startAsGuest();
        if (server == null) {
            social = SocialServer.create();
            DiscoverEndpoints.register(social);
            server = social.start(0);
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        PreferenceCache.getInstance().putMemoryString("SOCIAL", base);
        PreferenceCache.getInstance().putMemoryString("SOCIAL_API", base + "/apis/");
        return activity;
    }

    /** The id the social API knows the app by: the user its token ("<user>-<hex>") was given to. */
    public static String me() {
        String token = CommonParams.createParams().get("auth_token");
        return token.substring(0, token.lastIndexOf('-'));
    }

    public static CommonParams socialManager() {
        return ForexApplication.getInstance2().getSocialManager();
    }

    /**
     * Taps the Discover tab and, on its page, the link to protocol://fdt/&lt;path&gt;: the tap goes through the
     * page's web client, as on the device (the page is read from the stub to see the link is there).
     */
    public static void follow(Activity app, String path) throws Exception {
        AppHarness.tap(app.findViewById(android.R.id.tabs).findViewWithTag(99992));
        AccountScreens.settle(300);
        tapLink(AccountScreens.waitForScreen(Fragment_Discover.class), path);
    }

    /** Taps the link to protocol://fdt/&lt;path&gt; on a web page of the app (the Discover page, a contest page). */
    public static void tapLink(BaseFragment screen, String path) throws Exception {
        tapLink(screen, path, () -> {});
    }

    /** As above; meanwhile runs after the page is read and before the tap (what another device does). */
    public static void tapLink(BaseFragment screen, String path, Runnable meanwhile) throws Exception {
        FDTWebContainer container = screen.getView().findViewById(R.id.webview);
        String link = BaseApplication.getInstance().getScheme() + "://fdt/" + path;
        try (InputStream in = new URL(container.getUrl()).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!page.contains("href=\"" + link + "\""))
                throw new AssertionError("no link to " + link + " on " + page);
        }
        meanwhile.run();
        WebView web = webViewIn(container);
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        AccountScreens.settle(300);
    }

    private static WebView webViewIn(View view) {
        if (view instanceof WebView)
            return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (webViewIn(((ViewGroup) view).getChildAt(i)) != null)
                return webViewIn(((ViewGroup) view).getChildAt(i));
        return null;
    }

    /** Collects the events posted on the buses it is registered with. */
    public static class Events {
        final List<Object> seen = new ArrayList<>();

        public void onEvent(Object event) {
            seen.add(event);
        }

        public <T> T await(Class<T> type) throws InterruptedException {
            for (int i = 0; i < 300; i++) {
                ShadowLooper.idleMainLooper();
                for (Object o : seen)
                    if (type.isInstance(o)) {
                        seen.remove(o);
                        return type.cast(o);
                    }
                Thread.sleep(20);
            }
            throw new AssertionError("no " + type.getSimpleName() + " arrived");
        }

        public boolean none(Class<?> type) throws InterruptedException {
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            for (Object o : seen)
                if (type.isInstance(o))
                    return false;
            return true;
        }
    }
}
