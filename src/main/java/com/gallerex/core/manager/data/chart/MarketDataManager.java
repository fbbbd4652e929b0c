/*
 * Keeps the state of one market code: a table of SymbolInfo objects built on demand, the last
 * trade date for each market, and last traded prices cached in PreferenceCache as JSON. Server
 * packets arrive through the on...Update handlers. These update that state, pass changes to the
 * affected symbols and post events on the trade data event bus. The request methods send sequenced
 * packets through the application's ConnectManager. A changed FX trade date triggers a last trade
 * date quote request, and its reply refills and saves lastPrices so that a later instance starts
 * from those prices.
 */
package com.gallerex.core.manager.data.chart;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppConfig.Market;
import com.gallerex.common.AppConfig.TradingStatus;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.forex.ForexApplication;

import java.util.ArrayList;
import java.util.HashMap;

import pkts.GetGlobalSettingPacket;
import pkts.GetLastTradeDateQuotePacket;
import pkts.GlobalSettingUpdatePacket;
import pkts.LastTradeDateQuoteUpdatePacket;
import pkts.LastTradeDateUpdatePacket;
import pkts.MarketStatusUpdatePacket;
import pkts.SymbolListUpdatePacket;

public class MarketDataManager extends EventBusOwner {
    /**
     * Declared for callers; nothing in this class calls onReady.
     */
    public static interface MarketDataListener {
        void onReady(MarketDataManager manager);
    }

    protected String market;
    /**
     * Built with this manager, so session status lookups and updates are delegated to it.
     */
    protected MarketSessionStatus sessionTracker;
    protected Market marketType;
    /**
     * Keyed by market code. The value is the trade date as text, so a change is found by string
     * comparison.
     */
    protected HashMap<String, String> lastTradeDates;
    /**
     * Keyed by symbol code. updateSymbol and getSymbol add entries on first use, and nothing here
     * removes them.
     */
    protected HashMap<String, SymbolInfo> symbols;
    /**
     * Last traded price per symbol, loaded from the cache in the constructor and merged from each
     * quote packet.
     */
    protected HashMap<String, Double> lastPrices;

    public MarketDataManager(String market) {
        this.market = market;
        sessionTracker = new MarketSessionStatus(this);
        marketType = Market.fromCode(market);

        lastTradeDates = new HashMap<>();
        symbols = new HashMap<>();

        lastPrices = new HashMap<>();
        try {
            // onLastTradeDateQuoteUpdate writes this same key, so prices survive a restart. The
            // empty default is used when nothing has been saved yet.
            String lastPricesStr = PreferenceCache.getInstance().getPrefString("MarketLastTradeDateQuoteUpdatePacket", StorageConstants.appTag, "");
            HashMap<String, Double> lastPricesMap = new Gson().fromJson(lastPricesStr, new TypeToken<HashMap<String, Double>>() {
            }.getType());

            // A null or empty parse result leaves lastPrices empty. A malformed string throws, is
            // only printed, and gives the same result.
            if (lastPricesMap != null && lastPricesMap.size() != 0) {
                lastPrices.putAll(lastPricesMap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TradingStatus getSessionStatus(String sessionName) {
        return sessionTracker.getSessionStatus(sessionName);
    }

    /**
     * An unknown code gets a new SymbolInfo built from the packet, which asks for its own lookup.
     * A known code just absorbs the packet, so repeated packets keep one SymbolInfo per code.
     */
    public SymbolInfo updateSymbol(SymbolListUpdatePacket.Symbols s) {
        SymbolInfo info = symbols.get(s.m_sym);
        if (info == null) {
            info = new SymbolInfo(this, s);
            info.requestLookupIfMissing();
            symbols.put(s.m_sym, info);
        } else {
            info.onSymbolUpdate(s);
        }

        return info;
    }

    public void requestGlobalSettings() {
        GetGlobalSettingPacket pkt = new GetGlobalSettingPacket();
        pkt.m_seq = ConnectManager.nextSeq();
        pkt.m_market = market;
        ForexApplication.getInstance2().getConnectManager().writePacket(pkt);
    }

    /**
     * The hedge rate is written after the try block, so it is stored even when m_appset fails to
     * parse.
     */
    public void onGlobalSettingUpdate(GlobalSettingUpdatePacket pkt) {
        try {
            Gson g = new Gson();
            // Parsed as a raw HashMap. DEFAULT_QTY and MIN_QTY are read as strings, and an absent
            // key leaves the stored preference unchanged.
            HashMap<String, String> map = g.fromJson(pkt.m_appset, HashMap.class);
            String defaultQty = map.get("DEFAULT_QTY");
            if (defaultQty != null) {
                PreferenceCache.getInstance().putPref("DEFAULT_QTY", defaultQty, StorageConstants.appTag);
            }

            String minQty = map.get("MIN_QTY");
            if (minQty != null) {
                PreferenceCache.getInstance().putPref("MIN_QTY", minQty, StorageConstants.appTag);
            }
        } catch (Exception e) {

        }

        // futures hedge rate
        PreferenceCache.getInstance().putPref("FuturesHedgeRate", "" + pkt.m_cdpartial, StorageConstants.appTag);
    }

    /**
     * Quotes are merged by symbol, then every symbol's price alerts recalculate profit, then the
     * whole map is saved as JSON. A packet with m_omit_data set changes nothing.
     */
    public synchronized void onLastTradeDateQuoteUpdate(LastTradeDateQuoteUpdatePacket pkt) {
        if (!pkt.m_omit_data) {
            for(LastTradeDateQuoteUpdatePacket.LTDQuote quote : pkt.m_data) {
                lastPrices.put(quote.m_symbol, quote.m_lprc);
            }

            for(SymbolInfo symbol : symbols.values()) {
                symbol.getPriceAlerts().recalculateProfit();
            }


            String lastPricesStr = new Gson().toJson(lastPrices);
            PreferenceCache.getInstance().putPref("MarketLastTradeDateQuoteUpdatePacket", lastPricesStr, StorageConstants.appTag);
        }
    }

    public void onLastTradeDateUpdate(LastTradeDateUpdatePacket pkt) {
        if (!pkt.m_omit_trddate) {
            String lastTradeDate = lastTradeDates.get(pkt.m_market);

            // If the stored text already equals the incoming date, nothing is stored or requested,
            // so repeated packets for one date send no second quote request.
            if(lastTradeDate == null || !lastTradeDate.equals("" + pkt.m_trddate)) {
                lastTradeDates.put(pkt.m_market, "" + pkt.m_trddate);

                // last trade date quotes are requested for the FX market only
                if (pkt.m_market.equals(Market.FX.toString())) {
                    requestLastTradeDateQuote(pkt.m_market);
                }
            }
        }
    }

    public void onMarketStatusUpdate(MarketStatusUpdatePacket pkt) {
        String sessionName = pkt.m_sesname;
        if (sessionName != null) {
            TradingStatus status = TradingStatus.fromCode(pkt.m_status);
            sessionTracker.updateStatus(pkt);
            ArrayList<SymbolInfo> openSymbols = new ArrayList<>();

            // Every symbol is first told the new status. When the status is Open, a symbol joins
            // openSymbols only if its session name is null or matches, and its staleState is not
            // OPEN. For example, when session A opens, symbols of session B and symbols already
            // marked OPEN are left out.
            for(SymbolInfo info : getSymbols()) {
                info.onMarketStatus(sessionName, status);
                boolean addOpenSymbol = true;

                if (status == TradingStatus.Open) {
                    if (info.getSessionName() != null && !info.getSessionName().equals(sessionName)) {
                        addOpenSymbol = false;
                    }

                    if(info.staleState == AppDefine.SymbolStale.OPEN) {
                        addOpenSymbol = false;
                    }

                    if(addOpenSymbol) {
                        openSymbols.add(info);
                    }
                }
            }

            // Any status other than Open leaves the list empty, but the quote request and the
            // MarketEntry event are still sent.
            DataManager2.getInstance().getTradeData().requestQuotes(openSymbols);
            DataManager2.getInstance().getTradeData().getEventBus().post(new QuoteDataManager.MarketEntry(this, sessionName, status));
        }
    }

    public void onSymbolListUpdate(SymbolListUpdatePacket pkt) {
        // An m_omit_err of false means the packet carries an error. A failed SymbolListEvent with
        // the resolved message is posted and the symbol data is ignored.
        if (!pkt.m_omit_err) {
            DataManager2.getInstance().getTradeData().getEventBus().post(new PortfolioManager.SymbolListEvent(false, "", DataManager2.getInstance().getCommonData().getErrorMessage(pkt.m_err, pkt.m_msg), null));
        } else {
            for (SymbolListUpdatePacket.Symbols s : pkt.m_data) {
                SymbolInfo info = getSymbol(s.m_sym);
                if (info != null) {
                    info.onSymbolUpdate(s);

                    // Only replies to a lookup request post a SymbolHolder for the updated symbol.
                    if (pkt.m_type == SymbolInfo.SymbolRequestType.LookupSymbol.getCode()) {
                        DataManager2.getInstance().getTradeData().getEventBus().post(new QuoteDataManager.SymbolHolder(info));
                    }
                }
            }
        }
    }

    /**
     * Never returns null. An unknown code gets a new SymbolInfo that asks for its own lookup and
     * is stored at once.
     */
    public SymbolInfo getSymbol(String s) {
        SymbolInfo info = symbols.get(s);
        if (info == null) {
            info = new SymbolInfo(this, s);
            info.requestLookupIfMissing();
            symbols.put(s, info);
        }

        return info;
    }

    public String getMarket() {
        return this.market;
    }

    public ArrayList<SymbolInfo> getSymbols() {
        // A new list of the current values, so it does not change as symbols are added later.
        return new ArrayList(symbols.values());
    }

    protected void requestLastTradeDateQuote(String market) {
        GetLastTradeDateQuotePacket pkt = new GetLastTradeDateQuotePacket();
        pkt.m_seq = ConnectManager.nextSeq();
        pkt.m_market = market;
        ForexApplication.getInstance2().getConnectManager().writePacket(pkt);
    }

    /**
     * The cached last trade price wins. Otherwise the known symbol's getDoubleQuote(140) is used,
     * and 0 is returned when neither exists, so 0 cannot be told apart from a missing price.
     */
    public double getLastTradePrice(String symbol) {
        Double price = lastPrices.get(symbol);
        if(price == null) {
            SymbolInfo info = symbols.get(symbol);
            if(info != null) {
                price = info.getDoubleQuote(140);
            }
        }

        return price == null ? 0D : price;
    }


    public void pauseAll() {
        for(SymbolInfo symbol : symbols.values()) {
            symbol.refresh();
        }
    }

    public void resumeAll() {
        for(SymbolInfo symbol : symbols.values()) {
            symbol.refresh();
        }
    }

    /**
     * Resets the price alerts of each known symbol, keeping the symbols and the cached prices.
     */
    public void flushAll() {
        for(SymbolInfo symbol : symbols.values()) {
            symbol.getPriceAlerts().reset();
        }
    }

    /**
     * Calls onStop on each known symbol without clearing the symbol table.
     */
    public void refreshAll() {
        for(SymbolInfo symbol : symbols.values()) {
            symbol.onStop();
        }
    }


}
