/*
 * Tests order-side rules using a QuotedSymbol whose quote, unit price and lot size each test sets:
 * the status and enum code tables, price text parsing, how OrderRecord tracks status updates, how
 * VisibilityController stays disabled while close orders are active, position profit, order list
 * sorting and lot rounding of quantities. The update helper builds a buy limit order packet for a
 * given id, status, quantity and filled quantity, and most tests feed it to OrderRecord.
 */
package com.gallerex.core.manager.data.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallerex.core.manager.data.chart.MarketDataManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.position.AccountData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pkts.OrderUpdatePacket;
import pkts.ProfitUpdatePacket;

@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    /** A symbol whose quotes the test sets; the app's rules read them through getDoubleQuote. */
    static class QuotedSymbol extends SymbolInfo {
        /**
         * Returned only for quote id 31; any other id reads 0.
         */
        double last;
        /**
         * A price per unit and a lot size of 1 stay in force unless a test changes them.
         */
        double unit = 1;
        int lot = 1;

        QuotedSymbol() {
            super(new MarketDataManager("FX"), "EURUSD.FX");
        }

        @Override
        public double getDoubleQuote(Integer id) {
            return id == 31 ? last : 0;
        }

        @Override
        public double getPricePerUnit() {
            return unit;
        }

        @Override
        public int getLotSize() {
            return lot;
        }
    }

    /**
     * Fixes the side, price, price type, routing and CLOSE reason; the omit flags mark the
     * remaining fields as absent.
     */
    private static OrderUpdatePacket.Order update(String id, int status, double qty, double cum) {
        OrderUpdatePacket.Order u = new OrderUpdatePacket.Order();
        u.m_id = id;
        // The action is sent as the enum's ordinal, so reordering OrderAction changes this value.
        u.m_type = Order.OrderAction.GET.ordinal();
        u.m_ostatus = status;
        u.m_side = Order.Side.BUY.getCode();
        u.m_price = "1.2";
        u.m_qty = qty;
        u.m_cumqty = cum;
        u.m_otype = Order.PriceType.LIMIT.getCode();
        u.m_strategy = Order.Routing.SDMA.getCode();
        // The CLOSE reason makes these close orders, the kind the controller test counts on.
        u.m_reason = Order.OrderReason.CLOSE.getCode();
        u.m_omit_sym = true;
        u.m_omit_time = true;
        u.m_omit_err = true;
        u.m_omit_msg = true;
        u.m_omit_avgprice = true;
        u.m_omit_strategy_prc1 = true;
        return u;
    }

    @Test
    public void orderStatusCodesAndFillableSet() {
        // Of the statuses listed, only NEW, PARTIAL_FILL and REPLACE are fillable.
        assertTrue(Order.OrderStatus.NEW.isFillable());
        assertTrue(Order.OrderStatus.PARTIAL_FILL.isFillable());
        assertTrue(Order.OrderStatus.REPLACE.isFillable());
        assertFalse(Order.OrderStatus.STOP.isFillable());
        assertFalse(Order.OrderStatus.SUSPEND.isFillable());
        assertFalse(Order.OrderStatus.FILL.isFillable());
        // 99 maps to NONE, while an unlisted code such as 42 gives null, unlike the enums below.
        assertEquals(Order.OrderStatus.NONE, Order.OrderStatus.fromCode(99));
        assertNull(Order.OrderStatus.fromCode(42));
        // unknown codes of the other enums fall back instead of failing
        assertEquals(Order.PriceType.MARKET, Order.PriceType.fromCode(7));
        assertEquals(Order.Side.BUY, Order.Side.fromCode(0));
        assertEquals(Order.Routing.SDMA, Order.Routing.fromCode(9));
        assertEquals(Order.OrderReason.NORMAL, Order.OrderReason.fromCode(99));
    }

    @Test
    public void priceTextIsKeptAndBadTextResetsToZero() {
        // The text is kept as given, 1.50, while getPrice parses it to 1.5.
        Order order = new Order().setPrice("1.50");
        assertEquals("1.50", order.getPriceText());
        assertEquals(1.5, order.getPrice(), 0);
        order.setTriggerPrice("abc");
        // Unparsable text resets the price to 0 and its text to 0.0, the double's own string form.
        assertEquals("0.0", order.getTriggerPriceText());
        assertEquals(0.0, order.getTriggerPrice(), 0);
        // without an instrument nothing is checked
        assertEquals(Order.ValidationResult.SUCCESS, order.validate(-5, -1));
    }

    @Test
    public void orderRecordFollowsStatusUpdates() {
        OrderRecord record = new OrderRecord("O1", "ACC1");
        assertFalse(record.isActive());

        // A first NEW update returns true and leaves 100 - 0 = 100 open.
        assertTrue(record.update(update("O1", Order.OrderStatus.NEW.getCode(), 100, 0)));
        assertTrue(record.isActive());
        assertEquals(100, record.leavesQuantity);
        // the same update again changes nothing
        assertFalse(record.update(update("O1", Order.OrderStatus.NEW.getCode(), 100, 0)));

        // 30 of 100 filled: the order is still active, counts as filled, and has 100 - 30 = 70
        // left.
        assertTrue(record.update(update("O1", Order.OrderStatus.PARTIAL_FILL.getCode(), 100, 30)));
        assertTrue(record.isActive());
        assertTrue(record.isFilled());
        assertEquals(70, record.leavesQuantity);

        // A full fill ends the order: it is inactive, with nothing left.
        assertTrue(record.update(update("O1", Order.OrderStatus.FILL.getCode(), 100, 100)));
        assertFalse(record.isActive());
        assertEquals(0, record.leavesQuantity);
    }

    @Test
    public void closeOrdersDisableTheControllerUntilNoneIsActive() {
        QuotedSymbol symbol = new QuotedSymbol();
        VisibilityController controller = new VisibilityController(symbol);
        // With no disabling order, setVisibleOnIdle(true) makes the idle controller visible.
        controller.setVisibleOnIdle(true);
        assertEquals(VisibilityController.Visibility.VISIBLE, controller.getVisibility());

        OrderRecord a = new OrderRecord("A", "ACC1");
        a.update(update("A", Order.OrderStatus.NEW.getCode(), 10, 0));
        OrderRecord b = new OrderRecord("B", "ACC1");
        b.update(update("B", Order.OrderStatus.NEW.getCode(), 10, 0));
        // Both active close orders are registered; either one alone keeps the controller disabled.
        controller.updateDisablingOrder(a);
        controller.updateDisablingOrder(b);
        assertEquals(VisibilityController.Visibility.DISABLE, controller.getVisibility());

        a.update(update("A", Order.OrderStatus.FILL.getCode(), 10, 10));
        controller.updateDisablingOrder(a);
        // A's fill removes only one of them; B keeps the controller disabled.
        assertEquals(VisibilityController.Visibility.DISABLE, controller.getVisibility());

        b.update(update("B", Order.OrderStatus.CANCEL.getCode(), 10, 0));
        controller.updateDisablingOrder(b);
        // Once B is cancelled, no active close order remains and the controller is visible again.
        assertEquals(VisibilityController.Visibility.VISIBLE, controller.getVisibility());
    }

    @Test
    public void positionProfitFollowsSideQuantityAndQuote() {
        QuotedSymbol symbol = new QuotedSymbol();
        symbol.unit = 100;
        symbol.last = 12;
        // The position record comes from the symbol's getPriceAlerts.
        PositionRecord position = symbol.getPriceAlerts();

        ProfitUpdatePacket.PL pl = new ProfitUpdatePacket.PL("EURUSD.FX", 0, 5, "10", 5);
        position.applyUpdate(pl);
        assertEquals(Order.Side.BUY, position.getSide());
        // Long 5 at an average of 10 with the quote at 12: (12 - 10) × 5 × 100 = 1000.
        assertEquals(1000, position.getProfit(), 1e-9);

        // a negative quantity is a short position: profit is avg minus quote
        position.applyUpdate(new ProfitUpdatePacket.PL("EURUSD.FX", 0, -5, "10", 5));
        assertEquals(Order.Side.SELL, position.getSide());
        assertEquals(5, position.getQuantity());
        // Short: (10 - 12) × 5 × 100 = -1000, while the quantity is reported without its sign.
        assertEquals(-1000, position.getProfit(), 1e-9);

        // no average price, no profit
        position.applyUpdate(new ProfitUpdatePacket.PL("EURUSD.FX", 0, 5, "", 5));
        assertEquals(0, position.getProfit(), 0);
    }

    @Test
    public void orderListsShowTheNewestFirstAndUntimedLast() {
        OrderRecord older = new OrderRecord("1", "ACC1");
        older.transactionTime = "20240101-101500";
        OrderRecord newer = new OrderRecord("2", "ACC1");
        newer.transactionTime = "20240102-090000";
        OrderRecord untimed = new OrderRecord("3", "ACC1");
        java.util.List<OrderRecord> list = new java.util.ArrayList<>(java.util.Arrays.asList(untimed, older, newer));
        // Times compare as their yyyyMMdd-HHmmss text, and the record with no time set sorts as
        // the oldest: last when newest first, first when oldest first.
        java.util.Collections.sort(list, new AccountData.DescOrderComparator());
        assertEquals(java.util.Arrays.asList(newer, older, untimed), list);
        java.util.Collections.sort(list, new AccountData.AscOrderComparator());
        assertEquals(java.util.Arrays.asList(untimed, older, newer), list);
    }

    @Test
    public void orderQuantityIsRoundedDownToWholeLots() {
        final QuotedSymbol symbol = new QuotedSymbol();
        // Only getInstrument is overridden, so the rule reads the test's lot size through it.
        Order order = new Order() {
            @Override
            public SymbolInfo getInstrument() {
                return symbol;
            }
        };
        QuantityRule rule = new OrderForexLike(250);
        symbol.lot = 100;
        // 250 in lots of 100 rounds down to 2 lots, which is 200.
        assertEquals(200, rule.getOrderQty(order));
        symbol.lot = 0;
        // A lot size of 0 skips the rounding and returns the default of 250 as it is.
        assertEquals(250, rule.getOrderQty(order));
    }

    /** The QuantityRule base with a fixed default quantity; only getOrderQty is the app's rule here. */
    static class OrderForexLike extends QuantityRule {
        /**
         * The quantity getDefaultQty returns for every order.
         */
        final long defaultQty;

        OrderForexLike(long defaultQty) {
            this.defaultQty = defaultQty;
        }

        /**
         * Fixed answers for members this test does not exercise.
         */
        @Override public void setDefaultQty(Order order, String qty) { }
        @Override public long getDefaultQty(Order order) { return defaultQty; }
        @Override public long getMaxQty(Order order) { return 0; }
        @Override public long getMinimumQty(Order order) { return 0; }
        @Override public double getPositionValue(PositionRecord position) { return 0; }
        @Override public String getPositionUnit() { return ""; }
        @Override public double getOrderValue(OrderRecord order, long qty) { return 0; }
    }
}
