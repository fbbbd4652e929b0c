/*
 * Holds the visibility state for one SymbolInfo and posts a VisibilityEvent on its event bus
 * whenever that state changes. The state is DISABLE while a close request sent by checkOrder
 * awaits its outcome. It is also DISABLE while any CLOSE-reason order is active in
 * disablingOrders. Otherwise it is VISIBLE or INVISIBLE according to visibleOnIdle, which
 * updateDisablingOrder and setVisibleOnIdle both apply when recomputing the state. hide forces
 * INVISIBLE.
 */
package com.gallerex.core.manager.data.order;

import com.gallerex.core.manager.connect.PendingRequests;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.callback.OrderCallback;
import com.gallerex.core.manager.data.chart.SymbolInfo;

import java.util.HashMap;

import pkt.java.BasePacket;

import pkts.OrderUpdatePacket;

/**
 * Tracks a visibility state that stays disabled while close orders are pending.
 */
public class VisibilityController {
    
    public static class VisibilityEvent {
        public SymbolInfo manager;
        public Visibility visibility;

        VisibilityEvent(SymbolInfo manager, Visibility visibility) {
            this.manager = manager;
            this.visibility = visibility;
        }
    }

    // visibility states
    public enum Visibility {
        
        DISABLE, VISIBLE, INVISIBLE;
    }

    protected SymbolInfo manager;
    // current visibility
    protected Visibility visibility;
    // flag to set when idle for becoming visible.
    protected boolean visibleOnIdle;
    /**
     * Active CLOSE-reason orders keyed by orderId; while the map is non-empty, recomputing the
     * state yields DISABLE.
     */
    protected HashMap<String, OrderRecord> disablingOrders;

    public VisibilityController(SymbolInfo manager) {
        this.manager = manager;
        visibility = Visibility.INVISIBLE;
        visibleOnIdle = false;
        disablingOrders = new HashMap<String, OrderRecord>();
    }

    public Visibility getVisibility() {
        return visibility;
    }
    
    /**
     * Posts only on an actual change, so repeated calls with the same state send no duplicate
     * events.
     */
    protected void setVisibility(Visibility newVisibility) {
        if (newVisibility != visibility) {
            visibility = newVisibility;
            this.manager.getEventBus().post(new VisibilityEvent(manager, visibility));
        }
    };
    
    /**
     * Sends the order through closePosition and switches to DISABLE only if that call returns
     * true.
     */
    public void checkOrder(Order order) {
        // Captured before closePosition so the callbacks restore the state that held before DISABLE
        // was set below, not DISABLE itself.
        final Visibility previousVisibility = this.visibility;
        
        // disabled while the order is sent; a timeout or an order update restores the previous state
        boolean result = DataManager2.getInstance().getMarketData()
                .closePosition(order,new PendingRequests.ResponseCallback(){
                    @Override
                    public void onTimeout() {
                        // If close orders became active in the meantime, the state stays DISABLE
                        // instead of being restored.
                        setVisibility(VisibilityController.this.disablingOrders.isEmpty()
                                ? previousVisibility : Visibility.DISABLE);
                    }

					// A response packet alone changes nothing; the state is restored only by the
					// timeout or an order update.
					@Override
					public void onResponse(BasePacket packet) {
					}}, new OrderCallback(){

                    @Override
                    public void onOrderUpdate(OrderUpdatePacket.Order order) {
                        // A null update, or one with m_omit_err set, is ignored and leaves the
                        // current state in place.
                        if (order != null && !order.m_omit_err) {
                            setVisibility(VisibilityController.this.disablingOrders.isEmpty()
                                    ? previousVisibility : Visibility.DISABLE);
                        }
                    }
                    
            
        });
        
        if(result){
        	setVisibility(Visibility.DISABLE);
        }
        
    }

    public void updateDisablingOrder(OrderRecord record) {
        // Records with any other reason, or none, are ignored. Example: with close orders A and B
        // both active, A going inactive keeps DISABLE, and B then going inactive gives VISIBLE if
        // visibleOnIdle is set. The idle state follows visibleOnIdle, not the state saved by
        // checkOrder.
        if (record.note != null && record.note == Order.OrderReason.CLOSE) {
            if (record.isActive()) {
                disablingOrders.put(record.orderId, record);
                setVisibility(Visibility.DISABLE);
            } else {
                if (disablingOrders.containsKey(record.orderId)) {
                    disablingOrders.remove(record.orderId);
                }

                if (disablingOrders.size() > 0) {
                    setVisibility(Visibility.DISABLE);
                } else {
                    setVisibility(visibleOnIdle ? Visibility.VISIBLE : Visibility.INVISIBLE);
                }
            }
        }
    }

    /**
     * Pending close orders take precedence: the new flag takes effect only once disablingOrders is
     * empty.
     */
    public void setVisibleOnIdle(boolean visibleOnIdle) {
        this.visibleOnIdle = visibleOnIdle;
        if (disablingOrders.size() > 0) {
            setVisibility(Visibility.DISABLE);
        } else {
            setVisibility(visibleOnIdle ? Visibility.VISIBLE : Visibility.INVISIBLE);
        }
    }

    /**
     * Clears the flag and forces INVISIBLE even while close orders are pending; the next update of
     * an active close order sets DISABLE again.
     */
    public void hide() {
        visibleOnIdle = false;
        setVisibility(Visibility.INVISIBLE);
    }
}
