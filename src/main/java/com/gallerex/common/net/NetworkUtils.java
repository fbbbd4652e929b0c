/*
 * Caches the active connection type in a static field: the first query reads it from the system,
 * and later queries return the stored value until updateNetworkState runs again. Both methods
 * synchronize on the class.
 */
package com.gallerex.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The connectivity state, read from ConnectivityManager and kept until the next update.
 */
public class NetworkUtils {

    private static NetworkType networkType;

    /**
     * Reads the active network again.
     */
    public static synchronized void updateNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager or no active network the type is No; any connected network
        // other than Wi-Fi counts as Mobile.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            networkType = NetworkType.No;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = NetworkType.Wifi;
        } else {
            networkType = NetworkType.Mobile;
        }
    }

    public static synchronized NetworkType getNetworkType(Context context) {
        if (networkType == null) {
            updateNetworkState(context);
        }
        return networkType;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NetworkType.No;
    }
}
