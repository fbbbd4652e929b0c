// Part of the stand-in trading gateway (see GatewayServer): the market itself. Each symbol's price
// is a random walk seeded by its code; its past (5 years of days, 31 days of minutes) is walked at
// start and it keeps walking once a second. Answers GetQuote and SubscribeQuote and pushes
// QuoteUpdate to the sessions that subscribed, at the rate of the market-data mode each connection
// sent (PUSH_SECONDS); the other areas (charts, orders, alerts) listen to the same ticks.
package gateway;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import pkt.fields.ArrayFieldObject;
import pkts.GetQuotePacket;
import pkts.QuoteUpdatePacket;
import pkts.SubscribeQuotePacket;
import pkts.SubscribeStatusPacket;

public class QuoteHandlers {
    public static final String MARKET = "FX";
    static final double STEP_SIGMA = 0.00003;      // one second of the walk
    static final int MINUTE_DAYS = 31;
    static final int DAILY_DAYS = 5 * 365;

    /** One minute or one day of a symbol's walk. */
    public static class Bar {
        public final long time;          // start of the bar, epoch millis
        public double open, high, low, close;
        public long volume;

        Bar(long time, double open) {
            this.time = time;
            this.open = this.high = this.low = this.close = open;
        }

        void add(double price, long vol) {
            close = price;
            high = Math.max(high, price);
            low = Math.min(low, price);
            volume += vol;
        }
    }

    /** A tradable symbol and its walk. */
    public static class Instrument {
        public final String code, enName, cnName, typeName;
        public final int decimals;
        public final double spread, marginRate, pricePerUnit;
        public final int lotSize = 1000, maxLot = 1000000;
        final Random random;
        public volatile double last, prevClose;
        public final List<Bar> days = new ArrayList<>();     // closed days, oldest first, then today
        public final List<Bar> minutes = new ArrayList<>();  // the last MINUTE_DAYS of minutes

        Instrument(String code, String enName, String cnName, String typeName, int decimals, double start,
                   double spreadTicks, double marginRate, double pricePerUnit) {
            this.code = code;
            this.enName = enName;
            this.cnName = cnName;
            this.typeName = typeName;
            this.decimals = decimals;
            this.spread = spreadTicks * Math.pow(10, -decimals);
            this.marginRate = marginRate;
            this.pricePerUnit = pricePerUnit;
            this.random = new Random(code.hashCode());
            this.last = start;
        }

        public double round(double v) {
            double f = Math.pow(10, decimals);
            return Math.round(v * f) / f;
        }

        public String format(double v) {
            return String.format(Locale.US, "%." + decimals + "f", v);
        }

        public double bid() {
            return round(last - spread / 2);
        }

        public double ask() {
            return round(last + spread / 2);
        }

        double step(double seconds) {
            last = round(last * Math.exp(STEP_SIGMA * Math.sqrt(seconds) * random.nextGaussian()));
            return last;
        }

        /** Walks the past: whole days up to MINUTE_DAYS ago, then minute by minute up to now. */
        void walkHistory(long now) {
            double start = last;
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(now);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long today = c.getTimeInMillis();
            long minuteStart = today - MINUTE_DAYS * 86400000L;
            for (int d = DAILY_DAYS; d > MINUTE_DAYS; d--) {
                Bar bar = new Bar(today - d * 86400000L, last);
                for (int i = 0; i < 4; i++)
                    bar.add(step(86400 / 4.0), 1000L * (50 + random.nextInt(100)));
                days.add(bar);
            }
            Bar day = null;
            for (long t = minuteStart; t <= now; t += 60000L) {
                if (day == null || t - day.time >= 86400000L) {
                    if (day != null)
                        prevClose = day.close;
                    day = new Bar(t, last);
                    days.add(day);
                }
                Bar m = new Bar(t - t % 60000L, last);
                long vol = 1000L * (1 + random.nextInt(20));
                m.add(step(60), vol);
                minutes.add(m);
                day.add(last, vol);
            }
            // the walk ends where the symbol trades today: the whole past is scaled to end there
            double f = start / last;
            for (List<Bar> bars : Arrays.asList(days, minutes))
                for (Bar b : bars) {
                    b.open = round(b.open * f);
                    b.high = round(b.high * f);
                    b.low = round(b.low * f);
                    b.close = round(b.close * f);
                }
            last = round(last * f);
            prevClose = round(prevClose * f);
        }

        /** The current minute and day bars take one more step of the walk. */
        void tick(long now) {
            long vol = 1000L * (1 + random.nextInt(5));
            step(1);
            Bar m = minutes.get(minutes.size() - 1);
            if (now - m.time >= 60000L) {
                m = new Bar(now - now % 60000L, m.close);
                minutes.add(m);
                if (minutes.size() > MINUTE_DAYS * 1440)
                    minutes.remove(0);
            }
            m.add(last, vol);
            Bar day = days.get(days.size() - 1);
            if (now - day.time >= 86400000L) {
                prevClose = day.close;
                day = new Bar(day.time + 86400000L, day.close);
                days.add(day);
            }
            day.add(last, vol);
        }

        public Bar today() {
            return days.get(days.size() - 1);
        }
    }

    /** Told after every symbol has taken its step. */
    public interface TickListener {
        void onTick(long now);
    }

    public static final Map<String, Instrument> INSTRUMENTS = new LinkedHashMap<>();
    static final List<TickListener> LISTENERS = new CopyOnWriteArrayList<>();
    static final String ATTR_QUOTES = "quotes";
    /** Seconds between a session's quote pushes, by the snapshot its ConnectResponse sent: 0 realtime, 1 normal, 2 saving. */
    static final int[] PUSH_SECONDS = {1, 2, 5};
    static long ticks;

    static {
        long now = System.currentTimeMillis();
        add(new Instrument("EURUSD.FX", "EUR/USD", "欧元/美元", "Euro / US Dollar", 5, 1.0850, 20, 0.02, 1));
        add(new Instrument("GBPUSD.FX", "GBP/USD", "英镑/美元", "British Pound / US Dollar", 5, 1.2700, 25, 0.02, 1));
        add(new Instrument("USDJPY.FX", "USD/JPY", "美元/日元", "US Dollar / Japanese Yen", 3, 149.50, 20, 0.02, 1));
        add(new Instrument("AUDUSD.FX", "AUD/USD", "澳元/美元", "Australian Dollar / US Dollar", 5, 0.6600, 20, 0.02, 1));
        add(new Instrument("USDCHF.FX", "USD/CHF", "美元/瑞郎", "US Dollar / Swiss Franc", 5, 0.8800, 25, 0.02, 1));
        add(new Instrument("USDCAD.FX", "USD/CAD", "美元/加元", "US Dollar / Canadian Dollar", 5, 1.3600, 25, 0.02, 1));
        add(new Instrument("NZDUSD.FX", "NZD/USD", "纽元/美元", "New Zealand Dollar / US Dollar", 5, 0.6100, 30, 0.02, 1));
        add(new Instrument("EURJPY.FX", "EUR/JPY", "欧元/日元", "Euro / Japanese Yen", 3, 162.20, 30, 0.02, 1));
        add(new Instrument("EURGBP.FX", "EUR/GBP", "欧元/英镑", "Euro / British Pound", 5, 0.8550, 30, 0.02, 1));
        add(new Instrument("XAUUSD.FX", "XAU/USD", "黄金/美元", "Gold / US Dollar", 2, 2030.00, 40, 0.05, 1));
        for (Instrument i : INSTRUMENTS.values())
            i.walkHistory(now);
    }

    static void add(Instrument i) {
        INSTRUMENTS.put(i.code, i);
    }

    public static Instrument get(String code) {
        return code == null ? null : INSTRUMENTS.get(code);
    }

    public static void listen(TickListener l) {
        LISTENERS.add(l);
    }

    public static void register(final GatewayServer server) {
        server.on(GetQuotePacket.class, (s, req) -> {
            if (req.m_omit_id || req.m_id == null)
                return;
            for (String code : req.m_id.split(";")) {
                Instrument i = get(code.trim());
                if (i != null)
                    s.reply(quote(i, req.m_seq));
            }
        });

        // id lists "-OLD;" to drop, "*;" to drop all, and plain codes to add.
        server.on(SubscribeQuotePacket.class, (s, req) -> {
            Set<String> subs = subscriptions(s);
            List<Instrument> added = new ArrayList<>();
            for (String item : req.m_id.split(";")) {
                item = item.trim();
                if (item.isEmpty())
                    continue;
                if (item.equals("*")) {
                    subs.clear();
                } else if (item.startsWith("-")) {
                    subs.remove(item.substring(1));
                } else {
                    Instrument i = get(item);
                    if (i != null && subs.add(item))
                        added.add(i);
                }
            }
            SubscribeStatusPacket p = new SubscribeStatusPacket();
            p.m_seq = req.m_seq;
            p.m_omit_err = true;
            p.m_omit_msg = true;
            s.reply(p);
            for (Instrument i : added)
                s.reply(quote(i, -1));
        });

        server.getTimer().scheduleAtFixedRate(() -> {
            try {
                long now = System.currentTimeMillis();
                synchronized (INSTRUMENTS) {
                    for (Instrument i : INSTRUMENTS.values())
                        i.tick(now);
                }
                ticks++;
                for (Session s : server.getSessions()) {
                    if (ticks % PUSH_SECONDS[s.snapshot >= 0 && s.snapshot < PUSH_SECONDS.length ? s.snapshot : 0] != 0)
                        continue;
                    for (String code : subscriptions(s)) {
                        Instrument i = get(code);
                        if (i != null)
                            s.push(quote(i, -1));
                    }
                }
                for (TickListener l : LISTENERS)
                    l.onTick(now);
            } catch (RuntimeException e) {
                GatewayServer.log("tick failed: " + e);
                e.printStackTrace();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    static Set<String> subscriptions(Session s) {
        @SuppressWarnings("unchecked")
        Set<String> subs = (Set<String>) s.attrs.computeIfAbsent(ATTR_QUOTES, k -> ConcurrentHashMap.newKeySet());
        return subs;
    }

    /** Today as the app's trade date, yyyyMMdd. */
    public static int tradeDate(long time) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(time)));
    }

    /** The quote fields the app reads (31 last, 140 previous close, 132/133 bid/ask ...). */
    static QuoteUpdatePacket quote(Instrument i, int seq) {
        QuoteUpdatePacket p = new QuoteUpdatePacket();
        if (seq < 0)
            p.m_omit_seq = true;
        else
            p.m_seq = seq;
        p.m_omit_err = true;
        p.m_omit_msg = true;
        p.m_id = i.code;
        long now = System.currentTimeMillis();
        p.m_tdate = tradeDate(now);
        p.m_stale = 0;
        p.m_status = 0;
        Bar day;
        synchronized (INSTRUMENTS) {
            day = i.today();
        }
        double change = i.last - i.prevClose;
        p.m_d.put(31, i.format(i.last));
        p.m_d.put(140, i.format(i.prevClose));
        p.m_d.put(132, i.format(i.bid()));
        p.m_d.put(133, i.format(i.ask()));
        p.m_d.put(134, String.valueOf(i.lotSize * 1000));
        p.m_d.put(135, String.valueOf(i.lotSize * 1000));
        p.m_d.put(1025, i.format(day.open));
        p.m_d.put(332, i.format(day.high));
        p.m_d.put(333, i.format(day.low));
        p.m_d.put(1020, String.valueOf(day.volume));
        p.m_d.put(20004, i.format(change));
        p.m_d.put(20005, String.format(Locale.US, "%.2f", i.prevClose == 0 ? 0 : change * 100 / i.prevClose));
        p.m_d.put(273, new SimpleDateFormat("HHmmss").format(new Date(now)));
        return p;
    }

    /**
     * Marks every optional field left null as omitted, in p and in the objects of its arrays, so
     * that only the fields given go out.
     */
    public static <T> T omitNulls(T p) {
        try {
            for (Class<?> c = p.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    String name = f.getName();
                    if (!name.startsWith("m_") || name.startsWith("m_omit_"))
                        continue;
                    f.setAccessible(true);
                    Object v = f.get(p);
                    if (v instanceof ArrayFieldObject) {
                        for (Object e : (ArrayFieldObject<?>) v)
                            if (e != null)
                                omitNulls(e);
                    }
                    if (v == null) {
                        try {
                            Field omit = c.getDeclaredField("m_omit_" + name.substring(2));
                            omit.setAccessible(true);
                            omit.setBoolean(p, true);
                        } catch (NoSuchFieldException e) {
                            // a required field
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    /** Codes of every symbol, for the lists that offer them all. */
    public static List<String> codes() {
        return Collections.unmodifiableList(new ArrayList<>(INSTRUMENTS.keySet()));
    }
}
