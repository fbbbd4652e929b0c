package com.gallerex.common.net;

/**
 * Posted on the default EventBus when the connectivity changes.
 */
public class NetChangeEvent {
    private final boolean connected;
    public final NetworkType type;

    public NetChangeEvent(boolean connected, NetworkType type) {
        this.connected = connected;
        this.type = type;
    }

    public boolean isConnected() {
        return connected;
    }
}
