/*
 * Checks that NetworkUtils caches the connection kind: getNetworkType and isNetworkAvailable
 * report what the last updateNetworkState saw, not the live ConnectivityManager state. The active
 * network is swapped through Robolectric's ConnectivityManager shadow between updates.
 */
package com.gallerex.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The connection kind is read on update and kept until the next update.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    /**
     * Changes only what ConnectivityManager reports; NetworkUtils notices it after its next
     * updateNetworkState.
     */
    private void setActive(NetworkInfo info) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void kindFollowsTheActiveNetworkOnlyAfterAnUpdate() {
        Context context = RuntimeEnvironment.getApplication();
        setActive(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkUtils.updateNetworkState(context);
        assertEquals(NetworkType.Wifi, NetworkUtils.getNetworkType(context));
        assertTrue(NetworkUtils.isNetworkAvailable(context));

        // With no active network the kind still reads Wifi until the update below, showing the
        // value is cached.
        setActive(null);
        assertEquals(NetworkType.Wifi, NetworkUtils.getNetworkType(context));
        NetworkUtils.updateNetworkState(context);
        assertEquals(NetworkType.No, NetworkUtils.getNetworkType(context));
        assertFalse(NetworkUtils.isNetworkAvailable(context));

        // A connected mobile network is reported as NetworkType.Mobile.
        setActive(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        NetworkUtils.updateNetworkState(context);
        assertEquals(NetworkType.Mobile, NetworkUtils.getNetworkType(context));

        // A Wi-Fi network that is still connecting is reported as No, not Wifi.
        setActive(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        NetworkUtils.updateNetworkState(context);
        assertEquals(NetworkType.No, NetworkUtils.getNetworkType(context));
    }
}
