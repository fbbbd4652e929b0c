/*
 * Abstract per-market rule for sizing and valuing orders and positions. Subclasses supply the
 * default, maximum and minimum quantities and the position and order values. The concrete methods
 * derive the lot-rounded order quantity, the margin and the value of the remaining quantity from
 * these.
 */
package com.gallerex.core.manager.data.order;

public abstract class QuantityRule {
    abstract public void setDefaultQty(Order order, String qty);

    abstract public long getDefaultQty(Order order);

    abstract public long getMaxQty(Order order);

    /**
     * Rounds the default down to whole lots: 1250 with a lot size of 100 gives 1200. A lot size of
     * 0 returns the default unchanged and avoids dividing by zero.
     */
    public long getOrderQty(Order order) {
        long defaultQty = getDefaultQty(order);
        int lotSize = order.getInstrument().getLotSize();
        return (lotSize == 0) ? defaultQty : (defaultQty / lotSize) * lotSize;
    }

    public abstract long getMinimumQty(Order order);

    abstract public double getPositionValue(PositionRecord position);

    public double getPositionMargin(PositionRecord position) {
        return getPositionValue(position) * position.getAccount().getMarginRate();
    }

    public abstract String getPositionUnit();

    abstract public double getOrderValue(OrderRecord order, long qty);

    public double getOrderValue(OrderRecord order) {
        return getOrderValue(order, order.leavesQuantity);
    }
};
