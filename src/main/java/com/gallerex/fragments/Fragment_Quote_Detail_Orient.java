/*
 * Shows one trading symbol in landscape. A pager with a single page hosts an OrientSub page, which
 * draws a candle chart with 5, 10 and 20 period averages, the live quote fields and the open
 * position, and opens a bubble for buy, sell, close or price alert at the price under a long
 * press. The outer fragment reads three things from its arguments: the symbol code, the list of
 * codes its arrow buttons step through, and whether stepping is allowed. On resume it switches the
 * session from portrait to sensor landscape. Stepping writes the new code into the arguments and
 * swaps in a new adapter, so the page is built again for that code. The page registers for quote
 * and position events and subscribes its symbol through the parent's subscription object in
 * onStart, and undoes both in onStop; the chosen chart period is kept across a pause in the memory
 * string "CTYPE".
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.ChartView.FDTChart;
import com.gallerex.control.ChartView.Layer.Layer;
import com.gallerex.control.TabControl.FDTRoundTab;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.control.ViewPager.FDTViewPager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.alert.PriceAlert;
import com.gallerex.core.manager.data.chart.ChartData;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.chart.SubscribeQuoteTypes;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.PositionRecord;
import com.gallerex.core.manager.data.order.VisibilityController.Visibility;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ToastTask;
import com.gallerex.popup.Popup_Bubble;
import com.gallerex.popup.Popup_Bubble_Horizontal_Order;
import com.gallerex.popup.Popup_Horizontal_Order;
import com.gallerex.popup.Popup_Horizontal_Order.HorizontalOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Hosts the symbol page in a pager that has one page and does not scroll. This outer fragment owns
 * the code list, the arrow buttons and the quote subscription object that the page uses.
 */
public class Fragment_Quote_Detail_Orient extends BaseFragment {
    /**
     * The page for one symbol, read from the "symbolid" argument. It holds the chart, the live
     * quote fields, the position, and the bubble for buy, sell, close and price alert. Static, as
     * the fragment manager requires of a page it adds; it reaches the landscape fragment as its
     * parent fragment.
     */
    public static class OrientSub extends BaseFragment {
        /**
         * Looked up from the data manager by m_strSymbolCode in onCreate. onCreateView, the bubble
         * handlers and onStart all dereference it, so the code must name a symbol the trade data
         * knows.
         */
        private SymbolInfo m_symbol;
        /**
         * Tab titles from resources. setChartPeriod matches a title against positions 0 to 5 to
         * choose 1D, 1W, 1M, 3M, 1Y or 5Y, so the array order decides which tab gives which
         * period.
         */
        private String[] m_TabsName;
        private Popup_Bubble m_popupBubble;
        protected Popup_Horizontal_Order m_popupOrder;
        private String m_strSymbolCode;
        /**
         * Price text of the last long press on the candle layer, stored only after it parses as a
         * double. The buy, sell, close and alert handlers all read it.
         */
        private String m_strOrderPrice;
        private FDTRoundTab m_tabControl;
        private LinearLayout m_layoutPosition;
        protected FDTTextView m_fdtTvLast, m_fdtTvChg, m_fdtTvChgPct, m_fdtTvBid, m_fdtTvAsk;
        private FDTTextView m_fdtTvPos, m_fdtTvPosUnit, m_fdtTvAvg, m_fdtTvPL, m_fdtTvPosSide;
        protected TextView m_tvBuy;
        protected View m_vClossPanel, m_vSellPanel;
        private LinearLayout m_LlChartData;
        private TextView m_tvChartPeriod;
        private FDTTextView m_TvTitle, m_TvOpen, m_TvHigh, m_TvLow, m_TvClose;
        private TextView m_tvMMA5, m_tvMMA10, m_tvMMA20;
        protected FDTChart m_FDTChart;
        /**
         * These IDs name the four layers when basicChartSetting creates them. They also route
         * pointFeedback values to the right fields and find the layers again when a SymbolIndex
         * event brings a new previous close.
         */
        protected final String m_strKBar_ID = "KBar";
        protected final String m_strMMA5_ID = "MMA5";
        protected final String m_strMMA10_ID = "MMA10";
        protected final String m_strMMA20_ID = "MMA20";

        /**
         * Returns true exactly while the session asks for sensor landscape, the orientation that
         * the outer fragment's onResume sets.
         */
        @Override
        public boolean onBackPress() {
            return BaseApplication.getInstance().getSession().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }

        // Collects every FDTTextView in the given view tree.
        private void getFDTTextView(View view, ArrayList<FDTTextView> list) {
            // Walks the tree depth first and appends views in child order; a ViewGroup is only
            // descended into and is never added itself.
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    getFDTTextView(group.getChildAt(i), list);
                }
            } else if (view instanceof FDTTextView) {
                list.add((FDTTextView) view);
            }
        }

        /**
         * Passes the unit rectangle, so all four layers get the same bounds; a subclass can
         * override this to lay the layers out differently.
         */
        protected void customChartSetting() {
            RectF tRct = new RectF(0, 0, 1, 1);
            basicChartSetting(tRct);
        }

        /**
         * Adds the candle layer first and the 5, 10 and 20 period averages after it;
         * setChartPeriod reaches them as layers 0 to 3. Each layer gets its own RectF copied from
         * rct, so no two layers hold the same object.
         */
        protected void basicChartSetting(RectF rct) {
            Layer tLayer = new Layer(Layer.ChartTypeEnum.KBAR, new RectF(
                    rct.left, rct.top, rct.right, rct.bottom),
                    m_strKBar_ID);
            tLayer.setColor(BaseApplication.getInstance().getResources().getColor(
                    AppResources.ColorRes.portfolio_chart_line_color));
            // The candle layer carries the crosshair, kept inside its area, and shows the previous
            // close as a reference line; setChartPeriod turns that line off for every tab but the
            // first.
            tLayer.needCrossLine(true);
            tLayer.setCrossOutter(false);
            tLayer.showYesterClose(true);
            tLayer.setYesterClose((float) m_symbol.getPreClose());
            m_FDTChart.addLayer(tLayer);

            Layer tLayer2 = new Layer(Layer.ChartTypeEnum.MA, new RectF(rct.left,
                    rct.top, rct.right, rct.bottom),
                    m_strMMA5_ID);
            // Coordinates are turned off on the MA overlays, so only the KBar layer draws them.
            // Each takes the previous close into its range as the KBar layer does, so the
            // averages share the candles' scale.
            tLayer2.isShowCoordinate(false);
            // The count is the number of bars averaged; the 10 and 20 period layers below follow
            // the same steps with their own colours.
            tLayer2.setMACount(5);
            tLayer2.setYesterClose((float) m_symbol.getPreClose());
            tLayer2.setColor(BaseApplication.getInstance().getResources().getColor(
                    AppResources.ColorRes.mma_5));
            m_FDTChart.addLayer(tLayer2);

            tLayer2 = new Layer(Layer.ChartTypeEnum.MA, new RectF(rct.left,
                    rct.top, rct.right, rct.bottom),
                    m_strMMA10_ID);
            tLayer2.isShowCoordinate(false);
            tLayer2.setMACount(10);
            tLayer2.setYesterClose((float) m_symbol.getPreClose());
            tLayer2.setColor(BaseApplication.getInstance().getResources().getColor(
                    AppResources.ColorRes.mma_10));
            m_FDTChart.addLayer(tLayer2);

            tLayer2 = new Layer(Layer.ChartTypeEnum.MA, new RectF(rct.left,
                    rct.top, rct.right, rct.bottom),
                    m_strMMA20_ID);
            tLayer2.isShowCoordinate(false);
            tLayer2.setMACount(20);
            tLayer2.setYesterClose((float) m_symbol.getPreClose());
            tLayer2.setColor(BaseApplication.getInstance().getResources().getColor(
                    AppResources.ColorRes.mma_20));
            m_FDTChart.addLayer(tLayer2);
        }

        /**
         * Factory hook so a subclass can supply its own order popup; onCreateView calls it with
         * the session as context and the symbol's name.
         */
        protected Popup_Horizontal_Order createOrderPopup(Context context, String symbolName) {
            return new Popup_Horizontal_Order(context, symbolName);
        }

        /**
         * Does nothing here; pointFeedback hands it the candle layer's "Volumn" value so that a
         * subclass can show it.
         */
        protected void setVolumn(String volumn) {
        }

        /**
         * Reference price for the bubble's price rules: quote field 31, the one updateQuote shows
         * as the last price, or field 140 when field 31 reads 0.
         */
        private double getRefPrice() {
            double last = m_symbol.getDoubleQuote(Integer.valueOf(31));

            if (last == 0)
                last = m_symbol.getDoubleQuote(Integer.valueOf(140));

            return last;
        }

        /**
         * Builds the bubble and wires its four actions. The bubble, m_vClossPanel, m_vSellPanel
         * and m_tvBuy belong to this separately inflated view, not to the fragment's layout.
         */
        private void initPopupBubble(LayoutInflater inflater) {
            View v = inflater.inflate(
                    AppResources.Layout.quote_detail_orient_bubble, null);

            v.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            m_popupBubble = new Popup_Bubble_Horizontal_Order(getActivity(), v);
            m_popupBubble.setCancelable(true);
            m_popupBubble.setArrowOffsetY(-5);
            // Whenever the bubble closes, this clears the crosshair and hides the chart data
            // panel, so the chart goes back to its idle look.
            m_popupBubble
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            m_FDTChart.clearCross();
                            m_LlChartData.setVisibility(LinearLayout.GONE);
                        }
                    });

            // Grey shared by the buy, sell and close labels; each label gets a colour list of
            // white and this grey three times.
            final int m_iTextTitleColor = BaseApplication.getInstance().getResources().getColor(
                    AppResources.ColorRes.sys_grey);

            m_vClossPanel = v
                    .findViewById(AppResources.Id.quote_detail_orient_bubble_panel_closs);
            m_vSellPanel = v
                    .findViewById(AppResources.Id.quote_detail_orient_bubble_panel_sell);

            m_tvBuy = (TextView) v.findViewById(AppResources.Id.quote_detail_orient_bubble_tv_buy);
            m_tvBuy.setTextColor(AppUtils.createColorStateList(Color.WHITE,
                    m_iTextTitleColor,
                    m_iTextTitleColor,
                    m_iTextTitleColor));
            // Each action label starts enabled only while the symbol reports isTradable2;
            // setButtonStatus later sets the close label again before each showing.
            AppUtils.setViewEnabledRecursive(m_tvBuy,
                    m_symbol.isTradable2());

            m_tvBuy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The bubble is dismissed first, which also clears the crosshair through the
                    // dismiss listener, whether or not an order follows.
                    m_popupBubble.dismiss();
                    // status '0' means the session is logged in
                    if (ForexApplication.getInstance2().getDataManager()
                            .getAccountData().getLoginState().getCode() != '0') {
                        new ToastTask()
                                .execute(BaseApplication.getInstance().getString(
                                        AppResources.StringIds.popup_horiziontal_login));
                    } else {
                        // A new order takes the order's own default quantity, the current
                        // account's id as its order number, request type NEW and a starting price
                        // of "0.0".
                        Order order = new Order();
                        order.setSymbol(m_strSymbolCode);
                        order.setSide(Order.Side.BUY).setQuantity(order.getOrderQuantity());
                        order.setOrderNo(ForexApplication.getInstance2()
                                .getDataManager().getMarketData()
                                .getCurrentAccount().getAccountId());
                        order.setRequestType(Order.RequestType.NEW);
                        order.setPrice("0.0");

                        // A buy at or below the reference price becomes an SDMA limit at that
                        // price; above it, a MARKET order with STOP routing and the price as
                        // trigger, leaving the price at "0.0". Example: reference 1.2000 and
                        // pressed 1.1950 give a limit at 1.1950; pressed 1.2050 gives a stop
                        // triggered at 1.2050. The parse cannot fail, since onLongPress stores
                        // only numeric titles.
                        if (m_strOrderPrice != null &&
                                Double.parseDouble(m_strOrderPrice) <= getRefPrice()) {
                            order.setRouting(Order.Routing.SDMA);
                            order.setPriceType(Order.PriceType.LIMIT);
                            order.setPrice(m_symbol.formatPrice(m_strOrderPrice, Order.Side.BUY));
                        } else {
                            order.setRouting(Order.Routing.STOP);
                            order.setPriceType(Order.PriceType.MARKET);
                            order.setTriggerPrice(m_symbol.formatPrice(m_strOrderPrice, Order.Side.BUY));
                        }

                        // The popup builds its order form from the mode and the prepared order;
                        // showOrderPopup is the overridable step that shows it.
                        HorizontalOrder tOrder = m_popupOrder
                                .createHorizontalOrder(
                                        Popup_Horizontal_Order.HorizontalOrderMode.Buy,
                                        order);
                        showOrderPopup(tOrder);
                    }
                }
            });

            TextView tv = (TextView) v.findViewById(AppResources.Id.quote_detail_orient_bubble_tv_sell);
            tv.setTextColor(AppUtils.createColorStateList(Color.WHITE,
                    m_iTextTitleColor,
                    m_iTextTitleColor,
                    m_iTextTitleColor));
            AppUtils.setViewEnabledRecursive(tv,
                    m_symbol.isTradable2());
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    m_popupBubble.dismiss();
                    if (ForexApplication.getInstance2().getDataManager()
                            .getAccountData().getLoginState().getCode() != '0') {
                        new ToastTask()
                                .execute(BaseApplication.getInstance().getString(
                                        AppResources.StringIds.popup_horiziontal_login));
                    } else {
                        Order order = new Order();
                        order.setSymbol(m_strSymbolCode);
                        order.setSide(Order.Side.SELL).setQuantity(order.getOrderQuantity());
                        order.setOrderNo(ForexApplication.getInstance2()
                                .getDataManager().getMarketData()
                                .getCurrentAccount().getAccountId());
                        order.setRequestType(Order.RequestType.NEW);
                        order.setPrice("0.0");
                        // Sell mirrors buy: at or below the reference it is a MARKET order with
                        // STOP routing and a trigger, above it an SDMA limit. Example: reference
                        // 1.2000 and pressed 1.1950 give a sell stop triggered at 1.1950; pressed
                        // 1.2050 gives a sell limit at 1.2050.
                        if (m_strOrderPrice != null &&
                                Double.parseDouble(m_strOrderPrice) <= getRefPrice()) {
                            order.setRouting(Order.Routing.STOP);
                            order.setPriceType(Order.PriceType.MARKET);
                            order.setTriggerPrice(m_symbol.formatPrice(m_strOrderPrice, Order.Side.SELL));
                        } else {
                            order.setRouting(Order.Routing.SDMA);
                            order.setPriceType(Order.PriceType.LIMIT);
                            order.setPrice(m_symbol.formatPrice(m_strOrderPrice, Order.Side.SELL));
                        }

                        HorizontalOrder tOrder = m_popupOrder
                                .createHorizontalOrder(
                                        Popup_Horizontal_Order.HorizontalOrderMode.Sell,
                                        order);
                        showOrderPopup(tOrder);
                    }
                }
            });

            tv = (TextView) v
                    .findViewById(AppResources.Id.quote_detail_orient_bubble_tv_closs);
            tv.setTextColor(AppUtils.createColorStateList(Color.WHITE,
                    m_iTextTitleColor,
                    m_iTextTitleColor,
                    m_iTextTitleColor));
            AppUtils.setViewEnabledRecursive(tv, m_symbol.isTradable2());

            // Closes the current position by an order in the opposite direction, with the same
            // login check as buy and sell.
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Popup_Horizontal_Order.HorizontalOrderMode tMode;
                    Order order;
                    m_popupBubble.dismiss();
                    if (ForexApplication.getInstance2().getDataManager()
                            .getAccountData().getLoginState().getCode() != '0') {
                        new ToastTask()
                                .execute(BaseApplication.getInstance().getString(
                                        AppResources.StringIds.popup_horiziontal_login));
                    } else {
                        order = new Order();
                        order.setSymbol(m_strSymbolCode);
                        // The quantity is the position's available amount, not the order default,
                        // so the close covers what can be closed now.
                        order.setQuantity(m_symbol.getPriceAlerts().getAvalQuantity());
                        order.setOrderNo(ForexApplication.getInstance2()
                                .getDataManager().getMarketData()
                                .getCurrentAccount().getAccountId());
                        order.setRequestType(Order.RequestType.NEW);
                        order.setPrice("0.0");

                        // closing a long position sells, closing a short position buys
                        if (m_symbol.getPriceAlerts().getSide() == Order.Side.BUY) {
                            // A long close follows the sell rules and a short close the buy rules,
                            // each with its matching Close mode for the popup. Example: long,
                            // reference 1.2000, pressed 1.2050 gives a sell limit at 1.2050.
                            tMode = Popup_Horizontal_Order.HorizontalOrderMode.CloseSell;
                            if (m_strOrderPrice != null
                                    && Double.parseDouble(m_strOrderPrice) <= getRefPrice()) {
                                order.setRouting(Order.Routing.STOP);
                                order.setPriceType(Order.PriceType.MARKET);
                                order.setTriggerPrice(m_symbol.formatPrice(m_strOrderPrice, Order.Side.SELL));
                            } else {
                                order.setRouting(Order.Routing.SDMA);
                                order.setPriceType(Order.PriceType.LIMIT);
                                order.setPrice(m_symbol.formatPrice(m_strOrderPrice, Order.Side.SELL));
                            }
                            order.setSide(Order.Side.SELL);
                        } else {
                            tMode = Popup_Horizontal_Order.HorizontalOrderMode.CloseBuy;
                            if (m_strOrderPrice != null
                                    && Double.parseDouble(m_strOrderPrice) <= getRefPrice()) {
                                order.setRouting(Order.Routing.SDMA);
                                order.setPriceType(Order.PriceType.LIMIT);
                                order.setPrice(m_symbol.formatPrice(m_strOrderPrice, Order.Side.BUY));
                            } else {
                                order.setRouting(Order.Routing.STOP);
                                order.setPriceType(Order.PriceType.MARKET);
                                order.setTriggerPrice(m_symbol.formatPrice(m_strOrderPrice, Order.Side.BUY));
                            }
                            order.setSide(Order.Side.BUY);
                        }

                        m_popupBubble.dismiss();
                        HorizontalOrder tOrder = m_popupOrder
                                .createHorizontalOrder(tMode, order);
                        showOrderPopup(tOrder);
                    }
                }
            });

            // Once logged in, this sends a price alert at the pressed price straight away; no
            // order popup follows.
            v.findViewById(AppResources.Id.quote_detail_orient_bubble_tv_alert)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            m_popupBubble.dismiss();
                            if (ForexApplication.getInstance2().getDataManager()
                                    .getAccountData().getLoginState().getCode() != '0') {
                                new ToastTask()
                                        .execute(BaseApplication.getInstance().getString(
                                                AppResources.StringIds.popup_horiziontal_login));
                            } else
                                new PriceAlert(
                                        m_symbol.getCode(),
                                        1)
                                        .setPrice(m_strOrderPrice).send();
                        }
                    });
        }

        /**
         * Enables the close label only for VISIBLE and only while tradable; null, INVISIBLE and
         * DISABLE all disable it. The close panel is then shown or hidden from the symbol's own
         * position quantity, not from the argument.
         */
        protected void setButtonStatus(Visibility visibility) {
            View view = m_vClossPanel.findViewById(AppResources.Id.quote_detail_orient_bubble_tv_closs);
            if (visibility == null
                    || visibility == Visibility.INVISIBLE) {
                AppUtils.setViewEnabledRecursive(view,
                        false);
            } else if (visibility == Visibility.DISABLE) {
                AppUtils.setViewEnabledRecursive(view,
                        false);
            } else if (visibility == Visibility.VISIBLE) {
                AppUtils.setViewEnabledRecursive(view,
                        m_symbol.isTradable2());
            }

            if (m_symbol.getPriceAlerts().hasQuantity()) {
                m_vClossPanel.setVisibility(View.VISIBLE);
            } else {
                m_vClossPanel.setVisibility(View.GONE);
            }
        }

        /**
         * Overridable step so that a subclass can change how the order popup is shown.
         */
        protected void showOrderPopup(HorizontalOrder order) {
            m_popupOrder.show(order);
        }

        /**
         * Reads the code from the "symbolid" argument and resolves the symbol here, before
         * onCreateView, which needs m_symbol for the bubble, the popup title and the chart.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            isAlone = true;
            Bundle bundle = getArguments();
            if (bundle != null) {
                m_strSymbolCode = bundle.getString("symbolid");
            }
            m_symbol = ForexApplication.getInstance2().getDataManager()
                    .getTradeData().getSymbol(m_strSymbolCode);
            m_TabsName = BaseApplication.getInstance().getResources()
                    .getStringArray(AppResources.StringRes.chart_orient_tabs_name);
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
        }

        /**
         * Builds the page in this order: the bubble, whose labels read m_symbol; the order popup;
         * the tab strip; the quote, chart data and position fields; then the chart with its layers
         * and callback. No period is chosen here; onStart does that.
         */
        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View view = inflater.inflate(AppResources.Layout.quote_detail_orient,
                    container, false);

            initPopupBubble(inflater);

            // The order popup gets the session as its context and the symbol's name; updateQuote
            // passes it the last price later.
            m_popupOrder = createOrderPopup(BaseApplication.getInstance()
                    .getSession(), m_symbol.getName());
            m_LlChartData = (LinearLayout) view.findViewById(AppResources.Id.chart_data);

            m_tabControl = (FDTRoundTab) view
                    .findViewById(AppResources.Id.quote_detail_tab_control);
            m_tabControl
                    .setFontType(ResourceUtil.getTypeface(
                            BaseApplication.getInstance(),
                            "fonts/DIN Alternate Bold.ttf"));
            m_tabControl.setFocusColor(ResourceUtil.getColor(
                    BaseApplication.getInstance(), "sys_bg"));
            m_tabControl.setTitleSizeWithDp(14);
            m_tabControl.setTitleColor(0xFFFFFFFF);
            m_tabControl.setItemArray(m_TabsName);
            m_tabControl.setFocusIndex(0);
            // A tab tap switches the chart period at once; onStart sets both the tab focus and the
            // period itself when the page starts.
            m_tabControl.setListener(new FDTRoundTab.ITabListener() {
                @Override
                public void onSelected(int i, String title) {
                    setChartPeriod(i);
                }
            });

            // Diff colouring is off on all five quote fields; updateQuote sets their text and
            // background colours from the symbol instead.
            m_fdtTvLast = (FDTTextView) view.findViewById(AppResources.Id.quote_detail_last);
            m_fdtTvLast.setDiffColorVisibility(false);

            m_fdtTvChg = (FDTTextView) view.findViewById(AppResources.Id.quote_detail_chg);
            m_fdtTvChg.setDiffColorVisibility(false);

            m_fdtTvChgPct = (FDTTextView) view.findViewById(AppResources.Id.quote_detail_chg_pct);
            m_fdtTvChgPct.setDiffColorVisibility(false);

            m_fdtTvBid = (FDTTextView) view.findViewById(AppResources.Id.quote_detail_bid);
            m_fdtTvBid.setDiffColorVisibility(false);

            m_fdtTvAsk = (FDTTextView) view.findViewById(AppResources.Id.quote_detail_ask);
            m_fdtTvAsk.setDiffColorVisibility(false);

            m_TvOpen = (FDTTextView) view.findViewById(AppResources.Id.fdttv_open_data);
            m_TvHigh = (FDTTextView) view.findViewById(AppResources.Id.fdttv_high_data);
            m_TvLow = (FDTTextView) view.findViewById(AppResources.Id.fdttv_low_data);
            m_TvClose = (FDTTextView) view.findViewById(AppResources.Id.fdttv_close_data);
            m_TvTitle = (FDTTextView) view.findViewById(AppResources.Id.fdttv_title);
            m_TvTitle.setFDTText(m_symbol.getName());
            m_tvMMA5 = (TextView) view.findViewById(AppResources.Id.fdttv_mma5_data);
            m_tvMMA10 = (TextView) view.findViewById(AppResources.Id.fdttv_mma10_data);
            m_tvMMA20 = (TextView) view.findViewById(AppResources.Id.fdttv_mma20_data);

            m_layoutPosition = (LinearLayout) view
                    .findViewById(AppResources.Id.quote_detail_position_layout);
            m_fdtTvPosSide = (FDTTextView) view
                    .findViewById(AppResources.Id.quote_detail_pos_side_title);
            m_fdtTvPos = (FDTTextView) view.findViewById(AppResources.Id.quote_detail_position);
            m_fdtTvPosUnit = (FDTTextView) view
                    .findViewById(AppResources.Id.quote_detail_position_nuit);
            m_fdtTvAvg = (FDTTextView) view.findViewById(AppResources.Id.quote_detail_avg);
            m_fdtTvPL = (FDTTextView) view.findViewById(AppResources.Id.quote_detail_pl);

            m_tvChartPeriod = (TextView) view.findViewById(AppResources.Id.quote_detail_orient_tv_chart_period);

            // The symbol code tells the chart which data to query; the chart is registered in
            // onResume and unregistered in onPause.
            m_FDTChart = (FDTChart) view.findViewById(AppResources.Id.chart);
            m_FDTChart.setOnClickListener(null);
            m_FDTChart.setSymbolCode(m_strSymbolCode);

            // Must run before onStart, since setChartPeriod reads layers 1 to 3 by index and the
            // SymbolIndex handler looks the layers up by ID.
            customChartSetting();

            m_FDTChart
                    .setCallback(new FDTChart.FDTChartCallback() {
                        @Override
                        public void onLongPress(Point bubblePoint, Point linePoint,
                                                String title, Layer.ChartTypeEnum chartType) {
                            // Only a press inside the candle layer, layer 0, acts; a press
                            // anywhere else does nothing here.
                            Layer tLayer = m_FDTChart.getLayer(0);
                            if (tLayer.containPoint(linePoint)) {
                                // only a numeric price opens the order bubble
                                try {
                                    Double.parseDouble(title);
                                } catch (Exception e) {
                                    m_FDTChart.clearCross();
                                    m_LlChartData.setVisibility(LinearLayout.GONE);
                                    return;
                                }
                                // The title is kept as text and each action parses it again. The
                                // close label state is refreshed from the position before the
                                // bubble opens at bubblePoint.
                                m_strOrderPrice = title;
                                setButtonStatus(m_symbol.getPriceAlerts().getStats()
                                        .getVisibility());
                                m_popupBubble.show(bubblePoint);
                            }
                        }

                        @Override
                        public void onTouchUp() {
                            // The chart data panel shows only while a finger is down; onTouchDown
                            // shows it, and lifting the finger or closing the bubble hides it.
                            m_LlChartData.setVisibility(LinearLayout.GONE);
                        }

                        @Override
                        public void onTouchDown() {
                            m_LlChartData.setVisibility(LinearLayout.VISIBLE);
                        }

                        @Override
                        public void pointFeedback(HashMap<String, String> map) {
                            // Each feedback map names its layer under "Layer-ID". The three MA
                            // layers fill their own average field, and any other ID is taken to be
                            // the candle layer.
                            String tStrValue = map.get("Layer-ID");
                            if (tStrValue.equals(m_strMMA5_ID)) {
                                m_tvMMA5.setText(map.get("Close"));
                            } else if (tStrValue.equals(m_strMMA10_ID)) {
                                m_tvMMA10.setText(map.get("Close"));
                            } else if (tStrValue.equals(m_strMMA20_ID)) {
                                m_tvMMA20.setText(map.get("Close"));
                            } else {
                                // KBar
                                setVolumn(map.get("Volumn"));
                                m_TvOpen.setFDTText(map.get("Open"));
                                m_TvHigh.setFDTText(map.get("High"));
                                m_TvLow.setFDTText(map.get("Low"));
                                m_TvClose.setFDTText(map.get("Close"));
                                // A value that fails to parse stays 0 and its stack trace is
                                // printed, so one bad field does not stop the others.
                                float beforeClose = 0;
                                float high = 0;
                                float low = 0;
                                float open = 0;
                                float close = 0;
                                try {
                                    beforeClose = Float.valueOf(map.get("BeforeClose"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    high = Float.valueOf(map.get("High"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    low = Float.valueOf(map.get("Low"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    open = Float.valueOf(map.get("Open"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    close = Float.valueOf(map.get("Close"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Each price is coloured against the previous close from
                                // "BeforeClose". Example: previous close 1.1000 with open 1.1020
                                // and low 1.0980 gives up for the open and down for the low; when
                                // the previous close is missing or 0, all four take the even
                                // colour.
                                setDiffColor(m_TvOpen, beforeClose, open);
                                setDiffColor(m_TvHigh, beforeClose, high);
                                setDiffColor(m_TvLow, beforeClose, low);
                                setDiffColor(m_TvClose, beforeClose, close);
                            }
                        }

                        @Override
                        public void didDrawFinished() {
                        }
                    });
            return view;
        }

        /**
         * Indexes past the end of the tab array are ignored. Each branch cancels the chart's
         * current request before changing the type and querying again, then sets the period label
         * under the chart.
         */
        private void setChartPeriod(int index) {
            if (index >= m_TabsName.length)
                return;

            String title = m_TabsName[index];
            // The MA layers (1 to 3) widen their range to the previous close on 1D as layer 0 does.
            for (int i = 1; i < 4; i++)
                m_FDTChart.getLayer(i).showYesterClose(title.equals(m_TabsName[0]));
            // Titles are compared, not indexes, so if two titles were equal the first matching
            // branch would win; each branch also checks that the array is long enough for its
            // index.
            if (m_TabsName.length > 0 && title.equals(m_TabsName[0])) {
                m_FDTChart.cancel();
                m_FDTChart.setChartType(ChartData.ChartPeriod.CP_1D);
                // Only the first tab keeps the previous close line on the candle layer; every
                // other period turns it off.
                m_FDTChart.getLayer(0).showYesterClose(true);
                m_FDTChart.queryData();
                m_tvChartPeriod.setText(AppResources.StringIds.chart_period_string_1d);
            } else if (m_TabsName.length > 1 && title.equals(m_TabsName[1])) {
                m_FDTChart.cancel();
                m_FDTChart.setChartType(ChartData.ChartPeriod.CP_1W);
                m_FDTChart.getLayer(0).showYesterClose(false);
                m_FDTChart.queryData();
                m_tvChartPeriod.setText(AppResources.StringIds.chart_period_string_1w);
            } else if (m_TabsName.length > 2 && title.equals(m_TabsName[2])) {
                m_FDTChart.cancel();
                m_FDTChart.setChartType(ChartData.ChartPeriod.CP_1M);
                m_FDTChart.getLayer(0).showYesterClose(false);
                m_FDTChart.queryData();
                m_tvChartPeriod.setText(AppResources.StringIds.chart_period_string_1m);
            } else if (m_TabsName.length > 3 && title.equals(m_TabsName[3])) {
                m_FDTChart.cancel();
                m_FDTChart.setChartType(ChartData.ChartPeriod.CP_3M);
                m_FDTChart.getLayer(0).showYesterClose(false);
                m_FDTChart.queryData();
                m_tvChartPeriod.setText(AppResources.StringIds.chart_period_string_3m);
            } else if (m_TabsName.length > 4 && title.equals(m_TabsName[4])) {
                m_FDTChart.cancel();
                m_FDTChart.setChartType(ChartData.ChartPeriod.CP_1Y);
                m_FDTChart.getLayer(0).showYesterClose(false);
                m_FDTChart.queryData();
                m_tvChartPeriod.setText(AppResources.StringIds.chart_period_string_1y);
            } else if (m_TabsName.length > 5 && title.equals(m_TabsName[5])) {
                m_FDTChart.cancel();
                m_FDTChart.setChartType(ChartData.ChartPeriod.CP_5Y);
                m_FDTChart.getLayer(0).showYesterClose(false);
                m_FDTChart.queryData();
                m_tvChartPeriod.setText(AppResources.StringIds.chart_period_string_5y);
            }
        }

        /**
         * Picks the up, down or even colour for value against ref; a ref of 0 is treated as no
         * reference and gives even. Example: ref 1.10 with value 1.12 gives up, 1.08 gives down
         * and 1.10 gives even.
         */
        private void setDiffColor(FDTTextView textView,
                                  float ref, float value) {
            Resources resource = BaseApplication.getInstance().getResources();
            if (ref == 0) {
                textView.setTextColor(resource.getColor(
                        AppResources.ColorRes.sys_even));
            }
            else if (value > ref) {
                textView.setTextColor(resource.getColor(
                        AppResources.ColorRes.sys_up));
            } else if (value < ref) {
                textView.setTextColor(resource.getColor(
                        AppResources.ColorRes.sys_down));
            } else {
                textView.setTextColor(resource.getColor(
                        AppResources.ColorRes.sys_even));
            }
        }

        /**
         * Routes one quote field to its view: 31 to last, 20004 to change, 20005 to change
         * percent, 132 to bid and 133 to ask; other keys are ignored. It is called only from the
         * runnable posted to the UI thread below.
         */
        protected void updateQuote(int key, String value, AppDefine.ColorDef color,
                                   AppDefine.ColorDef bgColor) {
            FDTTextView tv = null;
            switch (key) {
                case 31:
                    tv = m_fdtTvLast;
                    // The last price also goes to the order popup so its current price stays up to
                    // date.
                    m_popupOrder.setCurrentPrice(value);
                    break;
                case 20004:
                    tv = m_fdtTvChg;
                    break;
                case 20005:
                    tv = m_fdtTvChgPct;
                    break;
                case 132:
                    tv = m_fdtTvBid;
                    break;
                case 133:
                    tv = m_fdtTvAsk;
                    break;
            }
            if (tv != null) {
                tv.setFDTText(value);
                // A null colour keeps the current text colour, and NONE keeps the current
                // background.
                if (color != null)
                    tv.setTextColor(color.getColor());
                if (bgColor != AppDefine.ColorDef.NONE)
                    tv.setBackgroundColor(bgColor.getColor());
            }
        }

        /**
         * Ignores symbols other than this page's. The field loop is posted to the UI thread
         * because views may only be touched there, and nothing is posted once the fragment has no
         * activity.
         */
        private void updateQuote(final SymbolInfo tSymbol,
                                 final Set<Integer> tFieldID) {
            if (tSymbol.getCode().compareTo(this.m_strSymbolCode) != 0)
                return;
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        for (Integer index : tFieldID) {
                            updateQuote(index,
                                    tSymbol.getQuote(index),
                                    tSymbol.getColor(index),
                                    tSymbol.getBgColor(index));
                        }
                    }
                });
            }
        }

        /**
         * A SymbolIndex event carries a field index. The symbol's value for that field becomes the
         * previous close of all four layers, and the chart reloads. Events for a null symbol,
         * another symbol or a detached fragment are dropped.
         */
        public void onEvent(final QuoteDataManager.SymbolIndex bNotify) {
            final int tFieldID = bNotify.index;
            final SymbolInfo tSymbol = bNotify.symbol;

            Activity activity = getActivity();
            if (activity == null)
                return;

            if (tSymbol == null)
                return;

            String str = tSymbol.getCode();
            if (str == null || !str.equals(m_strSymbolCode))
                return;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    float preClose = (float) tSymbol.getDoubleQuote(Integer.valueOf(tFieldID));
                    m_FDTChart.getLayer(m_strKBar_ID).setYesterClose(preClose);
                    m_FDTChart.getLayer(m_strMMA5_ID).setYesterClose(preClose);
                    m_FDTChart.getLayer(m_strMMA10_ID).setYesterClose(preClose);
                    m_FDTChart.getLayer(m_strMMA20_ID).setYesterClose(preClose);
                    m_FDTChart.reload(true);
                }
            });
        }

        /**
         * Refreshes only field 31, the last price.
         */
        public void onEvent(final QuoteDataManager.SymbolHolder bHolder) {
            updateQuote(bHolder.symbol, new HashSet<Integer>(Collections.singletonList(31)));
        }

        /**
         * Binding events need no work on this page.
         */
        public void onEvent(QuoteDataManager.SymbolBinding bBinding) {

        }

        /**
         * Refreshes exactly the fields listed in the subscription event.
         */
        public void onEvent(final QuoteDataManager.SymbolSubscription bSubscription) {
            updateQuote(bSubscription.symbol, bSubscription.subscribedIds);
        }

        /**
         * With no quantity, the position layout goes INVISIBLE, keeping its space, and only the
         * close label state is updated. Otherwise quantity, unit, average and profit are filled
         * in, and a short position gets a leading minus, so a short of 1000 reads "-1000".
         */
        private void setPosition(PositionRecord position) {

            if (!position.hasQuantity()) {
                m_layoutPosition.setVisibility(View.INVISIBLE);
                setButtonStatus(position.getStats().getVisibility());
            } else {
                m_layoutPosition.setVisibility(View.VISIBLE);
                setButtonStatus(position.getStats().getVisibility());
                if (position.getSide() == Order.Side.BUY) {
                    m_fdtTvPos.setFDTText(position.getQuantityText());
                } else {
                    m_fdtTvPos.setFDTText("-" + position.getQuantityText());
                }

                m_fdtTvPosUnit.setFDTText(position.getAccount()
                        .getMarket().getOrder().getPositionUnit());
                m_fdtTvAvg.setFDTText(position.getPriceText());
                m_fdtTvPL.setFDTText(position.getProfitText());

                // The profit's trend colours the profit and average fields, while the side's label
                // colour is used for the side, quantity and unit.
                int color = AppUtils.trendColorRes(position.getProfit());

                m_fdtTvPL.setTextColor(color);
                m_fdtTvAvg.setTextColor(color);

                color = BaseApplication.getInstance().getResources().getColor(position.getSide()
                        .getLabelResId());

                m_fdtTvPosSide.setTextColor(color);
                m_fdtTvPos.setTextColor(color);
                m_fdtTvPosUnit.setTextColor(color);
            }
        }

        /**
         * Drops events whose account code differs from this page's symbol code and events after
         * the fragment has lost its activity; the update itself runs on the UI thread.
         */
        public void onEvent(final PositionRecord.PositionEvent bEvent) {
            if (bEvent.account.getCode().compareTo(m_strSymbolCode) != 0)
                return;
            Activity activity = getActivity();
            if (activity == null)
                return;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setPosition(bEvent.position);
                }
            });
        }

        @Override
        public void loginOK() {

        }

        @Override
        public View getTitleBar() {
            return null;
        }

        /**
         * The chart listens for data only between onResume and onPause.
         */
        @Override
        public void onResume() {
            super.onResume();
            m_FDTChart.register();
        }

        @Override
        public void onPause() {
            super.onPause();
            // The period label is saved before the chart is unregistered; onStart reads it back
            // and clears it. Both popups are dismissed so that neither stays open over a paused
            // page.
            String strType = m_FDTChart.getChartType().getLabel();
            PreferenceCache.getInstance().putMemoryString("CTYPE", strType);
            m_FDTChart.unregister();
            m_popupBubble.dismiss();
            m_popupOrder.dismiss();
        }

        /**
         * Undoes onStart. The symbol code goes in the second list, where onStart passed it in the
         * first, and the page leaves the trade data bus. The cast requires the page to be a child
         * of Fragment_Quote_Detail_Orient, as the pager adapter makes it.
         */
        @Override
        public void onStop() {
            super.onStop();
            ArrayList<String> list = new ArrayList<String>();
            list.add(m_strSymbolCode);
            ForexApplication.getInstance2().getDataManager().getTradeData()
                    .subscribeQuotes(null, list, ((Fragment_Quote_Detail_Orient) getParentFragment()).m_SubscribeQuoteObject);
            ForexApplication.getInstance2().getDataManager().getTradeData()
                    .getEventBus().unregister(this);
            // This unregisters from both event buses that onStart registered on, so no quote or
            // position events reach this page while it is stopped.
            m_symbol.getEventBus().unregister(this);
        }

        @Override
        public void onStart() {
            super.onStart();
            /* start - set Tab and chart info */
            String strType = PreferenceCache.getInstance().getMemoryString("CTYPE", "");
            // The saved label is cleared as soon as it is read, so it is applied once. An empty
            // value starts on the first tab.
            PreferenceCache.getInstance().putMemoryString("CTYPE", "");
            if (strType.equals("")) {
                m_tabControl.setFocusIndex(0);
                setChartPeriod(0);
            } else {
                // fromCode turns the saved label back into a period. Each period selects the tab
                // and the chart period at the same index, and an unlisted period falls back to
                // index 0.
                ChartData.ChartPeriod tPeriod = ChartData.ChartPeriod.fromCode(strType);
                switch (tPeriod) {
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
                        m_tabControl.setFocusIndex(4);
                        setChartPeriod(4);
                        break;
                    case CP_5Y:
                        m_tabControl.setFocusIndex(5);
                        setChartPeriod(5);
                        break;
                    default:
                        m_tabControl.setFocusIndex(0);
                        setChartPeriod(0);
                        break;
                }
            }
            /* end - set Tab and chart info */

            setPosition(m_symbol.getPriceAlerts());
            // The position is shown first. After the symbol bus registration, every current quote
            // field is pushed once, so the page does not wait for the first event. Then the page
            // joins the trade data bus and subscribes the symbol through the parent's subscription
            // object.
            m_symbol.getEventBus().register(this);
            updateQuote(m_symbol, m_symbol.getQuoteKeys());
            ForexApplication.getInstance2().getDataManager().getTradeData().
                    getEventBus().register(this);
            ArrayList<String> list = new ArrayList<String>();
            list.add(m_strSymbolCode);
            ForexApplication.getInstance2().getDataManager().getTradeData().
                    subscribeQuotes(list, null, ((Fragment_Quote_Detail_Orient) getParentFragment()).m_SubscribeQuoteObject);
        }
    }

    /**
     * Serves the single page. As an inner class it reads the outer fragment's arguments and child
     * fragment manager.
     */
    public class QuoteOrientPagerAdapter extends FragmentStatePagerAdapter {

        public QuoteOrientPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 gets a new page that carries the outer fragment's arguments, so it shows
         * whatever "symbolid" holds when it is built. Other positions give null, and with a count
         * of 1 the pager does not ask for them.
         */
        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = createOrientSubFragment();
                    fragment.setArguments(getArguments());
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }

        // Removes fragments saved in the state instead of restoring them.
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // Fragments saved under keys starting with "f" are removed from the child fragment
            // manager, and super.restoreState is not called. So after a restore the adapter holds
            // no saved pages and builds the page afresh through getItem. Any failure is printed
            // and ignored.
            try {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                if (state != null) {
                    Bundle bundle = (Bundle) state;
                    for (String key : bundle.keySet()) {
                        if (key.startsWith("f")) {
                            Fragment f = getChildFragmentManager().getFragment(bundle, key);
                            if (f != null) {
                                ft.remove(f);
                            } else {
                                Log.w("QuotePagerAdapter", "Bad fragment at key " + key);
                            }
                        }
                    }
                    // Committed with state loss allowed and executed at once, so the removals are
                    // done before the pager asks for its item.
                    ft.commitAllowingStateLoss();
                    getChildFragmentManager().executePendingTransactions();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Factory hook for the page class, so a subclass can supply its own page.
     */
    protected BaseFragment createOrientSubFragment() {
        return new OrientSub();
    }

    /**
     * Codes the arrow buttons step through, in order, taken from the "Symbol Code Array" argument.
     */
    private ArrayList<String> m_SymbolCodeArray = new ArrayList<String>();
    private String m_GroupID;
    /**
     * When false, both arrow buttons are made invisible.
     */
    private boolean m_canChangeSymbol = true;

    protected SymbolInfo m_symbol;
    private FDTViewPager m_ViewPager;
    /**
     * Created in onCreate with the ORDER type. The page uses it in onStart and onStop to subscribe
     * and unsubscribe its symbol.
     */
    protected SubscribeQuoteTypes m_SubscribeQuoteObject;

    @Override
    public void loginOK() {

    }

    @Override
    public View getTitleBar() {
        return null;
    }

    /**
     * Same rule as the page's onBackPress.
     */
    @Override
    public boolean onBackPress() {
        return BaseApplication.getInstance().getSession().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    /**
     * The subscription object is built here, before any child page starts, because the page
     * reaches it through getParentFragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_SubscribeQuoteObject = new SubscribeQuoteTypes(
                AppDefine.SubscribeQuoteType.ORDER);
        Bundle bundle = getArguments();
        if (bundle != null) {
            m_canChangeSymbol = bundle.getBoolean("QuoteDetail Can Change Symbol", true);
            ArrayList<String> list = bundle.getStringArrayList("Symbol Code Array");
            if (list != null)
                m_SymbolCodeArray.addAll(list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // m_symbol here tracks the symbol the arrows step from; the page resolves its own copy
        // from the same argument.
        String mSymbolId = getArguments().getString("symbolid");
        m_symbol = ForexApplication.getInstance2()
                .getDataManager().getTradeData()
                .getSymbol(mSymbolId);
        View view = inflater.inflate(AppResources.Layout.quote_detail_orient_main,
                container, false);
        View vButton = view.findViewById(AppResources.Id.left_img);
        if (!m_canChangeSymbol) vButton.setVisibility(View.INVISIBLE);
        vButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping needs a current symbol and at least two codes. Left moves back and
                // wraps from the first code to the last. Example: codes A, B, C with A shown gives
                // C; a code missing from the list has index -1, so index-1 is -2 and the last code
                // is chosen.
                if (m_symbol != null && m_SymbolCodeArray.size() > 1) {
                    int index = m_SymbolCodeArray.indexOf(m_symbol.getCode());
                    if ((index - 1) < 0) {
                        index = m_SymbolCodeArray.size() - 1;
                    } else {
                        index -= 1;
                    }
                    SymbolInfo symbol = DataManager2.getInstance()
                            .getTradeData().getSymbol(m_SymbolCodeArray.get(index));
                    m_symbol = symbol;
                    // The new code is written into the arguments that getItem gives the page. A
                    // fresh adapter then replaces the old one, so the page is built again for that
                    // code. The current item, 0 with one page, is put back.
                    getArguments().putString("symbolid",
                            m_symbol.getCode());
                    int item = m_ViewPager.getCurrentItem();
                    PagerAdapter pagerAdapter = new QuoteOrientPagerAdapter(getChildFragmentManager());
                    m_ViewPager.setAdapter(pagerAdapter);
                    m_ViewPager.setCurrentItem(item);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
        vButton = view.findViewById(AppResources.Id.right_img);
        if (!m_canChangeSymbol) vButton.setVisibility(View.INVISIBLE);
        vButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right moves forward and wraps from the last code to the first. Example: codes A,
                // B, C with C shown gives A; a code missing from the list has index -1, so the
                // step gives 0 and the first code.
                if (m_symbol != null && m_SymbolCodeArray.size() > 1) {
                    int index = m_SymbolCodeArray.indexOf(m_symbol.getCode());
                    if ((index + 1) == m_SymbolCodeArray.size()) {
                        index = 0;
                    } else {
                        index += 1;
                    }
                    SymbolInfo symbol = DataManager2.getInstance()
                            .getTradeData().getSymbol(m_SymbolCodeArray.get(index));
                    m_symbol = symbol;
                    getArguments().putString("symbolid",
                            m_symbol.getCode());
                    int item = m_ViewPager.getCurrentItem();
                    PagerAdapter pagerAdapter = new QuoteOrientPagerAdapter(getChildFragmentManager());
                    m_ViewPager.setAdapter(pagerAdapter);
                    m_ViewPager.setCurrentItem(item);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
        // The arrow handlers above read m_ViewPager only when tapped, which happens after this
        // assignment.
        m_ViewPager = (FDTViewPager) view
                .findViewById(AppResources.Id.quote_orient_main_pager);
        // Swiping is turned off, so the pager stays on its single page and symbols change through
        // the arrows.
        m_ViewPager.setScrollable(false);
        PagerAdapter pagerAdapter = new QuoteOrientPagerAdapter(getChildFragmentManager());
        m_ViewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Switches to sensor landscape only when the session has requested portrait; any other
        // requested orientation is left as it is.
        if (BaseApplication.getInstance().getSession().getRequestedOrientation()
                == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            BaseApplication.getInstance().getSession()
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
