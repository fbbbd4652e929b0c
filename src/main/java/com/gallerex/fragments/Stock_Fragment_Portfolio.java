/*
 * Shows the portfolio list with a top panel of three index quotes, each of which opens a shared
 * expand popup, and tailors order popups, chart layers, row layouts and trade buttons to whether a
 * symbol is a stock or a future. customView builds the panel, the popup and four parallel lists of
 * row views whose positions match the codes in m_listRigster. Top-panel updates from subscription
 * events and from the posted first fill both go through updateTopPanelAndExpand, which finds the
 * row by the code's position. onResume subscribes those codes and registers on each symbol's event
 * bus, and onPause undoes both; m_popup and the view lists exist only after customView has run.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.R;
import com.gallerex.common.AppConfig;
import com.gallerex.control.ChartView.FDTChart;
import com.gallerex.control.ChartView.Layer.Layer;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.Candle;
import com.gallerex.core.manager.data.chart.ChartData;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.VisibilityController.Visibility;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.ForexApplication;
import com.gallerex.popup.Future_Popup_Order_Quick;
import com.gallerex.popup.Popup_Order_Quick;
import com.gallerex.popup.Popup_Portfolio_Expand;
import com.gallerex.popup.Stock_Popup_Order_Quick;

import java.util.ArrayList;

public class Stock_Fragment_Portfolio extends Fragment_Portfolio_Multiple
{
    /**
     * Order fixes each code's row: position i here matches position i in the four view lists and
     * the index i that the click listeners pass to showPopup.
     */
    private ArrayList<String> m_listRigster;//板块注册列表

    private Popup_Portfolio_Expand m_popup;
    private ImageView m_imgTopArrow;
    private ArrayList<FDTFontText> m_listName;
    private ArrayList<FDTTextView> m_listLast;
    private ArrayList<FDTTextView> m_listChg;
    private ArrayList<FDTTextView> m_listPercent;
    /**
     * Index of the top item the popup was last opened for; it stays -1 until the first tap, so the
     * first tap never takes the dismiss branch of showPopup.
     */
    private int m_nCurrentIndex;
    private View m_vDivider;

    public Stock_Fragment_Portfolio()
    {
        super();
        m_listRigster = new ArrayList<>();
        m_listName = new ArrayList<>();
        m_listLast = new ArrayList<>();
        m_listChg = new ArrayList<>();
        m_listPercent = new ArrayList<>();
        m_nCurrentIndex = -1;
    }

    /**
     * Writes the symbol's last, change and percent quotes and colors into its top-panel row, and
     * refreshes the popup when it holds that same symbol. Null symbols (codes not yet in the trade
     * data) are skipped. A non-null symbol's code must be in m_listRigster, because its position
     * selects the row views.
     */
    private void updateTopPanelAndExpand(SymbolInfo symbol)
    {
        if (symbol != null)
        {
            int nIndex = m_listRigster.indexOf(symbol.getCode());

            FDTTextView tvLast = m_listLast.get(nIndex);
            FDTTextView tvChg = m_listChg.get(nIndex);
            FDTTextView tvPercent = m_listPercent.get(nIndex);

            tvLast.setFDTText(symbol.getQuote(31));
            tvChg.setFDTText(symbol.getQuote(20004));
            tvPercent.setFDTText(symbol.getQuote(20005));

            //设置字体大小
            String strChg = "" + tvChg.getText();
            String strPercent = "" + tvPercent.getText();
            // Both texts get the smaller of the two measured sizes so change and percent match;
            // for example, measured 14 px and 12 px both become 12 px, and equal sizes are kept as
            // they are.
            int nTextChgSize = tvChg.getMeasureTextSize(strChg);
            int nTextPercentSize = tvPercent.getMeasureTextSize(strPercent);
            if (nTextChgSize > nTextPercentSize)
            {
                tvChg.setTextSize(TypedValue.COMPLEX_UNIT_PX, nTextPercentSize);// 設置文字大小
                tvPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, nTextPercentSize);// 設置文字大小
            }
            else if (nTextPercentSize > nTextChgSize)
            {
                tvChg.setTextSize(TypedValue.COMPLEX_UNIT_PX, nTextChgSize);// 設置文字大小
                tvPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, nTextChgSize);// 設置文字大小
            }
            else
            {
                tvChg.setTextSize(TypedValue.COMPLEX_UNIT_PX, nTextChgSize);// 設置文字大小
                tvPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, nTextPercentSize);// 設置文字大小
            }

            tvLast.setTextColor(symbol.getColor(31).getColor());
            tvChg.setTextColor(symbol.getColor(20004).getColor());
            tvPercent.setTextColor(symbol.getColor(20005).getColor());

            // Reference comparison: the popup is only updated when it holds this same SymbolInfo
            // object.
            if (m_popup.getCurrentSymbol() == symbol)
            {
                m_popup.updateQuote(symbol);
            }
        }
    }

    @Override
    public Popup_Order_Quick createOrderPopup(Fragment_Portfolio fragment, Order pOrder, boolean bSeamless)
    {
        // Stock instruments get the stock quick-order popup with an amount hint and no trade unit;
        // every other market type gets the futures popup with a quantity hint and the symbol's
        // trade unit.
        return pOrder.getInstrument().getMarketType() == AppConfig.ProductType.Stock ? new Stock_Popup_Order_Quick(fragment, pOrder, bSeamless, new Popup_Order_Quick.Order_Quick_Delegate()
        {
            @Override
            public boolean showHint()
            {
                return true;
            }

            @Override
            public int getViewResId()
            {
                return R.layout.order_quick;
            }

            @Override
            public String hintText()
            {
                // The order_quick_hint_text format takes the amount word as its argument; the
                // futures branch passes the quantity word instead.
                return String.format(BaseApplication.getInstance().getString(R.string.order_quick_hint_text), "金额");
            }

            @Override
            public String quantityUnit()
            {
                return BaseApplication.getInstance().getString(R.string.stock_unit);
            }

            @Override
            public String tradeUnit()
            {
                return "";
            }
        }) : new Future_Popup_Order_Quick(fragment, pOrder, bSeamless, new Popup_Order_Quick.Order_Quick_Delegate()
        {
            @Override
            public boolean showHint()
            {
                return true;
            }

            @Override
            public int getViewResId()
            {
                return R.layout.order_quick_fc;
            }

            @Override
            public String hintText()
            {
                return String.format(BaseApplication.getInstance().getString(R.string.order_quick_hint_text), "数量");
            }

            @Override
            public String quantityUnit()
            {
                return BaseApplication.getInstance().getString(R.string.future_unit);
            }

            @Override
            public String tradeUnit()
            {
                // The symbol is looked up each time tradeUnit is called, so the unit reflects the
                // trade data at that moment rather than at popup creation.
                SymbolInfo symbol = ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(pOrder.getSymbol());
                return BaseApplication.getInstance().getString(R.string.popup_order_quick_trade_unit_title) + symbol.getTradeUnit();
            }
        });
    }

    @Override
    protected void customAppendChart(LinearLayout vAppendRowView, FDTChart fdtChart, String strFirstSymbolCode, SymbolInfo currentSymbol)
    {
        // The average price label shows the latest day candle's avgPrice, or "--" when no such
        // candle exists; onEvent(SymbolBinding) later writes the same label in the same way.
        Candle adapter = currentSymbol.getLatestDayChart();
        FDTTextView tvAvgPx = (FDTTextView) vAppendRowView.findViewById(R.id.avgpx);
        if (adapter != null)
        {
            tvAvgPx.setFDTText("" + adapter.avgPrice);
        }
        else
        {
            tvAvgPx.setFDTText("--");
        }
        // 安卓 里需要 对默认 Layer 进行配置
        fdtChart.setChartType(ChartData.ChartPeriod.CP_DC);
        // Layer 0 is dropped and replaced by two full-area layers: an average line in a fixed
        // color with coordinates turned off, and the daily line in the theme color. Both draw the
        // previous close as a reference line.
        fdtChart.removeLayer(0);
        Layer layerA = new Layer(Layer.ChartTypeEnum.AVG, new RectF(0f, 0f, 1f, 1f), "Avg");
        layerA.setColor(Color.parseColor("#FFC400"));
        layerA.setYesterClose((float) currentSymbol.getPreClose());
        layerA.showYesterClose(true);
        layerA.isShowCoordinate(false);
        fdtChart.addLayer(layerA);
        Layer layerL = new Layer(Layer.ChartTypeEnum.DAILY, new RectF(0f, 0f, 1f, 1f), "Daily");
        layerL.setColor(BaseApplication.getInstance().getResources().getColor(R.color.portfolio_chart_line_color));
        layerL.setYesterClose((float) currentSymbol.getPreClose());
        layerL.showYesterClose(true);
        fdtChart.addLayer(layerL);
        fdtChart.queryData();
    }

    @Override
    protected void customView(View vRoot)
    {
        super.customView(vRoot);
        // The list is cleared before it is refilled, so running customView again does not
        // duplicate codes; the four view lists below are cleared for the same reason.
        m_listRigster.clear();
        m_listRigster.add("999999.SH.SC");//上证指数
        m_listRigster.add("399001.SZ.SC");//深圳成指
        m_listRigster.add("399006.SZ.SC");//创业板指

        LinearLayout llTopPanel = (LinearLayout) vRoot.findViewById(R.id.portfolio_top_panel);
        llTopPanel.setVisibility(View.VISIBLE);
        m_vDivider = vRoot.findViewById(R.id.portfolio_top_divider);
        m_imgTopArrow = (ImageView) vRoot.findViewById(R.id.portfolio_top_img_arrow);

        // The popup is given m_listRigster; its dismiss callback hides the divider and arrow that
        // showPopup made visible.
        m_popup = new Popup_Portfolio_Expand(BaseApplication.getInstance().getSession(), m_listRigster);
        m_popup.setCallback(new Popup_Portfolio_Expand.IPopup_Portfolio_Expand()
        {
            @Override
            public void onDismiss()
            {
                m_vDivider.setVisibility(View.GONE);
                m_imgTopArrow.setVisibility(View.GONE);
            }
        });

        // vRoot must be a RelativeLayout; the popup fills it below the top panel, so it covers the
        // list area under the panel.
        RelativeLayout.LayoutParams lpRl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lpRl.addRule(RelativeLayout.BELOW, llTopPanel.getId());
        ((RelativeLayout) vRoot).addView(m_popup, lpRl);

        m_listName.clear();
        m_listLast.clear();
        m_listChg.clear();
        m_listPercent.clear();

        // Each of the three top items adds its name, last, change and percent views in the same
        // order as the codes, so indexes 0, 1 and 2 line up across all the lists.
        RelativeLayout rlTopItem = (RelativeLayout) llTopPanel.findViewById(R.id.portfolio_top_item1);
        m_listName.add((FDTFontText) rlTopItem.findViewById(R.id.portfolio_top_item_name));
        m_listLast.add((FDTTextView) rlTopItem.findViewById(R.id.portfolio_top_item_last));
        m_listChg.add((FDTTextView) rlTopItem.findViewById(R.id.portfolio_top_item_chg));
        m_listPercent.add((FDTTextView) rlTopItem.findViewById(R.id.portfolio_top_item_percentage));

        RelativeLayout rlTopItem2 = (RelativeLayout) llTopPanel.findViewById(R.id.portfolio_top_item2);
        m_listName.add((FDTFontText) rlTopItem2.findViewById(R.id.portfolio_top_item_name));
        m_listLast.add((FDTTextView) rlTopItem2.findViewById(R.id.portfolio_top_item_last));
        m_listChg.add((FDTTextView) rlTopItem2.findViewById(R.id.portfolio_top_item_chg));
        m_listPercent.add((FDTTextView) rlTopItem2.findViewById(R.id.portfolio_top_item_percentage));

        RelativeLayout rlTopItem3 = (RelativeLayout) llTopPanel.findViewById(R.id.portfolio_top_item3);
        m_listName.add((FDTFontText) rlTopItem3.findViewById(R.id.portfolio_top_item_name));
        m_listLast.add((FDTTextView) rlTopItem3.findViewById(R.id.portfolio_top_item_last));
        m_listChg.add((FDTTextView) rlTopItem3.findViewById(R.id.portfolio_top_item_chg));
        m_listPercent.add((FDTTextView) rlTopItem3.findViewById(R.id.portfolio_top_item_percentage));

        m_listName.get(0).setText("沪");
        m_listName.get(1).setText("深");
        m_listName.get(2).setText("创");

        // Each item passes its fixed index to showPopup, which maps it back to the code at that
        // position.
        rlTopItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showPopup(v, 0);
            }
        });
        rlTopItem2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showPopup(v, 1);
            }
        });
        rlTopItem3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showPopup(v, 2);
            }
        });

        // Posted to run on the UI thread after customView returns, filling the panel from quotes
        // the trade data already holds; codes with no symbol yet stay blank until a subscription
        // event arrives.
        vRoot.post(new Runnable()
        {
            @Override
            public void run()
            {
                for (String strSymbol : m_listRigster)
                {
                    SymbolInfo symbol = DataManager2.getInstance().getTradeData().getSymbol(strSymbol);

                    updateTopPanelAndExpand(symbol);
                }
            }
        });
    }

    @Override
    protected int getAppendRowResId(String strFirstSymbolCode)
    {
        // Chooses the expanded row layout by the first symbol's market type; an unknown code or
        // any other market type uses the generic layout.
        SymbolInfo symbolInfo = DataManager2.getInstance().getTradeData().getSymbol(strFirstSymbolCode);
        if (symbolInfo != null)
        {
            if (symbolInfo.getMarketType() == AppConfig.ProductType.Stock)
            {
                return R.layout.portfolio_fdtlist_content_sc;
            }
            else if (symbolInfo.getMarketType() == AppConfig.ProductType.Futures)
            {
                return R.layout.portfolio_fdtlist_content_fc;
            }
        }

        return R.layout.portfolio_fdtlist_content;
    }

    @Override
    public View getTitleBar()
    {
        // The bar itself comes from the parent; tapping it only dismisses the expand popup when
        // that popup is open.
        View vTitleBar = super.getTitleBar();
        vTitleBar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (m_popup.isShowing())
                {
                    m_popup.dismiss();
                }
            }
        });
        return vTitleBar;
    }

    @Override
    public void onEvent(ConnectManager.ReadyEvent pEvent)
    {
        // Once the connection is ready, the index codes are subscribed again, in addition to
        // whatever the parent subscribes.
        super.onEvent(pEvent);
        if (m_listRigster != null)
        {
            ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(m_listRigster, null, m_SubscribeQuoteObject);
        }
    }

    /**
     * Handles a binding only when its code equals the tag of the currently expanded row. The row
     * reference is copied first so the UI-thread runnable writes into the row captured now, and
     * the average price label is set as in customAppendChart.
     */
    public void onEvent(QuoteDataManager.SymbolBinding pEvent)
    {
        final String strSymbol = pEvent.symbol.getCode();
        final LinearLayout tLlAppendRowView = m_LlAppendRowView;
        if (strSymbol != null && tLlAppendRowView != null && strSymbol.equals(tLlAppendRowView.getTag()))
        {
            // getActivity is null when the fragment is detached; in that case the update is
            // dropped.
            Activity activity = getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // 注册了分时后返回
                        Candle adapter = pEvent.adapter;
                        FDTTextView tvAvgPx = (FDTTextView) tLlAppendRowView.findViewById(R.id.avgpx);
                        if (adapter != null)
                        {
                            tvAvgPx.setFDTText("" + adapter.avgPrice);
                        }
                        else
                        {
                            tvAvgPx.setFDTText("--");
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onEvent(QuoteDataManager.SymbolSubscription pEvent)
    {
        // Top-panel rows are refreshed on the UI thread only for the three registered codes, and
        // only when the event carries both a symbol and its subscribed ids; the parent handler
        // then runs for every event.
        Activity activity = getActivity();
        if (activity != null && pEvent.symbol != null && pEvent.subscribedIds != null)
        {
            final SymbolInfo tSymbol = pEvent.symbol;
            String strCode = tSymbol.getCode();
            if (m_listRigster.contains(strCode))
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateTopPanelAndExpand(tSymbol);
                    }
                });
            }
        }

        super.onEvent(pEvent);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Passes the list in the second position, mirroring onResume, to release the index
        // subscriptions; then unregisters from each symbol's event bus so no panel updates arrive
        // while the fragment is paused.
        ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(null, m_listRigster, m_SubscribeQuoteObject);
        for (int i = 0; i < m_listRigster.size(); i++)
        {
            SymbolInfo symbol = ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(m_listRigster.get(i));
            if (symbol != null)
            {
                symbol.getEventBus().unregister(this);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Subscribes the index codes and registers on each known symbol's bus; a code with no
        // SymbolInfo yet is skipped here and stays unregistered until the next resume.
        ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(m_listRigster, null, m_SubscribeQuoteObject);
        for (int i = 0; i < m_listRigster.size(); i++)
        {
            SymbolInfo symbol = ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(m_listRigster.get(i));
            if (symbol != null)
            {
                symbol.getEventBus().register(this);
            }
        }
    }

    @Override
    public void onSameTabClick()
    {
        // Tapping the current tab again also closes the expand popup.
        super.onSameTabClick();
        if (m_popup.isShowing())
        {
            m_popup.dismiss();
        }
    }

    @Override
    protected void setButtonStatus(SymbolInfo symbol, LinearLayout llAppendRowView)
    {
        super.setButtonStatus(symbol, llAppendRowView);

        // Stock rows show sell and close only for VISIBLE; null, INVISIBLE and DISABLE all hide
        // them, and any other value leaves them as the parent set them.
        if (symbol.getMarketType() == AppConfig.ProductType.Stock)
        {
            Visibility visibility = symbol.getPriceAlerts().getStats().getVisibility();

            View vSell = llAppendRowView.findViewById(R.id.rl_sell);
            View vClose = llAppendRowView.findViewById(R.id.rl_close);

            if (visibility == null || visibility == Visibility.INVISIBLE)
            {
                vSell.setVisibility(View.GONE);
                vClose.setVisibility(View.GONE);
            }
            else if (visibility == Visibility.DISABLE)
            {
                vSell.setVisibility(View.GONE);
                vClose.setVisibility(View.GONE);
            }
            else if (visibility == Visibility.VISIBLE)
            {
                vSell.setVisibility(View.VISIBLE);
                vClose.setVisibility(View.VISIBLE);
            }
        }
        else if (symbol.getMarketType() == AppConfig.ProductType.Futures)
        {
            // Futures rows show buy when there is no account or hedging is off, or when the symbol
            // holds a quantity on the sell side; a hedged account without a sell holding hides it.
            // Other market types keep the parent's state.
            View vBuy = llAppendRowView.findViewById(R.id.rl_buy);
            AccountData account = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
            if (account == null || !account.isHedgeEnabled())
            {
                vBuy.setVisibility(View.VISIBLE);
            }
            else if (symbol.getPriceAlerts().hasQuantity() && symbol.getPriceAlerts().getSide() == Order.Side.SELL)
            {
                vBuy.setVisibility(View.VISIBLE);
            }
            else
            {
                vBuy.setVisibility(View.GONE);
            }
        }
    }

    public void showPopup(View view, int nIndex)
    {
        // When access is not allowed, only a toast is shown and the popup state is left unchanged.
        if (!ForexApplication.getInstance2().getConnectManager().isAccessAllowed())
        {
            showToast(getString(R.string.lts_updating), false);
        }
        else if (nIndex == m_nCurrentIndex && m_popup.isShowing())
        {
            // A second tap on the item the popup is already showing closes it.
            m_popup.dismiss();
        }
        else
        {
            m_nCurrentIndex = nIndex;

            // Centres are read from the current layout before the arrow moves: nCurrentLeft is the
            // arrow's centre and nTitleLeft is the tapped item's. The arrow's left margin becomes
            // that centre minus half the arrow's width; for example, item left 200, right 400 and
            // arrow width 20 give centre 300 and margin 290.
            int nCurrentLeft = (int) ((m_imgTopArrow.getLeft() + m_imgTopArrow.getRight()) / 2f);
            int nTitleLeft = (int) ((view.getLeft() + view.getRight()) / 2f);
            int nImgHalf = (int) ((m_imgTopArrow.getRight() - m_imgTopArrow.getLeft()) / 2f);

            RelativeLayout.LayoutParams lpLb = new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(m_imgTopArrow.getLayoutParams()));
            lpLb.addRule(RelativeLayout.ABOVE, m_vDivider.getId());
            lpLb.setMargins(nTitleLeft - nImgHalf, 0, 0, 0);
            m_imgTopArrow.setLayoutParams(lpLb);
            m_imgTopArrow.setVisibility(View.VISIBLE);

            if (m_popup.isShowing())
            {
                // The animation starts at the old centre's offset and slides to zero; for example,
                // old centre 100 and new centre 300 start at -200, so the arrow glides from the
                // previous item to the tapped one. The popup then switches its quote instead of
                // reopening.
                TranslateAnimation animation = new TranslateAnimation(nCurrentLeft - nTitleLeft, 0, 0, 0);
                animation.setDuration(300);
                m_imgTopArrow.startAnimation(animation);

                SymbolInfo symbol = DataManager2.getInstance().getTradeData().getSymbol(m_listRigster.get(nIndex));
                m_popup.updateQuote(symbol);
            }
            else
            {
                // With the popup closed, it opens on the symbol at the tapped index.
                SymbolInfo symbol = DataManager2.getInstance().getTradeData().getSymbol(m_listRigster.get(nIndex));
                m_popup.show(symbol);
            }
            m_vDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateAppendViewQuote(TextView tvView, int nColor)
    {
        // Only FDTTextView cells are recolored; the fields with ids 746 and 20011 keep their
        // current color, while all others take nColor.
        if (tvView == null || !(tvView instanceof FDTTextView))
        {
            return;
        }
        FDTTextView tv = (FDTTextView) tvView;
        Integer nFieldID = tv.getFieldID();
        if (nFieldID == 746 || nFieldID == 20011)
        {
            return;
        }
        tv.setTextColor(nColor);
    }
}
