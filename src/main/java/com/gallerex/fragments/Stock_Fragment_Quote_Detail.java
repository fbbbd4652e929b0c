/*
 * Specializes the quote detail screen for stock and futures symbols, choosing the header layout,
 * chart layout, quote subscription, field IDs and order popups by the symbol's market type. For
 * stocks it binds a five-level order book in the list header. updateQuote routes each incoming
 * quote field to its view in that book. A tap on any book level becomes a limit order prefilled
 * with that level's price. Futures get only level-one volumes, a single full-height chart and the
 * futures popups, while other market types get a mix of defaults: the generic header, the futures
 * popups, no subscription object and field 31 for both sides. updateQuote can only reach views
 * that onViewCreated bound; unbound fields stay null and their updates are dropped.
 */
package com.gallerex.fragments;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.R;
import com.gallerex.common.AppConfig.ProductType;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.control.ChartView.Layer.Layer;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.chart.SubscribeQuoteTypes;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.OrderRecord;
import com.gallerex.core.manager.data.order.VisibilityController;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ToastTask;
import com.gallerex.popup.Future_Popup_Order;
import com.gallerex.popup.Future_Popup_Order_Quick;
import com.gallerex.popup.Future_Popup_Order_Status;
import com.gallerex.popup.Popup_Order;
import com.gallerex.popup.Popup_Order_Quick;
import com.gallerex.popup.Popup_Order_Status;
import com.gallerex.popup.Stock_Popup_Order;
import com.gallerex.popup.Stock_Popup_Order_Quick;
import com.gallerex.popup.Stock_Popup_Order_Status;

public class Stock_Fragment_Quote_Detail extends Fragment_Quote_Detail {
    /**
     * Name given to the BAR layer that customChartSetting adds for stock symbols.
     */
    private final String m_strBarID = "Bar";

    /**
     * Price views for the five ask and bid levels, bound only for stocks; updateQuote fills them
     * from fields 20101 to 20110, with bids on the odd IDs and asks on the even ones.
     */
    private FDTTextView m_fdtTvAskp1, m_fdtTvAskp2, m_fdtTvAskp3, m_fdtTvAskp4, m_fdtTvAskp5;
    /**
     * Volume views for the same levels, fed by fields 20111 to 20120 with the same odd bid, even
     * ask pattern; futures bind only level one of each side.
     */
    private FDTTextView m_fdtTvAskv1, m_fdtTvAskv2, m_fdtTvAskv3, m_fdtTvAskv4, m_fdtTvAskv5;
    private FDTTextView m_fdtTvBidp1, m_fdtTvBidp2, m_fdtTvBidp3, m_fdtTvBidp4, m_fdtTvBidp5;
    private FDTTextView m_fdtTvBidv1, m_fdtTvBidv2, m_fdtTvBidv3, m_fdtTvBidv4, m_fdtTvBidv5;
    /**
     * Bound only for stocks and updated from field 20011.
     */
    private FDTTextView m_fdtTvTotalVolume;

    /**
     * Tappable containers around each order book level, bound only for stocks; all ten share the
     * one click listener built in onViewCreated.
     */
    private View m_fdtTvAsk1, m_fdtTvAsk2, m_fdtTvAsk3, m_fdtTvAsk4, m_fdtTvAsk5;
    private View m_fdtTvBid1, m_fdtTvBid2, m_fdtTvBid3, m_fdtTvBid4, m_fdtTvBid5;
    /**
     * Order book title icon, looked up again from the header on each quick-mode change and
     * switched between the active and default quick-buy images.
     */
    private ImageView m_ImgOrderBookTitle;

    @Override
    protected int getHeaderViewResId() {
        // Stock and futures symbols get their own header layouts; any other market type falls back
        // to the generic header, and onViewCreated then binds no views for it.
        return (m_symbol.getMarketType() == ProductType.Stock) ? R.layout.quote_detail_list_header_sc
                : ((m_symbol.getMarketType() == ProductType.Futures) ? R.layout.quote_detail_list_header_fc
                        : R.layout.quote_detail_list_header);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All the views below are looked up in the list header, not in the fragment's own view.
        View header = m_ListView.getHeaderView();
        // Futures headers carry only level-one volume views, matching the level-one book that
        // getSubscribeQuoteObject requests for futures.
        if (m_symbol.getMarketType() == ProductType.Futures) {
            m_fdtTvAskv1 = (FDTTextView) header.findViewById(R.id.quote_detail_askv1);
            m_fdtTvBidv1 = (FDTTextView) header.findViewById(R.id.quote_detail_bidv1);
        } else if (m_symbol.getMarketType() == ProductType.Stock) {
            m_fdtTvTotalVolume = (FDTTextView) header.findViewById(R.id.quote_detail_volume);
            m_fdtTvAskp1 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_askp1);
            m_fdtTvAskp2 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_askp2);
            m_fdtTvAskp3 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_askp3);
            m_fdtTvAskp4 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_askp4);
            m_fdtTvAskp5 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_askp5);
            m_fdtTvBidp1 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_bidp1);
            m_fdtTvBidp2 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_bidp2);
            m_fdtTvBidp3 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_bidp3);
            m_fdtTvBidp4 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_bidp4);
            m_fdtTvBidp5 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_bidp5);
            m_fdtTvAskv1 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_askv1);
            m_fdtTvAskv2 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_askv2);
            m_fdtTvAskv3 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_askv3);
            m_fdtTvAskv4 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_askv4);
            m_fdtTvAskv5 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_askv5);
            m_fdtTvBidv1 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_bidv1);
            m_fdtTvBidv2 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_bidv2);
            m_fdtTvBidv3 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_bidv3);
            m_fdtTvBidv4 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_bidv4);
            m_fdtTvBidv5 = (FDTTextView) header.findViewById(R.id.quote_detail_order_book_bidv5);

            // One listener serves all ten book containers and tells them apart by view ID. Bid
            // level n reads its price from field 20101 + 2(n-1), and ask level n from 20102 +
            // 2(n-1). These are the same IDs updateQuote shows in that level's price view; for
            // example, bid 3 reads 20105, which is shown in m_fdtTvBidp3. Bid levels become BUY
            // orders and ask levels become SELL orders, so a tap buys or sells at the price shown.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the LOGIN_OK state builds an order; any other login state opens view
                    // 70001 through the service manager instead.
                    if (ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState() == LoginManager.LoginState.LOGIN_OK) {
                        int id = v.getId();
                        Order order = new Order();
                        // Each branch sets the same symbol, NEW request type and LIMIT price type;
                        // only the side and the price field differ.
                        if (id == R.id.quote_detial_order_book_bid1_container) {
                            order.setSymbol(m_symbol.getCode()).setRequestType(Order.RequestType.NEW)
                                    .setPriceType(Order.PriceType.LIMIT).setSide(Order.Side.BUY);
                            order.setPrice(getOrderBookOrderPrice(20101));
                        } else if (id == R.id.quote_detial_order_book_bid2_container) {
                            order.setSymbol(m_symbol.getCode()).setRequestType(Order.RequestType.NEW)
                                    .setPriceType(Order.PriceType.LIMIT).setSide(Order.Side.BUY);
                            order.setPrice(getOrderBookOrderPrice(20103));
                        } else if (id == R.id.quote_detial_order_book_bid3_container) {
                            order.setSymbol(m_symbol.getCode()).setRequestType(Order.RequestType.NEW)
                                    .setPriceType(Order.PriceType.LIMIT).setSide(Order.Side.BUY);
                            order.setPrice(getOrderBookOrderPrice(20105));
                        } else if (id == R.id.quote_detial_order_book_bid4_container) {
                            order.setSymbol(m_symbol.getCode()).setRequestType(Order.RequestType.NEW)
                                    .setPriceType(Order.PriceType.LIMIT).setSide(Order.Side.BUY);
                            order.setPrice(getOrderBookOrderPrice(20107));
                        } else if (id == R.id.quote_detial_order_book_bid5_container) {
                            order.setSymbol(m_symbol.getCode()).setRequestType(Order.RequestType.NEW)
                                    .setPriceType(Order.PriceType.LIMIT).setSide(Order.Side.BUY);
                            order.setPrice(getOrderBookOrderPrice(20109));
                        } else if (id == R.id.quote_detial_order_book_ask1_container) {
                            order.setSymbol(m_symbol.getCode()).setRequestType(Order.RequestType.NEW)
                                    .setPriceType(Order.PriceType.LIMIT).setSide(Order.Side.SELL);
                            order.setPrice(getOrderBookOrderPrice(20102));
                        } else if (id == R.id.quote_detial_order_book_ask2_container) {
                            order.setSymbol(m_symbol.getCode()).setRequestType(Order.RequestType.NEW)
                                    .setPriceType(Order.PriceType.LIMIT).setSide(Order.Side.SELL);
                            order.setPrice(getOrderBookOrderPrice(20104));
                        } else if (id == R.id.quote_detial_order_book_ask3_container) {
                            order.setSymbol(m_symbol.getCode()).setRequestType(Order.RequestType.NEW)
                                    .setPriceType(Order.PriceType.LIMIT).setSide(Order.Side.SELL);
                            order.setPrice(getOrderBookOrderPrice(20106));
                        } else if (id == R.id.quote_detial_order_book_ask4_container) {
                            order.setSymbol(m_symbol.getCode()).setRequestType(Order.RequestType.NEW)
                                    .setPriceType(Order.PriceType.LIMIT).setSide(Order.Side.SELL);
                            order.setPrice(getOrderBookOrderPrice(20108));
                        } else if (id == R.id.quote_detial_order_book_ask5_container) {
                            order.setSymbol(m_symbol.getCode()).setRequestType(Order.RequestType.NEW)
                                    .setPriceType(Order.PriceType.LIMIT).setSide(Order.Side.SELL);
                            order.setPrice(getOrderBookOrderPrice(20110));
                        }
                        order.setQuantity(order.getOrderQuantity());
                        // A tap on a symbol that is not tradable, or is halted, is dropped without
                        // any message.
                        if (m_symbol.isTradable2() && !m_symbol.isHalted()) {
                            // A sell from the order book is refused with a toast when the
                            // position's visibility is null, INVISIBLE or DISABLE. Any other state
                            // passes this check.
                            if (order.getSide() == Order.Side.SELL) {
                                VisibilityController.Visibility visibility = m_symbol.getPriceAlerts()
                                        .getStats().getVisibility();
                                if (visibility == null || visibility == VisibilityController.Visibility.INVISIBLE
                                        || visibility == VisibilityController.Visibility.DISABLE) {
                                    // The toast is followed by a return, so a refused sell opens
                                    // no popup.
                                    new ToastTask().execute(BaseApplication.getInstance().getResources()
                                            .getString(R.string.order_book_pos_error_msg));
                                    return;
                                }
                            }
                            // A level whose price is zero opens nothing; a failed parse in
                            // getOrderBookOrderPrice starts from 0.0.
                            if (order.getPrice() != 0) {
                                // In quick mode the quick popup is stored in m_popupQuick and then
                                // shown; otherwise the full order popup opens for the same
                                // prefilled order.
                                if (m_bIsQuickMode) {
                                    m_popupQuick = createQuickOrderPopup(Stock_Fragment_Quote_Detail.this, order,
                                            false);
                                    showQuickOrderPopup(m_popupQuick);
                                } else {
                                    showOrderPopupView(order);
                                }
                            }
                        }
                    } else {
                        BaseApplication.getInstance().getServiceManager().openViewAt(70001, null,
                                false);
                    }
                }
            };
            // The stock header layout must contain all ten container IDs, because each lookup
            // result gets its listener without a null check.
            m_fdtTvBid1 = header.findViewById(R.id.quote_detial_order_book_bid1_container);
            m_fdtTvBid1.setOnClickListener(listener);
            m_fdtTvBid2 = header.findViewById(R.id.quote_detial_order_book_bid2_container);
            m_fdtTvBid2.setOnClickListener(listener);
            m_fdtTvBid3 = header.findViewById(R.id.quote_detial_order_book_bid3_container);
            m_fdtTvBid3.setOnClickListener(listener);
            m_fdtTvBid4 = header.findViewById(R.id.quote_detial_order_book_bid4_container);
            m_fdtTvBid4.setOnClickListener(listener);
            m_fdtTvBid5 = header.findViewById(R.id.quote_detial_order_book_bid5_container);
            m_fdtTvBid5.setOnClickListener(listener);

            m_fdtTvAsk1 = header.findViewById(R.id.quote_detial_order_book_ask1_container);
            m_fdtTvAsk1.setOnClickListener(listener);
            m_fdtTvAsk2 = header.findViewById(R.id.quote_detial_order_book_ask2_container);
            m_fdtTvAsk2.setOnClickListener(listener);
            m_fdtTvAsk3 = header.findViewById(R.id.quote_detial_order_book_ask3_container);
            m_fdtTvAsk3.setOnClickListener(listener);
            m_fdtTvAsk4 = header.findViewById(R.id.quote_detial_order_book_ask4_container);
            m_fdtTvAsk4.setOnClickListener(listener);
            m_fdtTvAsk5 = header.findViewById(R.id.quote_detial_order_book_ask5_container);
            m_fdtTvAsk5.setOnClickListener(listener);

        }
    }

    /**
     * Reads a raw quote field as text and parses it as a double. Any exception, including a null
     * quote, is printed and leaves the value at 0.0. The double's string form is then passed
     * through AppUtils.trimTrailingZeros; for example, a quote "12.50" parses to 12.5, giving
     * "12.5" before trimming.
     */
    private String getOrderBookOrderPrice(int mktdata_id) {
        double dPrice = 0;
        try {
            dPrice = Double.parseDouble(m_symbol.getQuote(mktdata_id));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AppUtils.trimTrailingZeros(dPrice + "");
    }

    @Override
    protected void customChartSetting() {
        // Stocks split the chart into two bands. basicChartSetting gets the area up to 0.8. A BAR
        // layer named m_strBarID is added with the values 0.82 and 0.18, which sum to 1.0 and
        // place it below the main area with a 0.02 gap.
        if (m_symbol.getMarketType() == ProductType.Stock) {
            basicChartSetting(new RectF(0.0f, 0.0f, 1.0f, 0.8f));
            // The Line and KBar layers hide their X axes; the bar layer added below sets no X axis
            // option, so it keeps the layer's default.
            m_FDTChart.getLayer("Line").setIsShowXAxis(false);
            m_FDTChart.getLayer("KBar").setIsShowXAxis(false);
            Layer bar = new Layer(Layer.ChartTypeEnum.BAR, new RectF(0.0f, 0.82f, 1.0f, 0.18f), m_strBarID);
            // The bar band shows neither a Y axis nor a Y coordinate.
            bar.setIsShowYAxis(false);
            bar.setIsShowYCoordinate(false);
            m_FDTChart.addLayer(bar);
        } else if (m_symbol.getMarketType() == ProductType.Futures) {
            // Futures use one full-size area with no bar layer; any other market type gets no
            // custom chart setting at all.
            basicChartSetting(new RectF(0.0f, 0.0f, 1.0f, 1.0f));
        }
    }

    @Override
    protected float getTipBubbleArrowRight() {
        float dResult;
        // The arrow offset is 98 for futures and 118 for stocks and every other market type.
        if (m_symbol.getMarketType() == ProductType.Stock) {
            dResult = 118f;
        } else if (m_symbol.getMarketType() == ProductType.Futures) {
            dResult = 98f;
        } else {
            dResult = 118f;
        }

        return dResult;
    }

    @Override
    protected float getTipBubbleWidth() {
        // The bubble width is 368 for every market type.
        return 368f;
    }

    @Override
    protected Popup_Order createOrderPopup(BaseFragment fragment, Order order, boolean allowSwitch) {
        // Only stock symbols get the stock popup; futures and any other type get the futures one.
        // The status popup below follows the same rule.
        return (m_symbol.getMarketType() == ProductType.Stock) ? new Stock_Popup_Order(fragment, order, allowSwitch)
                : new Future_Popup_Order(fragment, order, allowSwitch);
    }

    @Override
    protected Popup_Order_Status createOrderStatusPopup(BaseFragment fragment, OrderRecord order) {
        return (m_symbol.getMarketType() == ProductType.Stock) ? new Stock_Popup_Order_Status(fragment, order)
                : new Future_Popup_Order_Status(fragment, order);
    }

    @Override
    public Popup_Order_Quick createQuickOrderPopup(Fragment_Quote_Detail fragment, Order order, boolean allowSwitch) {
        // Unlike the other factories, this one chooses by the order's instrument rather than
        // m_symbol. Both branches supply a delegate that always shows a hint, built from
        // order_quick_hint_text with a fixed argument. The two delegates differ in that argument,
        // the quantity unit, the trade unit and the layout.
        return (order.getInstrument().getMarketType() == ProductType.Stock) ? new Stock_Popup_Order_Quick(fragment, order,
                allowSwitch, new Popup_Order_Quick.Order_Quick_Delegate() {
                    @Override
                    public boolean showHint() {
                        return true;
                    }

                    @Override
                    public String hintText() {
                        return String.format(BaseApplication.getInstance().getString(R.string.order_quick_hint_text),
                                "\u91d1\u989d");
                    }

                    @Override
                    public String quantityUnit() {
                        return BaseApplication.getInstance().getString(R.string.stock_unit);
                    }

                    // Stock quick orders show no trade unit text.
                    @Override
                    public String tradeUnit() {
                        return "";
                    }

                    @Override
                    public int getViewResId() {
                        return R.layout.order_quick;
                    }
                }) : new Future_Popup_Order_Quick(fragment, order, allowSwitch, new Popup_Order_Quick.Order_Quick_Delegate() {

            @Override
            public boolean showHint() {
                return true;
            }

            @Override
            public String hintText() {
                return String.format(BaseApplication.getInstance().getString(R.string.order_quick_hint_text), "\u6570\u91cf");
            }

            @Override
            public String quantityUnit() {
                return BaseApplication.getInstance().getString(R.string.future_unit);
            }

            @Override
            public String tradeUnit() {
                // The futures trade unit is looked up from trade data by the order's symbol each
                // time the popup asks for it, then appended to the title string.
                SymbolInfo symbol = ForexApplication.getInstance2().getDataManager().getTradeData()
                        .getSymbol(order.getSymbol());
                return BaseApplication.getInstance().getString(R.string.popup_order_quick_trade_unit_title)
                        + symbol.getTradeUnit();
            }

            @Override
            public int getViewResId() {
                return R.layout.order_quick_fc;
            }
        });
    }

    @Override
    protected SubscribeQuoteTypes getSubscribeQuoteObject() {
        SubscribeQuoteTypes objSubscribeQuoteTypes = null;
        // Stocks subscribe to order data plus a five-level book, and futures to order data plus
        // level one; any other type returns null.
        if (m_symbol.getMarketType() == ProductType.Stock) {
            objSubscribeQuoteTypes = new SubscribeQuoteTypes(AppDefine.SubscribeQuoteType.ORDER,
                    AppDefine.SubscribeQuoteType.ORDER_BOOK_LV5);

        } else if (m_symbol.getMarketType() == ProductType.Futures) {
            objSubscribeQuoteTypes = new SubscribeQuoteTypes(AppDefine.SubscribeQuoteType.ORDER,
                    AppDefine.SubscribeQuoteType.ORDER_BOOK_LV1);
        }

        return objSubscribeQuoteTypes;
    }

    @Override
    protected int getOrderBidFieldID() {
        // Field that supplies the bid side: 20101 (the first book bid) for stocks and 132 for
        // futures. Other types get 31, which updateQuote shows in m_fdtTvLast, so both sides then
        // read that same field.
        return (m_symbol.getMarketType() == ProductType.Stock) ? 20101
                : ((m_symbol.getMarketType() == ProductType.Futures) ? 132 : 31);
    }

    @Override
    protected int getOrderAskFieldID() {
        // Ask mirrors the bid choice: 20102 for stocks, 133 for futures, and 31 again for any
        // other type.
        return (m_symbol.getMarketType() == ProductType.Stock) ? 20102
                : ((m_symbol.getMarketType() == ProductType.Futures) ? 133 : 31);
    }

    @Override
    protected void setTitle(View titleView) {
        // After the base title is set, textView2 is made visible, aligned to the top and given the
        // symbol's display name.
        super.setTitle(titleView);
        FDTTextView tvTitle = (FDTTextView) titleView.findViewById(R.id.textView2);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setGravity(Gravity.TOP);
        tvTitle.setText(m_symbol.getDisplayName());
    }

    @Override
    protected void updateQuote(int fid, String value, AppDefine.ColorDef foreground, AppDefine.ColorDef background) {
        FDTTextView view = null;
        // Each field ID maps to at most one view. Any unmatched ID leaves the view null, as does a
        // view not bound for the current market type, and such updates are dropped. For example, a
        // futures symbol receiving 20113 finds m_fdtTvBidv2 null.
        switch (fid) {
            case 31:
                view = m_fdtTvLast;
                break;

            case 132:
                view = m_fdtTvBid;
                break;
            case 133:
                view = m_fdtTvAsk;
                break;
            case 20004:
                view = m_fdtTvChg;
                break;
            case 20005:
                view = m_fdtTvChgPct;
                break;
            case 20011:
                view = m_fdtTvTotalVolume;
                break;
            case 20101:
                view = m_fdtTvBidp1;
                break;
            case 20102:
                view = m_fdtTvAskp1;
                break;
            case 20103:
                view = m_fdtTvBidp2;
                break;
            case 20104:
                view = m_fdtTvAskp2;
                break;
            case 20105:
                view = m_fdtTvBidp3;
                break;
            case 20106:
                view = m_fdtTvAskp3;
                break;
            case 20107:
                view = m_fdtTvBidp4;
                break;
            case 20108:
                view = m_fdtTvAskp4;
                break;
            case 20109:
                view = m_fdtTvBidp5;
                break;
            case 20110:
                view = m_fdtTvAskp5;
                break;
            case 20111:
                view = m_fdtTvBidv1;
                break;
            case 20112:
                view = m_fdtTvAskv1;
                break;
            case 20113:
                view = m_fdtTvBidv2;
                break;
            case 20114:
                view = m_fdtTvAskv2;
                break;
            case 20115:
                view = m_fdtTvBidv3;
                break;
            case 20116:
                view = m_fdtTvAskv3;
                break;
            case 20117:
                view = m_fdtTvBidv4;
                break;
            case 20118:
                view = m_fdtTvAskv4;
                break;
            case 20119:
                view = m_fdtTvBidv5;
                break;
            case 20120:
                view = m_fdtTvAskv5;
                break;
        }
        if (view != null) {
            view.setFDTText(value);
            // A null foreground keeps the view's current text color, and a NONE background keeps
            // its current background, so a caller can change only the text.
            if (foreground != null) {
                view.setTextColor(foreground.getColor());
            }
            if (background != AppDefine.ColorDef.NONE) {
                view.setBackgroundColor(background.getColor());
            }
        }
    }

    @Override
    protected void updateQuickMode(boolean isQuickMode) {
        super.updateQuickMode(isQuickMode);
        // Only stock headers have the order book title icon. It is fetched again from the header
        // here rather than cached, and its image follows whether quick mode is on.
        if (m_symbol.getMarketType() == ProductType.Stock) {
            m_ImgOrderBookTitle = (ImageView) m_ListView.getHeaderView().findViewById(
                    R.id.quote_detial_order_book_title_img);
            if (isQuickMode) {
                m_ImgOrderBookTitle.setImageResource(R.drawable.icon_portfolio_quickbuy_active);
            } else {
                m_ImgOrderBookTitle.setImageResource(R.drawable.icon_portfolio_quickbuy_default);
            }
        }
    }

    @Override
    protected void initQuickMode(boolean isQuickMode) {
        super.initQuickMode(isQuickMode);
        // Applies the same icon choice as updateQuickMode when quick mode is first set.
        if (m_symbol.getMarketType() == ProductType.Stock) {
            m_ImgOrderBookTitle = (ImageView) m_ListView.getHeaderView().findViewById(
                    R.id.quote_detial_order_book_title_img);
            if (isQuickMode) {
                m_ImgOrderBookTitle.setImageResource(R.drawable.icon_portfolio_quickbuy_active);
            } else {
                m_ImgOrderBookTitle.setImageResource(R.drawable.icon_portfolio_quickbuy_default);
            }
        }
    }

    @Override
    protected void setButtonStatus() {
        super.setButtonStatus();
        // For stocks, the sell and close buttons depend on the position's visibility. Null,
        // INVISIBLE and DISABLE hide both, VISIBLE shows both, and any other value leaves what
        // super.setButtonStatus set. These are the same states that make a sell tap on the order
        // book show the error toast.
        if (m_symbol.getMarketType() == ProductType.Stock) {
            VisibilityController.Visibility visibility = m_symbol.getPriceAlerts().getStats().getVisibility();
            if (visibility == null || visibility == VisibilityController.Visibility.INVISIBLE) {
                m_SellContainer.setVisibility(View.GONE);
                m_CloseContainer.setVisibility(View.GONE);
            } else if (visibility == VisibilityController.Visibility.DISABLE) {
                m_SellContainer.setVisibility(View.GONE);
                m_CloseContainer.setVisibility(View.GONE);
            } else if (visibility == VisibilityController.Visibility.VISIBLE) {
                m_SellContainer.setVisibility(View.VISIBLE);
                m_CloseContainer.setVisibility(View.VISIBLE);
            }
        } else if (m_symbol.getMarketType() == ProductType.Futures) {
            // Without account data, or when hedging is off, buy is always shown.
            AccountData mAccountInfo = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
            if (mAccountInfo != null && mAccountInfo.isHedgeEnabled()) {
                // With hedging on, buy is shown only for a symbol that holds a SELL position.
                if (m_symbol.getPriceAlerts().hasQuantity() && m_symbol.getPriceAlerts().getSide() == Order.Side.SELL) {
                    m_BuyContainer.setVisibility(View.VISIBLE);
                } else {
                    // With hedging on and no SELL position held, buy is hidden.
                    m_BuyContainer.setVisibility(View.GONE);
                }
            } else {
                m_BuyContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
