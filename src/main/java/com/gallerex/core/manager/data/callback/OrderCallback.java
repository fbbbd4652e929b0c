package com.gallerex.core.manager.data.callback;

import pkts.OrderUpdatePacket;

/**
 * Told of the order update that answers an order sent with this callback (kept by txid).
 */
public interface OrderCallback {
    void onOrderUpdate(OrderUpdatePacket.Order order);
}
