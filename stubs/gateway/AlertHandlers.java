// Part of the stand-in trading gateway (see GatewayServer): each user's price alerts. An alert
// waits until the walk of its symbol crosses its level (upwards when set above the price, downwards
// when set below), then it fires: it moves to the user's fired list and both lists are pushed.
package gateway;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import gateway.QuoteHandlers.Instrument;
import pkts.GetPriceAlertPacket;
import pkts.PriceAlertUpdatePacket;
import pkts.SetPriceAlertPacket;

public class AlertHandlers {
    /** the app's AlertAction codes */
    static final int NEW = 1, MODIFY = 2, DELETE = 3, NO_SEND = 4, SEND = 5;

    static class Alert {
        String msgId, symbol, datetime, content;
        double level;
        boolean above;     // fires when the price reaches the level from below
    }

    /** A user's waiting and fired alerts. */
    static class Alerts {
        final List<Alert> waiting = new ArrayList<>();
        final List<Alert> fired = new ArrayList<>();
    }

    static final Map<String, Alerts> ALERTS = new ConcurrentHashMap<>();
    static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    static Alerts alertsOf(String user) {
        return ALERTS.computeIfAbsent(user.toLowerCase(Locale.ROOT), u -> new Alerts());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static void register(GatewayServer server) {
        // NO_SEND asks for the waiting alerts, SEND for the fired ones
        server.on(GetPriceAlertPacket.class, (s, req) -> {
            if (s.user == null)
                return;
            Alerts a = alertsOf(s.user);
            synchronized (a) {
                s.reply(update(req.m_txid, s.user, req.m_type, req.m_type == SEND ? a.fired : a.waiting, null, null));
            }
        });

        server.on(SetPriceAlertPacket.class, (s, req) -> {
            if (s.user == null)
                return;
            Alerts a = alertsOf(s.user);
            Instrument i = QuoteHandlers.get(req.m_sym);
            synchronized (a) {
                Alert found = null;
                if (!req.m_omit_msgid)
                    for (Alert x : a.waiting)
                        if (x.msgId.equals(req.m_msgid))
                            found = x;
                String err = null, msg = null;
                if (req.m_type == DELETE) {
                    if (found == null) {
                        err = "PA03";
                        msg = "no such alert";
                    } else {
                        a.waiting.remove(found);
                    }
                } else if (i == null) {
                    err = "PA01";
                    msg = "unknown symbol";
                } else if (req.m_omit_price || req.m_price <= 0) {
                    err = "PA04";
                    msg = "the alert needs a price above zero";
                } else if (i.round(req.m_price) == i.last) {
                    err = "PA02";
                    msg = "the alert price is the current price";
                } else if (req.m_type == MODIFY && found == null) {
                    err = "PA03";
                    msg = "no such alert";
                } else {
                    Alert x = found != null ? found : new Alert();
                    if (found == null) {
                        x.msgId = "PA" + NEXT_ID.getAndIncrement();
                        a.waiting.add(x);
                    }
                    x.symbol = i.code;
                    x.level = i.round(req.m_price);
                    x.above = x.level > i.last;
                    x.datetime = now();
                    x.content = i.enName + (x.above ? " rises to " : " falls to ") + i.format(x.level);
                }
                s.reply(update(req.m_txid, s.user, req.m_type, a.waiting, err, msg));
            }
        });

        QuoteHandlers.listen(now -> {
            for (Map.Entry<String, Alerts> e : ALERTS.entrySet()) {
                Alerts a = e.getValue();
                synchronized (a) {
                    List<Alert> fired = new ArrayList<>();
                    for (Alert x : a.waiting) {
                        Instrument i = QuoteHandlers.get(x.symbol);
                        if (x.above ? i.last >= x.level : i.last <= x.level)
                            fired.add(x);
                    }
                    if (fired.isEmpty())
                        continue;
                    for (Alert x : fired) {
                        Instrument i = QuoteHandlers.get(x.symbol);
                        a.waiting.remove(x);
                        x.datetime = now();
                        x.content = i.enName + " reached " + i.format(x.level) + " (now " + i.format(i.last) + ")";
                        a.fired.add(x);
                        OrderHandlers.notifySocial(server, e.getKey(), "price", x.msgId, x.symbol + "," + i.format(x.level), x.content, x.datetime);
                    }
                    String user = e.getKey();
                    for (Session s : server.getSessions()) {
                        if (user.equalsIgnoreCase(s.user)) {
                            s.push(update("", user, NO_SEND, a.waiting, null, null));
                            s.push(update("", user, SEND, a.fired, null, null));
                        }
                    }
                }
            }
        });
    }

    static PriceAlertUpdatePacket update(String txid, String user, int type, List<Alert> list, String err, String msg) {
        PriceAlertUpdatePacket p = new PriceAlertUpdatePacket();
        p.m_txid = txid;
        p.m_user = user;
        p.m_type = type;
        p.m_err = err;
        p.m_msg = msg;
        if (err == null) {
            for (Alert x : list) {
                Instrument i = QuoteHandlers.get(x.symbol);
                PriceAlertUpdatePacket.PriceAlert e = new PriceAlertUpdatePacket.PriceAlert();
                e.m_msgid = x.msgId;
                e.m_datetime = x.datetime;
                e.m_user = user;
                e.m_symbol = x.symbol;
                e.m_price = i.format(x.level);
                e.m_content = x.content;
                e.m_symtype = QuoteHandlers.MARKET;
                p.m_data.add(e);
            }
        } else {
            p.m_omit_data = true;
        }
        return QuoteHandlers.omitNulls(p);
    }
}
