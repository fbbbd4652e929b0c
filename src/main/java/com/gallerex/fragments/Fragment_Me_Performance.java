/*
 * Shows the signed-in account's trading performance on one page: account value, total profit/loss,
 * period returns, a win-ratio dashboard, a ranking ring and a profit/loss chart with period tabs.
 * Loading runs through loginOK. It is reached from onStart when the page is marked visible, or
 * from setUserVisibleHint once the view exists. It registers the fragment on the social-feed event
 * bus and the current account's bus, subscribes quotes and requests performance and one-month
 * chart data. Results arrive through the onEvent overloads, which move work onto the UI thread.
 * onStop unregisters both buses and releases the quote codes gathered in m_SymbolCodes.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.SortedCache;
import com.gallerex.control.ChartView.FDTChart;
import com.gallerex.control.Dashboard.Dashboard;
import com.gallerex.control.ProgressBar.RoundProgressBar;
import com.gallerex.control.TabControl.FDTRoundTab;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.chart.Candle;
import com.gallerex.core.manager.data.chart.ChartData;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.chart.SubscribeQuoteTypes;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.core.manager.data.social.SocialPerformance;
import com.gallerex.core.manager.data.social.SocialPerformanceChartCandle;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.PerformanceLoader;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.popup.Popup_Sharing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Fragment_Me_Performance  extends BaseFragment {

    private RoundProgressBar m_roundProgress;
    private FDTTextView m_tvJoinDate;
    private FDTChart m_chart;
    private TextView m_tvTotalPLValue;
    private FDTTextView m_tvBiggestWin;
    private FDTTextView m_tvBiggestLoss;
    private FDTTextView m_tvTradesNumber;
    private FDTTextView m_tvAccountValue;
    private FDTTextView m_tvTotalPLUnit;
    private FDTTextView m_tvTotalPLPercentValue;
    private FDTTextView m_tvMtdTitle;
    private FDTTextView m_tvMtdValue;
    private ImageView m_imgMtd;
    private FDTTextView m_tvQtdTitle;
    private FDTTextView m_tvQtdValue;
    private ImageView m_imgQtd;
    private FDTTextView m_tvYtdTitle;
    private FDTTextView m_tvYtdValue;
    private ImageView m_imgYtd;
    private FDTTextView m_tvLtdTitle;
    private FDTTextView m_tvLtdValue;
    private ImageView m_imgLtd;
    private TextView m_tvLastUpdate;
    private RelativeLayout m_btnTradingReport;
    private Dashboard m_dashboard;
    private FDTRoundTab m_tabPerformance;
    /**
     * Tab focus colour, read from resources in initPerformance and passed to the tab control.
     */
    private int m_nColorTabFocus;

    /**
     * Starts true so that a page never given a visibility hint still loads in onStart;
     * setUserVisibleHint(false) makes onStart skip the reload.
     */
    private boolean m_bInViewPager = true;

    /**
     * Created in onCreate and passed to every subscribe and unsubscribe call, so both calls use
     * the same subscription object.
     */
    protected SubscribeQuoteTypes m_SubscribeQuoteObject;
    /**
     * Symbol codes currently subscribed; filled by queryQuote and emptied in onStop after they are
     * unsubscribed.
     */
    private HashSet<String> m_SymbolCodes = new HashSet<String>();

    /**
     * Carries an account from an event thread to the UI thread; the account is captured at
     * construction and shown when run() executes.
     */
    private class AccountReportRunnable implements Runnable
    {
        AccountData m_AccountReport;

        public AccountReportRunnable(AccountData accountReport)
        {
            m_AccountReport = accountReport;
        }

        @Override
        public void run() {
            setAccountReport(m_AccountReport);
        }
    }

    /**
     * Inflates the layout with no parent and binds every view field; onCreateView returns the
     * result, so all later methods rely on these fields being set here first.
     */
    private View initPerformance(LayoutInflater inflater)
    {
        View v = inflater.inflate(AppResources.Layout.me_tab_performance, null, false);
        m_roundProgress = (RoundProgressBar)v.findViewById(AppResources.Id.me_performance_progressbar);
        m_roundProgress.setTitleColor( BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.roundProgressCircleColor));
        m_tvJoinDate = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_joined_since);
        m_tvTotalPLValue = (TextView)v.findViewById(AppResources.Id.me_performance_tv_totalPL_value);
        m_tvBiggestWin = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_win);
        m_tvBiggestLoss = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_loss);
        m_tvTradesNumber = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_trades);
        m_tvAccountValue = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_account_vlaue);
        m_tvTotalPLUnit = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_totalPL_unit);
        m_tvTotalPLPercentValue = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_totalPL_percent_value);
        m_tvMtdTitle = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_mtd_title);
        m_tvMtdValue = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_mtd_value);
        m_tvQtdTitle = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_qtd_title);
        m_tvQtdValue = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_qtd_value);
        m_tvYtdTitle = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_ytd_title);
        m_tvYtdValue = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_ytd_value);
        m_tvLtdTitle = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_ltd_title);
        m_tvLtdValue = (FDTTextView)v.findViewById(AppResources.Id.me_performance_tv_ltd_value);
        m_tvLastUpdate = (TextView)v.findViewById(AppResources.Id.me_performance_tv_lastupdate);
        m_btnTradingReport = (RelativeLayout)v.findViewById(AppResources.Id.me_performance_btn_closed_positions);
        m_dashboard = (Dashboard)v.findViewById(AppResources.Id.me_performance_dashboard);

        m_tabPerformance = (FDTRoundTab)v.findViewById(AppResources.Id.me_performance_tabhost_middel);
        m_chart = (FDTChart)v.findViewById(AppResources.Id.me_performance_chart);

        m_imgMtd = (ImageView)v.findViewById(AppResources.Id.me_performance_img_mtd);
        m_imgQtd = (ImageView)v.findViewById(AppResources.Id.me_performance_img_qtd);
        m_imgYtd = (ImageView)v.findViewById(AppResources.Id.me_performance_img_ytd);
        m_imgLtd = (ImageView)v.findViewById(AppResources.Id.me_performance_img_ltd);

        // The dashboard range is 0 to 100; processStatistics later feeds it the win ratio.
        m_dashboard.setEdge(0, 100);
        m_dashboard.setTitle(getString(AppResources.StringIds.me_performance_dashboard_title));
        m_dashboard.setTitleSize(13);

        m_nColorTabFocus = BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_tab_text_focus);
        String arrStrings[] = BaseApplication.getInstance().getResources().getStringArray(AppResources.StringRes.me_performance_tabs_history);

        m_tabPerformance.setFontType(ResourceUtil.getTypeface(BaseApplication.getInstance(), "fonts/DIN Alternate Bold.ttf"));
        m_tabPerformance.setFocusColor(m_nColorTabFocus);
        m_tabPerformance.setTitleSizeWithDp(14f);
        m_tabPerformance.setTitleColor(0xFFFFFFFF);
        m_tabPerformance.setItemArray(arrStrings);
        m_tabPerformance.setBackgroundColor(0xFFFFFFFF);
        m_tabPerformance.setFocusIndex(0);
        // Tab index 0 loads one month, 1 one year and 2 all history; any other index cancels the
        // chart and loads nothing. The reply comes back as a CHART PerformanceEvent and is drawn
        // by processHistory.
        m_tabPerformance.setListener(new FDTRoundTab.ITabListener() {
            @Override
            public void onSelected(int index, String title) {
                // The chart is cancelled first, even when no account exists and nothing new is
                // requested.
                m_chart.cancel();
                if (ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount() != null) {
                    switch (index) {
                        case 0:
                            ForexApplication.getInstance2().getSocialManager().getSocialFeeds().loadChartInfo(CommonParams.getAuthToken(), AppDefine.QueryPeroid.QRY_1M);
                            break;
                        case 1:
                            ForexApplication.getInstance2().getSocialManager().getSocialFeeds().loadChartInfo(CommonParams.getAuthToken(), AppDefine.QueryPeroid.QRY_1Y);
                            break;
                        case 2:
                            ForexApplication.getInstance2().getSocialManager().getSocialFeeds().loadChartInfo(CommonParams.getAuthToken(), AppDefine.QueryPeroid.QUR_ALL);
                            break;
                    }
                }
            }
        });

        // Places the origin of the first layer at the bottom-left corner.
        m_chart.getLayer(0).setOriginPointLocation(FDTChart.PointLocation.BOTTOMLEFT);

        // The button starts hidden; its listener only opens a view through the service manager.
        m_btnTradingReport.setVisibility(View.GONE);
        m_btnTradingReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().openViewAt(99974, null, false);
            }
        });

        return v;

    }

    /**
     * Builds a new performance ChartData for each event, so REFRESH replaces the old series rather
     * than adding to it. A null data list produces an empty chart.
     */
    private void processHistory(final PerformanceLoader.PerformanceEvent tEvent) {
        ChartData _chartData = new ChartData(ChartData.ChartPeriod.PERFORMANCE);
        ArrayList<Candle> candles = _chartData.getCandles();

        List<SocialPerformanceChartCandle> socialList = tEvent.chartInfo.data;
        if (socialList != null) {
            int index = 0;
            while (index < socialList.size()) {
                // Dashes are removed so that a yyyy-MM-dd date becomes a yyyyMMdd number for the
                // Candle's integer date.
                String dateStr = socialList.get(index).date.replace("-", "");
                try {
                    // pl_per is parsed twice: as a double and through parseLongOr with a fallback
                    // of 0. A row whose date or double fails to parse is logged and skipped, and
                    // the loop goes on with the next row.
                    Candle candle = new Candle(Integer.parseInt(dateStr), 0, Double.parseDouble(socialList.get(index).pl_per), AppUtils.StringUtils.parseLongOr(socialList.get(index).pl_per, 0));
                    candles.add(candle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                index++;
            }
        }
        m_chart.getLayer(0).setData(_chartData, AppDefine.UpdateMode.REFRESH);
    }

    /**
     * Fills the statistics half of the page from a STATISTICS event. The four period rows share
     * setTDValue, and the itd field feeds the row named Ltd.
     */
    private void processStatistics(PerformanceLoader.PerformanceEvent tEvent)
    {

        SocialPerformance data = tEvent.performance;

        setTDValue(m_tvMtdTitle, m_tvMtdValue, m_imgMtd, data.mtd);
        setTDValue(m_tvQtdTitle, m_tvQtdValue, m_imgQtd, data.qtd);
        setTDValue(m_tvYtdTitle, m_tvYtdValue, m_imgYtd, data.ytd);
        setTDValue(m_tvLtdTitle, m_tvLtdValue, m_imgLtd, data.itd);

        m_tvBiggestWin.setText(data.biggest_win);
        m_tvBiggestLoss.setText(data.biggest_loss);
        m_tvTradesNumber.setText(data.numtrades);

        // Float.valueOf throws if winratio is null or not numeric; nothing in this method catches
        // it.
        m_dashboard.setValue(Float.valueOf(data.winratio));
        m_dashboard.Reload();

        // Account value is shown only when a current account exists; otherwise the earlier text
        // stays.
        AccountData account = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();

        if (account != null) {
            m_tvAccountValue.setFDTText(AppUtils.formatWithSeparators(Double.valueOf(account.getAccountValue()).doubleValue(), 0));
        }
        String ranking = tEvent.performance.ranking;
        String publishtime = tEvent.performance.publishtime;
        if (ranking == null) ranking = "";
        // Null, empty or "null" ranking becomes "0". For example "null" gives progress 0 with the
        // circle colour as title colour, while "15" gives progress 15 with the background colour.
        if (ranking.equals("") || ranking.equals("null")) ranking = "0";
        if (ranking.equals("0"))
            m_roundProgress.setTitleColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.roundProgressCircleColor));
        else
            m_roundProgress.setTitleColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_bg));

        m_roundProgress.setProgress(Integer.parseInt(ranking));
        // Dashes in the publish time become slashes; publishtime is used without a null check.
        m_tvJoinDate.setText(publishtime.replace("-", "/"));

        if(data.dataupdatetime != null) {
            // The update time is converted from GMT to local time as "MM/dd HH:mm". When it is
            // null the previous text remains.
            String dateTime = AppUtils.convertGmtToLocal(data.dataupdatetime, "MM/dd HH:mm");
            m_tvLastUpdate.setText(dateTime);
        }
    }

    /**
     * Adds every symbol of the current account to m_SymbolCodes and subscribes the whole set.
     * Because it is a set, repeated calls add no duplicates. onStop unsubscribes exactly these
     * codes.
     */
    private void queryQuote() {
        // subscribe to quotes for every symbol of the current account
        AccountData account = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
        if (account != null) {
            SortedCache<String, SymbolInfo> mapSymbols = account.getInstruments();
            if (mapSymbols != null && mapSymbols.size() > 0) {
                // The loop walks the cache from its last index down to 0; null entries are
                // skipped.
                for (int i=mapSymbols.size()-1; i>=0; --i) {
                    SymbolInfo si = mapSymbols.getAt(i);
                    if (si != null)
                        m_SymbolCodes.add(si.getCode());
                }
                // Every call subscribes the whole set, including codes added by earlier calls.
                ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(new ArrayList<String>(m_SymbolCodes), null, m_SubscribeQuoteObject);
            }
        }
    }

    /**
     * Delegates to loginOK, so a reload repeats registration and every data request.
     */
    private void reload() {
        loginOK();
    }

    /**
     * Chooses the colour and arrow from the text alone. For example, "-1.2" shows "-1.2%" in the
     * down colour with the down arrow. Exactly "0" or "0.0" shows the even colour with no image.
     * Anything else, including "0.00", is treated as up.
     */
    private void setTDValue(FDTTextView tvTitle, FDTTextView tvValue, ImageView imgTriangles, String value) {

        Resources res = BaseApplication.getInstance().getResources();
        tvValue.setText(value + "%");
        if(value.startsWith("-")) {
            tvTitle.setTextColor(res.getColor(AppResources.ColorRes.sys_down));
            tvValue.setTextColor(res.getColor(AppResources.ColorRes.sys_down));
            imgTriangles.setImageResource(AppResources.drawable.ranking_down);
        }
        else if(value.equals("0.0") || value.equals("0")) {
            tvTitle.setTextColor(res.getColor(AppResources.ColorRes.sys_even));
            tvValue.setTextColor(res.getColor(AppResources.ColorRes.sys_even));
            imgTriangles.setImageDrawable(null);
        }
        else {
            tvTitle.setTextColor(res.getColor(AppResources.ColorRes.sys_up));
            tvValue.setTextColor(res.getColor(AppResources.ColorRes.sys_up));
            imgTriangles.setImageResource(AppResources.drawable.ranking_up);
        }
    }

    /**
     * Wraps the inflated title bar in a black container, hides both standard buttons and wires the
     * share icon through setCustomView; the container is what gets returned.
     */
    @Override
    public View getTitleBar() {

        FrameLayout layout = new FrameLayout(getActivity());
        layout.setBackgroundColor(Color.BLACK);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(AppResources.Layout.title_bar, layout);
        FDTTextView tab = (FDTTextView)v.findViewById(AppResources.Id.textView1);
        tab.setText(AppResources.StringIds.me_more_item_performance);

        Button btnSetting = (Button) v.findViewById(AppResources.Id.button1);
        btnSetting.setVisibility(View.INVISIBLE);

        Button btnClose = (Button) v.findViewById(AppResources.Id.button2);
        btnClose.setVisibility(View.INVISIBLE);

        setCustomView(v);

        return layout;
    }

    @Override
    public void loginOK() {
        // Before onCreateView the view fields are unset, so nothing is loaded; onStart or
        // setUserVisibleHint call again later.
        if (getView() == null) return;

        // Unregistering first lets loginOK run repeatedly from onStart and setUserVisibleHint
        // without registering twice. The social bus is registered even without an account.
        ForexApplication.getInstance2().getSocialManager().getSocialFeeds().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialFeeds().getEventBus().register(this);

        AccountData account = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();

        if (account != null) {
            queryQuote();

            account.getEventBus().unregister(this);
            account.getEventBus().register(this);
            // Shows the account's current values at once, before any refresh event arrives.
            setAccountReport(account);
            ForexApplication.getInstance2().getSocialManager().getSocialFeeds().loadPerformance(CommonParams.getAuthToken());
            // Requests the same one-month period that tab index 0 requests.
            ForexApplication.getInstance2().getSocialManager().getSocialFeeds().loadChartInfo(CommonParams.getAuthToken(), AppDefine.QueryPeroid.QRY_1M);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here so it exists before onStart calls reload and queryQuote.
        m_SubscribeQuoteObject = new SubscribeQuoteTypes(AppDefine.SubscribeQuoteType.ORDER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = initPerformance(inflater);
        return v;
    }

    /**
     * Bus events may be delivered off the UI thread, so the update is posted to it. When the
     * fragment is detached, getActivity is null and the event is dropped.
     */
    public void onEvent(AccountData.AccountRefreshEvent accountRefreshEvent) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new AccountReportRunnable(accountRefreshEvent.account));
        }
    }

    public void onEvent(AccountData.PositionListEvent positionListEvent) {
    }

    /**
     * A changed instrument list adds any new codes to the subscription.
     */
    public void onEvent(AccountData.InstrumentListEvent instrumentListEvent) {
        queryQuote();
    }

    public void onEvent(AccountData.OrderListEvent orderListEvent) {
    }

    public void onEvent(final QuoteDataManager.MarketEntry marketEntry) {
    }


    /**
     * Moves performance results onto the UI thread. STATISTICS fills the figures, CHART redraws
     * the chart, and other types do nothing.
     */
    public void onEvent(final PerformanceLoader.PerformanceEvent tEvent) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    switch ((tEvent.type)) {
                        case STATISTICS:
                            processStatistics(tEvent);
                            break;
                        case CHART:
                            processHistory(tEvent);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        // Both buses are unregistered so that no event touches the views while the page is stopped.
        AccountData accountData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
        if (accountData != null)
            accountData.getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialFeeds().getEventBus().unregister(this);
        // The codes go in the second argument, with null as the first, which is the unsubscribe
        // form of the call used in queryQuote.
        ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(null, new ArrayList<String>(m_SymbolCodes), m_SubscribeQuoteObject);
        // Cleared so the next queryQuote starts from the account's current instruments.
        m_SymbolCodes.clear();

        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips loading when the last visibility hint said the page is hidden.
        if(m_bInViewPager)
            reload();
    }


    /**
     * Formats account value with zero decimals; if reading or formatting fails, a formatted 0 is
     * shown. Total P/L is abbreviated with a "K" suffix and two decimals, then given thousands
     * separators. An empty P/L string is shown as is, and a P/L that fails to parse is shown raw.
     */
    public void setAccountReport(AccountData accountReport)
    {
        if (accountReport != null) {
            try{
                m_tvAccountValue.setFDTText(AppUtils.formatWithSeparators(Double.valueOf(accountReport.getAccountValue()).doubleValue(), 0));
            } catch(Exception e) {
                m_tvAccountValue.setFDTText(AppUtils.formatWithSeparators(0.0, 0));
                e.printStackTrace();
            }

            String PL = accountReport.getTotalPlString();
            try {
                if (!PL.equals("")) {
                    // longValue drops the fraction before abbreviating, so only the whole part of
                    // the P/L is formatted.
                    PL = AppUtils.formatAbbreviated(Double.valueOf(PL).longValue(), 2, "K", false);
                    PL = AppUtils.addThousandsSeparator(PL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            m_tvTotalPLValue.setText(PL);
            m_tvTotalPLPercentValue.setText(accountReport.getReturnRateString() + "%");
        }
    }


    /**
     * Wires the share icon in the title bar: the fragment's root view is captured as a bitmap, a
     * share banner is added and the result is shown in a sharing popup.
     */
    protected void setCustomView(View view) {


        ImageView icon = (ImageView) view.findViewById(AppResources.Id.buttonRight1);
        icon.setImageResource(AppResources.drawable.contest_share);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                View bitmapView = getView();
                bitmapView.setDrawingCacheEnabled(true);

                // A copy is made because disabling the drawing cache on the next line discards the
                // cached bitmap.
                Bitmap bitmap = Bitmap.createBitmap(bitmapView.getDrawingCache());
                bitmapView.setDrawingCacheEnabled(false);

                Popup_Sharing share = new Popup_Sharing(BaseApplication.getInstance().getSession());
                share.show(AppUtils.addShareBanner(bitmap));

            }
        });
    }

    /**
     * Records the visibility for onStart and reloads straight away only if the view already
     * exists; before that, onStart performs the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        m_bInViewPager = isVisibleToUser;
        if(isVisibleToUser){
            if(getView() != null)
                reload();
        }
    }
}
