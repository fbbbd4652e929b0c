// Part of the stand-in trading gateway (see GatewayServer): symbol definitions, each user's
// watchlist groups and lists, lookup, search, the tick table, market status, global settings and
// last trade dates.
package gateway;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import gateway.QuoteHandlers.Instrument;
import pkts.GetGlobalSettingPacket;
import pkts.GetLastTradeDatePacket;
import pkts.GetLastTradeDateQuotePacket;
import pkts.GetSymbolListGroupsPacket;
import pkts.GetSymbolListPacket;
import pkts.GetTickTablePacket;
import pkts.GlobalSettingUpdatePacket;
import pkts.LastTradeDateQuoteUpdatePacket;
import pkts.LastTradeDateUpdatePacket;
import pkts.LookupSymbolPacket;
import pkts.MarketStatusUpdatePacket;
import pkts.SearchSymbolPacket;
import pkts.SearchSymbolUpdatePacket;
import pkts.SetSymbolListGroupsPacket;
import pkts.SetSymbolListPacket;
import pkts.SymbolListGroupsUpdatePacket;
import pkts.SymbolListUpdatePacket;
import pkts.TickTableUpdatePacket;

public class SymbolHandlers {
    /** SymbolListUpdate types: what the list answers (the app's SymbolRequestType). */
    static final int LIST_GET = 1, LIST_SET = 2, LIST_LOOKUP = 3;
    /** The group every watchlist starts with. */
    static final String MOBILE = "Mobile";
    static final List<String> DEFAULT_LIST = Arrays.asList("EURUSD.FX", "GBPUSD.FX", "USDJPY.FX", "AUDUSD.FX", "XAUUSD.FX");
    /** Search categories of the app: ALL 1, Volatile 2, Popular 3. */
    static final int CAT_VOLATILE = 2, CAT_POPULAR = 3;

    /** One watchlist group. */
    static class Group {
        String name;
        final List<String> symbols = new ArrayList<>();

        Group(String name, List<String> symbols) {
            this.name = name;
            this.symbols.addAll(symbols);
        }
    }

    /** user -> group id -> group, in the user's order */
    static final Map<String, LinkedHashMap<String, Group>> WATCHLISTS = new ConcurrentHashMap<>();
    static final String ATTR_STATUS_SENT = "marketStatusSent";

    static LinkedHashMap<String, Group> groupsOf(String user) {
        return WATCHLISTS.computeIfAbsent(user.toLowerCase(), u -> {
            LinkedHashMap<String, Group> groups = new LinkedHashMap<>();
            groups.put(MOBILE, new Group(MOBILE, DEFAULT_LIST));
            return groups;
        });
    }

    public static void register(GatewayServer server) {
        server.on(GetSymbolListGroupsPacket.class, (s, req) -> {
            marketStatus(s);
            s.reply(groupsUpdate(req.m_seq, req.m_user));
        });

        // A guest gets the default list under no group; a user gets the named group's list, the
        // default symbols when an empty group may not stay empty (allowemp 0).
        server.on(GetSymbolListPacket.class, (s, req) -> {
            marketStatus(s);
            String user = req.m_omit_user || req.m_user == null ? "" : req.m_user;
            if (user.isEmpty()) {
                s.reply(listUpdate(req.m_seq, "", null, LIST_GET, DEFAULT_LIST));
                return;
            }
            String grpid = req.m_omit_group || req.m_group == null ? MOBILE : req.m_group;
            LinkedHashMap<String, Group> groups = groupsOf(user);
            List<String> symbols;
            synchronized (groups) {
                Group g = groups.get(grpid);
                if (g == null && (req.m_omit_allowemp || req.m_allowemp == 0)) {
                    g = new Group(grpid, DEFAULT_LIST);
                    groups.put(grpid, g);
                }
                symbols = g == null ? new ArrayList<>() : new ArrayList<>(g.symbols);
                if (g != null && symbols.isEmpty() && (req.m_omit_allowemp || req.m_allowemp == 0)) {
                    g.symbols.addAll(DEFAULT_LIST);
                    symbols.addAll(DEFAULT_LIST);
                }
            }
            s.reply(listUpdate(req.m_seq, user, grpid, LIST_GET, symbols));
        });

        server.on(SetSymbolListPacket.class, (s, req) -> {
            LinkedHashMap<String, Group> groups = groupsOf(req.m_user);
            List<String> symbols = new ArrayList<>();
            for (SetSymbolListPacket.Symbols sym : req.m_data)
                if (QuoteHandlers.get(sym.m_sym) != null && !symbols.contains(sym.m_sym))
                    symbols.add(sym.m_sym);
            synchronized (groups) {
                Group g = groups.get(req.m_group);
                if (g == null) {
                    g = new Group(req.m_group, new ArrayList<>());
                    groups.put(req.m_group, g);
                }
                g.symbols.clear();
                g.symbols.addAll(symbols);
            }
            s.reply(listUpdate(req.m_seq, req.m_user, req.m_group, LIST_SET, symbols));
        });

        // The groups are kept in the order given; a group left out is dropped with its list.
        server.on(SetSymbolListGroupsPacket.class, (s, req) -> {
            LinkedHashMap<String, Group> groups = groupsOf(req.m_user);
            synchronized (groups) {
                LinkedHashMap<String, Group> old = new LinkedHashMap<>(groups);
                groups.clear();
                for (SetSymbolListGroupsPacket.SymGroups grp : req.m_data) {
                    Group g = old.get(grp.m_grpid);
                    if (g == null)
                        g = new Group(grp.m_grpname, new ArrayList<>());
                    g.name = grp.m_grpname;
                    groups.put(grp.m_grpid, g);
                }
            }
            s.reply(groupsUpdate(req.m_seq, req.m_user));
        });

        server.on(LookupSymbolPacket.class, (s, req) -> {
            List<String> symbols = new ArrayList<>();
            for (LookupSymbolPacket.Symbols sym : req.m_data)
                if (QuoteHandlers.get(sym.m_sym) != null)
                    symbols.add(sym.m_sym);
            s.reply(listUpdate(req.m_seq, s.user == null ? "" : s.user, null, LIST_LOOKUP, symbols));
        });

        server.on(SearchSymbolPacket.class, SymbolHandlers::search);

        server.on(GetTickTablePacket.class, (s, req) -> {
            marketStatus(s);
            TickTableUpdatePacket p = new TickTableUpdatePacket();
            p.m_seq = req.m_seq;
            TickTableUpdatePacket.TickTable t = new TickTableUpdatePacket.TickTable();
            // prices under 10 move by 0.00001, under 1000 by 0.001, above by 0.01
            t.m_key = "DEFAULT";
            t.m_range1 = 10;
            t.m_delta1 = 0.00001;
            t.m_range2 = 1000;
            t.m_delta2 = 0.001;
            t.m_range3 = 100000000;
            t.m_delta3 = 0.01;
            t.m_omit_range4 = t.m_omit_range5 = t.m_omit_range6 = t.m_omit_range7 = t.m_omit_range8 = true;
            t.m_omit_range9 = t.m_omit_range10 = t.m_omit_range11 = t.m_omit_range12 = true;
            t.m_omit_range13 = t.m_omit_range14 = t.m_omit_range15 = true;
            t.m_omit_delta4 = t.m_omit_delta5 = t.m_omit_delta6 = t.m_omit_delta7 = t.m_omit_delta8 = true;
            t.m_omit_delta9 = t.m_omit_delta10 = t.m_omit_delta11 = t.m_omit_delta12 = true;
            t.m_omit_delta13 = t.m_omit_delta14 = t.m_omit_delta15 = true;
            p.m_data.add(t);
            s.reply(QuoteHandlers.omitNulls(p));
        });

        // initial account 100000; default and minimum quantities per product (the app's keys)
        server.on(GetGlobalSettingPacket.class, (s, req) -> {
            GlobalSettingUpdatePacket p = new GlobalSettingUpdatePacket();
            p.m_market = req.m_market;
            p.m_initac = OrderHandlers.INITIAL_CASH;
            p.m_mgntimes = 1;
            p.m_mgncut = 0.3;
            p.m_mgncall = 0.5;
            p.m_cdpartial = 0;
            p.m_appset = "{\"DEFAULT_QTY\":\"{\\\"S\\\":\\\"100\\\",\\\"F\\\":\\\"1\\\",\\\"FX\\\":\\\"10000\\\",\\\"FI\\\":\\\"1\\\",\\\"FC\\\":\\\"1\\\"}\","
                    + "\"MIN_QTY\":\"{\\\"S\\\":\\\"100\\\",\\\"F\\\":\\\"1\\\",\\\"FX\\\":\\\"1000\\\",\\\"FI\\\":\\\"1\\\",\\\"FC\\\":\\\"1\\\"}\"}";
            s.reply(p);
        });

        server.on(GetLastTradeDatePacket.class, (s, req) -> {
            LastTradeDateUpdatePacket p = new LastTradeDateUpdatePacket();
            p.m_market = QuoteHandlers.MARKET;
            p.m_trddate = QuoteHandlers.tradeDate(System.currentTimeMillis());
            s.reply(p);
        });

        // the previous close of the symbols asked for, or of every symbol
        server.on(GetLastTradeDateQuotePacket.class, (s, req) -> {
            LastTradeDateQuoteUpdatePacket p = new LastTradeDateQuoteUpdatePacket();
            p.m_market = req.m_market;
            List<String> codes = new ArrayList<>();
            if (!req.m_omit_data)
                for (GetLastTradeDateQuotePacket.Symbols sym : req.m_data)
                    codes.add(sym.m_sym);
            if (codes.isEmpty())
                codes.addAll(QuoteHandlers.codes());
            for (String code : codes) {
                Instrument i = QuoteHandlers.get(code);
                if (i != null)
                    p.m_data.add(new LastTradeDateQuoteUpdatePacket.LTDQuote(code, i.prevClose));
            }
            s.reply(p);
        });
    }

    /** The market is open round the clock: told once per session, before its first list. */
    static void marketStatus(Session s) throws IOException {
        if (s.attrs.putIfAbsent(ATTR_STATUS_SENT, Boolean.TRUE) != null)
            return;
        MarketStatusUpdatePacket p = new MarketStatusUpdatePacket();
        p.m_market = QuoteHandlers.MARKET;
        p.m_sesname = QuoteHandlers.MARKET;
        p.m_status = 2;   // Open
        p.m_tdat = String.valueOf(QuoteHandlers.tradeDate(System.currentTimeMillis()));
        s.reply(p);
    }

    static SymbolListGroupsUpdatePacket groupsUpdate(int seq, String user) {
        SymbolListGroupsUpdatePacket p = new SymbolListGroupsUpdatePacket();
        p.m_seq = seq;
        p.m_omit_err = true;
        p.m_omit_msg = true;
        p.m_user = user;
        p.m_market = QuoteHandlers.MARKET;
        LinkedHashMap<String, Group> groups = groupsOf(user);
        synchronized (groups) {
            for (Map.Entry<String, Group> e : groups.entrySet()) {
                SymbolListGroupsUpdatePacket.SymGroups g = new SymbolListGroupsUpdatePacket.SymGroups();
                g.m_grpid = e.getKey();
                g.m_grpname = e.getValue().name;
                p.m_data.add(g);
            }
        }
        return p;
    }

    static SymbolListUpdatePacket listUpdate(int seq, String user, String group, int type, List<String> codes) {
        SymbolListUpdatePacket p = new SymbolListUpdatePacket();
        p.m_seq = seq;
        p.m_omit_err = true;
        p.m_omit_msg = true;
        p.m_user = user;
        p.m_market = QuoteHandlers.MARKET;
        p.m_group = group;
        p.m_type = type;
        for (String code : codes) {
            Instrument i = QuoteHandlers.get(code);
            if (i != null)
                p.m_data.add(definition(i));
        }
        return QuoteHandlers.omitNulls(p);
    }

    static SymbolListUpdatePacket.Symbols definition(Instrument i) {
        SymbolListUpdatePacket.Symbols s = new SymbolListUpdatePacket.Symbols();
        s.m_sym = i.code;
        s.m_en_name = i.enName;
        s.m_cn_name = i.cnName;
        s.m_tw_name = i.cnName;
        s.m_type_name = i.typeName;
        s.m_st_name = i.enName;
        s.m_sub_name = "";
        s.m_symtype = QuoteHandlers.MARKET;
        s.m_sesname = QuoteHandlers.MARKET;
        s.m_decimal = i.decimals;
        s.m_lotsz = i.lotSize;
        s.m_ppu = i.pricePerUnit;
        s.m_tunit = "";
        s.m_maxlot = i.maxLot;
        s.m_maxmlot = i.maxLot;
        s.m_maxhold = 0;
        s.m_mrate = i.marginRate;
        s.m_trdable = "1";
        return s;
    }

    /**
     * Matches the keyword in the code or the names, case-insensitively, then pages. Popular is
     * ordered by today's volume, Volatile by the size of today's move, All by code.
     */
    static void search(Session s, SearchSymbolPacket req) throws IOException {
        String key = req.m_keyword == null ? "" : req.m_keyword.trim().toLowerCase(Locale.ROOT);
        int category = req.m_omit_category ? 1 : req.m_category;
        List<Instrument> hits = new ArrayList<>();
        for (Instrument i : QuoteHandlers.INSTRUMENTS.values()) {
            if (key.isEmpty() || i.code.toLowerCase(Locale.ROOT).contains(key) || i.enName.toLowerCase(Locale.ROOT).contains(key)
                    || i.typeName.toLowerCase(Locale.ROOT).contains(key) || i.cnName.contains(key))
                hits.add(i);
        }
        if (category == CAT_POPULAR)
            hits.sort(Comparator.comparingLong((Instrument i) -> i.today().volume).reversed());
        else if (category == CAT_VOLATILE)
            hits.sort(Comparator.comparingDouble((Instrument i) -> -Math.abs(i.last / i.prevClose - 1)));
        int perPage = req.m_symppage > 0 ? req.m_symppage : 20;
        int page = Math.max(1, req.m_page);
        int total = Math.max(1, (hits.size() + perPage - 1) / perPage);

        SearchSymbolUpdatePacket p = new SearchSymbolUpdatePacket();
        p.m_market = req.m_market;
        p.m_txid = req.m_txid;
        p.m_keyword = req.m_keyword;
        p.m_type = req.m_type;
        p.m_page = page;
        p.m_symppage = perPage;
        p.m_totalpage = total;
        p.m_category = category;
        p.m_omit_err = true;
        p.m_omit_msg = true;
        for (int n = (page - 1) * perPage; n < Math.min(hits.size(), page * perPage); n++) {
            Instrument i = hits.get(n);
            SearchSymbolUpdatePacket.Symbols sym = new SearchSymbolUpdatePacket.Symbols();
            sym.m_sym = i.code;
            sym.m_en_name = i.enName;
            sym.m_cn_name = i.cnName;
            sym.m_tw_name = i.cnName;
            sym.m_type_name = i.typeName;
            sym.m_st_name = i.enName;
            sym.m_sub_name = "";
            sym.m_type_desc = i.enName;
            sym.m_symtype = QuoteHandlers.MARKET;
            p.m_data.add(sym);
        }
        s.reply(QuoteHandlers.omitNulls(p));
    }
}
