/*
 * On each connectivity broadcast, refreshes NetworkUtils' network state first, then reads
 * availability and type from it and posts both as one NetChangeEvent on the default EventBus.
 */
package com.gallerex.common.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkUtils.updateNetworkState(context);
		boolean isConnected = NetworkUtils.isNetworkAvailable(context);
		NetworkType type = NetworkUtils.getNetworkType(context);
		NetChangeEvent netChangeEvent = new NetChangeEvent(isConnected, type);
		de.greenrobot.event.EventBus.getDefault().post(netChangeEvent);

	}

}
