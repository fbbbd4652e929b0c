package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.open;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.DeepLinkHandler;
import com.gallerex.common.view.FDTWebContainer;
import com.gallerex.forex.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 28: the discover tab shows the social host's page, and its links open the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverHomeTest {

    @Test
    public void theDiscoverPageLinksBackIntoTheApp() throws Exception {
        DiscoverScreens.start();
        open(99992, null);
        Fragment_Discover home = waitForScreen(Fragment_Discover.class);
        FDTWebContainer container = home.getView().findViewById(R.id.webview);
        String url = container.getUrl();
        String scheme = BaseApplication.getInstance().getScheme();
        assertTrue(url, url.contains("/discover/frontend/v1/?") && url.contains("protocol=" + scheme));

        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String link = scheme + "://fdt/contests";
        assertTrue(page, page.contains("href=\"" + link + "\""));

        // a tap on the link goes through the page's web client, as on the device
        WebView web = webViewIn(container);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        waitForScreen(Fragment_Discover_Contests.class);
    }

    @Test
    public void contestLinksPickTheirScreens() throws Exception {
        DiscoverScreens.start();
        String base = BaseApplication.getInstance().getScheme() + "://fdt/";
        assertEquals(Arrays.asList(66663), ids(base + "contests?isNew=y"));
        // the new contest page is opened once, whichever of its two paths comes first
        assertEquals(Arrays.asList(66663), ids(base + "contests/contestmain?isNew=y"));
        assertEquals(Arrays.asList(81001, 85008, 81003), ids(base + "contests/contestmain/about"));
        assertEquals(Arrays.asList(82009), ids(base + "group?groupid=5&inside=y"));
        assertEquals(Arrays.asList(81002), ids(base + "group"));
    }

    private static ArrayList<Integer> ids(String link) {
        ArrayList<Integer> ids = new ArrayList<>();
        new DeepLinkHandler().handleParams(ids, new Bundle(), link);
        return ids;
    }

    private static WebView webViewIn(View view) {
        if (view instanceof WebView)
            return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = webViewIn(((ViewGroup) view).getChildAt(i));
                if (w != null)
                    return w;
            }
        return null;
    }
}
