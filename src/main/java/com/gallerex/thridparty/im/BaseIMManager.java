package com.gallerex.thridparty.im;

import com.gallerex.core.EventBusOwner;

/**
 * Base of the IM managers: each posts its results on its own event bus and hears when the network
 * comes and goes.
 */
public abstract class BaseIMManager extends EventBusOwner {

    public abstract void onNetworkChanged(boolean connected);
}
