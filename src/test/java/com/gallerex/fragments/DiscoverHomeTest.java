/*
 * Robolectric tests for the discover tab. One test opens the tab and checks that the web
 * container's URL carries the app's scheme. It then fetches that page over HTTP to find its in-app
 * links and passes a school-ranking link through the WebView's client to reach the leaderboard
 * screen. The other test hands deep links straight to DeepLinkHandler and compares the screen ids
 * it collects. Each tap is followed by an AccountScreens wait (settle, waitForScreen, waitUntil)
 * before the next screen is inspected.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.settle;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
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
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The discover tab shows the social host's page, and its links open the app's screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // screens drawn as a device draws them
public class DiscoverHomeTest {

    @Test
    public void theDiscoverPageLinksBackIntoTheApp() throws Exception {
        MainActivity app = DiscoverScreens.start();
        // findViewWithTag compares tags with equals, so the int literal is boxed to an Integer and
        // must match the tab's Integer tag; settle then gives the tab switch time to run.
        AppHarness.tap(app.findViewById(android.R.id.tabs).findViewWithTag(99992));
        settle(300);
        Fragment_Discover home = waitForScreen(Fragment_Discover.class);
        FDTWebContainer container = home.getView().findViewById(R.id.webview);
        String url = container.getUrl();
        String scheme = BaseApplication.getInstance().getScheme();
        // The url is passed as the failure message, so a wrong path or protocol value shows in the
        // report.
        assertTrue(url, url.contains("/discover/frontend/v1/?") && url.contains("protocol=" + scheme));

        // The page is fetched with a plain GET outside the WebView and with no token parameter, so
        // this is the HTML served to a guest.
        String page = read(url);
        assertTrue(page, page.contains("href=\"" + scheme + "://fdt/contests\""));
        // the page, given a signed-in user's token by the app, ranks that user's school
        assertTrue(read(url + "&token=1003").contains("://fdt/schoolranking?schoolid=pku\""));

        // a tap on the guest's school ranking goes through the page's web client, as on the device, to a listed school
        Matcher ranking = Pattern.compile("href=\"(" + scheme + "://fdt/schoolranking[^\"]*)\"").matcher(page);
        // Group 1 captures the href value up to its closing quote; find must succeed before
        // group(1) is read, or the matcher throws IllegalStateException.
        assertTrue(page, ranking.find());
        WebView web = webViewIn(container);
        // The client is called directly with the link instead of loading it, which is the same
        // path a tap on the link takes.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ranking.group(1));
        Fragment_Discover_Leaderboard_Group board = waitForScreen(Fragment_Discover_Leaderboard_Group.class);
        // rowOf gives a negative index when no row of the list shows the name, so this waits for
        // Alice's row and the next line checks that Carol has none.
        waitUntil("the school's traders ranked", () -> ImScreens.rowOf(board, R.id.dis_leader_group_list, "Alice Chen") >= 0);
        assertTrue(ImScreens.rowOf(board, R.id.dis_leader_group_list, "Carol Wang") < 0);
        AppHarness.screenshot(app, "discover_school_ranking");
    }

    /**
     * Try-with-resources closes the stream even when reading throws; all bytes are read first and
     * then decoded as UTF-8.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void contestLinksPickTheirScreens() throws Exception {
        DiscoverScreens.start();
        String base = BaseApplication.getInstance().getScheme() + "://fdt/";
        assertEquals(Arrays.asList(66663), ids(base + "contests?isNew=y"));
        // the new contest page is opened once, whichever of its two paths comes first
        assertEquals(Arrays.asList(66663), ids(base + "contests/contestmain?isNew=y"));
        // One link can queue several screens; the list keeps the order in which handleParams
        // appended them.
        assertEquals(Arrays.asList(81001, 85008, 81003), ids(base + "contests/contestmain/about"));
        assertEquals(Arrays.asList(82009), ids(base + "group?groupid=5&inside=y"));
        assertEquals(Arrays.asList(81002), ids(base + "group"));
    }

    /**
     * Each call uses a fresh list and a throwaway Bundle; only the ids are checked, never what the
     * handler puts in the bundle.
     */
    private static ArrayList<Integer> ids(String link) {
        ArrayList<Integer> ids = new ArrayList<>();
        new DeepLinkHandler().handleParams(ids, new Bundle(), link);
        return ids;
    }

    /**
     * Depth-first search in child order that returns the first WebView found; the view itself may
     * be one. It returns null when the tree holds none.
     */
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
