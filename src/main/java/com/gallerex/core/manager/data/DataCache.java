package com.gallerex.core.manager.data;

import com.gallerex.core.manager.data.callback.OrderCallback;

import java.util.HashMap;

import pkts.OrderUpdatePacket;

/**
 * Per-session cache of the order callbacks waiting for their order update, keyed by txid.
 */
public class DataCache {

    private final HashMap<String, OrderCallback> orderCallbacks = new HashMap<>();

    public synchronized void putOrderCallback(String txid, OrderCallback callback) {
        orderCallbacks.put(txid, callback);
    }

    /**
     * The order update of txid arrived: its callback, if one waits, is told once.
     */
    public void putOrderResult(String txid, OrderUpdatePacket.Order order) {
        OrderCallback callback;
        synchronized (this) {
            callback = orderCallbacks.remove(txid);
        }
        if (callback != null) {
            callback.onOrderUpdate(order);
        }
    }
}
