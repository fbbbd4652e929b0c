// Part of the stand-in trading gateway (see GatewayServer): one demo account per user, orders
// (market orders filled at the quote, limit and stop orders when the walk reaches them), positions,
// cash and P&L recomputed as the quotes move, closed positions, trade alerts, the account settings
// with the stops they set, coins for the paid settings, and account reset.
package gateway;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import gateway.QuoteHandlers.Instrument;
import pkts.AccountResetPacket;
import pkts.AccountResetUpdatePacket;
import pkts.AccountSettingPacket;
import pkts.AccountSettingUpdatePacket;
import pkts.AmendOrderPacket;
import pkts.CancelOrderPacket;
import pkts.ClosedPositionUpdatePacket;
import pkts.EnterOrderPacket;
import pkts.GetMaxOrderQtyAllowPacket;
import pkts.GetOrderPacket;
import pkts.GetTradeAlertPacket;
import pkts.MaxOrderQtyAllowUpdatePacket;
import pkts.OrderStatusPacket;
import pkts.OrderUpdatePacket;
import pkts.ProfitUpdatePacket;
import pkts.TradeAlertUpdatePacket;
import pkts.UseCoinPacket;
import pkts.UseCoinUpdatePacket;

public class OrderHandlers {
    public static final double INITIAL_CASH = 100000;
    public static final int INITIAL_COINS = 0;
    /** coins 30 days of each paid setting cost: 0 stop loss, 1 trailing stop, 2 daily stop loss, 3 trading mode */
    static final int[] FEATURE_COINS = {2, 2, 2, 3};

    // the app's codes (Order.OrderStatus, OrderAction, Side, PriceType, Routing, OrderReason)
    static final int NEW = 0, FILL = 2, CANCEL = 4, REPLACE = 5, REJECT = 8;
    static final int ACT_UPDATE = 0, ACT_ENTER = 1, ACT_AMEND = 2, ACT_CANCEL = 3, ACT_STOPLOSS = 4, ACT_GET = 5;
    static final int BUY = 1, SELL = 2, MARKET = 1, LIMIT = 2, SDMA = 1, STOP = 2;
    static final int R_NORMAL = 0, R_CLOSE = 1, R_STOPORDER = 2, R_TRAILINGSTOP = 5, R_DAY_STOPLOSS = 11, R_POS_STOPLOSS = 13;

    /** An order as the account keeps it. */
    static class Order {
        String id, sym, txid, time;
        int side, otype, strategy, reason, status;
        double price, trigger, avg;
        long qty, cum;
        boolean triggered;

        boolean working() {
            return status == NEW || status == REPLACE;
        }
    }

    /** The net position in one symbol: quantity (negative when short) and average price. */
    static class Position {
        long qty;
        double avg;
        double peak;      // best price seen since the position was opened, for the trailing stop
    }

    /** One demo account. */
    static class Account {
        final String id, user;
        double cash = INITIAL_CASH, dayRealized, allRealized;
        int coins = INITIAL_COINS;
        final Map<String, Position> positions = new LinkedHashMap<>();
        final Map<String, Order> orders = new LinkedHashMap<>();
        final List<ClosedPositionUpdatePacket.Pos> closed = new ArrayList<>();
        final List<TradeAlertUpdatePacket.TradeAlert> tradeAlerts = new ArrayList<>();
        // settings: stop loss per position (amount), trailing stop (fraction), daily stop loss (amount)
        double stopLoss, trailingStop, dailyStopLoss;
        int tradingType;
        String defq2;
        final Map<Integer, String> featureEnd = new ConcurrentHashMap<>();
        /** symbols whose position was closed since the last P&L sent: sent once more with quantity 0 */
        final java.util.Set<String> flat = new java.util.LinkedHashSet<>();
        int nextId = 1;

        Account(String user) {
            this.user = user;
            this.id = "D" + user;
        }
    }

    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();

    /** The demo account of user (made at the first call). */
    public static Account accountOf(String user) {
        return ACCOUNTS.computeIfAbsent(user.toLowerCase(Locale.ROOT), Account::new);
    }

    static Account accountOf(Session s, String accountId) {
        if (s.user == null)
            return null;
        Account a = accountOf(s.user);
        return accountId == null || accountId.equals(a.id) ? a : null;
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
    }

    public static void register(GatewayServer server) {
        server.on(GetOrderPacket.class, (s, req) -> {
            Account a = accountOf(s, req.m_omit_account ? null : req.m_account);
            if (a == null)
                return;
            synchronized (a) {
                OrderUpdatePacket p = new OrderUpdatePacket();
                p.m_account = a.id;
                p.m_user = a.user;
                for (Order o : a.orders.values())
                    p.m_data.add(element(o, ACT_GET, null, null));
                s.reply(QuoteHandlers.omitNulls(p));
                s.reply(profit(a));
                s.reply(settings(a));
                if (!a.closed.isEmpty())
                    s.reply(closedUpdate(a, a.closed));
            }
        });

        server.on(EnterOrderPacket.class, (s, req) -> {
            OrderStatusPacket st = new OrderStatusPacket();
            st.m_seq = req.m_seq;
            st.m_txid = req.m_txid;
            Account a = accountOf(s, req.m_account);
            Instrument i = QuoteHandlers.get(req.m_sym);
            String err = null, msg = null;
            if (a == null) {
                err = "ORD001"; msg = "unknown account";
            } else if (i == null) {
                err = "ORD002"; msg = "unknown symbol";
            }
            if (err != null) {
                st.m_err = err;
                st.m_msg = msg;
                s.reply(st);
                return;
            }
            st.m_omit_err = true;
            st.m_omit_msg = true;
            s.reply(st);
            synchronized (a) {
                Order o = new Order();
                o.id = a.id + "-" + (a.nextId++);
                o.sym = req.m_sym;
                o.txid = req.m_txid;
                o.time = now();
                o.side = req.m_side;
                o.otype = req.m_otype;
                o.strategy = req.m_strategy;
                o.reason = req.m_omit_reason ? R_NORMAL : req.m_reason;
                o.price = req.m_omit_price ? 0 : req.m_price;
                o.trigger = req.m_omit_strategy_prc1 ? 0 : req.m_strategy_prc1;
                o.qty = (long) req.m_qty;
                o.status = NEW;
                String reject = check(a, i, o);
                if (reject != null) {
                    o.status = REJECT;
                    a.orders.put(o.id, o);
                    send(server, a, orderUpdate(a, o, ACT_ENTER, "ORD003", reject));
                    return;
                }
                a.orders.put(o.id, o);
                send(server, a, orderUpdate(a, o, ACT_ENTER, null, null));
                work(server, a, o, i);
            }
        });

        server.on(AmendOrderPacket.class, (s, req) -> {
            Account a = accountOf(s, req.m_account);
            if (a == null)
                return;
            synchronized (a) {
                Order o = a.orders.get(req.m_id);
                if (o == null || !o.working()) {
                    if (o != null)
                        s.reply(orderUpdate(a, o, ACT_AMEND, "ORD004", "the order can no longer be changed"));
                    return;
                }
                if (!req.m_omit_price)
                    o.price = req.m_price;
                if (!req.m_omit_qty && req.m_qty > o.cum)
                    o.qty = (long) req.m_qty;
                if (!req.m_omit_strategy_prc1)
                    o.trigger = req.m_strategy_prc1;
                o.status = REPLACE;
                o.time = now();
                send(server, a, orderUpdate(a, o, ACT_AMEND, null, null));
                work(server, a, o, QuoteHandlers.get(o.sym));
            }
        });

        server.on(CancelOrderPacket.class, (s, req) -> {
            Account a = accountOf(s, req.m_account);
            if (a == null)
                return;
            synchronized (a) {
                Order o = a.orders.get(req.m_id);
                if (o == null)
                    return;
                if (!o.working()) {
                    s.reply(orderUpdate(a, o, ACT_CANCEL, "ORD005", "the order is no longer working"));
                    return;
                }
                o.status = CANCEL;
                o.time = now();
                send(server, a, orderUpdate(a, o, ACT_CANCEL, null, null));
            }
        });

        server.on(GetMaxOrderQtyAllowPacket.class, (s, req) -> {
            MaxOrderQtyAllowUpdatePacket p = new MaxOrderQtyAllowUpdatePacket();
            p.m_market = req.m_market;
            p.m_acc = req.m_acc;
            p.m_txid = req.m_txid;
            Account a = accountOf(s, req.m_acc);
            Instrument i = QuoteHandlers.get(req.m_sym);
            if (a == null || i == null) {
                p.m_omit_cavailabe = true;
                p.m_omit_qty = true;
                p.m_err = "ORD002";
                p.m_msg = a == null ? "not logged in" : "unknown symbol";
            } else {
                synchronized (a) {
                    double price = req.m_otype == LIMIT && !req.m_omit_price ? req.m_price : (req.m_side == BUY ? i.ask() : i.bid());
                    p.m_cavailabe = available(a);
                    p.m_qty = maxQty(a, i, req.m_side, price);
                }
                p.m_omit_err = true;
                p.m_omit_msg = true;
            }
            s.reply(p);
        });

        server.on(AccountSettingPacket.class, (s, req) -> {
            Account a = accountOf(s, req.m_account);
            if (a == null)
                return;
            synchronized (a) {
                if (!req.m_omit_stoploss)
                    a.stopLoss = req.m_stoploss;
                if (!req.m_omit_trailing_stop)
                    a.trailingStop = req.m_trailing_stop;
                if (!req.m_omit_daily_sl)
                    a.dailyStopLoss = req.m_daily_sl;
                if (!req.m_omit_trading_type)
                    a.tradingType = req.m_trading_type;
                if (!req.m_omit_defq2)
                    a.defq2 = req.m_defq2;
                send(server, a, settings(a));
            }
        });

        // a paid setting for `quantity` periods of 30 days; not enough coins is an error the app
        // shows. The coins are the wallet's of the social stub when -Dgateway.social=<its url> is
        // given (its /internal/useCoin), else the gateway's own.
        server.on(UseCoinPacket.class, (s, req) -> {
            UseCoinUpdatePacket p = new UseCoinUpdatePacket();
            p.m_txid = req.m_txid;
            p.m_feature = req.m_feature;
            p.m_auto_expand = req.m_auto_expand;
            Account a = s.user == null ? null : accountOf(s.user);
            String social = System.getProperty("gateway.social");
            if (a == null || req.m_feature < 0 || req.m_feature >= FEATURE_COINS.length) {
                p.m_err = "COIN02";
                p.m_msg = a == null ? "not logged in" : "unknown feature";
            } else if (social != null) {
                useSocialCoins(social, a, req, p);
            } else {
                synchronized (a) {
                    int cost = FEATURE_COINS[req.m_feature] * Math.max(0, req.m_quantity);
                    if (cost > a.coins) {
                        p.m_err = "COIN01";
                        p.m_msg = "not enough coins";
                    } else {
                        a.coins -= cost;
                        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                        long start = System.currentTimeMillis();
                        p.m_date_start = f.format(new Date(start));
                        p.m_date_end = f.format(new Date(start + Math.max(1, req.m_quantity) * 30L * 86400000L));
                        a.featureEnd.put(req.m_feature, p.m_date_end);
                    }
                }
            }
            if (p.m_err == null) {
                p.m_omit_err = true;
                p.m_omit_msg = true;
            }
            s.reply(QuoteHandlers.omitNulls(p));
        });

        // back to the initial cash, nothing open, nothing closed
        server.on(AccountResetPacket.class, (s, req) -> {
            AccountResetUpdatePacket p = new AccountResetUpdatePacket();
            p.m_txid = req.m_txid;
            Account a = accountOf(s, req.m_account);
            if (a == null || req.m_coinid == null || req.m_coinid.isEmpty()) {
                p.m_err = "RST001";
                p.m_msg = a == null ? "unknown account" : "no coin paid for the reset";
                s.reply(p);
                return;
            }
            synchronized (a) {
                a.cash = INITIAL_CASH;
                a.dayRealized = 0;
                a.allRealized = 0;
                a.flat.addAll(a.positions.keySet());
                a.positions.clear();
                a.orders.clear();
                a.closed.clear();
                a.tradeAlerts.clear();
            }
            p.m_omit_err = true;
            p.m_omit_msg = true;
            s.reply(p);
            send(server, a, profit(a));
        });

        server.on(GetTradeAlertPacket.class, (s, req) -> {
            if (s.user == null)
                return;
            Account a = accountOf(s.user);
            synchronized (a) {
                s.reply(tradeAlerts(a));
            }
        });

        // every second the waiting orders and the stops are checked; every fifth the P&L is sent
        final int[] count = {0};
        QuoteHandlers.listen(now -> {
            boolean sendProfit = ++count[0] % 5 == 0;
            for (Account a : ACCOUNTS.values()) {
                synchronized (a) {
                    for (Order o : new ArrayList<>(a.orders.values()))
                        if (o.working())
                            work(server, a, o, QuoteHandlers.get(o.sym));
                    checkStops(server, a);
                    if (sendProfit && !a.positions.isEmpty())
                        send(server, a, profit(a));
                }
            }
        });
    }

    /** Asks the social stub's wallet to pay for the setting; its answer fills p. */
    static void useSocialCoins(String social, Account a, UseCoinPacket req, UseCoinUpdatePacket p) {
        try {
            String form = "userid=" + java.net.URLEncoder.encode(a.user, "UTF-8") + "&feature=" + req.m_feature
                    + "&quantity=" + req.m_quantity + "&auto_expand=" + req.m_auto_expand;
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(social + "/internal/useCoin").openConnection();
            c.setRequestMethod("POST");
            c.setConnectTimeout(1000);
            c.setReadTimeout(3000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes("UTF-8"));
            int status = c.getResponseCode();
            java.io.InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            String body = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
            if (status >= 400) {
                p.m_err = "COIN0" + (status == 402 ? "1" : "3");
                p.m_msg = jsonValue(body, "error_msg");
            } else {
                p.m_date_start = jsonValue(body, "date_start");
                p.m_date_end = jsonValue(body, "date_end");
            }
        } catch (IOException e) {
            p.m_err = "COIN03";
            p.m_msg = "the wallet can't be reached";
        }
    }

    /**
     * Tells the social stub (-Dgateway.social) of a fill or a fired alert: a message from im_trade
     * or im_price to the user's IM system chat (its /im/nim/system), whose attach the app reads as
     * an AlertMessage: msgType 2 trade or 1 price, KeyValue (symbol,price[,qty,SOLD|BOUGHT,reason]),
     * datetime in GMT+8, msgid, and the deeplink to the symbol's quote that a tap on the notice opens.
     */
    static void notifySocial(GatewayServer server, String user, String kind, String msgId, String keyValue,
                             String content, String datetime) {
        SimpleDateFormat gmt8 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmt8.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08:00"));
        try {
            String attach = "{\"type\":\"3\",\"data\":{\"msgType\":" + (kind.equals("trade") ? 2 : 1) + ",\"KeyValue\":\"" + keyValue
                    + "\",\"deeplink\":\"forexmaster://fdt/portfoliodetail?symbolid=" + keyValue.split(",")[0]
                    + "\",\"datetime\":\"" + gmt8.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datetime)) + "\",\"msgid\":\"" + msgId + "\"}}";
            postSocial(server, "/im/nim/system", "the " + kind + " alert", "from", "im_" + kind, "to", user, "content", content, "attach", attach);
        } catch (java.text.ParseException e) {
            GatewayServer.log("bad alert time " + datetime);
        }
    }

    /**
     * Tells the social stub of the account's open positions (its /internal/positions), which it
     * shows on the user's profile: symbol, side, quantity, price, pl. Called whenever the P&L goes out.
     */
    static void pushPositions(GatewayServer server, Account a) {
        StringBuilder json = new StringBuilder("[");
        for (Map.Entry<String, Position> e : a.positions.entrySet()) {
            Instrument i = QuoteHandlers.get(e.getKey());
            Position pos = e.getValue();
            json.append(json.length() > 1 ? "," : "").append("{\"symbol\":\"").append(i.code).append("\",\"side\":\"").append(pos.qty > 0 ? "BUY" : "SELL")
                    .append("\",\"quantity\":\"").append(Math.abs(pos.qty)).append("\",\"price\":\"").append(i.format(pos.avg))
                    .append("\",\"pl\":\"").append(cents(unrealized(i, pos))).append("\"}");
        }
        postSocial(server, "/internal/positions", "the positions", "userid", a.user, "positions", json.append(']').toString());
    }

    /** Posts a form (key, value, ...) to the social stub on the timer thread; a failure is only logged. */
    static void postSocial(GatewayServer server, String path, String what, String... kv) {
        final String social = System.getProperty("gateway.social");
        if (social == null)
            return;
        server.later(0, () -> {
            try {
                StringBuilder form = new StringBuilder();
                for (int e = 0; e < kv.length; e += 2)
                    form.append(form.length() == 0 ? "" : "&").append(kv[e]).append('=').append(java.net.URLEncoder.encode(kv[e + 1], "UTF-8"));
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(social + path).openConnection();
                c.setRequestMethod("POST");
                c.setConnectTimeout(1000);
                c.setReadTimeout(2000);
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(form.toString().getBytes("UTF-8"));
                if (c.getResponseCode() >= 400)
                    GatewayServer.log("social stub refused " + what + ": " + c.getResponseCode());
            } catch (IOException e) {
                GatewayServer.log("social stub not reached for " + what + ": " + e.getMessage());
            }
        });
    }

    /** The text of "key":"value" in a flat JSON answer, or null. */
    static String jsonValue(String json, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /** Sends p to every session of the account's user; the P&L also goes to the social stub. */
    static void send(GatewayServer server, Account a, pkt.java.BasePacket p) {
        for (Session s : server.getSessions())
            if (a.user.equalsIgnoreCase(s.user))
                s.push(p);
        if (p instanceof ProfitUpdatePacket)
            pushPositions(server, a);
    }

    /** Why the order can't be taken, or null. */
    static String check(Account a, Instrument i, Order o) {
        if (o.qty <= 0)
            return "the quantity must be above zero";
        if (o.qty % i.lotSize != 0)
            return "the quantity must be a multiple of " + i.lotSize;
        if (o.otype == LIMIT && o.price <= 0)
            return "the limit price must be above zero";
        if (o.strategy == STOP && o.trigger <= 0)
            return "the stop price must be above zero";
        double price = o.otype == LIMIT ? o.price : (o.side == BUY ? i.ask() : i.bid());
        if (o.reason != R_CLOSE && o.qty > maxQty(a, i, o.side, price))
            return "not enough available funds for this quantity";
        return null;
    }

    /** A working order fills when its price is reached; a stop order first waits for its trigger. */
    static void work(GatewayServer server, Account a, Order o, Instrument i) {
        if (i == null || !o.working())
            return;
        double bid = i.bid(), ask = i.ask();
        if (o.strategy == STOP && !o.triggered) {
            if (o.side == BUY ? ask < o.trigger : bid > o.trigger)
                return;
            o.triggered = true;
        }
        double fill;
        if (o.otype == MARKET)
            fill = o.side == BUY ? ask : bid;
        else if (o.side == BUY && ask <= o.price)
            fill = Math.min(ask, o.price);
        else if (o.side == SELL && bid >= o.price)
            fill = Math.max(bid, o.price);
        else
            return;
        fill(server, a, o, i, fill);
    }

    static void fill(GatewayServer server, Account a, Order o, Instrument i, double price) {
        long qty = o.qty - o.cum;
        o.avg = price;
        o.cum = o.qty;
        o.status = FILL;
        o.time = now();
        List<ClosedPositionUpdatePacket.Pos> closed = new ArrayList<>();
        Position p = a.positions.computeIfAbsent(o.sym, k -> new Position());
        long signed = o.side == BUY ? qty : -qty;
        if (p.qty == 0 || Long.signum(p.qty) == Long.signum(signed)) {
            p.avg = (Math.abs(p.qty) * p.avg + qty * price) / (Math.abs(p.qty) + qty);
            p.qty += signed;
            if (p.peak == 0)
                p.peak = price;
        } else {
            long closing = Math.min(Math.abs(p.qty), qty);
            double pl = toUsd(i, (price - p.avg) * closing * Long.signum(p.qty) * i.pricePerUnit, price);
            a.cash += pl;
            a.dayRealized += pl;
            a.allRealized += pl;
            ClosedPositionUpdatePacket.Pos c = new ClosedPositionUpdatePacket.Pos();
            c.m_id = o.id;
            c.m_sym = o.sym;
            c.m_buy = i.format(p.qty > 0 ? p.avg : price);
            c.m_sell = i.format(p.qty > 0 ? price : p.avg);
            c.m_time = o.time;
            c.m_qty = p.qty > 0 ? closing : -closing;
            c.m_acpl = cents(pl);
            postSocial(server, "/internal/trade", "the closed trade", "userid", a.user, "pl", String.valueOf(c.m_acpl));
            closed.add(c);
            a.closed.add(c);
            p.qty += Long.signum(signed) * closing;
            long rest = qty - closing;
            if (rest > 0) {
                p.qty = Long.signum(signed) * rest;
                p.avg = price;
                p.peak = price;
            }
        }
        if (p.qty == 0) {
            a.positions.remove(o.sym);
            a.flat.add(o.sym);
        }

        TradeAlertUpdatePacket.TradeAlert t = new TradeAlertUpdatePacket.TradeAlert();
        t.m_msgid = o.id;
        t.m_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        t.m_symbol = o.sym;
        t.m_price = i.format(price);
        t.m_qty = o.side == BUY ? qty : -qty;
        t.m_content = (o.side == BUY ? "Bought " : "Sold ") + qty + " " + i.enName + " at " + i.format(price);
        t.m_reason = o.reason;
        a.tradeAlerts.add(t);
        notifySocial(server, a.user, "trade", t.m_msgid, t.m_symbol + "," + t.m_price + "," + qty + "," + (o.side == BUY ? "BOUGHT" : "SOLD") + "," + o.reason,
                t.m_content, t.m_datetime);

        send(server, a, orderUpdate(a, o, ACT_UPDATE, null, null));
        send(server, a, profit(a));
        if (!closed.isEmpty())
            send(server, a, closedUpdate(a, closed));
        send(server, a, tradeAlerts(a));
    }

    /**
     * The stops of the trading assistant: a position is closed when its loss reaches the stop
     * loss, or when the price falls back the trailing fraction from its best; everything is
     * closed when the day's loss reaches the daily stop loss.
     */
    static void checkStops(GatewayServer server, Account a) {
        double dayLoss = -a.dayRealized;
        for (Map.Entry<String, Position> e : new ArrayList<>(a.positions.entrySet())) {
            Instrument i = QuoteHandlers.get(e.getKey());
            Position p = e.getValue();
            double exit = p.qty > 0 ? i.bid() : i.ask();
            double upl = unrealized(i, p);
            dayLoss -= upl;
            p.peak = p.qty > 0 ? Math.max(p.peak, exit) : (p.peak == 0 ? exit : Math.min(p.peak, exit));
            if (a.stopLoss > 0 && -upl >= a.stopLoss)
                close(server, a, i, p, R_POS_STOPLOSS);
            else if (a.trailingStop > 0 && (p.qty > 0 ? exit <= p.peak * (1 - a.trailingStop) : exit >= p.peak * (1 + a.trailingStop)))
                close(server, a, i, p, R_TRAILINGSTOP);
        }
        if (a.dailyStopLoss > 0 && dayLoss >= a.dailyStopLoss)
            for (Map.Entry<String, Position> e : new ArrayList<>(a.positions.entrySet()))
                close(server, a, QuoteHandlers.get(e.getKey()), e.getValue(), R_DAY_STOPLOSS);
    }

    static void close(GatewayServer server, Account a, Instrument i, Position p, int reason) {
        Order o = new Order();
        o.id = a.id + "-" + (a.nextId++);
        o.sym = i.code;
        o.side = p.qty > 0 ? SELL : BUY;
        o.otype = MARKET;
        o.strategy = SDMA;
        o.reason = reason;
        o.qty = Math.abs(p.qty);
        o.status = NEW;
        o.time = now();
        a.orders.put(o.id, o);
        send(server, a, orderUpdate(a, o, ACT_STOPLOSS, null, null));
        fill(server, a, o, i, o.side == BUY ? i.ask() : i.bid());
    }

    /** An amount in the symbol's quote currency, in US dollars. */
    static double toUsd(Instrument i, double amount, double price) {
        String quote = i.code.substring(3, 6);
        if (quote.equals("USD"))
            return amount;
        if (i.code.startsWith("USD"))
            return amount / price;
        Instrument usdQuote = QuoteHandlers.get("USD" + quote + ".FX");
        if (usdQuote != null)
            return amount / usdQuote.last;
        Instrument quoteUsd = QuoteHandlers.get(quote + "USD.FX");
        return quoteUsd != null ? amount * quoteUsd.last : amount;
    }

    static double unrealized(Instrument i, Position p) {
        double exit = p.qty > 0 ? i.bid() : i.ask();
        return toUsd(i, (exit - p.avg) * p.qty * i.pricePerUnit, exit);
    }

    static double margin(Account a) {
        double m = 0;
        for (Map.Entry<String, Position> e : a.positions.entrySet()) {
            Instrument i = QuoteHandlers.get(e.getKey());
            m += toUsd(i, Math.abs(e.getValue().qty) * i.last * i.pricePerUnit, i.last) * i.marginRate;
        }
        return m;
    }

    static double equity(Account a) {
        double e = a.cash;
        for (Map.Entry<String, Position> p : a.positions.entrySet())
            e += unrealized(QuoteHandlers.get(p.getKey()), p.getValue());
        return e;
    }

    /** Funds left for new positions: equity less the margin of the positions held. */
    static double available(Account a) {
        return Math.max(0, equity(a) - margin(a));
    }

    /**
     * Whole lots the funds can carry at price on side, plus the opposite position it would close,
     * capped by the symbol's maximum.
     */
    static long maxQty(Account a, Instrument i, int side, double price) {
        double perUnit = toUsd(i, price * i.pricePerUnit, price) * i.marginRate;
        long qty = perUnit <= 0 ? 0 : (long) (available(a) / perUnit);
        Position p = a.positions.get(i.code);
        if (p != null && (side == BUY ? p.qty < 0 : p.qty > 0))
            qty += Math.abs(p.qty);
        qty = Math.min(qty, i.maxLot);
        return qty / i.lotSize * i.lotSize;
    }

    static OrderUpdatePacket orderUpdate(Account a, Order o, int action, String err, String msg) {
        OrderUpdatePacket p = new OrderUpdatePacket();
        p.m_account = a.id;
        p.m_user = a.user;
        p.m_txid = action == ACT_ENTER ? o.txid : null;
        p.m_data.add(element(o, action, err, msg));
        return QuoteHandlers.omitNulls(p);
    }

    static OrderUpdatePacket.Order element(Order o, int action, String err, String msg) {
        Instrument i = QuoteHandlers.get(o.sym);
        OrderUpdatePacket.Order e = new OrderUpdatePacket.Order();
        e.m_id = o.id;
        e.m_type = action;
        e.m_ostatus = o.status;
        e.m_err = err;
        e.m_msg = msg;
        e.m_side = o.side;
        e.m_price = o.otype == LIMIT ? i.format(o.price) : "0";
        e.m_qty = o.qty;
        e.m_cumqty = o.cum;
        e.m_avgprice = o.cum > 0 ? i.format(o.avg) : null;
        e.m_sym = o.sym;
        e.m_otype = o.otype;
        e.m_time = o.time;
        e.m_strategy = o.strategy;
        e.m_strategy_prc1 = o.strategy == STOP ? i.format(o.trigger) : null;
        e.m_reason = o.reason;
        return e;
    }

    static ProfitUpdatePacket profit(Account a) {
        ProfitUpdatePacket p = new ProfitUpdatePacket();
        p.m_account = a.id;
        ProfitUpdatePacket.AccountPL pl = p.m_accpl;
        double upl = 0;
        for (Map.Entry<String, Position> e : a.positions.entrySet()) {
            Instrument i = QuoteHandlers.get(e.getKey());
            Position pos = e.getValue();
            double u = unrealized(i, pos);
            upl += u;
            p.m_pos.add(new ProfitUpdatePacket.PL(i.code, cents(u), pos.qty, i.format(pos.avg), Math.abs(pos.qty)));
        }
        for (String sym : a.flat)
            if (!a.positions.containsKey(sym))
                p.m_pos.add(new ProfitUpdatePacket.PL(sym, 0, 0, "", 0));
        a.flat.clear();
        pl.m_value = cents(a.cash + upl);
        pl.m_cash = cents(a.cash);
        pl.m_margin = cents(margin(a));
        pl.m_dpl = cents(a.dayRealized + upl);
        pl.m_pl = cents(a.dayRealized);
        pl.m_urpl = cents(upl);
        pl.m_currency = "USD";
        pl.m_cavailabe = cents(available(a));
        pl.m_cdeduct = 0;
        pl.m_start_value = INITIAL_CASH;
        pl.m_cashdep = INITIAL_CASH;
        pl.m_allpl = cents(a.allRealized);
        pl.m_rprc = 1;
        pl.m_uprc = 1;
        p.m_omit_pos = p.m_pos.size() == 0;
        return p;
    }

    static double cents(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static AccountSettingUpdatePacket settings(Account a) {
        AccountSettingUpdatePacket p = new AccountSettingUpdatePacket();
        p.m_user = a.user;
        p.m_account = a.id;
        p.m_stoploss = a.stopLoss;
        p.m_trailing_stop = a.trailingStop;
        p.m_daily_sl = a.dailyStopLoss;
        p.m_trading_type = a.tradingType;
        p.m_defq2 = a.defq2;
        p.m_omit_defq = true;
        p.m_company_sl = INITIAL_CASH / 10; // the largest stop loss and daily stop loss a user may set
        p.m_omit_leverage = true;
        p.m_omit_commission = true;
        p.m_omit_account_sl = true;
        p.m_max_daily_sl = INITIAL_CASH / 20;
        p.m_omit_company_slp = true;
        p.m_omit_max_daily_slp = true;
        p.m_omit_margin_rate = true;
        p.m_omit_account_slp = true;
        return QuoteHandlers.omitNulls(p);
    }

    static ClosedPositionUpdatePacket closedUpdate(Account a, List<ClosedPositionUpdatePacket.Pos> list) {
        ClosedPositionUpdatePacket p = new ClosedPositionUpdatePacket();
        p.m_account = a.id;
        for (ClosedPositionUpdatePacket.Pos c : list)
            p.m_closedpos.add(c);
        return p;
    }

    static TradeAlertUpdatePacket tradeAlerts(Account a) {
        TradeAlertUpdatePacket p = new TradeAlertUpdatePacket();
        for (TradeAlertUpdatePacket.TradeAlert t : a.tradeAlerts)
            p.m_data.add(t);
        return p;
    }
}
