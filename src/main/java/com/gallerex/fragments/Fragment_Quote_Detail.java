/*
 * Shows the detail screen for one trading symbol: live quote fields, the held position, a price
 * chart whose period can be switched, the symbol's orders as list rows, and buy, sell and close
 * buttons that open order popups. Quote events arrive through the onEvent handlers, which pass
 * them to updateQuote on the UI thread. Order-list events patch or rebuild m_SortTable, which the
 * list view reads directly. Subscription works in pairs: refQuote registers and subscribes,
 * unRefQuote cancels and unregisters, and the full order popups unsubscribe while open and
 * resubscribe on dismiss if the fragment is resumed. Each trade button has a normal twin and a
 * quick twin linked through view tags, and a persisted quick-mode flag decides which set shows and
 * whether a tap opens the full order form or a one-step market order.
 */
package com.gallerex.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.widget.badge.BadgeView;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppDefine.ColorDef;
import com.gallerex.common.AppDefine.SubscribeQuoteType;
import com.gallerex.common.AppUtils;
import com.gallerex.common.SortedCache;
import com.gallerex.common.dialog.PopupDialog.DismissListener;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.control.ButtonStyle.FDTButtonStyle;
import com.gallerex.control.ChartView.FDTChart;
import com.gallerex.control.ChartView.Layer.Layer;
import com.gallerex.control.ChartView.Layer.Layer.ChartTypeEnum;
import com.gallerex.control.ListView.FDTListView;
import com.gallerex.control.ListView.LvData;
import com.gallerex.control.TabControl.FDTRoundTab;
import com.gallerex.control.TabControl.FDTRoundTab.ITabListener;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.core.manager.data.alert.AlertList;
import com.gallerex.core.manager.data.chart.ChartData;
import com.gallerex.core.manager.data.chart.ChartData.ChartPeriod;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.chart.SubscribeQuoteTypes;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.Order.PriceType;
import com.gallerex.core.manager.data.order.Order.RequestType;
import com.gallerex.core.manager.data.order.Order.Routing;
import com.gallerex.core.manager.data.order.Order.Side;
import com.gallerex.core.manager.data.order.OrderRecord;
import com.gallerex.core.manager.data.order.PositionRecord;
import com.gallerex.core.manager.data.order.VisibilityController;
import com.gallerex.core.manager.data.order.VisibilityController.Visibility;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ToastTask;
import com.gallerex.popup.Popup_Order;
import com.gallerex.popup.Popup_Order_Quick;
import com.gallerex.popup.Popup_Order_Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Subclasses tune the screen by overriding the protected hooks: the header layout, the bid and ask
 * field IDs, the tip bubble geometry, the chart layers in customChartSetting, the popup factories,
 * the subscription types and the title.
 */
public class Fragment_Quote_Detail extends BaseFragment {
    /**
     * IDs given to the five chart layers in basicChartSetting; the chart click listener and the
     * previous-close update use them to look the layers up again.
     */
    protected final String m_strLineID = "Line";
    protected final String m_strKBarID = "KBar";
    protected final String m_strMMA5 = "MMA5";
    protected final String m_strMMA10 = "MMA10";
    protected final String m_strMMA20 = "MMA20";

    /**
     * Reference width of the tip bubble. Only its ratio with getTipBubbleArrowRight matters, and
     * showTipBuble uses that ratio to place the bubble.
     */
    protected float getTipBubbleWidth() {
        return 480;
    }

    /**
     * Arrow offset from the bubble's right edge, in the same units as getTipBubbleWidth. 84 of 480
     * puts the arrow at 0.175 of the bubble width from its right side.
     */
    protected float getTipBubbleArrowRight() {
        return 84;
    }

    /**
     * Hook for the list header layout. Every header view looked up in onCreateView must exist in
     * the layout returned here.
     */
    protected int getHeaderViewResId() {
        return AppResources.Layout.quote_detail_list_header;
    }

    /**
     * Quote field used as the limit price for a normal buy and for a buy-side close; updateQuote
     * shows field 133 in the ask view.
     */
    protected int getOrderAskFieldID() {
        return 133;
    }

    /**
     * Quote field used as the limit price for a normal sell and for a sell-side close; updateQuote
     * shows field 132 in the bid view.
     */
    protected int getOrderBidFieldID() {
        return 132;
    }

    /**
     * Header views for quote fields, written only through updateQuote(int, ...) by field ID.
     */
    protected FDTTextView m_fdtTvLast;
    protected FDTTextView m_fdtTvChg;
    protected FDTTextView m_fdtTvChgPct;
    protected FDTTextView m_fdtTvBid;
    protected FDTTextView m_fdtTvAsk;
    protected FDTListView m_ListView;

    private LinearLayout m_LlOrdersTrades;
    private View m_vTipMask;

    // position view
    private LinearLayout m_layoutPosition;
    /**
     * Views of the position block, written by setPosition.
     */
    private FDTTextView m_fdtTvPosSide;
    private FDTTextView m_fdtTvPos;
    private FDTTextView m_fdtTvAvg;
    private FDTTextView m_fdtTvPL;

    private Button m_btnAlert;
    private BadgeView m_badgeView;

    /**
     * Label showing the selected period's text; setChartPeriod sets it.
     */
    private TextView m_tvChartPeriod;
    /**
     * Tab titles from chart_tabs_name. setChartPeriod identifies a period by comparing titles at
     * positions 0 to 4, so their order fixes which period each tab selects.
     */
    private String[] m_TabsName;
    private FDTRoundTab m_tabControl;

    protected FDTChart m_FDTChart;

    /**
     * Normal and quick twins of the three trade buttons. Both twins of a pair share one listener,
     * which acts on m_bIsQuickMode rather than on which twin was tapped.
     */
    protected ViewGroup m_btnClose;
    protected ViewGroup m_btnQuickClose;
    private ViewGroup m_btnBuy;
    private ViewGroup m_btnQuickBuy;
    private ViewGroup m_btnSell;
    private ViewGroup m_btnQuickSell;

    private TextView m_tvBubbleTip;

    // Quick Button
    private View m_vQuick;
    /**
     * Parts of the quick-mode toggle; updateQuickMode and initQuickMode swap their image and text
     * color.
     */
    private TextView m_tvQuick;
    private ImageView m_imgQuick;

    private TextView m_tvClose;
    private TextView m_tvQuickClose;
    private ImageView m_imgThunderClose;

    /**
     * Rows of the orders list, keyed by order ID. Each value maps the six slot keys made in
     * insertRowData to the LvData the list draws. m_ListView receives this instance once, in
     * onCreateView, so the table is cleared and refilled in place and never replaced.
     */
    private SortedCache<String, HashMap<Integer, LvData>> m_SortTable;

    /**
     * Decoded once in onCreate and shared by every row whose status or note cell points at them.
     */
    private Bitmap m_ArrowBitmap;
    private Bitmap m_OKBitmap;
    private Bitmap m_CancelBitmap;
    private Bitmap m_StopBitmap;

    // order status popup
    private Popup_Order_Status m_popupOrderStatus = null;
    /**
     * At most one full order popup is kept. Showing a new one dismisses the old one, and
     * onDestroyView dismisses whatever is left.
     */
    private Popup_Order m_popupOrder = null;

    /**
     * Code read from the "symbolid" argument. Quote, position and order events for any other code
     * are dropped by comparing against it.
     */
    private String m_strSymbolCode;
    protected SymbolInfo m_symbol;
    public static final String ISALONETAG = "IsAlone";
    /**
     * True while the page is the visible one in a ViewPager. It starts true, so a fragment outside
     * a pager acts as if it were always visible.
     */
    private boolean m_bInViewPager = true;

    /**
     * Containers that each hold a normal button and its quick twin. Each container gets its own
     * LayoutTransition from createAnimations, so the pair flips when the mode changes.
     */
    protected ViewGroup m_BuyContainer;
    protected ViewGroup m_CloseContainer;
    protected ViewGroup m_SellContainer;

    /**
     * Checks that the field's quote parses as a number, then formats it for the side. A missing or
     * non-numeric quote throws into the catch, and the price falls back to field 31, the value
     * updateQuote shows as the last price.
     */
    protected String getOrderPrice(int tFieldID, Side tSide) {
        String price;
        try {
            String lastPrice = m_symbol.getQuote(tFieldID);
            Double.parseDouble(lastPrice);
            price = m_symbol.formatPrice(lastPrice, tSide);
        } catch (Exception e) {
            price = m_symbol.formatPrice(m_symbol.getQuote(31), tSide);
        }
        return price;
    }

    /**
     * Rotation is allowed only when none of the status, full order or quick order popups is
     * showing.
     */
    @Override
    public boolean canChangeOrientation() {
        if (m_popupOrderStatus != null && m_popupOrderStatus.isShowing()) {
            return false;
        } else if (m_popupOrder != null && m_popupOrder.isShowing()) {
            return false;
        } else if (m_popupQuick != null && m_popupQuick.isShowing()) {
            return false;
        }

        return true;
    }

    public Fragment_Quote_Detail() {
        super();
    }

    /**
     * Reads the symbol code and the standalone flag from the arguments, looks the symbol up in
     * trade data, decodes the row icons and loads the tab titles. From here on m_symbol is used
     * without a null check, so "symbolid" must name a symbol that getSymbol finds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_SortTable = new SortedCache<String, HashMap<Integer, LvData>>();

        // Defaults to standalone; an ISALONETAG argument overrides this default.
        isAlone = true;

        m_ArrowBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), AppResources.drawable.ic_arrow_green_right);
        m_OKBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), AppResources.drawable.ic_ok);
        m_CancelBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), AppResources.drawable.ic_cancel);
        m_StopBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), AppResources.drawable.stop_loss_icon);

        Bundle args = getArguments();
        if (args != null) {
            m_strSymbolCode = args.getString("symbolid");
            isAlone = args.getBoolean(ISALONETAG, true);
        }

        m_symbol = ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(m_strSymbolCode);

        m_TabsName = BaseApplication.getInstance().getResources().getStringArray(AppResources.StringRes.chart_tabs_name);
    }

    /**
     * Inflates the main layout and wires the header's quote, position, chart and trade views. It
     * then restores the saved quick mode. initQuickMode runs before the containers receive their
     * LayoutTransitions, so the first visibility setup is not animated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        com.gallerex.common.log.Logger.debug("css", "[Fragment_Quote_Detail] m_symbol=" + m_symbol.getName() + "; isTradable()=" + m_symbol.isTradable2());
        Typeface fontType = FDTButtonStyle.getDefaultButtonFontType(getActivity());
        View v = inflater.inflate(AppResources.Layout.quote_detail_main, container, false);

        m_vTipMask = v.findViewById(AppResources.Id.detail_tip_bubble_mask);

        m_ListView = (FDTListView) v.findViewById(AppResources.Id.fDTListView1);
        // A row opens the order status popup only while logged in and only for NEW, REPLACE and
        // PARTIAL_FILL orders. Tapping a row in any other state does nothing.
        m_ListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LoginState LoginState = ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState();
                if (LoginState != LoginManager.LoginState.LOGIN_OK) {
                    return;
                }
                // The header occupies list position 0, so position 1 is the first entry in
                // m_SortTable.
                String strOrderId = m_SortTable.getKeyAt(position - 1);
                OrderRecord orderRecord = m_symbol.getPriceAlerts().getOrders().get(strOrderId);
                // A missing record, or any failure while opening the popup, is caught and printed
                // rather than ending the click handler.
                try {
                    switch (orderRecord.status) {
                        case REPLACE:
                        case PARTIAL_FILL: {
                            // Only one status popup lives at a time; the previous one is dismissed
                            // before a new one is built.
                            if (m_popupOrderStatus != null) {
                                m_popupOrderStatus.dismiss();
                                m_popupOrderStatus = null;
                            }

                            m_popupOrderStatus = createOrderStatusPopup(Fragment_Quote_Detail.this, orderRecord);
                            m_popupOrderStatus.setOnDismissListener(new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Restores the quote subscription that showOrderStatusPopup
                                    // cancelled. A paused fragment skips this step and relies on
                                    // onResume to subscribe.
                                    if (isResumed())
                                        refQuote(m_strSymbolCode);
                                }
                            });
                            showOrderStatusPopup(m_popupOrderStatus);
                            break;
                        }
                        // NEW orders open the same status popup as replaced and partly filled
                        // ones.
                        case NEW: {
                            if (m_popupOrderStatus != null) {
                                m_popupOrderStatus.dismiss();
                                m_popupOrderStatus = null;
                            }

                            m_popupOrderStatus = createOrderStatusPopup(Fragment_Quote_Detail.this, orderRecord);
                            m_popupOrderStatus.setOnDismissListener(new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (isResumed())
                                        refQuote(m_strSymbolCode);
                                }
                            });
                            showOrderStatusPopup(m_popupOrderStatus);
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The header is the list's first row and holds every quote, chart and button view looked
        // up below. The list then reads m_SortTable for its order rows.
        View header = m_ListView.setHeaderView(this.getHeaderViewResId());
        m_ListView.setAllData(m_SortTable);

        m_tvBubbleTip = (TextView) header.findViewById(AppResources.Id.detail_tip_bubble);
        m_fdtTvLast = (FDTTextView) header.findViewById(AppResources.Id.quote_detail_last);
        m_fdtTvChg = (FDTTextView) header.findViewById(AppResources.Id.quote_detail_chg);
        m_fdtTvChgPct = (FDTTextView) header.findViewById(AppResources.Id.quote_detail_chg_pct);
        m_fdtTvBid = (FDTTextView) header.findViewById(AppResources.Id.quote_detail_bid);
        m_fdtTvAsk = (FDTTextView) header.findViewById(AppResources.Id.quote_detail_ask);

        // position view
        m_layoutPosition = (LinearLayout) header.findViewById(AppResources.Id.quote_detail_position_layout);
        m_fdtTvPosSide = (FDTTextView) header.findViewById(AppResources.Id.quote_detail_pos_side_title);
        m_fdtTvPos = (FDTTextView) header.findViewById(AppResources.Id.quote_detail_position);
        m_fdtTvAvg = (FDTTextView) header.findViewById(AppResources.Id.quote_detail_avg);
        m_fdtTvPL = (FDTTextView) header.findViewById(AppResources.Id.quote_detail_pl);
        m_LlOrdersTrades = (LinearLayout) header.findViewById(AppResources.Id.quote_detail_ll_orders_trades);

        m_tvChartPeriod = (TextView) header.findViewById(AppResources.Id.quote_detail_tv_chart_period);

        // Tab
        m_tabControl = (FDTRoundTab) header.findViewById(AppResources.Id.quote_detail_tab_control);
        // Tab 0 stays focused until queryChart restores the saved period.
        m_tabControl.setFontType(ResourceUtil.getTypeface(BaseApplication.getInstance(), "fonts/DIN Alternate Bold.ttf"));
        m_tabControl.setFocusColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_bg"));
        m_tabControl.setTitleSizeWithDp(14);
        m_tabControl.setTitleColor(0xFFFFFFFF);
        m_tabControl.setItemArray(m_TabsName);
        m_tabControl.setFocusIndex(0);
        // The selected tab's ID is passed straight to setChartPeriod as an index into m_TabsName.
        m_tabControl.setListener(new ITabListener() {
            @Override
            public void onSelected(int id, String name) {
                setChartPeriod(id);
            }
        });

        // The progress bar is shown while the chart queries data and hidden once the data arrives.
        final ProgressBar tProgressBar = (ProgressBar) header.findViewById(AppResources.Id.chart_progressBar);

        // Chart
        m_FDTChart = (FDTChart) header.findViewById(AppResources.Id.quote_detail_chart);
        m_FDTChart.setSymbolCode(m_strSymbolCode);
        m_FDTChart.setDataCallback(new FDTChart.IDataCallback() {
            @Override
            public void onQueryData() {
                tProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveData() {
                tProgressBar.setVisibility(View.INVISIBLE);
            }
        });

        m_vQuick = header.findViewById(AppResources.Id.quote_detail_btn_quick);
        m_imgQuick = (ImageView) header.findViewById(AppResources.Id.quote_detail_img_quick);
        m_tvQuick = (TextView) header.findViewById(AppResources.Id.quote_detail_tv_quick);
        m_vQuick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the new mode as the string "true" or "false", which onCreateView reads
                // back with getPrefBoolean. It then flips the button sets.
                m_bIsQuickMode = !m_bIsQuickMode;
                PreferenceCache.getInstance().putPref("DetailQuickBuySellMode", String.valueOf(m_bIsQuickMode),
                        StorageConstants.appTag);
                updateQuickMode(m_bIsQuickMode);
            }
        });

        // The layers must exist before the click listener and setChartPeriod look them up by ID or
        // index.
        customChartSetting();

        // A tap swaps the chart style: either the line layer alone, or the K-bar layer with the
        // three moving averages. reload(false) redraws with the new visibility. All five layer IDs
        // must be present, so an overriding customChartSetting has to add them.
        m_FDTChart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Layer m_LayerLine = m_FDTChart.getLayer(m_strLineID);
                Layer m_LayerKBar = m_FDTChart.getLayer(m_strKBarID);
                Layer m_LayerMA5 = m_FDTChart.getLayer(m_strMMA5);
                Layer m_LayerMA10 = m_FDTChart.getLayer(m_strMMA10);
                Layer m_LayerMA20 = m_FDTChart.getLayer(m_strMMA20);
                if (m_LayerLine.getShowLayer()) {
                    m_LayerLine.isShowLayer(false);
                    m_LayerKBar.isShowLayer(true);
                    m_LayerMA5.isShowLayer(true);
                    m_LayerMA10.isShowLayer(true);
                    m_LayerMA20.isShowLayer(true);
                } else {
                    m_LayerLine.isShowLayer(true);
                    m_LayerKBar.isShowLayer(false);
                    m_LayerMA5.isShowLayer(false);
                    m_LayerMA10.isShowLayer(false);
                    m_LayerMA20.isShowLayer(false);
                }
                m_FDTChart.reload(false);
            }
        });

        m_btnClose = (ViewGroup) header.findViewById(AppResources.Id.quote_detail_btn_close);
        // Each trade button starts enabled only when the symbol is tradable. setButtonStatus
        // narrows the close buttons further later on.
        AppUtils.setViewEnabledRecursive(m_btnClose, m_symbol.isTradable2());
        m_btnQuickClose = (ViewGroup) header.findViewById(AppResources.Id.quote_detail_quick_btn_close);
        AppUtils.setViewEnabledRecursive(m_btnQuickClose, m_symbol.isTradable2());

        m_imgThunderClose = (ImageView) header.findViewById(AppResources.Id.img_close);
        m_tvClose = (TextView) header.findViewById(AppResources.Id.fdttv_close);
        m_tvQuickClose = (TextView) header.findViewById(AppResources.Id.fdttv_quick_close);

        // Each button holds its twin in its tag. When the flip-out of one button ends, the
        // disappearing animator in createAnimations reads the tag and shows the twin. Animation
        // caching is turned off for the views that flip.
        m_btnClose.setTag(m_btnQuickClose);
        m_btnQuickClose.setTag(m_btnClose);
        m_btnClose.setAnimationCacheEnabled(false);
        m_btnQuickClose.setAnimationCacheEnabled(false);
        // Shared by both close buttons. In quick mode it requires a login, builds a market order
        // for the whole available quantity on the position's side, and opens the quick popup in
        // close mode. Outside quick mode it opens the full close form. When not logged in it opens
        // view 70001 instead.
        OnClickListener closeClkListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_bIsQuickMode) {
                    LoginState LoginState = ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState();
                    if (LoginState != LoginManager.LoginState.LOGIN_OK) {
                        BaseApplication.getInstance().getServiceManager().openViewAt(70001,
                                null, false);
                        return;
                    }

                    Order tOrder = new Order();
                    tOrder.setSymbol(m_strSymbolCode).setPriceType(PriceType.MARKET)
                            .setRequestType(RequestType.NEW);

                    SymbolInfo symbol = ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(m_strSymbolCode);
                    // Without a symbol, a price-alerts record or a position side there is nothing
                    // to close, so the tap is ignored.
                    if (symbol == null || symbol.getPriceAlerts() == null || symbol.getPriceAlerts().getSide() == null)
                        return;

                    tOrder.setSide(symbol.getPriceAlerts().getSide());
                    tOrder.setQuantity(symbol.getPriceAlerts().getAvalQuantity());
                    // Prices the order from the last quote, formatted for the side opposite the
                    // position: a BUY position is formatted as SELL, and any other side as BUY.
                    tOrder.setPrice(
                            m_symbol.formatPrice(m_symbol.getQuote(31),
                                    symbol.getPriceAlerts().getSide() == Side.BUY ? Side.SELL : Side.BUY));
                    m_popupQuick = createQuickOrderPopup(Fragment_Quote_Detail.this, tOrder, true);
                    showQuickOrderPopup(m_popupQuick);
                } else {
                    showCloseOrderPopupView();
                }
            }
        };
        m_btnClose.setOnClickListener(closeClkListener);
        m_btnQuickClose.setOnClickListener(closeClkListener);

        m_btnBuy = (ViewGroup) header.findViewById(AppResources.Id.quote_detail_btn_buy);
        AppUtils.setViewEnabledRecursive(m_btnBuy, m_symbol.isTradable2());
        m_btnQuickBuy = (ViewGroup) header.findViewById(AppResources.Id.quote_detail_quick_btn_buy);
        AppUtils.setViewEnabledRecursive(m_btnQuickBuy, m_symbol.isTradable2());
        m_btnQuickBuy.setTag(m_btnBuy);
        m_btnBuy.setTag(m_btnQuickBuy);
        m_btnBuy.setAnimationCacheEnabled(false);
        m_btnQuickBuy.setAnimationCacheEnabled(false);
        // Shared by both buy buttons. Quick mode sends a login-gated MARKET BUY, routed SDMA with
        // the order's own default quantity, to the quick popup. Normal mode opens the full form
        // with a LIMIT BUY priced from the ask field.
        OnClickListener buyClkListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_bIsQuickMode) {
                    LoginState LoginState = ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState();
                    if (LoginState != LoginManager.LoginState.LOGIN_OK) {
                        BaseApplication.getInstance().getServiceManager().openViewAt(70001,
                                null, false);
                        return;
                    }
                    Order tOrder = new Order();
                    tOrder.setSymbol(m_strSymbolCode).setPriceType(PriceType.MARKET)
                            .setRequestType(RequestType.NEW);
                    ForexApplication.getInstance2().getDataManager().getMarketData()
                            .getCurrentAccount();
                    // A NumberFormatException while setting the quantity ends the tap without a
                    // popup.
                    try {
                        tOrder.setSide(Side.BUY).setQuantity(tOrder.getOrderQuantity())
                                .setRouting(Routing.SDMA);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    tOrder.setPrice(m_symbol.formatPrice(m_symbol.getQuote(31),
                            Side.BUY));
                    m_popupQuick = createQuickOrderPopup(Fragment_Quote_Detail.this, tOrder, false);
                    showQuickOrderPopup(m_popupQuick);
                } else {
                    // No login check is needed here, because showOrderPopupView makes its own.
                    Order tOrder = new Order();
                    tOrder.setSymbol(m_strSymbolCode).setRequestType(RequestType.NEW)
                            .setPriceType(PriceType.LIMIT).setSide(Side.BUY);
                    tOrder.setPrice(getOrderPrice(getOrderAskFieldID(), Side.BUY));
                    showOrderPopupView(tOrder);
                }
            }
        };
        m_btnBuy.setOnClickListener(buyClkListener);
        m_btnQuickBuy.setOnClickListener(buyClkListener);

        m_btnSell = (ViewGroup) header.findViewById(AppResources.Id.quote_detail_btn_sell);
        AppUtils.setViewEnabledRecursive(m_btnSell, m_symbol.isTradable2());
        m_btnQuickSell = (ViewGroup) header.findViewById(AppResources.Id.quote_detail_quick_btn_sell);
        AppUtils.setViewEnabledRecursive(m_btnQuickSell, m_symbol.isTradable2());
        m_btnQuickSell.setTag(m_btnSell);
        m_btnSell.setTag(m_btnQuickSell);
        m_btnQuickSell.setAnimationCacheEnabled(false);
        m_btnSell.setAnimationCacheEnabled(false);
        // Mirrors the buy listener for SELL, and prices the normal limit order from the bid field
        // instead.
        OnClickListener sellClkListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_bIsQuickMode) {
                    LoginState LoginState = ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState();
                    if (LoginState != LoginManager.LoginState.LOGIN_OK) {
                        BaseApplication.getInstance().getServiceManager().openViewAt(70001,
                                null, false);
                        return;
                    }
                    Order tOrder = new Order();
                    tOrder.setSymbol(m_strSymbolCode).setPriceType(PriceType.MARKET)
                            .setRequestType(RequestType.NEW);
                    ForexApplication.getInstance2().getDataManager().getMarketData()
                            .getCurrentAccount();
                    try {
                        tOrder.setSide(Side.SELL).setQuantity(tOrder.getOrderQuantity())
                                .setRouting(Routing.SDMA);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    tOrder.setPrice(m_symbol.formatPrice(m_symbol.getQuote(31),
                            Side.SELL));
                    m_popupQuick = createQuickOrderPopup(Fragment_Quote_Detail.this, tOrder, false);
                    showQuickOrderPopup(m_popupQuick);
                } else {
                    Order tOrder = new Order();
                    tOrder.setSymbol(m_strSymbolCode).setRequestType(RequestType.NEW)
                            .setPriceType(PriceType.LIMIT).setSide(Side.SELL);
                    tOrder.setPrice(getOrderPrice(getOrderBidFieldID(), Side.SELL));
                    showOrderPopupView(tOrder);
                }
            }
        };
        m_btnSell.setOnClickListener(sellClkListener);
        m_btnQuickSell.setOnClickListener(sellClkListener);

        m_btnAlert = (Button) header.findViewById(AppResources.Id.quote_detail_btn_alert);
        m_btnAlert.setTypeface(fontType);
        // When logged in, opens view 86004 with the last quote and the symbol code; otherwise
        // opens view 70001.
        m_btnAlert.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LoginState loginState = ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState();
                if (loginState == LoginManager.LoginState.LOGIN_OK) {
                    String mLast = m_symbol.getQuote(31);

                    Bundle args = new Bundle();
                    args.putString("SymbolPriceTag", mLast);
                    args.putString("SymbolCodeTag", m_symbol.getCode());
                    BaseApplication.getInstance().getServiceManager().openViewAt(86004,
                            args, false);
                } else {
                    BaseApplication.getInstance().getServiceManager().openViewAt(70001,
                            null, false);
                }
            }
        });
        // The alert-count badge starts hidden; updateAlert in onResume sets its count and shows
        // it.
        m_badgeView = new BadgeView(getActivity(), header.findViewById(AppResources.Id.quote_detail_badge));
        m_badgeView.setBadgeMargin(0, 0);
        m_badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                AppUtils.dpToPx(13));
        m_badgeView.hide();

        // Shows the tip only on the first run, because checkVersion clears its flag on the first
        // call.
        showTipBuble();

        m_bIsQuickMode = PreferenceCache.getInstance().getPrefBoolean("DetailQuickBuySellMode",
                StorageConstants.appTag, false);
        initQuickMode(m_bIsQuickMode);

        // The transitions are attached after initQuickMode, so the starting layout appears without
        // a flip.
        m_CloseContainer = (ViewGroup) header.findViewById(AppResources.Id.quote_detail_quick_close_container);
        m_CloseContainer.setLayoutTransition(createAnimations());

        m_BuyContainer = (ViewGroup) header.findViewById(AppResources.Id.quote_detail_buy_container);
        m_BuyContainer.setLayoutTransition(createAnimations());

        m_SellContainer = (ViewGroup) header.findViewById(AppResources.Id.quote_detail_sell_container);
        m_SellContainer.setLayoutTransition(createAnimations());

        return v;
    }

    /**
     * Adds five layers, each over its own copy of rect, in the order line, K-bar, MA5, MA10, MA20;
     * setChartPeriod addresses layers 0 to 4 by this order. The K-bar style is shown first and the
     * line is hidden. The line and K-bar layers are set to show the previous close.
     */
    protected void basicChartSetting(RectF rect) {
        Layer m_LayerLine = new Layer(ChartTypeEnum.LINE, new RectF(rect.left, rect.top, rect.right, rect.bottom),
                m_strLineID);
        Layer m_LayerKBar = new Layer(ChartTypeEnum.KBAR, new RectF(rect.left, rect.top, rect.right, rect.bottom),
                m_strKBarID);
        m_LayerLine.setColor(BaseApplication.getInstance().getResources()
                .getColor(AppResources.ColorRes.portfolio_chart_line_color));
        m_LayerLine.isShowLayer(false);
        m_LayerLine.showYesterClose(true);
        m_LayerLine.setYesterClose((float) m_symbol.getPreClose());
        m_LayerKBar.isShowLayer(true);
        m_LayerKBar.showYesterClose(true);
        m_LayerKBar.setYesterClose((float) m_symbol.getPreClose());
        m_FDTChart.addLayer(m_LayerLine);
        m_FDTChart.addLayer(m_LayerKBar);

        Layer m_LayerMA5 = new Layer(ChartTypeEnum.MA, new RectF(rect.left, rect.top, rect.right, rect.bottom), m_strMMA5);
        m_LayerMA5.isShowCoordinate(false);
        // MA layers with periods 5, 10 and 20 hide their own coordinates, leaving the line and
        // K-bar layers to draw them. They take the previous close into their range as those
        // layers do, so the averages share the candles' scale.
        m_LayerMA5.setMACount(5);
        m_LayerMA5.setYesterClose((float) m_symbol.getPreClose());
        m_LayerMA5.setColor(BaseApplication.getInstance().getResources()
                .getColor(AppResources.ColorRes.mma_5));
        m_FDTChart.addLayer(m_LayerMA5);
        Layer m_LayerMA10 = new Layer(ChartTypeEnum.MA, new RectF(rect.left, rect.top, rect.right, rect.bottom), m_strMMA10);
        m_LayerMA10.isShowCoordinate(false);
        m_LayerMA10.setMACount(10);
        m_LayerMA10.setYesterClose((float) m_symbol.getPreClose());
        m_LayerMA10.setColor(BaseApplication.getInstance().getResources()
                .getColor(AppResources.ColorRes.mma_10));
        m_FDTChart.addLayer(m_LayerMA10);
        Layer m_LayerMA20 = new Layer(ChartTypeEnum.MA, new RectF(rect.left, rect.top, rect.right, rect.bottom), m_strMMA20);
        m_LayerMA20.isShowCoordinate(false);
        m_LayerMA20.setMACount(20);
        m_LayerMA20.setYesterClose((float) m_symbol.getPreClose());
        m_LayerMA20.setColor(BaseApplication.getInstance().getResources()
                .getColor(AppResources.ColorRes.mma_20));
        m_FDTChart.addLayer(m_LayerMA20);
    }

    /**
     * Hook for subclasses that build the layers in another rectangle; the default passes the unit
     * rectangle from 0,0 to 1,1.
     */
    protected void customChartSetting() {
        RectF rect = new RectF(0, 0, 1, 1);
        basicChartSetting(rect);
    }

    /**
     * In a ViewPager this refreshes the page when it becomes visible and saves the chart period
     * and drops the quote subscription when it is swiped away. When called before the view
     * exists it does nothing, and onResume performs the refresh later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Recorded before the null-view check, so a later onResume knows whether this page is
        // showing.
        m_bInViewPager = isVisibleToUser;
        if (m_bInViewPager) {
            if (getView() == null) {
                return;
            }

            // Runs the same refresh sequence as onResume, without the alert badge.
            queryChart();
            setPosition(m_symbol.getPriceAlerts());
            clearRowData();
            initRowData();
            refQuote(m_strSymbolCode);
        } else {
            if (getView() == null) {
                return;
            }
            // Saving the period lets queryChart restore the same tab when the page comes back.
            ChartPeriod ctype = m_FDTChart.getChartType();
            PreferenceCache.getInstance().putMemoryString("CTYPE", ctype.getLabel());
            unRefQuote(m_strSymbolCode);
        }
    }

    /**
     * Restores the chart period saved under the in-memory key "CTYPE" and clears the key, so a
     * saved value is used once. An empty value selects tab 0 (1D). CP_1W to CP_3M map to tabs 1 to
     * 3, both CP_1Y and CP_5Y map to tab 4, and any other period falls back to tab 0.
     */
    private void queryChart() {
        String ctype_str = PreferenceCache.getInstance().getMemoryString("CTYPE", "");
        PreferenceCache.getInstance().putMemoryString("CTYPE", "");
        if (ctype_str.equals("")) {
            m_tabControl.setFocusIndex(0);
            setChartPeriod(0);
        } else {
            ChartPeriod ctype = ChartPeriod.fromCode(ctype_str);
            switch (ctype) {
                case CP_1D:
                    m_tabControl.setFocusIndex(0);
                    setChartPeriod(0);
                    break;
                case CP_1W:
                    m_tabControl.setFocusIndex(1);
                    setChartPeriod(1);
                    break;
                case CP_1M:
                    m_tabControl.setFocusIndex(2);
                    setChartPeriod(2);
                    break;
                case CP_3M:
                    m_tabControl.setFocusIndex(3);
                    setChartPeriod(3);
                    break;
                case CP_1Y:
                case CP_5Y:
                    m_tabControl.setFocusIndex(4);
                    setChartPeriod(4);
                    break;
                default:
                    m_tabControl.setFocusIndex(0);
                    setChartPeriod(0);
                    break;
            }
        }
    }

    /**
     * 设置chart周期
     */
    private void setChartPeriod(int tIndex) {
        // Matches the tab by its title, not by its index, so with duplicate titles the first
        // matching branch wins. Each branch cancels the pending query, sets the period, shows the
        // previous close on layers 0 and 1 only for 1D, queries again and updates the period
        // label. An index outside m_TabsName does nothing, and an index above 4 only runs the MA
        // loop.
        if (tIndex < m_TabsName.length) {
            String s = m_TabsName[tIndex];
            // The MA layers (2 to 4) widen their range to the previous close on 1D as layers 0 and 1 do.
            for (int i = 2; i < 5; i++)
                m_FDTChart.getLayer(i).showYesterClose(s.equals(m_TabsName[0]));

            if (m_TabsName.length > 0 && s.equals(m_TabsName[0])) {
                m_FDTChart.cancel();
                m_FDTChart.setChartType(ChartData.ChartPeriod.CP_1D);
                m_FDTChart.getLayer(0).showYesterClose(true);
                m_FDTChart.getLayer(1).showYesterClose(true);
                m_FDTChart.queryData();
                m_tvChartPeriod.setText(AppResources.StringIds.chart_period_string_1d);
                return;
            }
            if (m_TabsName.length > 1 && s.equals(m_TabsName[1])) {
                m_FDTChart.cancel();
                m_FDTChart.setChartType(ChartData.ChartPeriod.CP_1W);
                m_FDTChart.getLayer(0).showYesterClose(false);
                m_FDTChart.getLayer(1).showYesterClose(false);
                m_FDTChart.queryData();
                m_tvChartPeriod.setText(AppResources.StringIds.chart_period_string_1w);
                return;
            }
            if (m_TabsName.length > 2 && s.equals(m_TabsName[2])) {
                m_FDTChart.cancel();
                m_FDTChart.setChartType(ChartData.ChartPeriod.CP_1M);
                m_FDTChart.getLayer(0).showYesterClose(false);
                m_FDTChart.getLayer(1).showYesterClose(false);
                m_FDTChart.queryData();
                m_tvChartPeriod.setText(AppResources.StringIds.chart_period_string_1m);
                return;
            }
            if (m_TabsName.length > 3 && s.equals(m_TabsName[3])) {
                m_FDTChart.cancel();
                m_FDTChart.setChartType(ChartData.ChartPeriod.CP_3M);
                m_FDTChart.getLayer(0).showYesterClose(false);
                m_FDTChart.getLayer(1).showYesterClose(false);
                m_FDTChart.queryData();
                m_tvChartPeriod.setText(AppResources.StringIds.chart_period_string_3m);
                return;
            }
            if (m_TabsName.length > 4 && s.equals(m_TabsName[4])) {
                m_FDTChart.cancel();
                m_FDTChart.setChartType(ChartData.ChartPeriod.CP_1Y);
                m_FDTChart.getLayer(0).showYesterClose(false);
                m_FDTChart.getLayer(1).showYesterClose(false);
                m_FDTChart.queryData();
                m_tvChartPeriod.setText(AppResources.StringIds.chart_period_string_1y);
                return;
            }
        }
    }

    /**
     * Factory hooks for the three popup types, so subclasses can supply their own. isClose marks a
     * quick order that closes the position.
     */
    public Popup_Order_Quick createQuickOrderPopup(Fragment_Quote_Detail tBaseFragment, Order tOrder, boolean isClose) {
        return new Popup_Order_Quick(tBaseFragment, tOrder, isClose, null);
    }

    protected Popup_Order_Status createOrderStatusPopup(BaseFragment orderBase,
                                                        OrderRecord orderRecord) {
        return new Popup_Order_Status(orderBase, orderRecord);
    }

    protected Popup_Order createOrderPopup(BaseFragment orderBase, Order order,
                                           boolean isShowBuy) {
        return new Popup_Order(orderBase, order, isShowBuy);
    }

    /**
     * Quote types requested for this symbol. refQuote and unRefQuote both use this hook, so a
     * cancel always matches its subscribe.
     */
    protected SubscribeQuoteTypes getSubscribeQuoteObject() {
        SubscribeQuoteTypes symbols = new SubscribeQuoteTypes(SubscribeQuoteType.ORDER,
                SubscribeQuoteType.ORDER_BOOK_LV1);
        return symbols;
    }

    /**
     * m_bInViewPager starts true, so a fragment that is not in a pager always refreshes on resume.
     * m_symbol's bus is registered here, once, and only unregistered in onDestroyView.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause.
        m_FDTChart.register();

        if (m_bInViewPager) {
            queryChart();
            setPosition(m_symbol.getPriceAlerts());
            clearRowData();
            initRowData();

            refQuote(m_strSymbolCode);
            updateAlert();
        }
        if (!m_symbol.getEventBus().isRegistered(this))
            m_symbol.getEventBus().register(this);
        // Registered on every resume and dropped in onPause, so position events reach the fragment
        // only while it is resumed.
        DataManager2.getInstance().getPositionData().getEventBus().register(this);

    }

    /**
     * Saves the chart period for queryChart, then drops the quote subscription and the chart and
     * position-bus registrations taken in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        ChartPeriod ctype = m_FDTChart.getChartType();
        PreferenceCache.getInstance().putMemoryString("CTYPE", ctype.getLabel());

        unRefQuote(m_strSymbolCode);
        m_FDTChart.unregister();
        DataManager2.getInstance().getPositionData().getEventBus().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pushes the cached value of every current quote key to the views first, so the screen is
     * filled before any new quote event arrives. It then registers for trade-data events and
     * subscribes this one code, with the code in the add list and nothing to remove.
     */
    private void refQuote(String symbolCode) {
        updateQuote(m_symbol, m_symbol.getQuoteKeys());

        // onResume may already have registered while an order popup was showing.
        if (!ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus().isRegistered(this))
            ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus().register(this);
        ArrayList<String> tSubscribeCodes = new ArrayList<String>();
        tSubscribeCodes.add(symbolCode);
        ForexApplication
                .getInstance2()
                .getDataManager()
                .getTradeData()
                .subscribeQuotes(tSubscribeCodes, null,
                        getSubscribeQuoteObject());

    }

    /**
     * Inverse of refQuote. It passes the code as the cancel list with the same quote types, then
     * unregisters from trade-data events. The cancel is sent even if no subscription is active.
     */
    private void unRefQuote(String symbolCode) {
        ArrayList<String> tCancelCodes = new ArrayList<String>();
        tCancelCodes.add(symbolCode);
        ForexApplication
                .getInstance2()
                .getDataManager()
                .getTradeData()
                .subscribeQuotes(null, tCancelCodes,
                        getSubscribeQuoteObject());

        ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus().unregister(this);
    }

    /**
     * 可以放入子类做override
     */
    protected void setTitle(View title) {
        // Fills the inflated title bar's textView1 with the symbol name.
        FDTTextView titlebarLabel = (FDTTextView) title.findViewById(AppResources.Id.textView1);
        titlebarLabel.setText(m_symbol.getName());
    }

    @Override
    public View getTitleBar() {
        // Builds a black FrameLayout holding quote_title_bar with both tab buttons and both side
        // images hidden. Only the title remains, and setTitle fills it.
        FrameLayout view = new FrameLayout(getActivity());
        view.setBackgroundColor(Color.BLACK);
        view.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View title = inflater.inflate(AppResources.Layout.quote_title_bar, view);

        Button btnTab1 = (Button) title.findViewById(AppResources.Id.button1);
        btnTab1.setVisibility(View.INVISIBLE);
        Button btnTab2 = (Button) title.findViewById(AppResources.Id.button2);
        btnTab2.setVisibility(View.INVISIBLE);

        title.findViewById(AppResources.Id.left_img).setVisibility(View.INVISIBLE);
        title.findViewById(AppResources.Id.right_img).setVisibility(View.INVISIBLE);

        setTitle(view);

        return view;
    }

    /**
     * Empties the shared row table in place; the list shows the change after notifyDataSetChanged.
     */
    private void clearRowData() {
        m_SortTable.clear();
    }

    /**
     * Rebuilds the rows from the symbol's orders, walking from the last entry to the first. Each
     * record gets its six cells and their text, and updateRowData re-sorts by time once there are
     * two rows. With no orders, the orders-and-trades block is hidden.
     */
    private void initRowData() {
        SortedCache<String, OrderRecord> orders = m_symbol.getPriceAlerts().getOrders();
        int tSize = orders.size();
        if (tSize != 0) {
            m_LlOrdersTrades.setVisibility(View.VISIBLE);
            for (int i = tSize - 1; i >= 0; i--) {
                OrderRecord item = orders.getAt(i);
                if (null != item) {
                    insertRowData(item);
                    updateRowData(item);
                }
            }
            m_ListView.notifyDataSetChanged();
        } else {
            m_LlOrdersTrades.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the six empty cells of one row under fixed negative keys that updateRowData reads
     * back: -111 status icon, -222 summary, -333 fill detail, -444 timestamp, -555 stop icon and
     * -666 stop text.
     */
    private void insertRowData(OrderRecord tRecord) {

        HashMap<Integer, LvData> data = new HashMap<Integer, LvData>();

        LvData element = new LvData();
        data.put(-111, element);

        element = new LvData();
        data.put(-222, element);

        element = new LvData();
        data.put(-333, element);

        element = new LvData();
        data.put(-444, element);

        element = new LvData();
        data.put(-555, element);

        element = new LvData();
        data.put(-666, element);

        try {
            m_SortTable.put(tRecord.orderId, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills an existing row from the record. A record without a row is skipped, so insertRowData
     * must run first.
     */
    private void updateRowData(OrderRecord tRecord) {
        HashMap<Integer, LvData> data = m_SortTable.get(tRecord.orderId);
        if (data != null) {

            LvData status = data.get(-111);
            LvData summary = data.get(-222);
            LvData orderDetail = data.get(-333);
            LvData timestamp = data.get(-444);
            LvData stopIcon = data.get(-555);
            LvData stopText = data.get(-666);

            LinkedList<String> statusList = new LinkedList<String>();
            LinkedList<String> orderDetailList = new LinkedList<String>();
            String fill = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.quote_detail_fill);
            orderDetailList.add(fill);
            orderDetailList.add("@");

            try {
                // Order Note
                if (null != tRecord.note) {
                    // A note with non-empty text shows both the stop icon and the text. A null
                    // note or empty text hides both cells.
                    if (!tRecord.note.getNote().equals("")) {
                        stopIcon.m_FDT_IMG_bitmap = m_StopBitmap;
                        stopIcon.m_FDT_Visibility = View.VISIBLE;

                        stopText.m_FDT_TV_text = tRecord.note.getNote();
                        stopText.m_FDT_Visibility = View.VISIBLE;
                    } else {
                        stopIcon.m_FDT_Visibility = View.GONE;
                        stopText.m_FDT_Visibility = View.GONE;
                    }
                } else {
                    stopIcon.m_FDT_Visibility = View.GONE;
                    stopText.m_FDT_Visibility = View.GONE;
                }

                // Working orders show getActionLabel(true) with the arrow icon. Fills and partial
                // fills show getActionLabel(false) with the tick icon. The canceling, canceled and
                // rejected states show their status text with the cancel icon. Any other status
                // adds an empty word and leaves the icon unchanged.
                switch (tRecord.status) {
                    case PENDING_NEW:
                    case NEW:
                    case PENDING_REPLACE:
                    case REPLACE:
                        statusList.add(tRecord.side.getActionLabel(true));
                        status.m_FDT_IMG_bitmap = m_ArrowBitmap;
                        break;
                    case FILL:
                        statusList.add(tRecord.side.getActionLabel(false));
                        status.m_FDT_IMG_bitmap = m_OKBitmap;
                        break;
                    case PARTIAL_FILL:
                        statusList.add(tRecord.side.getActionLabel(false));
                        status.m_FDT_IMG_bitmap = m_OKBitmap;
                        break;
                    case PENDING_CANCEL:
                        statusList.add(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.quote_detail_canceling));
                        status.m_FDT_IMG_bitmap = m_CancelBitmap;
                        break;
                    case CANCEL:
                        statusList.add(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.quote_detail_canceled));
                        status.m_FDT_IMG_bitmap = m_CancelBitmap;
                        break;
                    case REJECT:
                        statusList.add(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.quote_detail_rejected));
                        status.m_FDT_IMG_bitmap = m_CancelBitmap;
                        break;
                    default:
                        statusList.add("");
                        break;
                }

                // Formats the quantity with formatKiloValue to two places and appends the market's
                // position unit. A non-numeric quantity text shows as "0" with no unit.
                long theOrder_quantity = 0;
                String quantityText = tRecord.quantityText;
                try {
                    theOrder_quantity = Long.parseLong(quantityText);
                    quantityText = AppUtils.formatKiloValue(theOrder_quantity, 2);
                    quantityText = quantityText + tRecord.symbol.getMarket().getOrder().getPositionUnit();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    quantityText = "0";
                }

                statusList.add(quantityText);


                // The summary words follow this order: status, quantity, a type label (the
                // strategy label for STOP orders, otherwise the order type), then the stop price
                // for STOP orders or the limit price for LIMIT orders. Other orders get no price.
                if (null != tRecord.strategy && tRecord.strategy == Routing.STOP) {
                    statusList.add(tRecord.strategy.getLabel());

                } else if (null != tRecord.orderType) {
                    statusList.add(tRecord.orderType.getLabel());
                }

                if (tRecord.strategy == Routing.STOP) {
                    statusList.add(tRecord.stopPrice);

                } else if (PriceType.LIMIT == tRecord.orderType) {
                    statusList.add(tRecord.price);
                }

                // orderDetailList starts as [fill text, "@"]. Inserting at 1 and then at 3 gives
                // [fill text, filled qty, "@", average price], with "-" in place of either value.
                // An order with nothing filled and no average therefore reads "fill text - @ -".
                if (tRecord.filledQuantityText != null && tRecord.filledQuantity != 0) {
                    String text = AppUtils.formatKiloValue(Long.parseLong(tRecord.filledQuantityText), 2);
                    orderDetailList.add(1, text);
                } else {
                    orderDetailList.add(1, "-");
                }
                // A null or non-numeric average price leaves price at 0 after the catch, so it is
                // shown as "-".
                double price = 0;
                String getAveragePrice = tRecord.averagePrice;
                try {
                    price = Double.parseDouble(getAveragePrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (getAveragePrice != null && price != 0.0)
                    orderDetailList.add(3, tRecord.averagePrice);
                else
                    orderDetailList.add(3, "-");

                summary.m_FDT_TV_text = AppUtils.joinStrings(statusList, " ");
                orderDetail.m_FDT_TV_text = AppUtils.joinStrings(orderDetailList, " ");
                timestamp.m_FDT_TV_text = tRecord.transactionTime;

                // The comparator compares the timestamp cell as text in reverse, so the order
                // follows time only when every timestamp has the same fixed-width format. A null
                // timestamp compares equal to any other. The whole table is re-sorted after each
                // row update.
                if (m_SortTable.size() >= 2) {
                    // newest transaction time first
                    m_SortTable.setComparator(new Comparator<HashMap<Integer, LvData>>() {

                        @Override
                        public int compare(HashMap<Integer, LvData> object1, HashMap<Integer, LvData> object2) {
                            LvData tdata = object1.get(-444);
                            String date1 = tdata.m_FDT_TV_text;
                            tdata = object2.get(-444);
                            String date2 = tdata.m_FDT_TV_text;
                            if (date1 == null || date2 == null) {
                                return 0;
                            }
                            return date2.compareTo(date1);
                        }
                    });
                    m_SortTable.sort();
                }

            } catch (NumberFormatException e) {
                // A non-numeric filled quantity lands here and leaves the row only partly updated.
                e.printStackTrace();
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Any other failure is logged with every field of the record joined by commas,
                // followed by the exception itself.
                if (tRecord != null) {
                    LinkedList<String> list = new LinkedList<String>();
                    list.add("m_strAccount =" + tRecord.clientId);
                    list.add("m_strAveragePrice =" + tRecord.averagePrice);
                    list.add("m_strErrCode =" + tRecord.errorCode);
                    list.add("m_strErrMsg =" + tRecord.errorMessage);
                    list.add("m_strFilledQty =" + tRecord.filledQuantityText);
                    list.add("m_strOrderID =" + tRecord.orderId);
                    list.add("m_strPrice =" + tRecord.price);
                    list.add("m_strQty =" + tRecord.quantityText);
                    list.add("m_strStopPrice =" + tRecord.stopPrice);
                    list.add("m_strSymbolCode =" + tRecord.symbolId);
                    list.add("m_strTransactionTime =" + tRecord.transactionTime);
                    list.add("m_enOrderNote =" + tRecord.note);
                    list.add("m_enOrderStatus =" + tRecord.status);
                    list.add("m_enOrderType =" + tRecord.orderType);
                    list.add("m_enSide =" + tRecord.side);
                    list.add("m_enStrategy =" + tRecord.strategy);

                    Crashlytics.log(AppUtils.joinStrings(list, ","));
                }
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Removes the row for the record's order ID; the caller refreshes the list.
     */
    private void deleteRowData(OrderRecord arg0) {
        m_SortTable.remove(arg0.orderId);
    }

    /**
     * Drops updates for other symbols. The remaining fields are applied through runOnUiThread, so
     * this can be called from any thread. Nothing is applied once the fragment has no activity.
     */
    private void updateQuote(SymbolInfo tSymbol, Set<Integer> tFieldID) {
        if (tSymbol.getCode().compareTo(m_strSymbolCode) != 0)
            return;

        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                public void run() {
                    for (Integer id : tFieldID) {
                        updateQuote(id, tSymbol.getQuote(id), tSymbol.getColor(id), tSymbol.getBgColor(id));
                    }
                }
            });
        }
    }

    /**
     * Maps quote field IDs to views: 31 last, 132 bid, 133 ask, 20004 change and 20005 change
     * percent. Any other ID is ignored. For a mapped ID the text is set, the text color is changed
     * only when one is given, and the background is changed unless it is ColorDef.NONE.
     */
    protected void updateQuote(int fieldId, String tQuote, ColorDef tColor, ColorDef tBgColor) {
        FDTTextView tv = null;
        switch (fieldId) {
            case 31:
                tv = m_fdtTvLast;
                break;
            case 132:
                tv = m_fdtTvBid;
                break;
            case 133:
                tv = m_fdtTvAsk;
                break;
            case 20004:
                tv = m_fdtTvChg;
                break;
            case 20005:
                tv = m_fdtTvChgPct;
                break;
        }
        if (tv != null) {
            tv.setFDTText(tQuote);

            if (null != tColor) {
                tv.setTextColor(tColor.getColor());
            }
            if (tBgColor != ColorDef.NONE) {
                tv.setBackgroundColor(tBgColor.getColor());
            }
        }
    }

    /**
     * After login, the position and order rows are rebuilt, but only when the view exists.
     */
    @Override
    public void loginOK() {
        if (getView() == null) {
            return;
        }
        setPosition(m_symbol.getPriceAlerts());
        clearRowData();
        initRowData();
    }

    /**
     * Applies one order-list change to the row table on the UI thread, then refreshes the list.
     * INSERT falls through to UPDATE, so a new row is created and filled in one pass. REPLACE and
     * REFRESH rebuild every row, and CLEAR hides the block and empties the table.
     */
    private class SymbolReportUpdateRunnable implements Runnable {
        PositionRecord.OrderListEvent pEvent;

        public SymbolReportUpdateRunnable(PositionRecord.OrderListEvent e) {
            pEvent = e;
        }

        @Override
        public void run() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Every change other than CLEAR shows the orders block before it is applied.
            m_LlOrdersTrades.setVisibility(View.VISIBLE);
            switch (pEvent.orders.updateMode) {
                case INSERT:
                    insertRowData(pEvent.orders.value);
                case UPDATE:
                    updateRowData(pEvent.orders.value);
                    break;
                case DELETE:
                    deleteRowData(pEvent.orders.value);
                    break;
                case REPLACE:
                case REFRESH:
                    clearRowData();
                    initRowData();
                    break;
                case CLEAR:
                    m_LlOrdersTrades.setVisibility(View.GONE);
                    m_SortTable.clear();
                    break;
                default:
                    break;
            }
            m_ListView.notifyDataSetChanged();
        }
    }

    public void onEvent(PositionRecord.OrderListEvent tEvent) {
        // Posted to the view's message queue, so the row table changes on the UI thread in order
        // with other posted work. The view must exist when the event arrives.
        getView().post(new SymbolReportUpdateRunnable(tEvent));
    }

    /**
     * Shows the tip and a full-screen mask on the first run only. Any touch on the mask hides both
     * and is consumed. The bubble is sized from its measured text: its width is the text width
     * plus 35dp and its height is the text size plus 35dp.
     */
    private void showTipBuble() {
        if (checkVersion()) {
            m_tvBubbleTip.setVisibility(View.VISIBLE);
            m_vTipMask.setVisibility(View.VISIBLE);

            m_vTipMask.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    m_tvBubbleTip.setVisibility(View.GONE);
                    m_vTipMask.setVisibility(View.GONE);
                    return true;
                }
            });

            m_tvBubbleTip.getPaint().setTextSize(m_tvBubbleTip.getTextSize());
            float textWidth = m_tvBubbleTip.getPaint().measureText(m_tvBubbleTip.getText().toString());
            int paddingHori = (int) AppUtils.dpToPx(35);
            int rightOfArrow = (int) AppUtils.dpToPx(52.5f);

            int bubbleWidth = (int) textWidth + paddingHori;
            int bubbleHeight = (int) m_tvBubbleTip.getTextSize() + paddingHori;

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bubbleWidth, bubbleHeight);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ABOVE, AppResources.Id.quote_detail_btn_quick);
            // Places the point 0.175 of the bubble width from its right edge at 52.5dp from the
            // parent's right edge. Example at density 2 with a 480px bubble: 105 - 480*84/480 =
            // 105 - 84, a 21px right margin.
            lp.rightMargin = rightOfArrow - (int) (bubbleWidth * getTipBubbleArrowRight() / getTipBubbleWidth());
            // ABOVE aligns the bubble's bottom with the quick button's top, and the negative
            // margin pulls it 12dp down over the button.
            lp.bottomMargin = 0 - (int) AppUtils.dpToPx(12);
            m_tvBubbleTip.setLayoutParams(lp);
            m_tvBubbleTip.postInvalidate();
        } else {
            m_tvBubbleTip.setVisibility(View.GONE);
            m_vTipMask.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the tip flag, defaulting to "1", and immediately stores "0". Later calls therefore
     * return false unless the preference is reset.
     */
    private boolean checkVersion() {
        String result = PreferenceCache.getInstance()
                .getPrefString(
                        "DetailQuickBuySellTip", StorageConstants.appTag, "1");
        PreferenceCache.getInstance().putPref("DetailQuickBuySellTip", "0", StorageConstants.appTag);
        return result.equals("1");
    }

    /**
     * Current button mode. It is loaded from "DetailQuickBuySellMode" in onCreateView and toggled
     * by the quick button.
     */
    protected boolean m_bIsQuickMode = false;
    /**
     * Length of each flip in milliseconds. The sell pair starts its flip after twice this, 300 ms.
     */
    private final long m_Duration = 150;
    protected Popup_Order_Quick m_popupQuick;

    /**
     * Only hides the outgoing set; each hidden button's flip-out animator then shows its twin
     * through the tag. Close and buy are hidden as soon as their posted runnables run, and sell
     * 300 ms later, so the sell pair flips after the others.
     */
    protected void updateQuickMode(boolean tIsQuickMode) {
        if (tIsQuickMode) {
            m_imgQuick.setImageResource(AppResources.drawable.selector_quote_quick_img_on);
            m_tvQuick.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.ColorRes.selector_quote_quick_txt_on));

            m_btnClose.post(new Runnable() {
                @Override
                public void run() {
                    m_btnClose.setVisibility(View.INVISIBLE);
                }
            });

            m_btnBuy.post(new Runnable() {
                @Override
                public void run() {
                    m_btnBuy.setVisibility(View.INVISIBLE);
                }
            });
            m_btnSell.postDelayed(new Runnable() {
                @Override
                public void run() {
                    m_btnSell.setVisibility(View.INVISIBLE);
                }
            }, m_Duration * 2);
        } else {
            m_imgQuick.setImageResource(AppResources.drawable.selector_quote_quick_img_off);
            m_tvQuick.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.ColorRes.selector_quote_quick_txt_off));

            m_btnQuickBuy.post(new Runnable() {
                @Override
                public void run() {
                    m_btnQuickBuy.setVisibility(View.INVISIBLE);
                }
            });
            m_btnQuickClose.post(new Runnable() {
                @Override
                public void run() {
                    m_btnQuickClose.setVisibility(View.INVISIBLE);
                }
            });
            m_btnQuickSell.postDelayed(new Runnable() {
                @Override
                public void run() {
                    m_btnQuickSell.setVisibility(View.INVISIBLE);
                }
            }, m_Duration * 2);
        }
    }

    /**
     * Makes the chosen set visible without animation. onCreateView calls it before the transitions
     * are attached, unlike updateQuickMode.
     */
    protected void initQuickMode(boolean isQuickMode) {
        if (isQuickMode) {
            m_imgQuick.setImageResource(AppResources.drawable.selector_quote_quick_img_on);
            m_tvQuick.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.ColorRes.selector_quote_quick_txt_on));

            m_btnQuickBuy.setVisibility(View.VISIBLE);
            m_btnQuickClose.setVisibility(View.VISIBLE);
            m_btnQuickSell.setVisibility(View.VISIBLE);
        } else {
            m_imgQuick.setImageResource(AppResources.drawable.selector_quote_quick_img_off);
            m_tvQuick.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(AppResources.ColorRes.selector_quote_quick_txt_off));

            m_btnBuy.setVisibility(View.VISIBLE);
            m_btnClose.setVisibility(View.VISIBLE);
            m_btnSell.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other two show methods, this one leaves the quote subscription running.
     */
    protected void showQuickOrderPopup(Popup_Order_Quick tPopupRegister) {
        tPopupRegister.show();
    }

    /**
     * Cancels the quote subscription before showing the popup; the popup's dismiss listener
     * resubscribes.
     */
    protected void showOrderStatusPopup(Popup_Order_Status status) {
        unRefQuote(m_strSymbolCode);
        status.show();
    }

    protected void showOrderPopup(Popup_Order popup) {
        unRefQuote(m_strSymbolCode);
        popup.show();
    }

    /**
     * Collects, depth-first, every FDTTextView under view into arrayList. A ViewGroup is searched
     * but never added itself.
     */
    private void getFDTTextView(View view, ArrayList<FDTTextView> arrayList) {
        if (view instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                final View child = vg.getChildAt(i);
                getFDTTextView(child, arrayList);
            }
        } else if (view instanceof FDTTextView) {
            arrayList.add((FDTTextView) view);
        }
    }

    /**
     * Builds fresh animators on each call, so each container owns its own. Flip-out turns the
     * child edge-on, from 0 to 90 degrees. Flip-in turns it from 270 to 360 degrees. Both end by
     * setting rotationX back to 0, so no view is left rotated. The animators start with a null
     * target, and LayoutTransition supplies each animated child.
     */
    private LayoutTransition createAnimations() {
        LayoutTransition transitioner = new LayoutTransition();
        transitioner.setDuration(m_Duration);

        // flip out; on end show the paired view kept in the tag
        Animator disappearingAnim = ObjectAnimator.ofFloat(null, "rotationX", 0f, 90f).
                setDuration(m_Duration);
        transitioner.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnim);

        disappearingAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator animator = (ObjectAnimator) animation;
                View target = (View) animator.getTarget();
                target.setRotationX(0f);
                Object tag = target.getTag();
                if (tag != null && (tag instanceof View)) {
                    View another = (View) tag;
                    another.setVisibility(View.VISIBLE);
                }
            }
        });

        Animator appearingAnim = ObjectAnimator.ofFloat(null, "rotationX", 270f, 360f).
                setDuration(m_Duration);
        transitioner.setAnimator(LayoutTransition.APPEARING, appearingAnim);

        appearingAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator animator = (ObjectAnimator) animation;
                View target = (View) animator.getTarget();
                target.setRotationX(0f);
            }
        });
        return transitioner;
    }

    /**
     * Shows the number of alerts stored for this symbol's code on the badge, and hides the badge
     * when there are none.
     */
    private void updateAlert() {
        int alertSize = DataManager2.getInstance().getPositionData().getPriceAlerts()
                .getAlertList(m_symbol.getCode()).size();
        if (alertSize > 0) {
            m_badgeView.setText("" + alertSize);
            m_badgeView.show();
        } else {
            m_badgeView.setText("");
            m_badgeView.hide();
        }
    }

    /**
     * Recounts the badge on the UI thread whenever an alert error event arrives.
     */
    public void onEvent(AlertList.AlertErrorEvent event) {
        Activity actvity = getActivity();
        if (actvity != null) {
            actvity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateAlert();
                }
            });
        }
    }

    /**
     * Opens the full order form to close the position. It uses the side opposite the position (a
     * null or SELL side closes with BUY), a limit price from the ask field when buying and the bid
     * field when selling, and the available quantity, or 0 when that is not a number. It requires
     * a login and otherwise opens view 70001.
     */
    private void showCloseOrderPopupView() {
        LoginState LoginState = ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState();
        if (LoginState != LoginManager.LoginState.LOGIN_OK) {
            BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
            return;
        }
        Order tOrder = new Order();
        Side orderSide = m_symbol.getPriceAlerts().getSide();
        if (orderSide == Side.BUY) {
            orderSide = Side.SELL;
        } else {
            orderSide = Side.BUY;
        }

        // The current account's ID is passed as the order number.
        tOrder.setOrderNo(ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getAccountId())
                .setSymbol(m_strSymbolCode).setRequestType(RequestType.NEW).setPriceType(PriceType.LIMIT)
                .setSide(orderSide);

        if (orderSide == Side.BUY) {
            tOrder.setPrice(getOrderPrice(getOrderAskFieldID(), orderSide));
        } else {
            tOrder.setPrice(getOrderPrice(getOrderBidFieldID(), orderSide));
        }

        try {
            tOrder.setQuantity(m_symbol.getPriceAlerts().getAvalQuantity());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            tOrder.setQuantity(0L);
        }

        if (m_popupOrder != null) {
            m_popupOrder.dismiss();
            m_popupOrder = null;
        }

        m_popupOrder = createOrderPopup(this, tOrder, true);
        // Closing the popup re-subscribes the symbol's quotes; a paused screen does it in onResume.
        m_popupOrder.setOnDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                if (isResumed())
                    refQuote(m_strSymbolCode);
            }
        });
        showOrderPopup(m_popupOrder);
    }

    /**
     * When logged in, opens the full order form for a prepared order. While a login is in progress
     * it shows a toast with login_msg, and in any other state it opens view 70001.
     */
    protected void showOrderPopupView(final Order tOrder) {
        LoginState loginState = ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState();
        if (loginState == LoginManager.LoginState.LOGIN_OK) {
            if (m_popupOrder != null) {
                m_popupOrder.dismiss();
                m_popupOrder = null;
            }

            m_popupOrder = createOrderPopup(Fragment_Quote_Detail.this, tOrder, false);
            m_popupOrder.setOnDismissListener(new DismissListener() {
                @Override
                public void onDismiss() {
                    if (isResumed())
                        refQuote(m_strSymbolCode);
                }
            });
            showOrderPopup(m_popupOrder);
        } else if (loginState == LoginManager.LoginState.LOGIN_ING) {
            ToastTask task = new ToastTask();
            task.execute(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.login_msg));
        } else {
            BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
        }
    }

    /**
     * Colors the close buttons by the position side, using BUY when there is no side. It then
     * enables them from the controller's visibility: null, INVISIBLE and DISABLE disable both,
     * VISIBLE enables them when the symbol is tradable, and any other value leaves them as they
     * were. Does nothing before onCreateView has found the buttons.
     */
    protected void setButtonStatus() {
        if (m_symbol != null && m_btnClose != null) {

            Side side = m_symbol.getPriceAlerts().getSide();
            if (side == null) {
                side = Side.BUY;
            }
            ColorStateList colorState = side.getTextColor();
            Drawable thunderIcon = side.getThunderBackground();
            Drawable btnBg = side.getBackground();

            m_imgThunderClose.setImageDrawable(thunderIcon);
            m_btnQuickClose.setBackgroundDrawable(btnBg);
            m_btnClose.setBackgroundDrawable(btnBg);
            m_tvClose.setTextColor(colorState);
            m_tvQuickClose.setTextColor(colorState);

            Visibility visibility = m_symbol.getPriceAlerts().getStats().getVisibility();
            if (visibility == null || visibility == Visibility.INVISIBLE) {
                // 关闭按钮
                AppUtils.setViewEnabledRecursive(m_btnClose, false);
                AppUtils.setViewEnabledRecursive(m_btnQuickClose, false);
            } else if (visibility == Visibility.DISABLE) {
                // 不可用
                AppUtils.setViewEnabledRecursive(m_btnClose, false);
                AppUtils.setViewEnabledRecursive(m_btnQuickClose, false);
            } else if (visibility == Visibility.VISIBLE) {
                // 可用
                AppUtils.setViewEnabledRecursive(m_btnClose, m_symbol.isTradable2());
                AppUtils.setViewEnabledRecursive(m_btnQuickClose, m_symbol.isTradable2());
            }
        }
    }

    /**
     * Shows the position block only when the record has a quantity; otherwise it hides the block
     * and resets the fields to "--". A non-BUY side gets a minus sign before the quantity, and
     * both sides get the position unit. The profit's trend color goes on P/L and average price,
     * and the side color on side and quantity. Each path ends by refreshing the close buttons.
     */
    private void setPosition(PositionRecord recd) {
        int color = AppUtils.getChangeColorRes(recd);
        if (!recd.hasQuantity()) {
            m_layoutPosition.setVisibility(View.GONE);

            m_fdtTvPos.setText("--");
            m_fdtTvAvg.setText("--");
            m_fdtTvPL.setText("--");

            m_fdtTvPos.setTextColor(color);
            m_fdtTvAvg.setTextColor(color);
            m_fdtTvPL.setTextColor(color);
        } else {
            m_layoutPosition.setVisibility(View.VISIBLE);

            Side side = recd.getSide();
            if (side == Side.BUY) {
                m_fdtTvPos.setFDTText(recd.getQuantityText());
                // The unit is appended to whatever text setFDTText left in the view.
                m_fdtTvPos.setText(m_fdtTvPos.getText() + recd.getAccount().getMarket().getOrder().getPositionUnit());

            } else {
                m_fdtTvPos.setFDTText("-" + recd.getQuantityText());
                m_fdtTvPos.setText(m_fdtTvPos.getText() + recd.getAccount().getMarket().getOrder().getPositionUnit());
            }

            m_fdtTvAvg.setFDTText(recd.getPriceText());

            m_fdtTvPL.setFDTText(recd.getProfitText());
            int plColor = AppUtils.trendColorRes(recd.getProfit());
            m_fdtTvPL.setTextColor(plColor);
            m_fdtTvAvg.setTextColor(plColor);

            m_fdtTvPosSide.setText(side.getLabel());
            m_fdtTvPosSide.setTextColor(color);
            m_fdtTvPos.setTextColor(color);
        }
        setButtonStatus();
    }

    /**
     * Position events for other codes are dropped; the new position is applied on the UI thread.
     */
    public void onEvent(PositionRecord.PositionEvent bEvent) {
        if (bEvent.account.getCode().compareTo(m_strSymbolCode) != 0) {
            // not for me
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setPosition(bEvent.position);
                }
            });
        }
    }

    /**
     * A holder event refreshes only field 31, which is shown as the last price.
     */
    public void onEvent(QuoteDataManager.SymbolHolder tEvent) {
        updateQuote(tEvent.symbol, new HashSet<Integer>(Collections.singletonList(31)));
    }

    /**
     * Binding events are received and ignored.
     */
    public void onEvent(QuoteDataManager.SymbolBinding registerEvent) {
    }

    /**
     * Refreshes every field ID that the subscription event reports.
     */
    public void onEvent(QuoteDataManager.SymbolSubscription tEvent) {
        updateQuote(tEvent.symbol, tEvent.subscribedIds);
    }

    /**
     * Sets the event's field value as the previous-close reference on all five layers and reloads
     * the chart with reload(true). The event is ignored when there is no activity, no symbol, or a
     * different code.
     */
    public void onEvent(final QuoteDataManager.SymbolIndex tEvent) {
        final SymbolInfo tSymbol = tEvent.symbol;
        final int tFieldID = tEvent.index;

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (tSymbol == null) {
            return;
        }

        String code = tSymbol.getCode();
        if (code == null || !code.equals(m_strSymbolCode)) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                float price = (float) tSymbol.getDoubleQuote(tFieldID);
                m_FDTChart.getLayer(m_strLineID).setYesterClose(price);
                m_FDTChart.getLayer(m_strKBarID).setYesterClose(price);
                m_FDTChart.getLayer(m_strMMA5).setYesterClose(price);
                m_FDTChart.getLayer(m_strMMA10).setYesterClose(price);
                m_FDTChart.getLayer(m_strMMA20).setYesterClose(price);
                m_FDTChart.reload(true);
            }
        });
    }

    /**
     * Re-evaluates the close buttons on the UI thread whenever a visibility event carries a
     * manager.
     */
    public void onEvent(VisibilityController.VisibilityEvent visibilityEvent) {
        if (visibilityEvent.manager != null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setButtonStatus();
                    }
                });
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Drops the symbol-bus registration kept since onResume and dismisses any open status or order
     * popup. A quick popup is not dismissed here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        m_symbol.getEventBus().unregister(this);
        if (m_popupOrderStatus != null) {
            m_popupOrderStatus.dismiss();
            m_popupOrderStatus = null;
        }
        if (m_popupOrder != null) {
            m_popupOrder.dismiss();
            m_popupOrder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
