/*
 * Keeps one symbol's definition, quote fields, per-field text and background colors, and one chart
 * per period, and turns server packets into that state. Definition packets go through
 * onSymbolUpdate, quote packets through onQuoteUpdate and chart packets through onChartUpdate; the
 * last two post results on the trade data event bus. Quotes are read from a JSON file under the
 * app's files directory the first time getQuote finds them empty, and saveCache writes them back
 * after an update marks them dirty. Lookup and quote request packets go out through the connect
 * manager when the name, margin rate, session name or previous close is still missing. The
 * constructor must run init before any packet is applied, because init creates the collections and
 * the position record that every handler uses.
 */
package com.gallerex.core.manager.data.chart;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.ProductCodes;
import com.gallerex.common.SortedCache;
import com.gallerex.common.SparseArrayTypeAdapter;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.MarketProduct;
import com.gallerex.core.manager.data.cache.SymbolCache;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.PositionRecord;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.R;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import pkts.ChartUpdatePacket;
import pkts.GetQuotePacket;
import pkts.LookupSymbolPacket;
import pkts.QuoteUpdatePacket;
import pkts.SymbolListUpdatePacket;

import share.util.FileUtil;

/**
 * Holds the quote, color and chart data of a single symbol.
 */
public class SymbolInfo extends EventBusOwner implements Comparable {

    /**
     * Event posted after the symbol's definition was updated
     */
    public static class SymbolUpdatedEvent {
        /**
         * The symbol whose definition was just applied; onSymbolUpdate posts this event on the
         * symbol's own event bus as its last step.
         */
        public SymbolInfo symbol;
        public SymbolUpdatedEvent(SymbolInfo symbol) {
            this.symbol = symbol;
        }
    }

    /**
     * Container that carries a symbol
     */
    public static class SymbolWrapper {
        public SymbolInfo symbol;

        public SymbolWrapper(SymbolInfo symbol)
        {
            this.symbol = symbol;
        }
    }

    /**
     * Type of request to fire for the symbol
     */
    public static enum SymbolRequestType {
        GetSymbolList(1),
        SetSymbolList(2),
        LookupSymbol(3);

        /**
         * Numeric value given to each constant, returned by getCode: 1, 2 or 3.
         */
        int code;
        SymbolRequestType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    };

    /**
     * Market data manager passed at construction; it supplies the market code for packets, FX
     * formatting and symbol type expansion, and the session status.
     */
    protected MarketDataManager dataSource;
    protected String code;
    protected String name;
    protected String subName;
    protected String shortName;
    /**
     * -1 means unknown; onQuoteUpdate derives it from the first price value it sees while it is
     * still -1, and onSymbolUpdate overwrites it from the definition.
     */
    protected int decimals;
    /**
     * Divisor for volume values in quote and chart packets; the default is 1, so division changes
     * nothing, and 0 skips the division.
     */
    protected int lotSize;
    protected double pricePerUnit;
    /**
     * Limit-order cap; getMaxLotFor returns maxMarketLot for every other price type.
     */
    protected int maxLot;
    protected int maxMarketLot;
    protected String tradeUnit;
    /**
     * 0 means no definition has arrived yet: getMarginRate then sends a lookup, and onSymbolUpdate
     * keeps accepting packets until this and the name are both set.
     */
    protected double marginRate;
    /**
     * Null until a definition arrives; requestLookupIfMissing keys on that, and onMarketStatus
     * ignores statuses for any other session.
     */
    protected String sessionName;
    protected AppDefine.SymType symType;
    protected AppDefine.SymSection section;
    protected int maxHold;
    protected AppConfig.Market marketType;

    protected boolean tradable;
    /**
     * Trade date from the last quote packet that carried one; onChartUpdate uses it to clear the
     * daily chart when an empty update arrives.
     */
    protected int tradeDate;

    protected String tickTable;

    /**
     * Reference price for up, even and down colors, taken from quote field 140; while it is 0,
     * getPreClose asks the server for a quote.
     */
    protected double preClose;

    /**
     * Field id to string value; while it is empty, getQuote tries to fill it from the cache file.
     */
    protected SortedCache<Integer, String> quotes;

    /**
     * Text color per field id, filled by updateColor and the halt and stale rules in
     * onQuoteUpdate, and saved to and loaded from the cache file.
     */
    protected SparseArray<AppDefine.ColorDef> colorDefs;
    protected SparseArray<AppDefine.ColorDef> bgColorDefs;
    /**
     * Holds at most one chart per period; getOrCreateChart and onChartUpdate add entries on
     * demand.
     */
    protected HashMap<ChartData.ChartPeriod, ChartData> chartsByPeriod;

    /**
     * OPEN or CLOSE; it decides the color of field 31 when no color is stored and whether a new
     * field 31 value may set its own color.
     */
    AppDefine.SymbolStale staleState;
    protected AppDefine.SymbolStatus statusState;

    /**
     * Position record for this symbol: reset by onStop, recalculated when field 31 changes while
     * it holds a quantity, and after each definition update.
     */
    protected PositionRecord priceAlerts;

    /**
     * notifyTransform asks for market classification only while this is null.
     */
    protected PriceConverter pendingHandler = null;

    /**
     * Last candle of the CP_DC chart, refreshed after each CP_DC update.
     */
    private Candle latestDayChart;

    private final String cacheFileName = "Symbol.txt";
    /**
     * Set by every quote packet and cleared by saveCache, so the quote file is written at most
     * once per run of updates.
     */
    private boolean quoteDirty = false;

    /**
     * marketType is set from the manager's market code before init runs, because init calls
     * notifyTransform, which reads it through getMarket.
     */
    public SymbolInfo(MarketDataManager manager, String code)
    {
        this.code = code;
        this.preClose = 0;
        this.name = "";
        this.subName = "";
        this.shortName = "";
        this.marketType = AppConfig.Market.fromCode(manager.getMarket());
        init(manager);
    }

    /**
     * The definition is applied only after init, since onSymbolUpdate needs dataSource, the
     * position record and the event bus to exist.
     */
    public SymbolInfo(MarketDataManager manager, SymbolListUpdatePacket.Symbols symbol)
    {
        this(manager, symbol.m_sym);
        onSymbolUpdate(symbol);
    }

    /**
     * Internal helper method that loads the symbol's data from local cache
     */
    private void loadCache()
    {
        // The cache lives at <files dir>/FDT/SymbolCache/<code>/Symbol.txt; if the folder or the
        // file is missing, nothing is loaded and the quotes stay empty.
        File path = BaseApplication.getInstance().getFilesDir();
        File directory = new File(path + "/FDT/SymbolCache/", getCode());
        if(!directory.exists())
            return;

        File fileSymbol = new File(directory, cacheFileName);
        try
        {
            if(!fileSymbol.exists())
                return;
            String cacheData = FileUtil.loadString(fileSymbol.getAbsolutePath(), "UTF-8");
            Type cacheType = new TypeToken<SymbolCache>(){}.getType();

            Type sparseArrayType = new TypeToken<SparseArray<AppDefine.ColorDef>>(){}.getType();
            // Gson needs the SparseArray adapter to rebuild the two color arrays; without it those
            // fields would not come back in their stored form.
            Gson gson = new GsonBuilder().registerTypeAdapter(sparseArrayType, new SparseArrayTypeAdapter<AppDefine.ColorDef>(AppDefine.ColorDef.class)).create();
            SymbolCache cache = gson.fromJson(cacheData, cacheType);

            this.shortName = cache.strShortName;
            this.name = cache.strName;
            this.subName = cache.strSubName;
            // The cached color arrays replace the ones built in init, not merge with them.
            this.colorDefs = cache.arColorDef;
            this.bgColorDefs = cache.arBgColorDef;
            this.decimals = cache.nDigit;
            this.preClose = cache.dbPreClose;

            // Cached quotes are added on top of the current ones; getQuote only calls this while
            // the quotes are empty, so in practice they are restored as saved.
            for(int i = 0; i < cache.arQuote.size(); i++)
            {
                int id = cache.arQuote.keyAt(i);
                String val = cache.arQuote.get(id);
                this.quotes.put(id, val);
            }
        }
        catch(Exception ex)
        {
            // On any parse or read failure the trace is printed, and fields assigned before the
            // failure keep their cached values.
            ex.printStackTrace();
        }
    }

    /**
     * Internal helper method to save the chart into its own cache store
     */
    private void saveChart(ChartData chart)
    {
        // Null is skipped because saveCache passes map lookups for periods that may have no chart.
        if(chart != null)
            chart.saveToCache();
    }

    public void isTradable() { }

    /**
     * Refreshes all charts that have a listener
     */
    public void refresh() {
        // Only charts that have a listener are subscribed again, so charts without a listener are
        // not re-requested.
        refreshCharts();
    }

    public void onPause() { }

    /**
     * Called when the owner stops, so the position record starts from its reset state on the next
     * use.
     */
    public void onStop() {
        // Reset the position record
        priceAlerts.reset();
    }

    /**
     * Helper method to retrieve the last price of the contract
     */
    public double getLastPrice()
    {
        // getDoubleQuote gives 0 for "--" or text that does not parse. A halted symbol's field 31
        // comes back as the localized halt text, which parses to 0, so this falls through to field
        // 140.
        double last = getDoubleQuote(31);
        if(last == 0) // Second try is the previous close
            last = getDoubleQuote(140);
        return last;
    }

    /**
     * Helper method to refresh all attached charts
     */
    protected void refreshCharts()
    {
        for(ChartData chart: chartsByPeriod.values()) {
            // Only charts with a listener are subscribed again
            if(chart.getListener() != null)
                chart.subscribe();
        }
    }

    /**
     * Helper method to request an update for the current symbol data status
     */
    void requestLookupIfMissing()
    {
        // Sent only while no definition has set a session name; unlike sendLookup it also sets
        // m_extend to 1.
        if(getSessionName() == null) {
            LookupSymbolPacket packet = new LookupSymbolPacket();
            LookupSymbolPacket.Symbols symbol = new LookupSymbolPacket.Symbols();
            symbol.m_sym = code;

            packet.m_seq = ConnectManager.nextSeq();
            packet.m_txid = ConnectManager.newUniqueId();
            packet.m_market = dataSource.getMarket();
            // The query type follows the language that is detected, so names come back in that
            // language.
            packet.m_qtype = PortfolioManager.Language.detect().getValue();
            packet.m_data.add(symbol);
            packet.m_extend = 1;

            ForexApplication.getInstance2().getConnectManager().writePacket(packet);
        }
    }

    /**
     * Sends a lookup every time it is called; getName and getMarginRate call it on each read while
     * the name or the margin rate is missing, so repeated reads send repeated packets until a
     * definition arrives.
     */
    void sendLookup()
    {
        LookupSymbolPacket packet = new LookupSymbolPacket();
        LookupSymbolPacket.Symbols symbol = new LookupSymbolPacket.Symbols();
        symbol.m_sym = code;

        packet.m_seq = ConnectManager.nextSeq();
        packet.m_txid = ConnectManager.newUniqueId();
        packet.m_market = dataSource.getMarket();
        packet.m_qtype = PortfolioManager.Language.detect().getValue();
        packet.m_data.add(symbol);

        ForexApplication.getInstance2().getConnectManager().writePacket(packet);
    }

    /**
     * Writes the symbol's data to the local cache when quotes have changed, then saves the daily charts.
     */
    synchronized void saveCache()
    {
        // Synchronized so two saves cannot write the same file at once. The quote file is written
        // only when dirty, but the two daily charts are saved on every call.
        if(quoteDirty)
        {
            // Cleared before writing, so if the write throws, later saves skip the file until
            // another quote packet sets the flag again.
            quoteDirty = false;

            File path = BaseApplication.getInstance().getFilesDir();
            File directory = new File(path + "/FDT/SymbolCache/", getCode());
            if(!directory.exists())
                directory.mkdirs();

            File fileSymbol = new File(directory, cacheFileName);
            try
            {
                if(!fileSymbol.exists())
                    fileSymbol.createNewFile();

                Type sparseArrayType = new TypeToken<SparseArray<AppDefine.ColorDef>>(){}.getType();
                Gson gson = new GsonBuilder().registerTypeAdapter(sparseArrayType, new SparseArrayTypeAdapter<AppDefine.ColorDef>(AppDefine.ColorDef.class)).create();
                SymbolCache cache = new SymbolCache();
                cache.arColorDef = this.colorDefs;
                cache.arBgColorDef = this.bgColorDefs;
                // Quotes are copied into a new SparseArray keyed by field id, the same form
                // loadCache reads back.
                cache.arQuote = new SparseArray<String>();
                cache.nDigit = this.decimals;
                cache.dbPreClose = this.preClose;
                cache.strShortName = this.shortName;
                cache.strName = this.name;
                cache.strSubName = this.subName;

                Set<Integer> keys = this.getQuoteKeys();
                for(Integer val : keys)
                {
                    String qval = this.quotes.get(val);
                    cache.arQuote.put(val, qval);
                }

                String cacheData = gson.toJson(cache);
                FileUtil.saveString(fileSymbol.getAbsolutePath(), cacheData, "UTF-8");
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

        }

        // The CP_1D and CP_DC charts keep their own cache; other periods are not saved here.
        saveChart(chartsByPeriod.get(ChartData.ChartPeriod.CP_1D));
        saveChart(chartsByPeriod.get(ChartData.ChartPeriod.CP_DC));
    }

    /**
     * @return Whether the item is currently halted
     */
    public boolean isHalted() {
        // Both halt states count, including the one whose name also mentions cancel.
        return this.statusState == AppDefine.SymbolStatus.HALT_BUT_CANCEL || statusState == AppDefine.SymbolStatus.HALT;
    }

    public Candle getLatestDayChart()
    {
        return latestDayChart;
    }

    /**
     * Looks up the conversion rate for the given price of this symbol
     */
    public double convertRate(double price)
    {
        // Tick delta from the tick table manager for this symbol at the given price, used by
        // roundPrice as the step size.
        return DataManager2.getInstance().getTradeData().getTickTableManager().getTickDelta(this, price);
    }

    /**
     * Calculate a price using the rounding rule
     */
    public double roundPrice(double price, Order.Side side)
    {
        // Only apply this logic for the live accounts
        if(AppConfig.Platform.isLiveOrIncubatee())
        {
            // A rate of 0 leaves the price unchanged, which also avoids dividing by zero.
            double convRate = convertRate(price);
            if(convRate != 0)
            {
                String strConvRate = String.valueOf(convRate);
                // MathContext precision is the rate's counted decimal places plus the digit count
                // of the price's integer part, so the product keeps every significant digit of a
                // price on the tick grid.
                int precision = AppUtils.countDecimalPlaces(strConvRate, true) + String.valueOf((long)price).length();
                BigDecimal bgPrice = new BigDecimal(String.valueOf(price));
                BigDecimal bgConvRate = new BigDecimal(String.valueOf(convRate));
                // The floor division keeps the price's scale. Example with rate 0.05: 10.37 / 0.05
                // = 207.40, longValue 207, and 207 × 0.05 = 10.35. A buy stays at 10.35; a sell,
                // being off the grid, becomes 10.35 + 0.05 = 10.40; 10.35 itself stays 10.35 for
                // both sides.
                BigDecimal newPriceTmp = bgPrice.divide(bgConvRate, BigDecimal.ROUND_FLOOR);
                long newPrice = newPriceTmp.longValue();

                newPriceTmp = new BigDecimal(newPrice).multiply(bgConvRate, new MathContext(precision, RoundingMode.HALF_UP));
                price = newPriceTmp.doubleValue();

                // A sell price that was rounded down moves up by one rate step
                if(side == Order.Side.SELL && price != bgPrice.doubleValue()) {
                    price = new BigDecimal(String.valueOf(price)).add(bgConvRate).doubleValue();
                }
            }
        }
        return price;
    }

    // Orders symbols by code in reverse
    public int compareBySymbol(SymbolInfo a) {
        // Negating compareTo reverses the order, so "B" sorts before "A".
        return this.code.compareTo(a.getCode()) * -1;
    }

    /**
     * Returns the current value at once; a 0 only triggers a quote request, and the value arrives
     * later when a quote packet carries field 140.
     */
    public double getPreClose() {
        if (preClose == 0) {
            requestQuote();
        }
        return preClose;
    }

    public int getMaxLotFor(Order.PriceType type)
    {
        return type == Order.PriceType.LIMIT ? this.maxLot : this.maxMarketLot;
    }

    /**
     * Gets the chart for the given period, creating it if needed, and subscribes it
     */
    public ChartData getOrCreateChart(ChartData.ChartPeriod period)
    {
        // The map is read without the lock and only creation happens under the write lock. The
        // chart is subscribed on every call, even if it already existed.
        ChartData chart = chartsByPeriod.get(period);
        if(chart == null && period != null) {
            try
            {
                this.chartLock.writeLock().lock();
                chart = new ChartData(this, period);
                chartsByPeriod.put(period, chart);
            } finally {
                this.chartLock.writeLock().unlock();
            }
        }

        // Request upon load
        chart.subscribe();
        return chart;
    }

    /**
     * loadLock guards the cache load in getQuote and chartLock guards chart creation in
     * getOrCreateChart; nothing else in this class takes them.
     */
    protected ReentrantReadWriteLock loadLock = new ReentrantReadWriteLock();
    protected ReentrantReadWriteLock chartLock = new ReentrantReadWriteLock();

    /**
     * Gets a quote value for a symbol.
     * Values will be formatted specifically for special field values.
     *
     * @param id The field to retrieve
     * @return A string with the formatted value
     */
    public String getQuote(Integer id)
    {
        // If there is no cache file the quotes stay empty, so every call tries the load again
        // until a quote packet arrives.
        if(this.quotes.size() == 0)
        {
            try
            {
                this.loadLock.writeLock().lock();
                this.loadCache();
            }
            finally
            {
                this.loadLock.writeLock().unlock();
            }
        }

        String retVal = this.quotes.get(id);
        // Field 31 shows the localized halt text while halted; otherwise an empty, "--" or missing
        // value falls back to field 140. Any field still missing returns "--".
        if(id == 31)
        {
            if (this.isHalted()) {
                retVal = BaseApplication.getInstance().getString(R.string.portfolio_halt);
            } else if (retVal == null || retVal.equals("") || retVal.equals("--")) {
                retVal = this.quotes.get(140);
            }
        }

        return retVal == null ? "--" : retVal;
    }

    // For FX markets the value is cut to the decimals of the last price and written without the point
    protected String formatFxQuote(String value)
    {
        // Outside the FX market the value is returned unchanged.
        String retVal = value;

        if (dataSource.getMarket().equals(AppConfig.Market.FX.toString())) {
            try {
                Double.parseDouble(this.getQuote(31));
                Double.parseDouble(value);

                // Example: if the last price counts four decimals, "0.00567" is cut down to
                // "0.0056", the point is removed to give "00056", and Long.valueOf turns it into
                // "56".
                int decimal = AppUtils.countDecimalPlaces(this.getQuote(31), false);

                BigDecimal excValue = new BigDecimal(value);
                value = excValue.setScale(decimal, BigDecimal.ROUND_DOWN).toPlainString();
                retVal = Long.valueOf(value.replace(".", "")).toString();
            } catch (Exception ex) {
                ex.printStackTrace();
                // If the last price or the value is not numeric, the stored field 20004 is kept,
                // or "--" when there is none; onQuoteUpdate calls this only for field 20004.
                retVal = this.getQuote(20004);
            }
        }
        return retVal;
    }

    public String formatPrice(String value, Order.Side side) {
        // Text that does not parse and a zero price both return "0", before BigDecimal would see
        // it.
        double dval = 0;
        try {
            dval = Double.parseDouble(value);
        } catch (Exception ex) {}

        if (dval == 0) {
            return "0";
        }

        BigDecimal dValue = new BigDecimal(value);
        // Rounds to the tick grid for the order side, then drops trailing zeros, so 10.40 is shown
        // as "10.4".
        double price = roundPrice(dValue.doubleValue(), side);
        BigDecimal bgPrice = new BigDecimal(String.valueOf(price));
        return bgPrice.stripTrailingZeros().toPlainString();
    }

    protected void notifyTransform()
    {
        if(this.pendingHandler == null) {
            // The provider comes from the config of the current marketType, so classification
            // follows any change that onSymbolUpdate makes to the market type.
            SymbolNameProvider symbol = getMarket().getSymbol();
            if(symbol != null)
                symbol.tranSymbol(this);
        }
    }

    /**
     * The defaults mark what is unknown: decimals -1 and margin rate 0. lotSize and pricePerUnit
     * start at 1 so that division and the trade-unit prefix work before a definition arrives.
     */
    protected void init(MarketDataManager manager) {
        this.staleState = AppDefine.SymbolStale.OPEN;
        this.statusState = AppDefine.SymbolStatus.GENERAL;

        this.dataSource = manager;
        this.decimals = -1;
        this.lotSize = 1;
        this.pricePerUnit = 1;
        this.maxLot = 0;
        this.maxMarketLot = 0;
        this.maxHold = 0;
        this.tradeUnit = "";
        this.marginRate = 0;

        // Runs before any packet arrives; every handler and getter assumes these collections and
        // the position record exist.
        this.quotes = new SortedCache<Integer, String>();        // Stores (or index) -> value
        this.colorDefs = new SparseArray<AppDefine.ColorDef>(50);     // Stores (or index) -> color
        this.bgColorDefs = new SparseArray<AppDefine.ColorDef>(50);   // Stores (or index) -> color
        this.chartsByPeriod = new HashMap<ChartData.ChartPeriod, ChartData>();

        this.priceAlerts = new PositionRecord(this);

        // A symbol counts as tradable until a definition says otherwise.
        this.tradable = true; // Default true

        // Notify the market classifier
        notifyTransform();
    }

    /**
     * Update the colors for the given fields that need to be rendered
     */
    protected void updateColor(Integer id, String val) {
        try
        {
            // Price-like fields are colored against preClose; the volume-like fields in the next
            // branch always get VOLUME.
            if (id.equals(133) || id.equals(132) || id.equals(31) ||
                    id.equals(332) || id.equals(1025) || id.equals(333) ||
                    id.equals(20002) || id.equals(20003) || id.equals(20102) ||
                    id.equals(20104) || id.equals(20106) || id.equals(20108) ||
                    id.equals(20110) || id.equals(20101) || id.equals(20103) ||
                    id.equals(20105) || id.equals(20107) || id.equals(20109))
            {
                try
                {
                    double dval = Double.valueOf(val);
                    AppDefine.ColorDef color = AppDefine.ColorDef.EVEN;

                    // Example with preClose 10: "10.5" is UP, "10" is EVEN and "9.9" is DOWN.
                    // Before field 140 arrives preClose is 0, so any positive price is UP.
                    if (dval > this.preClose)
                    {
                        color = AppDefine.ColorDef.UP;
                    } else if (dval == this.preClose) {
                        color = AppDefine.ColorDef.EVEN;
                    } else {
                        color = AppDefine.ColorDef.DOWN;
                    }

                    // The last price also sets the color of fields 20004 and 20005
                    if (id.equals(31)) {
                        this.colorDefs.put(20004, color);
                        this.colorDefs.put(20005, color);

                        // A new field 31 value always colors fields 20004 and 20005, but it colors
                        // field 31 itself only while the symbol is not stale-closed.
                        if (this.staleState != AppDefine.SymbolStale.CLOSE) {
                            this.colorDefs.put(id, color);
                        }
                    } else {
                        this.colorDefs.put(id, color);
                    }
                } catch (Exception ex) {
                    // A non-numeric field 31 keeps its previous color; other price fields fall
                    // back to EVEN.
                    if(!id.equals(31))
                        this.colorDefs.put(id, AppDefine.ColorDef.EVEN);
                }
            } else if (id.equals(20011) || id.equals(14)
                    || id.equals(1020) || id.equals(20112)
                    || id.equals(20114) || id.equals(20116)
                    || id.equals(20118) || id.equals(20120)
                    || id.equals(20111) || id.equals(20113)
                    || id.equals(20115) || id.equals(20117)
                    || id.equals(20119))
            {
                this.colorDefs.put(id, AppDefine.ColorDef.VOLUME);
            }

            // Non-numeric values of these fields are shown as even
            if (id.equals(20004) || id.equals(20005))
            {
                // Runs after the branches above, so a non-numeric 20004 or 20005 is set to EVEN
                // even if field 31 colored it just before.
                try {
                    Double.valueOf(val);
                } catch(Exception ex) {
                    this.colorDefs.put(id, AppDefine.ColorDef.EVEN);
                }
            }
        }
        catch (NumberFormatException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The body is empty, so the log calls in this class write nothing.
     */
    void log(String info)
    {
    }

    /**
     * Gets a color definition for a trade's field name
     *
     * @see {@link com.gallerex.common.AppDefine.ColorDef}
     *
     * @param id Field id of the named trade field.
     * @return A color definition of the field
     */
    public AppDefine.ColorDef getColor(Integer id) {
        AppDefine.ColorDef retVal = this.colorDefs.get(id);
        if(id == 31)
        {
            log("" + retVal);
        }

        if (retVal == null) {
            // With no stored color, field 31 is EVEN while open and CLOSE otherwise; every other
            // field is EVEN.
            if(id == 31)
            {
                if(this.staleState == AppDefine.SymbolStale.OPEN)
                    retVal = AppDefine.ColorDef.EVEN;
                else
                    retVal = AppDefine.ColorDef.CLOSE;
            } else
                retVal = AppDefine.ColorDef.EVEN;
        } else {
            try {
                // These ids keep their stored color whatever their text is. Field 31 is among
                // them, so the halt text that getQuote returns does not turn HALT into EVEN.
                switch (id) {
                    case 14:
                    case 31:
                    case 1020:
                    case 20011:
                    case 20111:
                    case 20112:
                    case 20113:
                    case 20114:
                    case 20115:
                    case 20116:
                    case 20117:
                    case 20118:
                    case 20119:
                    case 20120:
                        break;
                    default:
                        // Non-numeric values are shown as even
                        Double.valueOf(this.getQuote(id));
                        break;
                }
            } catch (Exception ex) {
                retVal = AppDefine.ColorDef.EVEN;
            }
        }

        return retVal;
    }

    /**
     * Clear the chart for this symbol to reset the historical data
     */
    public void clearChart(ChartData.ChartPeriod period)
    {
        // Only a chart that already exists is resubscribed; an unknown period does nothing.
        ChartData chart = chartsByPeriod.get(period);
        if(chart != null)
        {
            chart.resubscribe();
        }
    }

    public void onMarketStatus(String sesName, AppConfig.TradingStatus status)
    {
        log("MarketStatus = " + status + ", sesName" + sesName);

        // Don't process uninitialized
        if(TextUtils.isEmpty(sesName) || !sesName.equals(this.sessionName))
            return;

        // Update the session status
        if (status == AppConfig.TradingStatus.Close)
            this.onDetach(dataSource);
        else if (status == AppConfig.TradingStatus.PreOpen || status == AppConfig.TradingStatus.PreMarket)
            this.onDataChanged(dataSource);
        else if (status == AppConfig.TradingStatus.Open)
            this.onAttach(dataSource);
    }

    public void onChartUpdate(ChartUpdatePacket packet)
    {
        if (packet != null && packet.m_data != null) {
            // Volumes are divided by the lot size with integer division, so 2550 with lot size 100
            // becomes "25". Values that do not parse stay as they are.
            if(this.lotSize != 0)
            {
                // Divide the volumes by the lot size
                for(ChartUpdatePacket.Chart item: packet.m_data)
                {
                    try
                    {
                        long val = Long.parseLong(item.m_volstr);
                        val = val / this.lotSize;
                        item.m_volstr = Long.toString(val);
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }

        ChartData.ChartPeriod period = ChartData.ChartPeriod.fromCode(packet.m_period);
        ChartData chart = chartsByPeriod.get(period);
        // Unlike getOrCreateChart, a chart created here is not subscribed.
        if (chart == null) {
            chart = new ChartData(this, period);
            chartsByPeriod.put(period, chart);
        }

        // Clear the daily chart when a new trade date starts
        if(period == ChartData.ChartPeriod.CP_DC) {
            Candle lastCandle = chart.getLastCandle();

            if (lastCandle != null) {
                // An empty daily update clears the chart when the last candle's date differs from
                // a known trade date; a non-empty one compares against the first point's trade
                // date unless that date is omitted.
                if (packet.m_data == null || packet.m_data.size() == 0) {
                    // Calculate based on the trade date
                    if (this.tradeDate > 0 && lastCandle.date != this.tradeDate) {
                        chart.clear();
                    }
                } else {
                    ChartUpdatePacket.Chart firstCandle = packet.m_data.get(0); // First point
                    if (firstCandle != null && firstCandle.m_tdate > 0 && !firstCandle.m_omit_tdate) {
                        // Clear if we have a newer reference date
                        if (lastCandle.date != firstCandle.m_tdate)
                            chart.clear();
                    }
                }
            }
        }

        // Pass the packet on to the chart
        chart.onChartUpdate(packet);
        // The daily chart's last candle is cached and posted so quote listeners see the newest
        // daily bar.
        if(period == ChartData.ChartPeriod.CP_DC) {
            // Update the last cached point
            this.latestDayChart = chart.getLastCandle();
            // Push the changes across to the QuoteDataManager
            DataManager2.getInstance().getTradeData().getEventBus().post(new QuoteDataManager.SymbolBinding(this, latestDayChart));
        }
    }

    /**
     * Applies a quote update to the quotes, colors and charts of the symbol.
     */
    public void onQuoteUpdate(QuoteUpdatePacket quotePacket)
    {
        // Any quote packet marks the cache dirty, even one with no fields.
        this.quoteDirty = true;
        // Collects every field id whose displayed value may have changed; it is posted once at the
        // end if it is not empty.
        HashSet<Integer> changeset = new HashSet<Integer>();

        if(!quotePacket.m_omit_tdate)
        {
            this.tradeDate = quotePacket.m_tdate;
        }

        // A stale change always re-announces field 31, whose color depends on it. On reopening
        // without a new field 31, the CLOSE color is replaced by EVEN.
        if(!quotePacket.m_omit_stale && quotePacket.m_stale != this.staleState.getValue())
        {
            changeset.add(31);
            this.staleState = AppDefine.SymbolStale.getStale(quotePacket.m_stale);
            if(this.staleState == AppDefine.SymbolStale.OPEN && !quotePacket.m_d.keySet().contains(31))
                this.colorDefs.put(31, AppDefine.ColorDef.EVEN);

            DataManager2.getInstance().getTradeData().getEventBus().post(new QuoteDataManager.SymbolHolder(this));
        }

        log("m_enStale =" + this.staleState);

        // Flag to check if there is a fill-in needed for the 'last' price
        boolean lastChange = false;

        // A status change can switch field 31 to or from the halt text and can add the
        // placeholders for fields 20004 and 20005, so all three are announced.
        if(!quotePacket.m_omit_status && quotePacket.m_status != this.statusState.getValue())
        {
            changeset.add(31);
            changeset.add(20004);
            changeset.add(20005);

            this.statusState = AppDefine.SymbolStatus.getStatus(quotePacket.m_status);
        }

        log("m_enStatus =" + this.statusState);

        if(!quotePacket.m_omit_d)
        {
            changeset.addAll(quotePacket.m_d.keySet());
            // Store the previous close if it was provided
            if(quotePacket.m_d.keySet().contains(140))
            {
                // preClose is set before the field loop, so updateColor for fields in the same
                // packet already compares against the new previous close.
                lastChange = true;
                try
                {
                    // Always set the previous closes
                    this.preClose = Double.valueOf(quotePacket.m_d.get(140));
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }

                DataManager2.getInstance().getTradeData().getEventBus().post(new QuoteDataManager.SymbolIndex(this, 140));
            }

            // Divide the volume fields by the lot size
            for(int field: ProductCodes.codes)
            {
                try
                {
                    if(quotePacket.m_d.keySet().contains(field) && this.lotSize != 0)
                    {
                        long val = Long.parseLong(quotePacket.m_d.get(field));
                        val = val / this.lotSize;
                        quotePacket.m_d.put(field, Long.toString(val));
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            for(Integer feed: quotePacket.m_d.keySet()) {
                // Check if the decimals need to be provided
                if(this.decimals == -1 && (feed.equals(140) || feed.equals(133) || feed.equals(132) || feed.equals(31))) {
                    this.decimals = com.gallerex.common.AppUtils.getDecimalDigits(quotePacket.m_d.get(feed));
                }

                // The color is worked out from the raw value before it is stored.
                this.updateColor(feed, quotePacket.m_d.get(feed));
                if (feed.equals(20004)) {
                    this.quotes.put(feed, formatFxQuote(quotePacket.m_d.get(feed)));
                } else {
                    this.quotes.put(feed, quotePacket.m_d.get(feed));
                }

            }

            // Without a last price the previous close is shown instead, so notify the last price too
            if(lastChange)
            {
                String value = this.quotes.get(31);
                // A new previous close changes what getQuote shows for an empty field 31, so field
                // 31 is announced too.
                if(value == null || value.equals("") || value.equals("--")) {
                    changeset.add(31);
                }
            }

            // Update the profit when a new last price comes
            if (quotePacket.m_d.keySet().contains(31) && priceAlerts.hasQuantity()) {
                priceAlerts.recalculateProfit();
            }

            for(ChartData chart: chartsByPeriod.values())
            {
                chart.onQuoteUpdate(quotePacket);
            }
        }

        // Halt wins over stale: field 31 gets the halt colors, and fields 20004 and 20005 get "--"
        // only if they have no value yet. Otherwise field 31's background is cleared, and a
        // stale-closed symbol also gets the CLOSE text color.
        if (this.isHalted()) {
            this.colorDefs.put(31, AppDefine.ColorDef.HALT);
            this.bgColorDefs.put(31, AppDefine.ColorDef.HALT_BG);
            if(this.quotes.get(20004) == null) {
                this.quotes.put(20004, "--");
                changeset.add(20004);
            }

            if(this.quotes.get(20005) == null) {
                this.quotes.put(20005, "--");
                changeset.add(20005);
            }


        } else if (this.staleState == AppDefine.SymbolStale.CLOSE) {
            this.bgColorDefs.put(31, AppDefine.ColorDef.NONE);
            this.colorDefs.put(31, AppDefine.ColorDef.CLOSE);
        } else {
            this.bgColorDefs.put(31, AppDefine.ColorDef.NONE);
        }

        // Fire off the change set

        if(changeset != null && changeset.size() != 0)
            DataManager2.getInstance().getTradeData().getEventBus().post(new QuoteDataManager.SymbolSubscription(this, changeset));

    }

    public void onSymbolUpdate(SymbolListUpdatePacket.Symbols stock) {

        String lang = AppConfig.getLanguage().getCode();

        // Only update while the name or the margin rate is still missing
        if(AppUtils.isNotEmpty(this.name) && this.marginRate != 0) {
            return;
        }

        this.name = stock.m_type_name; // Name keeping

        if(stock.m_symtype != null) {
            String symtype = stock.m_symtype;
            // A one-letter type is expanded with the market code: with market code "AB", "S" or
            // "F" becomes "SB" or "FB", and "I" becomes "AB". Other letters stay as they are.
            if(symtype.length() < 2) {
                switch(symtype.charAt(0)) {
                    case 'S':
                    case 'F':
                        symtype += dataSource.getMarket().charAt(1);
                        break;
                    case 'I':
                        symtype = dataSource.getMarket();
                        break;
                }
            }

            this.marketType = AppConfig.Market.fromCode(symtype);
        } else {
            this.marketType = AppConfig.Market.fromCode(dataSource.getMarket());
        }

        // If we cannot determine a valid name, we can try a localized one to see if its available
        if(!AppUtils.isNotEmpty(this.name)) {
            this.name = stock.m_en_name;

            if (lang.equals("CN") && !stock.m_omit_cn_name) {
                this.name = stock.m_cn_name;
            } else if (lang.equals("TW") && !stock.m_omit_tw_name) {
                this.name = stock.m_tw_name;
            }
        }

        this.shortName = stock.m_st_name;

        String prevSessionName = this.sessionName;
        this.sessionName = stock.m_sesname;

        // Only the first session name triggers onMarketStatus, applying the session's current
        // status.
        if(prevSessionName == null && stock.m_sesname != null) {
            this.onMarketStatus(stock.m_sesname, dataSource.getSessionStatus(stock.m_sesname));
        }

        this.subName = stock.m_omit_sub_name ? "" : stock.m_sub_name.toLowerCase();
        this.tickTable = stock.m_omit_ticktable ? "" : stock.m_ticktable;
        // Omitted fields fall back to the init defaults, except the margin rate, which becomes 1.
        // That makes the early return above apply to the next packet once a name is set.
        this.decimals = stock.m_omit_decimal ? -1 : stock.m_decimal;
        this.lotSize = stock.m_omit_lotsz ? 1 : stock.m_lotsz;
        this.pricePerUnit = stock.m_omit_ppu ? 1 : stock.m_ppu;
        this.tradeUnit = stock.m_omit_tunit ? "" : stock.m_tunit;
        this.maxLot = stock.m_omit_maxlot ? 0 : stock.m_maxlot;
        this.maxMarketLot = stock.m_omit_maxmlot ? 0 : stock.m_maxmlot;
        this.maxHold = stock.m_omit_maxhold ? 0 : stock.m_maxhold;
        this.marginRate = stock.m_omit_mrate ? 1 : stock.m_mrate;
        this.tradable = stock.m_omit_trdable ? true : "1".equalsIgnoreCase(stock.m_trdable);

        // Example: pricePerUnit 100 and unit "X" give "100X". The cast drops fractions, and this
        // runs before the check below, so a pricePerUnit of 0 still gives a "0" prefix.
        this.tradeUnit = String.format("%d%s", (int)this.pricePerUnit, this.tradeUnit);
        // The raw type from the packet is used here, not the expanded one.
        this.symType = AppDefine.SymType.getSymType(stock.m_symtype);
        this.section = AppDefine.SymSection.getSection(stock.m_omit_section ? "" : stock.m_section);

        // Remove bad values if they are detected.
        if(this.pricePerUnit <= 0)
            this.pricePerUnit = 1;

        // Refresh the market classification
        notifyTransform();

        // Recalculate the profit with the updated definition
        priceAlerts.recalculateProfit();

        // Last thing to do is broadcast the event so everyone else can trigger off this
        getEventBus().post(new SymbolUpdatedEvent(this));
    }

    @Override
    public int compareTo(Object symbol) {
        return this.compareBySymbol((SymbolInfo)symbol);
    }

    /**
     * "--" and unparsable text both give 0; getQuote runs twice, so an empty quote map tries the
     * cache load on each call.
     */
    public double getDoubleQuote(Integer id) {
        double bid = 0;
        if(!getQuote(id).equals("--")) {
            try {
                bid = Double.valueOf(getQuote(id));
            } catch (Exception ex) {

            }
        }
        return bid;
    }


    public Set<Integer> getQuoteKeys()
    {
        return this.quotes.keySet();
    }

    /**
     * Fields without a background color are NONE.
     */
    public AppDefine.ColorDef getBgColor(Integer id) {
        AppDefine.ColorDef retVal = this.bgColorDefs.get(id);
        if(retVal == null)
            retVal = AppDefine.ColorDef.NONE;
        return retVal;
    }

    public String getDisplayName() {
        // Without a short name, the code minus its last segment is shown.
        return AppUtils.isNotEmpty(this.shortName) ? this.shortName : QuoteDataManager.stripLastSegment(this.code);
    }

    public String getCode() {
        return code;
    }

    public String getSubName() {
        return this.subName;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public String getName() {
        // Remove suffix
        if (name == null || name.equals("")) {
            sendLookup();
            return QuoteDataManager.stripLastSegment(code);
        }

        return name;
    }

    public int getLotSize() {
        return lotSize;
    }

    public int getMaxLot() {
        return maxLot;
    }

    public int getDecimals() {
        return decimals;
    }

    public double getPricePerUnit() {
        return pricePerUnit;
    }

    public double getMarginRate() {
        // An unknown margin rate counts as 1 and sends a lookup. The rate is then divided by the
        // account's futuresCap unless that is 0, so 0.1 with a ratio of 2 gives 0.05.
        double rate = 1;
        if(marginRate == 0) {
            sendLookup();
        } else {
            rate = marginRate;
        }
        // Divide by the account ratio
        double ratio = DataManager2.getInstance().getMarketData().getCurrentAccount().futuresCap;
        // Prevent divide by zero
        if(ratio != 0)
            rate = rate/ratio;
        return rate;
    }

    public String getTickTable() {
        return tickTable;
    }

    public String getTradeUnit() {
        return tradeUnit;
    }

    public AppDefine.SymSection getSection() {
        return this.section;
    }

    public AppDefine.SymType getSymType() {
        return this.symType;
    }

    public int getTradeDate()
    {
        return this.tradeDate;
    }

    public boolean isTradable2() {
        return this.tradable;
    }

    public MarketDataManager getDataSource() {
        return this.dataSource;
    }

    public AppConfig.TradingStatus getSessionState() {
        // Asks the data source for the status of this symbol's session; the session name is null
        // until a definition has arrived.
        return this.getDataSource().getSessionStatus(this.sessionName);
    }


    public void onDataChanged(MarketDataManager newData) {
        // Charts first get the new data source, then the ones with a listener are subscribed
        // again.
        for(ChartData chart: chartsByPeriod.values())
        {
            chart.onSymbolChanged(newData);
        }

        // Now refresh the symbol
        refreshCharts();
    }

    public void onAttach(MarketDataManager newData) {
    }

    public void onDetach(MarketDataManager oldData) {

    }

    public PositionRecord getPriceAlerts()
    {
        return priceAlerts;
    }

    public PriceConverter getPendingHandler() {
        return pendingHandler;
    }

    public MarketProduct getMarket() {
        // Both market getters go through marketType, which the constructor sets and onSymbolUpdate
        // may change.
        return this.marketType.getDataConfig();
    }

    public AppConfig.ProductType getMarketType() {
        return this.marketType.getType();
    }

    /**
     * 刷新数据
     */
    public void requestQuote() {
        // Asks the server for this symbol's quote by code, with a new sequence number.
        GetQuotePacket packet = new GetQuotePacket();
        packet.m_seq = ConnectManager.nextSeq();
        packet.m_id = this.code;
        ForexApplication.getInstance2().getConnectManager().writePacket(packet);
    }
}
