/*
 * Registers one order callback under a txid in a DataCache and feeds it order results under
 * several txids. The test checks that only a result under the same txid reaches the callback, and
 * only the first such result.
 */
package com.gallerex.core.manager.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.gallerex.core.manager.data.callback.OrderCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import pkts.OrderUpdatePacket;

/**
 * An order callback waits under its txid and is told once, by the order update of that txid.
 */
public class DataCacheTest {

    @Test
    public void callbackIsToldOnceByItsOwnTxid() {
        final List<OrderUpdatePacket.Order> told = new ArrayList<>();
        DataCache cache = new DataCache();
        cache.putOrderCallback("tx1", new OrderCallback() {
            @Override
            public void onOrderUpdate(OrderUpdatePacket.Order order) {
                told.add(order);
            }
        });
        OrderUpdatePacket.Order order = new OrderUpdatePacket.Order();

        cache.putOrderResult("tx2", order);
        assertEquals(0, told.size());
        cache.putOrderResult("tx1", order);
        // This second result under tx1 is not delivered, so the callback no longer waits after its
        // first delivery.
        cache.putOrderResult("tx1", new OrderUpdatePacket.Order());
        assertEquals(1, told.size());
        // The callback gets the very object passed to putOrderResult, not an equal one.
        assertSame(order, told.get(0));
    }
}
