/*
 * Routes server quote and market packets to per-market state, and sends quote, subscription and
 * last-trade-date requests. getMarket creates markets on demand, and getSymbol finds a symbol's
 * market from the name after its last dot, so the packet handlers, getSymbol and getQuoteData all
 * share the same MarketDataManager instances. dispatchPacket switches on the packet type number
 * and hands each packet to an on* handler, which mostly forwards it to the market or to that
 * market's PortfolioManager. registerEvents puts this object on the connection and account event
 * buses, the sources of the events taken by the onEvent overloads that pause, flush or refresh
 * markets and reload portfolio groups.
 */
package com.gallerex.core.manager.data.chart;

import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.connect.PendingRequests;
import com.gallerex.core.manager.data.DataManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.forex.ForexApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import pkt.java.BasePacket;

import pkts.ChartUpdatePacket;
import pkts.GetLastTradeDatePacket;
import pkts.GetQuotePacket;
import pkts.GlobalSettingUpdatePacket;
import pkts.LastTradeDateQuoteUpdatePacket;
import pkts.LastTradeDateUpdatePacket;
import pkts.MarketStatusUpdatePacket;
import pkts.QuoteUpdatePacket;
import pkts.SearchSymbolUpdatePacket;
import pkts.SubscribeQuotePacket;
import pkts.SymbolChangedUpdatePacket;
import pkts.SymbolListGroupsUpdatePacket;
import pkts.SymbolListUpdatePacket;
import pkts.TickTableUpdatePacket;

public class QuoteDataManager extends DataManager {
    public static class MarketEntry {
        public AppConfig.TradingStatus type;
        public MarketDataManager parent;
        public String code;

        public MarketEntry(MarketDataManager parent, String code, AppConfig.TradingStatus type) {
            this.type = type;
            this.parent = parent;
            this.code = code;
        }
    }

    public static class SymbolBinding {
        public SymbolInfo symbol;
        public Candle adapter;

        SymbolBinding(SymbolInfo si, Candle cd) {
            symbol = si;
            adapter = cd;
        }
    }

    public static class SymbolSubscription {
        public SymbolInfo symbol;
        public Set<Integer> subscribedIds;

        SymbolSubscription(SymbolInfo si, Set<Integer> ids) {
            symbol = si;
            subscribedIds = ids;
        }
    }

    public static class SymbolIndex {
        public SymbolInfo symbol;
        public int index;

        public SymbolIndex(SymbolInfo si, int i) {
            symbol = si;
            index = i;
        }
    }

    public static class SymbolHolder {
        public SymbolInfo symbol;

        public SymbolHolder(SymbolInfo symbolInfo) {
            symbol = symbolInfo;
        }
    }

    /**
     * Markets keyed by market name, filled on demand by getMarket.
     */
    protected HashMap<String, MarketDataManager> markets;
    /**
     * One PortfolioManager per market, created on demand by getQuoteData; the key is the market
     * object itself, so lookups only match instances that came from getMarket.
     */
    protected HashMap<MarketDataManager, PortfolioManager> quoteDataByMarket;
    protected TickTableManager tickTables;

    public QuoteDataManager() {
        markets = new HashMap<String, MarketDataManager>();
        quoteDataByMarket = new HashMap<MarketDataManager, PortfolioManager>();
        tickTables = new TickTableManager();
    }

    /**
     * Builds one SubscribeQuotePacket whose id lists unsubscribes first, then subscribes, each
     * ending in ';'. For subscribes [A.M, B.M] and unsubscribes [C.M] the id is "-C.M;A.M;B.M;". A
     * null unsubscribe list adds nothing, unlike an empty one.
     */
    private void sendSubscribe(ArrayList<String> subscribes, ArrayList<String> unSubscribes, int subscribeType) {
        // an empty unsubscribe list is sent as '*', other unsubscribed symbols get a '-' prefix
        StringBuilder sb = new StringBuilder();
        if (unSubscribes != null) {
            if (unSubscribes.size() == 0) {
                sb.append('*').append(';');
            }
            else {
                for (String symbol : unSubscribes) {
                    sb.append('-').append(symbol).append(';');
                }
            }
        }

        if (subscribes != null) {
            for (String symbol : subscribes) {
                sb.append(symbol).append(';');
            }
        }

        SubscribeQuotePacket packet = new SubscribeQuotePacket();
        packet.m_seq = ConnectManager.nextSeq();
        packet.m_id = sb.toString();
        // A negative type, which subscribeQuotes passes for plain subscribes, sets m_omit_fs so
        // that no field selector is sent.
        if (subscribeType >= 0) {
            packet.m_fs = subscribeType;
        }
        else {
            packet.m_omit_fs = true;
        }
        ForexApplication.getInstance2().getConnectManager().writePacket(packet);
    }

    /**
     * Drops the last dot and everything after it, so "AB.CD.M" becomes "AB.CD"; a name with no dot
     * is returned as is.
     */
    public static String stripLastSegment(String name) {
        int i = name.lastIndexOf('.');
        if (i != -1) {
            name = name.substring(0, i);
        }
        return name;
    }

    /**
     * Returns the text after the last dot, which getSymbol uses as the market name: "AB.CD.M"
     * gives "M", "AB." gives an empty string, and a name without a dot gives null.
     */
    public static String getLastSegment(String name) {
        String market = null;

        int i = name.lastIndexOf('.');
        if (i != -1) {
            market = name.substring(i + 1);
        }

        return market;
    }

    /**
     * Returns null when the name has no dot or its market has no such symbol; otherwise it
     * delegates to getOrCreateChart for the period.
     */
    public ChartData getSymbolData(String symbolName, ChartData.ChartPeriod period) {
        SymbolInfo symbol = getSymbol(symbolName);
        if (symbol == null) {
            return null;
        }
        else {
            return symbol.getOrCreateChart(period);
        }
    }

    /**
     * Synchronized so that two threads asking for the same market cannot both create a
     * PortfolioManager; getMarket never returns null, so a market and its portfolio come into
     * being together on first use.
     */
    public synchronized PortfolioManager getQuoteData(String market) {
        MarketDataManager marketData = getMarket(market);
        PortfolioManager quoteData = quoteDataByMarket.get(marketData);
        if (quoteData == null) {
            quoteData = new PortfolioManager(marketData);
            quoteDataByMarket.put(marketData, quoteData);
        }
        return quoteData;
    }

    /**
     * Registers this object on both the connection manager's and the account data's event buses,
     * the sources of the events taken by the onEvent overloads below.
     */
    public void registerEvents() {
        ForexApplication.getInstance2().getConnectManager().getEventBus().register(this);

        DataManager2.getInstance().getAccountData().getEventBus().register(this);
    }

    /**
     * Joins the codes with ';' and no trailing separator, so codes A.M and B.M give "A.M;B.M", all
     * in one GetQuotePacket; an empty list sends nothing.
     */
    public void requestQuotes(ArrayList<SymbolInfo> symbols) {
        if (symbols.size() > 0) {
            String id_code = "";
            for (int i = 0; i < symbols.size(); i++) {
                id_code += symbols.get(i).getCode();
                if (i < symbols.size() - 1) {
                    id_code += ";";
                }
            }

            GetQuotePacket glp = new GetQuotePacket();
            glp.m_seq = ConnectManager.nextSeq();
            glp.m_id = id_code;
            ForexApplication.getInstance2().getConnectManager().writePacket(glp);
        }
    }

    /**
     * Takes one of two paths. If the "SubscribeQuoteDisabled" memory preference is non-empty, or
     * no types are given, a single plain packet goes out through sendSubscribe. Otherwise one
     * packet is sent per subscription type. Both paths end with lookups for any new symbols that
     * are missing a session.
     */
    public void subscribeQuotes(final ArrayList<String> subscribes, final ArrayList<String> unSubscribes, final SubscribeQuoteTypes qType) {
        if (!PreferenceCache.getInstance().getMemoryString("SubscribeQuoteDisabled", "").equals("") ||
                qType == null || qType.getTypes() == null) {

            // Subscribes take priority: when both lists have entries only the subscribes are sent,
            // with the field selector omitted, and unsubscribes are sent with type 0 only when
            // there are no subscribes. An empty unsubscribe list sends nothing on this path.
            if (subscribes != null && subscribes.size() > 0) {
                sendSubscribe(subscribes, null, -1);
            }
            else if (unSubscribes != null && unSubscribes.size() > 0) {
                sendSubscribe(null, unSubscribes, 0);
            }
        }
        else {
            // Builds the id exactly as sendSubscribe does, so both paths send the same symbol list
            // format.
            StringBuilder sb = new StringBuilder();
            if (unSubscribes != null) {
                if (unSubscribes.size() == 0) {
                    sb.append('*').append(';');
                }
                else {
                    for (String symbol : unSubscribes) {
                        sb.append('-').append(symbol).append(';');
                    }
                }
            }

            if (subscribes != null) {
                for (String symbol : subscribes) {
                    sb.append(symbol).append(';');
                }
            }

            AppDefine.SubscribeQuoteType[] types = qType.getTypes();
            // Each type gets its own packet and sequence number, with the type key in both m_fs
            // and m_ch. writeAndWait is given response type 101, but the callback does nothing on
            // a reply or a timeout, and the loop goes on whatever writeAndWait returns.
            for (int i = 0; i < types.length; i++) {
                final SubscribeQuotePacket packet = new SubscribeQuotePacket();
                packet.m_id = sb.toString();
                packet.m_fs = types[i].getKey();
                packet.m_ch = types[i].getKey();
                packet.m_seq = ConnectManager.nextSeq();
                if (!ForexApplication.getInstance2().getConnectManager().writeAndWait(packet, 101, new PendingRequests.ResponseCallback() {
                    @Override
                    public void onResponse(BasePacket rsp) {
                    }

                    @Override
                    public void onTimeout() {

                    }
                })) {
                }
            }

        }

        // After either path, each subscribed symbol that is known but still has no session name
        // gets requestLookupIfMissing; unknown symbols are skipped.
        if (subscribes != null) {
            for (String symbol : subscribes) {
                SymbolInfo symbolInfo = getSymbol(symbol);
                if (symbolInfo != null && symbolInfo.getSessionName() == null) {
                    symbolInfo.requestLookupIfMissing();
                }
            }
        }
    }

    /**
     * Packet types not listed here are ignored; each case casts to the class that matches its
     * number, so a packet carrying a number with a different class would throw ClassCastException.
     */
    public void dispatchPacket(BasePacket pkt) {
        switch (pkt.get_pt()) {
            case 301:
                MarketStatusUpdatePacket msup = (MarketStatusUpdatePacket) pkt;
                onMarketStatusUpdate(msup);
                break;
            case 302:
                QuoteUpdatePacket qup = (QuoteUpdatePacket) pkt;
                onQuoteUpdate(qup);
                break;
            case 303:
                ChartUpdatePacket cup = (ChartUpdatePacket) pkt;
                onChartUpdate(cup);
                break;
            case 317:
                SearchSymbolUpdatePacket ssup = (SearchSymbolUpdatePacket) pkt;
                onSearchSymbolUpdate(ssup);
                break;
            case 316:
                SymbolListUpdatePacket slup = (SymbolListUpdatePacket) pkt;
                onSymbolListUpdate(slup);
                break;
            case 328:
                SymbolListGroupsUpdatePacket slgup = (SymbolListGroupsUpdatePacket) pkt;
                onSymbolListGroupsUpdate(slgup);
                break;
            case 330:
                GlobalSettingUpdatePacket gsoup = (GlobalSettingUpdatePacket) pkt;
                onGlobalSettingUpdate(gsoup);
                break;
            case 329:
                SymbolChangedUpdatePacket scup = (SymbolChangedUpdatePacket) pkt;
                onSymbolChangedUpdate(scup);
                break;
            case 313:
                LastTradeDateUpdatePacket ltdup = (LastTradeDateUpdatePacket) pkt;
                onLastTradeDateUpdate(ltdup);
                break;
            case 312:
                LastTradeDateQuoteUpdatePacket ltdquote = (LastTradeDateQuoteUpdatePacket) pkt;
                onLastTradeDateQuoteUpdate(ltdquote);
                break;
            case 318:
                TickTableUpdatePacket ttup = (TickTableUpdatePacket) pkt;
                onTickTableUpdate(ttup);
                break;
        }
    }

    /**
     * The symbol is found through the market after the last dot of m_id, and charts for unknown
     * symbols are dropped.
     */
    protected void onChartUpdate(ChartUpdatePacket cup) {
        SymbolInfo symbolInfo = getSymbol(cup.m_id);
        if (symbolInfo != null) {
            symbolInfo.onChartUpdate(cup);
        }
    }

    protected void onGlobalSettingUpdate(GlobalSettingUpdatePacket gsoup) {
        MarketDataManager marketData = getMarket(gsoup.m_market);
        if (marketData != null) {
            marketData.onGlobalSettingUpdate(gsoup);
        }
    }

    /**
     * A packet with m_omit_market set carries no market and is dropped.
     */
    protected void onLastTradeDateQuoteUpdate(LastTradeDateQuoteUpdatePacket ltq) {
        if (!ltq.m_omit_market) {
            MarketDataManager marketData = getMarket(ltq.m_market);
            if (marketData != null) {
                marketData.onLastTradeDateQuoteUpdate(ltq);
            }
        }
    }

    /**
     * Same rule as above: packets without a market are ignored.
     */
    protected void onLastTradeDateUpdate(LastTradeDateUpdatePacket ltd) {
        if (!ltd.m_omit_market) {
            MarketDataManager marketData = getMarket(ltd.m_market);
            if (marketData != null) {
                marketData.onLastTradeDateUpdate(ltd);
            }
        }
    }

    /**
     * After the market records the status, a named session triggers a fresh quote request for the
     * symbols of the current market, not of msup.m_market, whose session name matches. With A.M in
     * session S and B.M in session T, an update for S requests only A.M; no match sends nothing.
     */
    protected void onMarketStatusUpdate(MarketStatusUpdatePacket msup) {
        MarketDataManager marketData = getMarket(msup.m_market);
        if (marketData != null) {
            marketData.onMarketStatusUpdate(msup);

            if (msup.m_sesname != null) {
                MarketDataManager manager = getCurrentMarketData();
                ArrayList<SymbolInfo> list = manager.getSymbols();
                ArrayList<SymbolInfo> subSymbols = new ArrayList<SymbolInfo>();
                for (SymbolInfo si : list) {
                    if (msup.m_sesname.equals(si.getSessionName())) {
                        subSymbols.add(si);
                    }
                }
                requestQuotes(subSymbols);
            }
        }
    }

    /**
     * A quote is applied only when it carries no error field and does carry an id.
     */
    protected void onQuoteUpdate(QuoteUpdatePacket qup) {
        if (qup.m_omit_err && !qup.m_omit_id) {
            SymbolInfo symbol = getSymbol(qup.m_id);
            if (symbol != null) {
                symbol.onQuoteUpdate(qup);
            }
        }
    }

    protected void onSearchSymbolUpdate(SearchSymbolUpdatePacket ssup) {
        if (getMarket(ssup.m_market) != null) {
            getQuoteData(ssup.m_market).onSearchSymbolUpdate(ssup);
        }
    }

    protected void onSymbolChangedUpdate(SymbolChangedUpdatePacket scup) {
        if (getMarket(scup.m_market) != null) {
            getQuoteData(scup.m_market).onSymbolChanged(scup);
        }
    }

    protected void onSymbolListGroupsUpdate(SymbolListGroupsUpdatePacket slgup) {
        if (getMarket(slgup.m_market) != null) {
            getQuoteData(slgup.m_market).onGroupsUpdate(slgup);
        }
    }

    /**
     * List type 3 goes to the market itself, types 1 and 2 go to the market's PortfolioManager,
     * and other types are ignored.
     */
    protected void onSymbolListUpdate(SymbolListUpdatePacket slup) {
        MarketDataManager marketData = getMarket(slup.m_market);
        if (marketData == null) {
            return;
        }

        switch (slup.m_type) {
            case 3:
                marketData.onSymbolListUpdate(slup);
                break;
            case 2:
            case 1:
                getQuoteData(slup.m_market).onSymbolListUpdate(slup);
                break;
        }
    }

    protected void onTickTableUpdate(TickTableUpdatePacket ttup) {
        if (tickTables != null) {
            tickTables.onTickTableUpdate(ttup);
        }
    }

    /**
     * Never returns null: an unseen name, including null, creates and stores a new
     * MarketDataManager. Synchronized so that a name maps to exactly one instance.
     */
    public synchronized MarketDataManager getMarket(String market) {
        MarketDataManager marketData = markets.get(market);
        if (marketData == null) {
            marketData = new MarketDataManager(market);
            markets.put(market, marketData);
        }
        return marketData;
    }

    public TickTableManager getTickTableManager() {
        return tickTables;
    }

    /**
     * Clears the named symbol's chart for the given period; an unknown symbol is ignored.
     */
    public void addSymbolListener(String validSymbolName, ChartData.ChartPeriod oneMinPrd) {
        SymbolInfo symbol = getSymbol(validSymbolName);
        if (symbol != null) {
            symbol.clearChart(oneMinPrd);
        }
    }

    public PortfolioManager getCurrentQuoteData() {
        return getQuoteData(getCurrentMarketName());
    }

    /**
     * Finds the market from the text after the last dot and asks that market for the full name; a
     * name with no dot returns null without creating a market.
     */
    public SymbolInfo getSymbol(String symbolName) {
        SymbolInfo symbol = null;

        String market = getLastSegment(symbolName);
        if (market != null) {
            MarketDataManager mdm = getMarket(market);
            if (mdm != null) {
                symbol = mdm.getSymbol(symbolName);
            }
        }

        return symbol;
    }

    public String getCurrentMarketName() {
        return AppConfig.getMarket();
    }

    /**
     * Sends the request only while the account is logged in; otherwise it does nothing.
     */
    public void requestLastTradeDates() {
        if (DataManager2.getInstance().getAccountData().isLoggedIn()) {
            GetLastTradeDatePacket packet = new GetLastTradeDatePacket();
            packet.m_seq = ConnectManager.nextSeq();
            ForexApplication.getInstance2().getConnectManager().writePacket(packet);
        }
    }

    public MarketDataManager getCurrentMarketData() {
        return getMarket(getCurrentMarketName());
    }

    /**
     * Calls requestLastTradeDates once per known market, so three markets send three identical
     * requests, and none are sent while no market exists.
     */
    public void onEvent(ConnectManager.ConnectionResultEvent event) {
        for (MarketDataManager marketData : markets.values()) {
            requestLastTradeDates();
        }
    }

    /**
     * On ready every market is paused, then the tick tables are requested, which TickTableManager
     * does only while it holds none.
     */
    public void onEvent(final ConnectManager.ReadyEvent event) {
        for (MarketDataManager marketData : markets.values()) {
            marketData.pauseAll();
        }
        tickTables.requestTickTable();
    }

    /**
     * After a successful login every market is flushed and every portfolio reloads its groups for
     * the logged-in user id; a failed login changes nothing.
     */
    public void onEvent(LoginManager.LoginResult event) {
        if (event.isSuccessfulLogin()) {
            for (MarketDataManager marketData : markets.values()) {
                marketData.flushAll();
            }
            for (PortfolioManager pm : quoteDataByMarket.values()) {
                pm.loadGroups(DataManager2.getInstance().getAccountData().getUserId());
            }
        }
    }

    /**
     * Logout refreshes every market and reloads groups with a null user id.
     */
    public void onEvent(LoginManager.LogoutEvent event) {
        for (MarketDataManager marketData : markets.values()) {
            marketData.refreshAll();
        }
        for (PortfolioManager pm : quoteDataByMarket.values()) {
            pm.loadGroups(null);
        }
    }

}
