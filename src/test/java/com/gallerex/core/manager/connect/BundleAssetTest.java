/*
 * Loads the app's bundle through BundleLoader and checks that the environment, socket address,
 * heartbeat interval and web addresses it stores all point at loopback stubs. The values are read
 * back from PreferenceCache's memory store, except the social API, which is read through
 * BaseActivity.
 */
package com.gallerex.core.manager.connect;

import static org.junit.Assert.assertEquals;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * At start the app reads its servers and settings from assets/bundle.json: every stub is on
 * loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleAssetTest {

    @Test
    public void assetBundlePointsTheAppAtTheLocalStubs() {
        // The loader runs with an app session on a MainActivity that is built but not set up, and
        // with the app in its logged-out state.
        BaseApplication.getInstance().setSession(Robolectric.buildActivity(MainActivity.class).get(), false);
        ForexApplication.getInstance2().onLoginStateChanged(false);

        PreferenceCache.getInstance().removeKey("SOCIAL_API"); // a value an earlier test class cached
        BundleLoader loader = new BundleLoader("3.5");
        // refresh does the loading; getInfo and the cache are read only after it has run.
        loader.refresh();

        PreferenceCache memory = PreferenceCache.getInstance();
        assertEquals("PROD", loader.getInfo().environment);
        assertEquals("127.0.0.1", memory.getMemoryString("IP", ""));
        // The socket port 9000 is separate from port 8080, which the HTTP addresses below use.
        assertEquals(9000, memory.getMemoryInt("PORT", 0));
        assertEquals("http://127.0.0.1:8080/apis/", BaseActivity.getSocialApi());
        assertEquals(30000, memory.getMemoryInt("HB_INTERVAL", 0));
        assertEquals("http://127.0.0.1:8080/download/ForexMaster.apk", memory.getMemoryString("APK_URL", ""));
        assertEquals("http://127.0.0.1:8080/web/faq", memory.getMemoryString("FAQ_Url", ""));
    }
}
