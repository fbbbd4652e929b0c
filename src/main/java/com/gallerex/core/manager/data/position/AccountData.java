/*
 * Keeps one account's orders, instruments and fund figures, updated from server packets and quote
 * events, and announces every change on its event bus. onOrderUpdate files each order record into
 * an all-orders cache, an active-orders cache, a per-instrument cache and a filled-orders cache.
 * onProfitUpdate and position-change callbacks feed recalc, which derives equity, available funds,
 * tradable funds and the hedge balance from cash, position value and the margins computed by
 * calcPositionMargin and calcOrderMargin. The constructor subscribes the account to the quote
 * manager's event bus, so symbol index and symbol holder events trigger recomputation. clear
 * empties all caches and posts CLEAR events to the list views.
 */
package com.gallerex.core.manager.data.position;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppDefine;
import com.gallerex.common.SortedCache;
import com.gallerex.common.UpdateResult;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.OrderRecord;
import com.gallerex.core.manager.data.order.PositionRecord;
import com.gallerex.core.manager.data.order.QuantityRule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pkts.AccountStateUpdatePacket;
import pkts.ClosedPositionUpdatePacket;
import pkts.FollowMasterInfoUpdatePacket;
import pkts.FollowMastersPositionUpdatePacket;
import pkts.MaxOrderQtyAllowUpdatePacket;
import pkts.OrderUpdatePacket;
import pkts.ProfitUpdatePacket;

public class AccountData extends EventBusOwner {
    /**
     * Posted on this account's bus when the active-order list changes, and with REFRESH or CLEAR
     * mode from onEvent and clear.
     */
    public static class OrderListEvent {
        public UpdateResult<OrderRecord> orderList;

        public OrderListEvent(UpdateResult<OrderRecord> list) {
            this.orderList = list;
        }
    }

    /**
     * Posted whenever an order update leaves a record filled, carrying the change to masterOrders.
     */
    public static class PositionListEvent {
        public UpdateResult<OrderRecord> positionList;

        public PositionListEvent(UpdateResult<OrderRecord> list) {
            this.positionList = list;
        }
    }

    /**
     * Posted on the market data manager's bus, not on this account's bus.
     */
    public static class AccountStateEvent {
        public AccountData.AccountState state;

        public AccountStateEvent(AccountData.AccountState state) {
            this.state = state;
        }
    }

    public static class InstrumentListEvent {
        public UpdateResult<SymbolInfo> instrumentList;

        public InstrumentListEvent(UpdateResult<SymbolInfo> list) {
            this.instrumentList = list;
        }
    }

    public static class AccountRefreshEvent {
        public AccountData account;

        public AccountRefreshEvent(AccountData data) {
            this.account = data;
        }
    }

    /**
     * The message constructor leaves cashAvailable and qty at -1, so readers must check isQtyEvent
     * before using the numbers.
     */
    public static class MaxQtyEvent {
        public boolean isQtyEvent; // true: QTY, false: Error Message
        public String message;
        public double cashAvailable = -1;
        public double qty = -1;

        public MaxQtyEvent(String msg) {
            isQtyEvent = false;
            message = msg;
        }

        public MaxQtyEvent(double qty, double cashAvailable) {
            isQtyEvent = true;
            this.cashAvailable = cashAvailable;
            this.qty = qty;
        }
    }

    /**
     * Compares rhs to lhs, so codes sort in descending order: "B" comes before "A".
     */
    public static class SymbolComparator implements Comparator<SymbolInfo> {

        @Override
        public int compare(SymbolInfo lhs, SymbolInfo rhs) {
            return rhs.getCode().compareTo(lhs.getCode());
        }

    }

    public double futuresCap;
    public double futuresFloor;
    /**
     * The cap and limit pairs below (value and ratio) are combined into effective limits by
     * applyLimits.
     */
    public double cashDepositLimit;
    public double cashDepositRatio;
    public double futuresCapValue;
    public double futuresCapRatio;
    public double stockCapValue;
    public double stockCapRatio;
    /**
     * Base for the return rate in recalc; while it is zero the return rate is taken as 0.
     */
    public double startValue = 0.0;
    public double cashDeposit = 0.0;
    public double marginCall;

    protected String accountId;
    public String displayName;

    public String accountTitle;
    protected double accountValue;
    /**
     * Derived in recalc: equity is cash plus position value, availableFunds subtracts position
     * margin, tradableFunds further subtracts order margin; all three are clamped at zero.
     */
    protected double equity;
    protected double availableFunds;
    protected double tradableFunds;
    private double rawReturn;
    protected double pl;
    protected double positionValue;
    protected double cash;
    /**
     * Set by updateTotal as pl plus positionValue, rounded to a whole number.
     */
    protected long totalAssets;
    /**
     * Last results of calcOrderMargin, reused by recalc(false) so a position change does not
     * recompute every order.
     */
    protected double totalMargin;
    protected double futuresMargin;
    public String accountNote;
    protected String currency;
    private double allPl;
    protected ClosedPositionCache positionTracker;
    private double unrealizedPlRate;
    public int sortIndex = -1;

    /**
     * longOrders holds every order record seen, followOrders only active ones, masterOrders only
     * filled ones; all three sort newest transaction first.
     */
    protected SortedCache<String, OrderRecord> longOrders;
    protected SortedCache<String, OrderRecord> followOrders;
    protected SortedCache<String, OrderRecord> masterOrders;
    protected SortedCache<String, SymbolInfo> instruments;
    /**
     * Active orders grouped by symbol, sorted oldest first; a symbol's entry is removed once its
     * last order leaves.
     */
    protected HashMap<SymbolInfo, SortedCache<String, OrderRecord>> instrumentOrders; // filtered
                                                                                      // follow
                                                                                      // orders

    protected FollowMasterInfo followMasterHandler;
    protected FollowMastersPosition followMastersHandler;

    /**
     * Parsed from the DEFAULT_QTY preference string, or from the built-in JSON default when the
     * preference is absent.
     */
    public InstrumentFields defaultQty;
    /** The stock default trade value: the amount an order is sized from, kept as defaultQty's code (see OrderStock). */
    public final TradeValue defaultTradeValue = new TradeValue();
    /**
     * hedgeEnabled is true only for a positive hedgeRate; hedgeBalance is computed in recalc only
     * while it is enabled.
     */
    protected double hedgeRate;
    protected boolean hedgeEnabled;
    protected double hedgeBalance;

    /**
     * fromCode maps 1 to Frozen and 2 to Terminated; any other code, including unknown ones, maps
     * to Normal.
     */
    public enum AccountState {
        Normal, Frozen, Terminated;

        public static AccountState fromCode(int state) {
            switch (state) {
            case 1:
                return Frozen;
            case 2:
                return Terminated;
            default:
                return Normal;
            }
        }
    }

    private AccountState state = AccountState.Normal;
    /**
     * Ascending comparator given to each per-instrument order cache when it is created.
     */
    private Comparator<OrderRecord> orderComparator;

    /**
     * Oldest first; a record with no transaction time sorts before any timed record, and two
     * untimed records compare equal.
     */
    public static class AscOrderComparator implements Comparator<OrderRecord> {
        @Override
        public int compare(OrderRecord o1, OrderRecord o2) {
            if (o1.transactionTime == null || o2.transactionTime == null) {
                if (o1.transactionTime != null) {
                    return 1;
                }
                if (o2.transactionTime != null) {
                    return -1;
                }
                return 0;
            }
            return (o1.transactionTime.compareTo(o2.transactionTime));
        }
    }

    /**
     * Newest first; a record with no transaction time sorts after every timed record, and two
     * untimed records compare equal.
     */
    public static class DescOrderComparator implements Comparator<OrderRecord> {
        @Override
        public int compare(OrderRecord order1, OrderRecord order2) {
            if (order1.transactionTime == null || order2.transactionTime == null) {
                if (order1.transactionTime != null) {
                    return -1;
                }
                if (order2.transactionTime != null) {
                    return 1;
                }
                return 0;
            }
            return (order2.transactionTime.compareTo(order1.transactionTime));
        }
    }

    /**
     * Builds empty caches with their comparators before reading preferences, so nothing is sorted
     * without a comparator. An unparsable hedge rate is printed and treated as 0, which disables
     * hedging. Subscribing to the quote manager's bus comes last and may itself construct
     * DataManager2 if none exists; after it, onEvent can be called on this object.
     */
    public AccountData(String accountId) {
        this.accountId = accountId;
        this.pl = 0;
        this.positionValue = 0;
        this.totalAssets = 0;
        this.totalMargin = 0;
        this.futuresMargin = 0;

        positionTracker = new ClosedPositionCache(this);

        longOrders = new SortedCache<String, OrderRecord>();
        followOrders = new SortedCache<String, OrderRecord>();
        masterOrders = new SortedCache<String, OrderRecord>();
        instruments = new SortedCache<String, SymbolInfo>();
        instrumentOrders = new HashMap<SymbolInfo, SortedCache<String, OrderRecord>>();

        followMasterHandler = new FollowMasterInfo(this);
        followMastersHandler = new FollowMastersPosition(this);

        DescOrderComparator descOrder = new DescOrderComparator();
        longOrders.setComparator(descOrder);
        followOrders.setComparator(descOrder);
        masterOrders.setComparator(descOrder);

        instruments.setComparator(new SymbolComparator());

        String defaultQty = PreferenceCache.getInstance().getPrefString("DEFAULT_QTY", StorageConstants.appTag,
                "" + "{\n" + " \"S\" : \"100000\",\n" + " \"F\" : \"1\", \n" + " \"FX\" : \"1000\",\n"
                        + " \"FI\" : \"1\",\n" + " \"FC\" : \"1\"\n" + "}");
        Gson gson = new Gson();
        this.defaultQty = gson.fromJson(defaultQty, new TypeToken<InstrumentFields>() {
        }.getType());

        orderComparator = new AscOrderComparator();

        String hedgeRate = PreferenceCache.getInstance().getPrefString("FuturesHedgeRate",
                StorageConstants.appTag, "0");
        double rate = 0;
        try {
            rate = Double.parseDouble(hedgeRate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        setHedgeRate(rate);

        DataManager2.getInstance().getTradeData().getEventBus().register(this);
    }

    /**
     * Charges only orders on the side opposite to side, first using them to offset positionQty.
     * Example: position 100, opposite orders leaving 60, 80 and 50: the 60 brings it to 40 and
     * costs nothing, the 80 overshoots to -40 and is charged for 40 units, the 50 is then charged
     * in full. With positionQty 0 every opposite order is charged in full.
     */
    private double sumOrderValue(List<OrderRecord> orders, Order.Side side, long positionQty, QuantityRule rule) {
        double total = 0;
        for (OrderRecord order : orders) {
            if (order.side != side) {
                if (positionQty > 0) {
                    positionQty -= order.leavesQuantity;
                    if (positionQty >= 0) {
                        continue;
                    }
                }
                if (positionQty < 0) {
                    total += rule.getOrderValue(order, -positionQty);
                    positionQty = 0;
                } else {
                    total += rule.getOrderValue(order);
                }
            }
        }
        return total;
    }

    /**
     * Non-static view onto defaultQty: getValue and setValue read and write the code of whatever
     * object defaultQty holds at call time.
     */
    public class TradeValue {
        public String getValue() {
            return defaultQty.getCode();
        }

        public void setValue(String value) {
            defaultQty.setCode(value);
        }
    }

    /**
     * The lots that the available funds buy of the instrument: available funds over the margin of
     * one lot. Example: 10000 available, margin rate 0.1, last price 50, unit 10 gives 200.
     */
    public long calcInstrumentMargin(SymbolInfo instrument) {
        // The double result is truncated toward zero by the cast; a zero divisor gives infinity,
        // which the cast turns into Long.MAX_VALUE, and 0 over 0 gives NaN, which becomes 0.
        return (long) (availableFunds / instrument.getMarginRate() / instrument.getLastPrice() / instrument.getPricePerUnit());
    }

    public ClosedPositionCache getPositionTracker() {
        return positionTracker;
    }

    /**
     * The symbol is not used; the limit is 98% of tradable funds, so 10000 gives 9800.
     */
    public double getAvailableLimit(SymbolInfo symbol) {
        return 0.98 * tradableFunds;
    }

    /**
     * Looks up longOrders, which holds every order record, active or not.
     */
    public OrderRecord getPositionById(String id) {
        return longOrders.get(id);
    }

    /**
     * Rebuilds positionValue from each instrument's adjusted profit, then uses the cached order
     * margins through recalc(false), since only positions changed.
     */
    protected void refresh() {
        positionValue = 0.0;
        for (SymbolInfo symbol : instruments.getValues()) {
            positionValue += symbol.getPriceAlerts().getAdjustedProfit();
        }
        updateTotal();
        recalc(false);
    }

    /**
     * Zero or a negative rate disables hedging.
     */
    public void setHedgeRate(double rate) {
        hedgeRate = rate;
        hedgeEnabled = rate > 0;
    }

    /**
     * Packets for other account ids are ignored.
     */
    public void onAccountState(AccountStateUpdatePacket packet) {
        if (accountId.equals(packet.m_account)) {
            state = AccountState.fromCode(packet.m_state);

            DataManager2.getInstance().getMarketData().getEventBus().post(new AccountStateEvent(state));
        }
    }

    public void onClosedPosition(ClosedPositionUpdatePacket.ClosedPosition item) {
        positionTracker.onClosedPositions(item);
    }

    public void onFollowMasterInfo(FollowMasterInfoUpdatePacket item) {
        if (followMasterHandler != null) {
            followMasterHandler.onFollowMasterInfoUpdate(item);
        }
    }

    public void onFollowMastersPosition(FollowMastersPositionUpdatePacket item) {
        if (followMastersHandler != null) {
            followMastersHandler.onFollowMastersPositionUpdate(item);
        }
    }

    /**
     * m_omit_err false means the reply carries an error, turned into a message event; true means
     * it carries the quantity and available cash.
     */
    public void onMaxOrderQtyAllow(MaxOrderQtyAllowUpdatePacket item) {
        if (!item.m_omit_err) {
            String errMsg = DataManager2.getInstance().getCommonData().getErrorMessage(item.m_err, item.m_msg);
            getEventBus().post(new MaxQtyEvent(errMsg));
        } else {
            getEventBus().post(new MaxQtyEvent(item.m_qty, item.m_cavailabe));
        }
    }

    /**
     * For each item an existing record is copied before updating, so the object already held in
     * the caches is replaced rather than changed in place; nothing is stored or posted when update
     * returns false. Active records go into followOrders and the per-instrument cache with a
     * margin recalculation per item; records that became inactive are removed from both. Filled
     * records are also put into masterOrders.
     */
    public void onOrderUpdate(OrderUpdatePacket packet) {
        for (OrderUpdatePacket.Order item : packet.m_data) {
            OrderRecord record = null;
            record = longOrders.get(item.m_id);
            if (record == null) {
                record = new OrderRecord(item.m_id, packet.m_account);
            } else {
                record = new OrderRecord(record);
            }

            if (record.update(item)) {
                longOrders.put(item.m_id, record);

                if (record.symbol != null) {
                    record.symbol.getPriceAlerts().addOrder(record);
                }

                UpdateResult<OrderRecord> update = null;
                if (record.isActive()) { // update follow orders
                    update = followOrders.put(item.m_id, record);
                    SortedCache<String, OrderRecord> instOrders = instrumentOrders.get(record.symbol);
                    // A symbol's first active order needs a new cache with the ascending
                    // comparator; the put below stores it in the map.
                    if (instOrders == null) {
                        instOrders = new SortedCache<String, OrderRecord>();
                        instOrders.setComparator(orderComparator);
                    }
                    instOrders.put(item.m_id, record);
                    instrumentOrders.put(record.symbol, instOrders);
                    recalc(true);
                } else if (followOrders.containsKey(item.m_id)) { // remove
                                                                  // from follow
                                                                  // orders
                    update = followOrders.remove(item.m_id);

                    SortedCache<String, OrderRecord> instOrders = instrumentOrders.get(record.symbol);
                    // Margins are recalculated only when the order was actually in the symbol's
                    // cache.
                    if (instOrders != null && instOrders.containsKey(item.m_id)) {
                        instOrders.remove(item.m_id);
                        if (instOrders.size() > 0) {
                            instrumentOrders.put(record.symbol, instOrders);
                        } else {
                            instrumentOrders.remove(record.symbol);
                        }
                        recalc(true);
                    }
                }

                // An IGNORE result means the cache saw no change worth showing, so no list event
                // is posted.
                if (update != null && update.updateMode != AppDefine.UpdateMode.IGNORE) {
                    // UI: Follow Order list
                    getEventBus().post(new OrderListEvent(update));
                }

                if (record.isFilled()) {
                    // UI: Follow Position list
                    UpdateResult<OrderRecord> update2 = masterOrders.put(item.m_id, record);
                    getEventBus().post(new PositionListEvent(update2));
                }
            }
        }
    }

    /**
     * Fields are stored first because applyLimits reads startValue and cashDeposit from this
     * packet; the recalc then recomputes order margins too.
     */
    public void onProfitUpdate(ProfitUpdatePacket.AccountPL accountPL) {
        accountValue = accountPL.m_value;
        currency = accountPL.m_currency;
        cash = accountPL.m_cash;
        pl = accountPL.m_pl;
        startValue = accountPL.m_start_value;
        cashDeposit = accountPL.m_cashdep;

        allPl = accountPL.m_allpl;
        unrealizedPlRate = accountPL.m_uprc;

        applyLimits();
        updateTotal();
        recalc(true);
    }

    /**
     * With updateOrder true, order margins are recomputed and cached; with false, totalMargin and
     * futuresMargin from the last computation are used. Example: cash 1000, positionValue -200
     * gives equity 800; position margin 300 gives available 500; order margin 100 gives tradable
     * 400.
     */
    protected void recalc(boolean updateOrder) {
        equity = cash + positionValue;
        availableFunds = equity - calcPositionMargin(false);
        tradableFunds = availableFunds - (updateOrder ? calcOrderMargin(false) : totalMargin);

        // Uses the unclamped equity, since clamping happens only after this block.
        if (hedgeEnabled) {
            double positionMargin = calcPositionMargin(true) + (updateOrder ? calcOrderMargin(true) : futuresMargin);
            hedgeBalance = equity * hedgeRate - calcPositionMargin(true) - (updateOrder ? calcOrderMargin(true) : futuresMargin);
        }

        if (equity < 0) {
            equity = 0;
        }
        if (availableFunds < 0) {
            availableFunds = 0;
        }
        if (tradableFunds < 0) {
            tradableFunds = 0;
        }

        // Computed from the clamped equity. Example: startValue 1000, equity 1100 gives returnRate
        // 0.1; with unrealizedPlRate 1, rawReturn is (1.1 × 1 − 1) × 100 = 10.
        double returnRate = startValue != 0 ? (equity - startValue) / startValue : 0;
        rawReturn = ((returnRate + 1) * unrealizedPlRate - 1) * 100;
        getEventBus().post(new AccountRefreshEvent(this));
    }

    /**
     * Adding attaches positionListener so later position changes trigger refresh; removing
     * detaches it. Both are keyed by the symbol code.
     */
    public void updateInstrument(boolean isAdd, SymbolInfo quote) {
        UpdateResult<SymbolInfo> update;
        if (isAdd) {
            quote.getPriceAlerts().setListener(positionListener);
            update = instruments.put(quote.getCode(), quote);
        } else {
            quote.getPriceAlerts().setListener(null);
            update = instruments.remove(quote.getCode());
        }
        getEventBus().post(new InstrumentListEvent(update));
    }

    protected PositionRecord.PositionListener positionListener = new PositionRecord.PositionListener() {
        @Override
        public void onChanged(SymbolInfo symbol, PositionRecord position) {
            refresh();
        }
    };

    /**
     * Sums the order margin over symbols with active orders and, as a side effect, always stores
     * both the total and the futures part. Only futures symbols add to the futures part, and only
     * while hedging is enabled. Without a position, buys and sells are taken to offset each other
     * and only the larger side is charged: buys 300 and sells 200 give 300.
     */
    protected double calcOrderMargin(boolean fut) {
        double total = 0;
        double hedgeTotal = 0;
        double buyValue;
        double sellValue;

        for (Map.Entry<SymbolInfo, SortedCache<String, OrderRecord>> set : instrumentOrders.entrySet()) {
            SymbolInfo key = set.getKey();
            PositionRecord position = key.getPriceAlerts();
            if (!position.hasQuantity()) {
                buyValue = 0;
                sellValue = 0;
                for (OrderRecord order : set.getValue().getValues()) {
                    if (order.side == Order.Side.BUY) {
                        buyValue += order.orderValue;
                    } else {
                        sellValue += order.orderValue;
                    }
                }
                double value = Math.max(buyValue, sellValue);
                total += value;

                if (hedgeEnabled && key.getSymType() == AppDefine.SymType.F) {
                    hedgeTotal += value;
                }

                continue;
            }

            // With a position, same-side orders add to it, while opposite orders first close the
            // position and only their excess counts.
            Order.Side posSide = position.getSide();
            long positionQty = position.getQuantity();
            double sameAreaValue = 0;
            double crossValue = 0;
            int sameAreaQty = 0;
            int crossAreaQty = 0;

            for (OrderRecord order : set.getValue().getValues()) {
                if (order.side == posSide) {
                    sameAreaQty += order.leavesQuantity;
                    sameAreaValue += order.orderValue;
                } else {
                    crossAreaQty += order.leavesQuantity;
                    // only opposite-oriented orders can cover the position and
                    // shorter margin
                }
            }

            QuantityRule rule = key.getMarket().getOrder();

            // No same-side orders: opposite orders that cannot exceed the position cost nothing;
            // otherwise only their excess beyond the position is charged. Same-side orders alone
            // keep their summed value.
            if (sameAreaQty <= 0 || crossAreaQty <= 0) {
                if (sameAreaQty <= 0) { // BUY or SELL side only
                    if (crossAreaQty <= 0 || crossAreaQty <= positionQty) { // cross-oriented
                                                                            // orders
                                                                            // are
                                                                            // too
                                                                            // small
                                                                            // to
                                                                            // cover
                                                                            // the
                                                                            // position
                        sameAreaValue = 0; // margin is purely based on
                                           // position
                    } else {
                        // cross-oriented orders cover the offset first, the
                        // rest work as new orders
                        sameAreaValue = sumOrderValue(set.getValue().getValues(), posSide, positionQty, rule);
                    }
                }
            } else {
                // Both sides present: opposite orders matter only if they could close the position
                // and all same-side orders and still remain; then the larger of that excess and
                // the same-side value is charged. Example: long 100, same-side 50 worth 500,
                // opposite 200: 200 ≥ 150, so the charge is the larger of 500 and the value of the
                // 50 units beyond the position.
                if (crossAreaQty >= sameAreaQty + positionQty) {
                    crossValue = sumOrderValue(set.getValue().getValues(), posSide, positionQty, rule);
                    sameAreaValue = Math.max(crossValue, sameAreaValue); // cross-oriented
                                                                         // orders
                                                                         // define
                                                                         // the
                                                                         // worst
                                                                         // case
                }
                // else: cross-oriented orders fall behind the position, margin
                // is purely based on sameAreaValue
            }

            if (sameAreaValue != 0) {
                total += sameAreaValue;
                if (hedgeEnabled && key.getSymType() == AppDefine.SymType.F) {
                    hedgeTotal += sameAreaValue;
                }
            }
        }

        totalMargin = total;
        futuresMargin = hedgeTotal;
        return !fut ? total : hedgeTotal;
    }

    /**
     * Returns 0 unless the symbol has active orders and a position with quantity. The local named
     * buy totals the position's side and sell totals the other side, so same-side 30 and opposite
     * 50 give -20.
     */
    public long getNetOrderQty(SymbolInfo symbol) {
        long result = 0;
        SortedCache<String, OrderRecord> orders = instrumentOrders.get(symbol);
        if (orders != null) {
            PositionRecord position = symbol.getPriceAlerts();
            ArrayList<OrderRecord> list = orders.getValues();

            if (position.hasQuantity() && list != null) {
                Order.Side side = position.getSide();

                long sell = 0, buy = 0;
                for (OrderRecord order : list) {
                    if (order.side == side) {
                        buy += order.leavesQuantity;
                    } else {
                        sell += order.leavesQuantity;
                    }
                }
                result = buy - sell;
            }
        }
        return result;
    }

    public boolean isHedgeEnabled() {
        return hedgeEnabled;
    }

    /**
     * Sums each instrument's position margin from the rule reached through position.getAccount();
     * instruments with no rule are skipped, and with fut true only futures symbols count.
     */
    protected double calcPositionMargin(boolean fut) {
        double result = 0;
        PositionRecord position;
        QuantityRule rule;

        for (int ii = 0; ii < instruments.size(); ++ii) {
            position = instruments.getAt(ii).getPriceAlerts();
            if ((rule = position.getAccount().getMarket().getOrder()) != null) {
                if (fut) {
                    if (position.getAccount().getSymType() == AppDefine.SymType.F) {
                        result += rule.getPositionMargin(position);
                    }
                } else {
                    result += rule.getPositionMargin(position);
                }
            }
        }
        return result;
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * Resets each instrument's position and detaches its listener before the instrument cache is
     * emptied, since that loop needs the cached values. One CLEAR result object is posted to both
     * order lists. Totals, pl and positionValue go to zero, while cash, equity and the funds
     * fields keep their values until the next recalc.
     */
    public void clear() {
        positionTracker.clear();
        longOrders.clear();
        followOrders.clear();
        masterOrders.clear();
        for (SymbolInfo symbol : instruments.getValues()) {
            symbol.getPriceAlerts().reset();
            symbol.getPriceAlerts().setListener(null);
        }
        instruments.clear();
        instrumentOrders.clear();

        UpdateResult<OrderRecord> orderUpdate = new UpdateResult<OrderRecord>();
        orderUpdate.updateMode = AppDefine.UpdateMode.CLEAR;
        getEventBus().post(new OrderListEvent(orderUpdate));
        getEventBus().post(new PositionListEvent(orderUpdate));

        UpdateResult<SymbolInfo> instUpdate = new UpdateResult<SymbolInfo>();
        instUpdate.updateMode = AppDefine.UpdateMode.CLEAR;
        getEventBus().post(new InstrumentListEvent(instUpdate));

        totalAssets = 0;
        pl = 0;
        positionValue = 0;
        state = AccountState.Normal;

        followMasterHandler.clear();
        followMastersHandler.clear();
    }

    public double getAccountValue() {
        return accountValue;
    }

    public double getHedgeBalance() {
        return hedgeBalance;
    }

    /**
     * Math.round rounds half up, so 2.5 gives "3" and -2.5 gives "-2".
     */
    public String getEquityString() {
        return String.valueOf(Math.round(equity));
    }

    public String getTradableFundsString() {
        return String.valueOf(Math.round(tradableFunds));
    }

    public double getTradableFunds() {
        return tradableFunds;
    }

    public String getAvailableFundsString() {
        return String.valueOf(Math.round(availableFunds));
    }

    /**
     * Building the BigDecimal from the string form keeps the printed double digits, so 12.345
     * gives "12.35"; toPlainString avoids exponent notation.
     */
    public String getReturnRateString() {
        BigDecimal decimal = new BigDecimal(String.valueOf(rawReturn));
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public String getPlString() {
        return String.valueOf(Math.round(pl));
    }

    /**
     * Realized total P/L plus current position value, rounded.
     */
    public String getTotalPlString() {
        return String.valueOf(Math.round(allPl + positionValue));
    }

    public double getPl() {
        return pl;
    }

    public String getPositionValueString() {
        return String.valueOf(Math.round(positionValue));
    }

    public double getPositionValue() {
        return positionValue;
    }

    public String getTotalAssetsString() {
        return String.valueOf(totalAssets);
    }

    public long getTotalAssets() {
        return totalAssets;
    }

    /**
     * Runs only when startValue is non-zero. For each pair, if both value and ratio are non-zero
     * the value is lowered to the ratio-based limit when that is smaller; a zero value takes the
     * ratio-based limit; a non-zero value with a zero ratio is kept. Example: futuresCapValue
     * 5000, ratio 0.2, startValue 20000 gives min(5000, 4000) = 4000. The cash deposit limit is
     * based on cashDeposit, not startValue.
     */
    public void applyLimits() {
        if (startValue != 0) {
            if (futuresCapValue != 0 && futuresCapRatio != 0) {
                futuresCapValue = Math.min(futuresCapValue, startValue * futuresCapRatio);
            } else if (futuresCapValue == 0) {
                futuresCapValue = startValue * futuresCapRatio;
            }

            if (stockCapValue != 0 && stockCapRatio != 0) {
                stockCapValue = Math.min(stockCapValue, startValue * stockCapRatio);
            } else if (stockCapValue == 0) {
                stockCapValue = startValue * stockCapRatio;
            }

            if (cashDepositLimit != 0 && cashDepositRatio != 0) {
                cashDepositLimit = Math.min(cashDepositLimit, cashDeposit * cashDepositRatio);
            } else if (cashDepositLimit == 0) {
                cashDepositLimit = cashDeposit * cashDepositRatio;
            }
        }
    }

    public AccountState getState() {
        return state;
    }

    protected void updateTotal() {
        totalAssets = Math.round(pl + positionValue);
    }

    public void reset() {
        clear();
    }

    /**
     * The transition view is hidden before the account data is cleared.
     */
    public void logoutAndClear() {
        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
        clear();
    }

    public SortedCache<String, OrderRecord> getFollowOrders() {
        return followOrders;
    }

    public SortedCache<String, OrderRecord> getMasterOrders() {
        return masterOrders;
    }

    public SortedCache<String, SymbolInfo> getInstruments() {
        return instruments;
    }

    /**
     * Only index 140 triggers anything, and only for a symbol that has active orders on this
     * account.
     */
    public void onEvent(QuoteDataManager.SymbolIndex event) {
        if (event.index == 140 && instrumentOrders.keySet().contains(event.symbol)) {
            recalc(true);
        }
    }

    /**
     * Each list is refreshed when the changed symbol appears in it. Order values are recomputed
     * and the symbol's list re-sorted before the margin recalculation, so recalc sees current
     * values. The loops below stop at the first matching order, so each list gets at most one
     * REFRESH event.
     */
    public void onEvent(QuoteDataManager.SymbolHolder event) {
        if (instruments.get(event.symbol.getCode()) != null) {
            UpdateResult<SymbolInfo> update = new UpdateResult<SymbolInfo>();
            update.updateMode = AppDefine.UpdateMode.REFRESH;
            getEventBus().post(new InstrumentListEvent(update));
        }

        if (instrumentOrders.containsKey(event.symbol)) {
            SortedCache<String, OrderRecord> list = instrumentOrders.get(event.symbol);
            for (OrderRecord record : list.getValues()) {
                record.updateValue();
            }
            list.sort();
            recalc(true);
        }

        positionTracker.onInstrumentUpdate(event.symbol);

        for (int i = 0; i < followOrders.size(); ++i) {
            OrderRecord order = followOrders.getAt(i);
            if (order.symbolId.equals(event.symbol.getCode())) {
                UpdateResult<OrderRecord> update = new UpdateResult<OrderRecord>();
                update.updateMode = AppDefine.UpdateMode.REFRESH;
                getEventBus().post(new OrderListEvent(update));
                break;
            }
        }

        for (int i = 0; i < masterOrders.size(); ++i) {
            OrderRecord order = masterOrders.getAt(i);
            if (order.symbolId.equals(event.symbol.getCode())) {
                UpdateResult<OrderRecord> update = new UpdateResult<OrderRecord>();
                update.updateMode = AppDefine.UpdateMode.REFRESH;
                getEventBus().post(new PositionListEvent(update));
                break;
            }
        }

    }
}
