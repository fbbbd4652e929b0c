// Part of the stand-in trading gateway (see GatewayServer): charts built from the symbols' walks
// (QuoteHandlers) per period. GetChart answers once; SubscribeChart answers and then pushes the
// last bar of the period every second while the price moves ("-CODE" ends the subscription).
package gateway;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import gateway.QuoteHandlers.Bar;
import gateway.QuoteHandlers.Instrument;
import pkts.ChartUpdatePacket;
import pkts.GetChartPacket;
import pkts.SubscribeChartPacket;

public class ChartHandlers {
    static final String ATTR_CHARTS = "charts";
    /** the trading session of the 24-hour market, in the app's "HH:mm:ss-HH:mm:ss" form */
    static final String SESSION = "00:00:00-23:59:59";

    public static void register(GatewayServer server) {
        server.on(GetChartPacket.class, (s, req) ->
                s.reply(chart(req.m_seq, req.m_id, req.m_omit_period ? "3M" : req.m_period,
                        req.m_omit_count ? 0 : req.m_count)));

        server.on(SubscribeChartPacket.class, (s, req) -> {
            Map<String, String> subs = subscriptions(s);
            if (req.m_id.startsWith("-")) {
                subs.remove(req.m_id.substring(1) + "|" + req.m_period);
                return;
            }
            subs.put(req.m_id + "|" + req.m_period, req.m_period);
            s.reply(chart(req.m_seq, req.m_id, req.m_period, req.m_omit_count ? 0 : req.m_count));
        });

        QuoteHandlers.listen(now -> {
            for (Session s : server.getSessions()) {
                for (String key : subscriptions(s).keySet()) {
                    String code = key.substring(0, key.indexOf('|'));
                    String period = key.substring(key.indexOf('|') + 1);
                    Instrument i = QuoteHandlers.get(code);
                    if (i == null)
                        continue;
                    List<Bar> bars = bars(i, period);
                    if (bars.isEmpty())
                        continue;
                    ChartUpdatePacket p = packet(-1, code, period);
                    p.m_data.add(point(bars.get(bars.size() - 1), period));
                    s.push(p);
                }
            }
        });
    }

    static Map<String, String> subscriptions(Session s) {
        @SuppressWarnings("unchecked")
        Map<String, String> subs = (Map<String, String>) s.attrs.computeIfAbsent(ATTR_CHARTS, k -> new ConcurrentHashMap<>());
        return subs;
    }

    static ChartUpdatePacket chart(int seq, String code, String period, int count) {
        Instrument i = QuoteHandlers.get(code);
        ChartUpdatePacket p = packet(seq, code, period);
        if (i == null) {
            p.m_err = "C001";
            p.m_msg = "unknown symbol " + code;
            p.m_omit_session = true;
            return p;
        }
        p.m_omit_err = true;
        p.m_omit_msg = true;
        List<Bar> bars = bars(i, period);
        // the day charts always come whole; the others as many as asked for
        int from = count > 0 && !isDay(period) ? Math.max(0, bars.size() - count) : 0;
        for (Bar b : bars.subList(from, bars.size()))
            p.m_data.add(point(b, period));
        return p;
    }

    static ChartUpdatePacket packet(int seq, String code, String period) {
        ChartUpdatePacket p = new ChartUpdatePacket();
        if (seq < 0)
            p.m_omit_seq = true;
        else
            p.m_seq = seq;
        p.m_omit_err = true;
        p.m_omit_msg = true;
        p.m_id = code;
        p.m_period = period;
        if (isDay(period))
            p.m_session = SESSION;
        else
            p.m_omit_session = true;
        return p;
    }

    static boolean isDay(String period) {
        return "1D".equals(period) || "DC".equals(period);
    }

    /** A bar as the app reads it: date yyyyMMdd, time HHmm (the app keeps it times 100). */
    static ChartUpdatePacket.Chart point(Bar b, String period) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(b.time);
        ChartUpdatePacket.Chart p = new ChartUpdatePacket.Chart();
        p.m_tdate = QuoteHandlers.tradeDate(b.time);
        p.m_trddate = p.m_tdate;
        p.m_time = c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE);
        p.m_open = b.open;
        p.m_high = b.high;
        p.m_low = b.low;
        p.m_close = b.close;
        p.m_volstr = String.valueOf(b.volume);
        p.m_avgpx = (b.high + b.low + b.close) / 3;
        return p;
    }

    /**
     * The bars of a period: 1D and DC today's minutes, 1W quarter hours of 7 days, 1M hours of
     * 31 days, 3M days, 1Y weeks, 5Y months.
     */
    static List<Bar> bars(Instrument i, String period) {
        synchronized (QuoteHandlers.INSTRUMENTS) {
            long now = System.currentTimeMillis();
            switch (period) {
                case "1D":
                case "DC":
                    return group(i.minutes, i.today().time, 60000L);
                case "1W":
                    return group(i.minutes, now - 7 * 86400000L, 15 * 60000L);
                case "1M":
                    return group(i.minutes, now - 31 * 86400000L, 3600000L);
                case "1Y":
                    return byCalendar(i.days, now - 366 * 86400000L, Calendar.WEEK_OF_YEAR);
                case "5Y":
                    return byCalendar(i.days, 0, Calendar.MONTH);
                default:
                    return byCalendar(i.days, now - 92 * 86400000L, Calendar.DAY_OF_YEAR);
            }
        }
    }

    /** Bars from `from` on, merged into buckets of `width` millis. */
    static List<Bar> group(List<Bar> source, long from, long width) {
        List<Bar> out = new ArrayList<>();
        Bar cur = null;
        for (Bar b : source) {
            if (b.time < from)
                continue;
            long start = b.time - b.time % width;
            if (cur == null || cur.time != start) {
                cur = new Bar(start, b.open);
                cur.high = b.high;
                cur.low = b.low;
                out.add(cur);
            }
            cur.high = Math.max(cur.high, b.high);
            cur.low = Math.min(cur.low, b.low);
            cur.close = b.close;
            cur.volume += b.volume;
        }
        return out;
    }

    /** Days from `from` on, merged by the calendar field (a day, a week, a month). */
    static List<Bar> byCalendar(List<Bar> days, long from, int field) {
        List<Bar> out = new ArrayList<>();
        Bar cur = null;
        int curKey = -1;
        Calendar c = Calendar.getInstance();
        for (Bar b : days) {
            if (b.time < from)
                continue;
            c.setTimeInMillis(b.time);
            int key = (field == Calendar.WEEK_OF_YEAR ? c.getWeekYear() : c.get(Calendar.YEAR)) * 1000 + c.get(field);
            if (cur == null || key != curKey) {
                cur = new Bar(b.time, b.open);
                cur.high = b.high;
                cur.low = b.low;
                out.add(cur);
                curKey = key;
            }
            cur.high = Math.max(cur.high, b.high);
            cur.low = Math.min(cur.low, b.low);
            cur.close = b.close;
            cur.volume += b.volume;
        }
        return out;
    }
}
