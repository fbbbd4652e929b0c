/*
 * Keeps one symbol's candle series for one chart period and merges server chart packets and live
 * quotes into it. A constructor given a symbol first loads any JSON cache. subscribe() then sends
 * a subscribe packet for real-time periods or a one-off chart request for the 3M, 1Y and 5Y
 * periods. onChartUpdate merges the returned candles in date and time order and rebuilds the
 * trading-session tables; onQuoteUpdate extends or updates the newest candle for the non-real-time
 * periods. The listener is told after each change, and saveToCache writes the 1D and DC series
 * back to disk only after a chart packet has arrived.
 */
package com.gallerex.core.manager.data.chart;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.cache.ChartDataCache;
import com.gallerex.forex.ForexApplication;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pkts.ChartUpdatePacket;
import pkts.GetChartPacket;
import pkts.QuoteUpdatePacket;
import pkts.SubscribeChartPacket;

import share.util.FileUtil;

public class ChartData {
    /**
     * Each constant's label is sent as the packet period and also serves as the preference key for
     * that period's default candle count.
     */
    public enum ChartPeriod {
        CP_1D("1D"),
        CP_1W("1W"),
        CP_1M("1M"),
        CP_3M("3M"),
        CP_1Y("1Y"),
        CP_5Y("5Y"),
        CP_DC("DC"),
        PERFORMANCE("P");

        /**
         * Looks only at the first two characters, so a longer code such as "1DX" still gives
         * CP_1D. Code must be non-empty, and must have a second character when the first is '1',
         * '3', '5' or 'D'. Unmatched codes return null, and so does "P": PERFORMANCE is never
         * returned here.
         */
        public static ChartPeriod fromCode(String code) {
            switch(code.charAt(0)) {
                case '1':
                    switch(code.charAt(1)) {
                        case 'D':
                            return CP_1D;
                        case 'W':
                            return CP_1W;
                        case 'M':
                            return CP_1M;
                        case 'Y':
                            return CP_1Y;
                    }
                    break;
                case '3':
                    switch(code.charAt(1)) {
                        case 'M':
                            return CP_3M;
                    }
                    break;
                case '5':
                    switch(code.charAt(1)) {
                        case 'Y':
                            return CP_5Y;
                    }
                    break;
                case 'D':
                    if(code.charAt(1) == 'C')
                        return CP_DC;
                    break;
            }
            return null;
        }

        protected String label;

        private ChartPeriod(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Reads an in-memory preference keyed by the label and falls back to 50. For example, with
         * nothing stored, CP_1W returns 50, and the request packets then ask for 50 + 20 = 70
         * candles.
         */
        public int getDefaultCount() {
            return PreferenceCache.getInstance().getMemoryInt(label, 50);
        }
    }
    /**
     * Updates to the whole list are reported as REFRESH; INSERT and UPDATE report a change to a
     * single candle.
     */
    public static interface OnRefreshListener {
        public void onRefresh(ChartData source, AppDefine.UpdateMode updateMode);
    }

    /**
     * Cache file names inside the per-symbol folder; no other period is loaded from or saved to
     * disk.
     */
    private final String file1D = "1D_Chart.txt";
    private final String fileDC = "DC_Chart.txt";

    /**
     * Set by onChartUpdate and cleared by saveToCache, so a save writes only after a new chart
     * packet has been merged.
     */
    private boolean dirty = false;
    /**
     * Sent as m_ctype in every request; the symbol constructor sets it to 2, and a loaded cache
     * can replace that value.
     */
    protected int ctype;
    protected ChartPeriod period;
    protected SymbolInfo symbol;
    protected ArrayList<Candle> candles;
    protected OnRefreshListener listener;
    /**
     * Every minute of every session as an HHmmss integer, in session order, built by initSession.
     */
    private List<Integer> sessionTimes;
    /**
     * One map per parsed session, holding "open" and "close" as HHmmss integers and "count" as the
     * session length in minutes.
     */
    private List<Map<String, Integer>> sessionInfo;

    /**
     * Leaves symbol null and ctype 0, so the cache, subscribe and quote methods, which all call
     * symbol, cannot run on this object as built.
     */
    public ChartData(ChartPeriod period) {
        this.period = period;
        this.candles = new ArrayList<Candle>();
        this.sessionTimes = new ArrayList<Integer>();
        this.sessionInfo = new ArrayList<Map<String, Integer>>();
    }

    /**
     * Each candle is copied with copy(), so later edits to this series leave the other one
     * unchanged. The session lists are new lists holding the same map objects. The listener is not
     * copied.
     */
    public ChartData(ChartData other)
    {
        period       = other.getPeriod();
        symbol       = other.getSymbol();
        candles      = new ArrayList<Candle>();
        sessionTimes = new ArrayList<Integer>(other.getSessionTimes());
        sessionInfo  = new ArrayList<Map<String, Integer>>(other.getSessionInfo());
        // Iterates over a snapshot of the other object's list rather than its live list.
        List<Candle> listCandle = new ArrayList<Candle>(other.getCandles());
        for(Candle c : listCandle)
        {
            candles.add(c.copy());
        }
    }

    /**
     * symbol must be non-null, because loadFromCache reads symbol.getCode() straight away; the
     * cache may overwrite ctype, the session tables and the candles set here.
     */
    public ChartData(SymbolInfo symbol, ChartPeriod period)
    {
                   this.listener = null;
                   this.symbol   = symbol;
                   this.period   = period;
                   this.ctype    = 2;
                   this.candles  = new ArrayList<Candle>();
                   this.sessionTimes = new ArrayList<Integer>();
                   this.sessionInfo  = new ArrayList<Map<String, Integer>>();
                   loadFromCache();
    }

	/**
	 * For example, "09:30:00-10:00:00" becomes the map open=93000, close=100000, count=30, and
	 * thirty times from 93000 to 95900 (parseInt drops the leading zero).
	 */
	private void initSession(String session) {
        Logger.debug("css", "[ChartData/initSession] session=" + session);

        // Builds new lists and swaps them in at the end, so lists a caller got earlier from the
        // getters keep their old contents.
        List<Map<String, Integer>> sessionInfo = new ArrayList<Map<String, Integer>>();
        List<Integer> listSession = new ArrayList<Integer>();
        String[][] sessionTime = splitSession(session);
        for (String[] item : sessionTime) {
            try {
                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put("open", Integer.parseInt(item[0]));
                map.put("close", Integer.parseInt(item[1]));
                sessionInfo.add(map);
            } catch (NumberFormatException e) {
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        for (int index = 0; index < sessionTime.length; index++) {
            Date open = null;
            Date close = null;
            try {
                // String.format with "%6s" pads shorter strings on the left with spaces up to six
                // characters.
                open = sdf.parse(String.format("%6s", sessionTime[index][0]));
                close = sdf.parse(String.format("%6s", sessionTime[index][1]));
            } catch (ParseException e) {
            }
            if (open != null && close != null) {
                // A session whose close is earlier than its open, such as 22:00:00-02:00:00, gets
                // a negative count (-1200) and adds no minute times.
                long minuteDiff = (close.getTime() - open.getTime()) / 60000L;
                sessionInfo.get(index).put("count", (int) minuteDiff);
                for (int i = 0; i < minuteDiff; i++) {
                    // The multiplication uses a long factor, so minute offsets cannot overflow
                    // int.
                    listSession.add(Integer.parseInt(sdf.format(new Date(open
                            .getTime() + i * 60000L))));
                }
            }
        }
        this.sessionInfo = sessionInfo;
        this.sessionTimes = listSession;
	}

    /**
     * Expects comma-separated "HH:MM:SS-HH:MM:SS" sections. One malformed section throws away the
     * whole result and returns an empty array, as does null or empty input.
     */
    private String[][] splitSession(String sessionStr) {
        Logger.debug("css", "[ChartData][split] session=" + sessionStr);

        String[][] sessionTime = new String[0][0];
        if (TextUtils.isEmpty(sessionStr)) {
            return sessionTime;
        }
        String[] tempArray = sessionStr.split(",");
        // split never returns null, but the length can be zero: for example, "," splits to an
        // empty array because trailing empty strings are dropped.
        if (tempArray == null || tempArray.length == 0) {
            return sessionTime;
        }
        sessionTime = new String[tempArray.length][2];
        for (int index = 0; index < tempArray.length; index++) {
            String str = tempArray[index];
            String[] array = str.split("-");
            if (array == null || array.length != 2) {
                Logger.debug("css", "[ChartData][split]"
                        + " Incorrect section=" + str);

                return new String[0][0];
            }
            String[] openTime = array[0].split(":");
            if (openTime == null || openTime.length != 3) {
                Logger.debug("css", "[ChartData][split]"
                        + " Incorrect openTime=" + array[0]);

                return new String[0][0];
            }
            String[] closeTime = array[1].split(":");
            if (closeTime == null || closeTime.length != 3) {
                Logger.debug("css", "[ChartData][split]"
                        + " Incorrect closeTime=" + array[1]);

                return new String[0][0];
            }
            // Drops the colons, so "09:30:00" becomes "093000"; the parts are not checked to be
            // digits or two characters long.
            sessionTime[index][0] = openTime[0] + openTime[1] + openTime[2];
            sessionTime[index][1] = closeTime[0] + closeTime[1] + closeTime[2];
        }
        return sessionTime;
    }

    private void loadFromCache()
    {
        File cacheDir = BaseApplication.getInstance().getFilesDir();

        File fileh = new File(cacheDir+"/FDT/SymbolCache/",symbol.getCode());
        if(fileh.exists())
        {
            String strfname = "";

            if(period == ChartPeriod.CP_1D)
            {
                strfname = file1D;
            }
            else if(period == ChartPeriod.CP_DC)
            {
                // A DC cache is not loaded while the symbol's session is PreMarket or PreOpen, so
                // the chart starts empty then.
                if(symbol.getSessionState() == AppConfig.TradingStatus.PreMarket ||
                        symbol.getSessionState() == AppConfig.TradingStatus.PreOpen)
                {
                    strfname = "";
                }
                else
                {
                    strfname = fileDC;
                }
            }

            if(!strfname.equals(""))
            {
                File fileChart = new File(fileh,strfname);

                try {
                    if (fileChart.exists()) {
                        String fdcData = FileUtil.loadString(fileChart.getAbsolutePath(), "UTF-8");

                        //convert from string
                        Gson gson = new Gson();
                        Type cType = new TypeToken<ChartDataCache>() {
                        }.getType();

                        ChartDataCache cCache = gson.fromJson(fdcData, cType);

                        ctype = cCache.nCtype;
                        sessionTimes = cCache.listSession;
                        sessionInfo = cCache.mapSession;
                        candles = cCache.arCandles;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decides how a quote dated d relates to the newest candle. It returns IGNORE when there are
     * no candles, when either date is zero or less, or for periods other than 3M, 1Y and 5Y. 3M
     * appends on a later date and updates on the same date. 1Y updates within 0–6 days and appends
     * at 7 or more, so a last candle and a quote six days apart give UPDATE, and seven days apart
     * give APPEND. 5Y appends when the month differs and updates when it matches.
     */
    protected AppDefine.MergeMode getMergeMode(int d) {
        AppDefine.MergeMode mode = AppDefine.MergeMode.IGNORE;
        if(candles.size() > 0 && d > 0) {
            Candle c = candles.get(candles.size() - 1);
            long diffInDay;
            if(c.date > 0) {
                switch(period) {
                    case CP_3M:
                        if(d > c.date) {
                            mode = AppDefine.MergeMode.APPEND;
                        } else if(d == c.date) {
                            mode = AppDefine.MergeMode.UPDATE;
                        }
                        break;
                    case CP_1Y:
                        // Both set calls reuse one calendar that keeps the current time of day, so
                        // that time cancels out in the difference; rounding absorbs an hour lost
                        // or gained across a daylight-saving change.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(AppUtils.extractYear(d), AppUtils.extractMonth(d) - 1,
                                AppUtils.extractDay(d));
                        long curMillis = calendar.getTimeInMillis();
                        calendar.set(AppUtils.extractYear(c.date), AppUtils.extractMonth(c.date)
                                - 1, AppUtils.extractDay(c.date));
                        long lastMillis = calendar.getTimeInMillis();
                        diffInDay = Math.round((curMillis - lastMillis) / (86400.0 * 1000));
                        // if diff is less than 1 week, merge data.
                        if (diffInDay >= 0 && diffInDay < 7) {
                            mode = AppDefine.MergeMode.UPDATE;
                        } else if (diffInDay >= 7) {
                            mode = AppDefine.MergeMode.APPEND;
                        }
                        break;
                    case CP_5Y:
                        if(d >= c.date) {
                            mode = AppUtils.extractMonth(d) != AppUtils.extractMonth(c.date) ?
                                    AppDefine.MergeMode.APPEND : AppDefine.MergeMode.UPDATE;
                        }
                        break;
                }
            }
        }
        return mode;
    }

    /**
     * Synchronized so two saves cannot interleave. Only 1D and DC are written, and only when
     * dirty. The JSON holds the live candle and session lists as they are at that moment.
     */
    synchronized void saveToCache()
    {
        if(period != null && dirty) {

            // Cleared before writing, so a failed write is not retried until the next chart packet
            // sets dirty again.
            dirty = false;

            String strfname = "";

            if (period == ChartPeriod.CP_1D) {
                strfname = file1D;
            } else if (period == ChartPeriod.CP_DC) {
                strfname = fileDC;
            }

            if (!strfname.equals("")) {
                File cacheDir = BaseApplication.getInstance().getFilesDir();

                File fileh = new File(cacheDir + "/FDT/SymbolCache/", symbol.getCode());
                // The per-symbol folder is created on the first save; loadFromCache skips
                // everything when it is missing.
                if (!fileh.exists()) {
                    fileh.mkdirs();
                }

                File fileChart = new File(fileh, strfname);

                try {
                    if (!fileChart.exists()) {
                        fileChart.createNewFile();
                    }

                    ChartDataCache cCache = new ChartDataCache();
                    cCache.nCtype = ctype;
                    cCache.listSession = sessionTimes;
                    cCache.mapSession = sessionInfo;
                    cCache.arCandles = candles;

                    Gson gson = new Gson();
                    String str = gson.toJson(cCache);

                    FileUtil.saveString(fileChart.getAbsolutePath(), str, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A new non-null listener gets a REFRESH at once if candles already exist, so it can draw the
     * current series without waiting for a packet.
     */
    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
        if(listener != null) notifyRefresh();
    }

    /**
     * Only the DC period reacts: it empties its candles and sends REFRESH, and stays silent when
     * already empty.
     */
    public void onSymbolChanged(MarketDataManager mdMgr) {
        if(period == ChartPeriod.CP_DC) {
            if(candles.size() > 0) {
                candles.clear();
                if(listener != null) listener.onRefresh(this, AppDefine.UpdateMode.REFRESH);
            }
        }
    }

    /**
     * Merges each packet entry into the candle list kept in (date, time) order. An entry that
     * comes after the last candle is appended, an exact match updates the candle in place, and an
     * earlier entry is inserted before the first later candle.
     */
    public void onChartUpdate(ChartUpdatePacket p)
    {
        // Set before merging, so the next saveToCache writes even if the packet holds no entries.
        dirty = true;

        AppDefine.UpdateMode um = AppDefine.UpdateMode.REFRESH;
        int last_date = 0;
        for(int i = 0; i < p.m_data.size(); i++) {
            AppDefine.MergeMode mm = AppDefine.MergeMode.IGNORE;
            ChartUpdatePacket.Chart h = p.m_data.get(i);

            if (i == p.m_data.size() - 1) {
                Logger.debug("sambow", "last one :" + h.m_tdate + ", "
                        + h.m_trddate);
            } else if (i == p.m_data.size() - 2) {
                Logger.debug("sambow", "last two :" + h.m_tdate + ", "
                        + h.m_trddate);
            } else if (i == p.m_data.size() - 3) {
                Logger.debug("sambow", "last three :" + h.m_tdate + ", "
                        + h.m_trddate);
            } else if (i == p.m_data.size() - 4) {
                Logger.debug("sambow", "last four :" + h.m_tdate + ", "
                        + h.m_trddate);
            } else if (i == p.m_data.size() - 5) {
                Logger.debug("sambow", "last five :" + h.m_tdate + ", "
                        + h.m_trddate);
            }
            // Packet times are scaled by 100 to match candle times; sendSubscribe and sendGetChart
            // divide by 100 when they send a candle time back.
            h.m_time *= 100;
            // An entry with no date takes the last explicit date seen earlier in this same packet;
            // before any such date it gets 0.
            if(h.m_tdate <= 0 || h.m_omit_tdate) h.m_tdate = last_date;
            else last_date = h.m_tdate;
            h.m_omit_tdate = false;

            if(candles.size() == 0) {
                mm = AppDefine.MergeMode.APPEND;
            } else {
                Candle c = candles.get(candles.size() - 1);
                // Strictly later than the last candle, comparing date first and then time, means
                // append; equal keys fall through to the update search.
                if(h.m_tdate > c.date || (h.m_tdate == c.date && h.m_time > c.time)) {
                    mm = AppDefine.MergeMode.APPEND;
                }
            }

            if (mm != AppDefine.MergeMode.APPEND) {
                //Check updated candle
                for (int j = candles.size() - 1; j >= 0; j--) {
                    Candle c = candles.get(j);
                    if (h.m_tdate == c.date && h.m_time == c.time) {
                        mm = AppDefine.MergeMode.UPDATE;
                        c.update(h);
                        break;
                    }
                }

                //Insert candle if date falls in between those existing candles.
                if (mm == AppDefine.MergeMode.IGNORE) {
                    for (int j = 0; j < candles.size(); j++) {
                        Candle c = candles.get(j);
                        if (h.m_tdate < c.date
                                || (h.m_tdate == c.date && h.m_time < c.time)) {
                            mm = AppDefine.MergeMode.INSERT;
                            Candle newCandle = new Candle(h);
                            candles.add(j, newCandle);
                            break;
                        }
                    }
                }

                // Only a one-entry packet narrows the mode reported: an in-place update reports
                // UPDATE, and every other case leaves REFRESH.
                if (p.m_data.size() == 1) {
                    if (mm == AppDefine.MergeMode.APPEND) {
                        um = AppDefine.UpdateMode.INSERT;
                    } else if (mm == AppDefine.MergeMode.UPDATE) {
                        um = AppDefine.UpdateMode.UPDATE;
                    }
                }
            } else {
                Candle c = new Candle(h);
                candles.add(c);
            }
        }
        // For 3M, 1Y and 5Y, the server series is then topped up from the symbol's current quote
        // through updateLastCandle.
        if(!isRealTime()) {
            updateLastCandle();
        }
        // The session tables are rebuilt only when the packet carries a session string; otherwise
        // the previous ones stay.
        if(!p.m_omit_session)initSession(p.m_session);
        if(listener != null) {
            listener.onRefresh(this, um);
        }
    }

    /**
     * Only for 3M, 1Y and 5Y with a listener set, and only when the packet has fields 273 and 31.
     * The time comes from the packet, but prices come from symbol, so the symbol must already hold
     * this quote.
     */
    public void onQuoteUpdate(QuoteUpdatePacket p) {
        if(listener == null || p.m_omit_d || isRealTime()) {
            return;
        }
        if(!p.m_d.keySet().contains(273) || !p.m_d.keySet().contains(31)) {
            return;
        }
        int d = symbol.getTradeDate();
        int t = Integer.valueOf(p.m_d.get(273));
        double value = symbol.getDoubleQuote(31);
        double hValue = symbol.getDoubleQuote(332);
        double lValue = symbol.getDoubleQuote(333);
        // A zero last price is ignored; a zero high or low falls back to the last price, so a new
        // candle never has a zero range bound.
        if(value == 0) {
            return;
        }
        if(hValue == 0) hValue = value;
        if(lValue == 0) lValue = value;
        long v = 0;
        // Volume 1020 is optional and defaults to 0 when it is absent or cannot be parsed.
        if(p.m_d.keySet().contains(1020)) {
            v = AppUtils.StringUtils.parseLongOr(p.m_d.get(1020), 0L);
        }

        AppDefine.MergeMode mm = getMergeMode(d);
        if(mm == AppDefine.MergeMode.APPEND) {
            Candle c = new Candle(d, t, value, v);
            c.updated = true;
            c.open  = symbol.getDoubleQuote(1025);
            // A zero open quote falls back to the last price.
            if(c.open == 0) c.open = value;
            c.high = hValue;
            c.low = lValue;
            candles.add(c);

            if(listener != null) {
                listener.onRefresh(this, AppDefine.UpdateMode.INSERT);
            }
        } else if(mm == AppDefine.MergeMode.UPDATE) {
            Candle c = candles.get(candles.size() - 1);
            // Skips the listener when the close has not changed and no volume arrived, which
            // avoids redundant redraws.
            if(c.close == value && v <= 0) return;
            c.close = value;
            if(hValue > c.high) c.high = hValue;
            if(lValue < c.low) c.low = lValue;
            // The packet volume is added to the candle rather than replacing it.
            c.volume += v;
            c.updated = true;

            if(listener != null) {
                listener.onRefresh(this, AppDefine.UpdateMode.UPDATE);
            }
        }
    }

    public List<Integer> getSessionTimes() {
        return sessionTimes;
    }

    public List<Map<String, Integer>> getSessionInfo() {
        return sessionInfo;
    }

    /**
     * Empties the lists in place, so lists already handed out through the getters also become
     * empty; dirty is left as it is.
     */
    public void clear() {
        Logger.debug("css", "[ChartData][clear]");

        candles.clear();
        sessionTimes.clear();
        sessionInfo.clear();
    }
    public OnRefreshListener getListener() { return listener; }

    protected void notifyRefresh() {
        if(candles.size() > 0 && listener != null) {
            listener.onRefresh(this, AppDefine.UpdateMode.REFRESH);
        }
    }

    /**
     * 1D, 1W, 1M, DC and PERFORMANCE count as real-time, and so does a null period.
     */
    protected boolean isRealTime() {
        return period != ChartPeriod.CP_3M && period != ChartPeriod.CP_1Y
                && period != ChartPeriod.CP_5Y;
    }

    public void subscribe() {
        if(isRealTime()) sendSubscribe();
        else sendGetChart();
    }

    /**
     * Anchors the subscription at the second-to-last candle; with fewer than two candles, or a
     * zero date, time or trade date on it, all three anchor fields are marked omitted. DC omits
     * the count, and other periods ask for the default count plus 20.
     */
    void sendSubscribe() {
        SubscribeChartPacket pkt = new SubscribeChartPacket();
        pkt.m_seq = ConnectManager.nextSeq();
        pkt.m_id = symbol.getCode();
        pkt.m_ctype = ctype;
        pkt.m_period = period.getLabel();
        Candle last = null;
        try {
            if (candles.size() > 1) {
                last = candles.get(candles.size() - 2);
            }
            if (last != null) {
                if (last.date == 0 || last.time == 0 || last.tradeDate == 0) {
                    pkt.m_omit_ltdate = true;
                    pkt.m_omit_ltime = true;
                    pkt.m_omit_ltrddate = true;
                } else {
                    pkt.m_ltdate = last.date;
                    pkt.m_ltime = last.time / 100;
                    pkt.m_ltrddate = last.tradeDate;
                }
            } else {
                pkt.m_omit_ltdate = true;
                pkt.m_omit_ltime = true;
                pkt.m_omit_ltrddate = true;
            }
        } catch (Exception e) {
            pkt.m_omit_ltdate = true;
            pkt.m_omit_ltime = true;
            pkt.m_omit_ltrddate = true;
            e.printStackTrace();
        }

        if(period != ChartPeriod.CP_DC) {
            pkt.m_count = period.getDefaultCount() + 20;
        } else {
            pkt.m_omit_count = true;
        }

        ForexApplication.getInstance2()
                .getConnectManager().writePacket(pkt);
    }

    /**
     * Anchors the request at the newest candle not marked updated. Quote-built candles are
     * marked updated, so they are skipped. A zero time is allowed here, unlike in sendSubscribe.
     */
    void sendGetChart() {
        GetChartPacket pkt = new GetChartPacket();
        pkt.m_id = symbol.getCode();
        pkt.m_ctype = ctype;
        pkt.m_period = period.getLabel();
        // Always asks for the default count plus 20, including for DC, unlike sendSubscribe.
        pkt.m_count = period.getDefaultCount() + 20;
        pkt.m_seq = ConnectManager.nextSeq();

        Candle last = null;
        try {
            int size = candles.size();
            if (size > 0) {
                for (int i = size - 1; i >= 0; i--) {
                    Candle temp = null;
                    try {
                        temp = candles.get(i);
                    } catch (Exception e) {
                    }
                    if (temp != null && !temp.updated) {
                        last = temp;
                        break;
                    }
                }
            }
            if (last != null) {
                if (last.date == 0 || last.tradeDate == 0) {
                    pkt.m_omit_ltdate = true;
                    pkt.m_omit_ltime = true;
                    pkt.m_omit_ltrddate = true;
                } else {
                    pkt.m_ltdate = last.date;
                    pkt.m_ltime = last.time / 100;
                    pkt.m_ltrddate = last.tradeDate;
                }
            } else {
                pkt.m_omit_ltdate = true;
                pkt.m_omit_ltime = true;
                pkt.m_omit_ltrddate = true;
            }
        } catch (Exception e) {
            pkt.m_omit_ltdate = true;
            pkt.m_omit_ltime = true;
            pkt.m_omit_ltrddate = true;
            e.printStackTrace();
        }

        ForexApplication.getInstance2()
                .getConnectManager().writePacket(pkt);
    }

    /**
     * Sends only for real-time periods, with the id prefixed by "-" and no anchor or count fields
     * set.
     */
    public void resubscribe() {
        if(isRealTime()) {
            SubscribeChartPacket pkt = new SubscribeChartPacket();
            pkt.m_seq = ConnectManager.nextSeq();
            pkt.m_id = "-" + symbol.getCode();
            pkt.m_ctype = ctype;
            pkt.m_period = period.getLabel();

            ForexApplication.getInstance2()
                    .getConnectManager().writePacket(pkt);
        }
    }

    /**
     * Uses quotes already stored on symbol, adds the newest candle or folds into it through
     * getMergeMode, and marks the result updated so sendGetChart skips it as an anchor. It sends
     * no listener callback; onChartUpdate notifies afterwards.
     */
    protected void updateLastCandle() {
        // quote fields: 332 high, 333 low, 1025 open, 31 last, 1020 volume
        double hValue = symbol.getDoubleQuote(332);
        double lValue = symbol.getDoubleQuote(333);
        double oValue  = symbol.getDoubleQuote(1025);
        double value = symbol.getDoubleQuote(31);
        int d = symbol.getTradeDate();
        long v = AppUtils.StringUtils.parseLongOr(symbol.getQuote(1020), 0L);
        if (value == 0) {
            return;
        }
        if (hValue == 0) {
            hValue = value;
        }
        if (lValue == 0) {
            lValue = value;
        }
        if(oValue == 0) oValue = value;

        AppDefine.MergeMode mm = getMergeMode(d);
        if(mm == AppDefine.MergeMode.APPEND) {
            Candle c = new Candle();
            c.updated = true;
            c.date = d;
            c.open = oValue;
            c.high = hValue;
            c.low = lValue;
            c.close = value;
            c.volume = v;
            candles.add(c);
        } else if(mm == AppDefine.MergeMode.UPDATE) {
            Candle c = candles.get(candles.size() - 1);
            if(hValue > c.high) c.high = hValue;
            if(lValue < c.low) c.low = lValue;
            c.close = value;
            // As in onQuoteUpdate, the volume is added to the existing candle volume.
            c.volume += v;
            c.updated = true;
        }
    }

    public SymbolInfo getSymbol() {
        return symbol;
    }

    /**
     * Returns the live list, so changes a caller makes alter this series and whatever saveToCache
     * writes next.
     */
    public ArrayList<Candle> getCandles() {
        return candles;
    }

    /**
     * Returns null when there are no candles.
     */
    public Candle getLastCandle() {
        if(candles.size() > 0) {
            return candles.get(candles.size() - 1);
        }
        return null;
    }

    public ChartPeriod getPeriod() {
        return period;
    }
}
