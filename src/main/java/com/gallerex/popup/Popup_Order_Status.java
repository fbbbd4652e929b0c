/*
 * Shows an existing order record in a popup where the user can amend its price and quantity or
 * cancel it. The constructor turns the record into an Order, inflates and wires the views, then
 * builds the dialog. show() displays it, subscribes to quotes for the order's symbol and registers
 * on the event buses. Quote and max-quantity events then refresh the views until a dismissal
 * releases the subscription and registrations and tells the outside listener. Subclasses can
 * change the sub-option layout, the max-quantity title, the quantity check and how fields are
 * drawn through the protected hooks.
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.control.ButtonStyle.FDTButtonStyle;
import com.gallerex.control.NumberControl.FDTNumberControl;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.chart.MarketDataManager;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.chart.SubscribeQuoteTypes;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.OrderRecord;
import com.gallerex.core.manager.data.order.TradeManager;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.fragments.BaseFragment;
import com.gallerex.fragments.Fragment_Me_Orders;
import com.gallerex.image.ToastTask;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Popup_Order_Status {

    /**
     * Quote field id that updateQuote(int, ...) accepts but maps to no view, so values sent with
     * it are dropped.
     */
    private static final int CN_FIELD_ID = -1111;
    protected PopupDialog m_popup;
    private BaseFragment m_parent;
    protected Order m_Order = null;
    /**
     * Set to true by getOrder when the record's note is CLOSE.
     */
    protected boolean m_bIsCloseOrder = false;
    /**
     * The same instance is passed to subscribeQuotes when subscribing in refQuote and when
     * unsubscribing in unRefQuote, so both calls use the ORDER and ORDER_BOOK_LV1 types.
     */
    protected SubscribeQuoteTypes m_SubscribeQuoteObject = new SubscribeQuoteTypes(AppDefine.SubscribeQuoteType.ORDER, AppDefine.SubscribeQuoteType.ORDER_BOOK_LV1);
    /**
     * Looked up by resource name at runtime and left null when the layout has no such view, which
     * is why updateQuote checks it before writing.
     */
    private FDTTextView m_fdtTvSymbolID;
    /**
     * Quote Information
     */
    private View m_OrderTypeImgContainer;
    private LinearLayout m_layoutQuote;
    private FDTTextView m_fdtTvQuoteName;
    /**
     * Quote Last Price
     */
    protected FDTTextView m_fdtTvQuoteLast;
    /**
     * Quote Change Price
     */
    protected FDTTextView m_fdtTvQuoteChg;
    /**
     * Quote Change Percentage
     */
    protected FDTTextView m_fdtTvQuoteChgPct;
    private LinearLayout m_layoutQuoteBidAsk;
    /**
     * Quote Bid Price
     */
    protected FDTTextView m_txQuoteBid;
    /**
     * Quote Ask Price
     */
    protected FDTTextView m_txQuoteAsk;
    /**
     * Order Quantity
     */
    private FDTNumberControl m_tvQuantity;
    /**
     * GTC
     */
    private FDTTextView m_tvTimeInForce;
    /**
     * Order Type
     */
    private FDTTextView m_tvOrderType;
    protected ImageView m_ivOrderTypeTips;
    private FDTTextView m_tvAction;
    /**
     * Price
     */
    private FDTNumberControl m_NumberControlLimiePrice;
    private FDTTextView m_tvLimitPrice;
    private FDTNumberControl m_OrderTypeBg;
    private LinearLayout m_layoutLimitPrice;
    /**
     * Button
     */
    private Button m_btnOrderCancel;
    private Button m_btnOrderConfirm;
    private FDTTextView m_fdtTvMaxQuantity;

    /**
     * The order is built from the record first, because several views below are filled from
     * m_Order.
     */
    public Popup_Order_Status(BaseFragment context, OrderRecord orderRecord) {
        m_parent = context;
        int sID;
        // create popup
        m_Order = getOrder(orderRecord);

        FrameLayout frameLayout = new FrameLayout(m_parent.getActivity());
        LayoutInflater layoutInflater = LayoutInflater.from(m_parent.getActivity());
        View view = layoutInflater.inflate(AppResources.Layout.order_status_main, frameLayout);

        LinearLayout subOptionLayout = (LinearLayout) view.findViewById(AppResources.Id.order_sub_option);
        // The inflated child is not attached here; it is added next with full width and wrapped
        // height. Subclasses choose the layout through getViewSubOptionResId.
        View subOptionChild = layoutInflater.inflate(getViewSubOptionResId(), subOptionLayout, false);
        subOptionLayout.addView(subOptionChild, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        sID = ResourceUtil.getId(m_parent.getActivity(), "list_symbol_id");
        // getId returns 0 when no resource has that name, so the lookup is skipped.
        if (sID != 0) {
            View tmpView = view.findViewById(sID);
            if (tmpView != null) {
                m_fdtTvSymbolID = (FDTTextView) tmpView;
            }
        }

        FDTTextView textView = (FDTTextView) view.findViewById(AppResources.Id.textView1);
        // From the orders list the popup acts as a modify screen: the title changes here, and
        // further down the cancel button is hidden and the confirm button gets its own text.
        if (m_parent instanceof Fragment_Me_Orders) {
            textView.setText(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.order_status_btn_modify));
        } else {
            textView.setText(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.order_status_main_title));
        }
        // The shared header's two buttons and the average-position row are not used by this popup.
        view.findViewById(AppResources.Id.button1).setVisibility(View.INVISIBLE);
        view.findViewById(AppResources.Id.button2).setVisibility(View.INVISIBLE);
        view.findViewById(AppResources.Id.list_layout_pos_avg).setVisibility(View.GONE);

        m_OrderTypeImgContainer = view.findViewById(AppResources.Id.order_layout_order_type_img_container);
        //Quote information bar
        m_layoutQuote = (LinearLayout) view.findViewById(AppResources.Id.order_layout_quote);
        m_fdtTvQuoteName = (FDTTextView) view.findViewById(AppResources.Id.list_symbol_name);
        m_fdtTvQuoteLast = (FDTTextView) view.findViewById(AppResources.Id.list_symbol_last);
        m_fdtTvQuoteChg = (FDTTextView) view.findViewById(AppResources.Id.list_symbol_chg);
        m_fdtTvQuoteChgPct = (FDTTextView) view.findViewById(AppResources.Id.list_symbol_chg_percentage);
        m_layoutQuoteBidAsk = (LinearLayout) view.findViewById(AppResources.Id.order_layout_bid_ask_quote);
        m_txQuoteBid = (FDTTextView) view.findViewById(AppResources.Id.order_tv_bid);
        m_txQuoteAsk = (FDTTextView) view.findViewById(AppResources.Id.order_tv_ask);

        //Order Information
        m_tvQuantity = (FDTNumberControl) view.findViewById(AppResources.Id.order_number_control_quantity);
        m_tvTimeInForce = (FDTTextView) view.findViewById(AppResources.Id.order_tv_tif);
        m_tvOrderType = (FDTTextView) view.findViewById(AppResources.Id.order_tv_type);
        m_ivOrderTypeTips = (ImageView) view.findViewById(AppResources.Id.tips);
        // The tips icon opens a dialog from the main activity with the order description and a
        // single OK button.
        m_ivOrderTypeTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BaseActivity.DialogButton> btnList = new ArrayList<BaseActivity.DialogButton>();
                btnList.add(new BaseActivity.DialogButton(AppResources.StringIds.sys_ok, "0", null));
                ForexApplication.getInstance2().getMainActivity()
                        .showDialogWithButtons(ForexApplication.getInstance2().getString(AppResources.StringIds.quote_detail_order_description_title)
                                , ForexApplication.getInstance2().getString(AppResources.StringIds.quote_detail_order_description), btnList);
            }
        });


        m_tvAction = (FDTTextView) view.findViewById(AppResources.Id.order_status_tv_action);
        // Price
        m_NumberControlLimiePrice = (FDTNumberControl) view.findViewById(AppResources.Id.order_number_control_limit_price);
        m_tvLimitPrice = (FDTTextView) view.findViewById(AppResources.Id.order_layout_limit_price_label);

        m_OrderTypeBg = (FDTNumberControl) view.findViewById(AppResources.Id.order_number_control_order_type);
        m_layoutLimitPrice = (LinearLayout) view.findViewById(AppResources.Id.order_layout_limit_price);
        // Hidden until initViewInfomationWithOrderState finds a stop or limit order that needs a
        // price.
        m_layoutLimitPrice.setVisibility(View.GONE);

        //Button
        m_btnOrderCancel = (Button) view.findViewById(AppResources.Id.order_btn_cancel);
        m_btnOrderConfirm = (Button) view.findViewById(AppResources.Id.order_btn_confirm);

        if (m_parent instanceof Fragment_Me_Orders) {
            m_btnOrderCancel.setVisibility(View.GONE);
            m_btnOrderConfirm.setText(AppResources.StringIds.order_quick_confirm);
        }

        TextView maxQuantityTitle = (TextView) view.findViewById(AppResources.Id.order_layout_max_quantity_title);
        // The base getMaxQuantityTitleRes returns 0, so the layout's own title stays unless a
        // subclass supplies a positive resource id.
        if (maxQuantityTitle != null) {
            int resID = getMaxQuantityTitleRes(m_parent.getActivity(), m_Order);
            if (resID > 0) {
                maxQuantityTitle.setText(resID);
            }
        }
        m_fdtTvMaxQuantity = (FDTTextView) view.findViewById(AppResources.Id.order_layout_max_quantity);
        Typeface FDTFont = FDTButtonStyle.getDefaultButtonFontType(m_parent.getActivity());
        m_btnOrderCancel.setTypeface(FDTFont);
        m_btnOrderConfirm.setTypeface(FDTFont);

        // Sets the value produced by the price control's step action. The price is first rounded
        // by the instrument for the order side, and BigDecimal arithmetic built from strings keeps
        // the tick step exact.
        m_NumberControlLimiePrice.setScaleController(m_NumberControlLimiePrice.new ScaleController() {
            @Override
            public String getValue(double dValue, int iValue) {
                BigDecimal completValue = new BigDecimal(String.valueOf(dValue));
                double roundPrice = m_Order.getInstrument().roundPrice(dValue, m_Order.getSide());
                double tickRate = m_Order.getInstrument().convertRate(dValue);
                BigDecimal roundPriceValue = new BigDecimal(String.valueOf(roundPrice));
                BigDecimal tickRateValue = new BigDecimal(String.valueOf(tickRate));

                // A step only adds or subtracts a tick when the current value is already at or
                // beyond the rounded price; otherwise the rounded price is returned as it is. For
                // example, with 1.5 on tick and a tick of 0.5, + gives 2.0, shown as "2", and -
                // gives "1".
                if (iValue == 1) { //+
                    if (completValue.doubleValue() >= roundPriceValue.doubleValue()) {
                        roundPriceValue = roundPriceValue.add(tickRateValue);
                    }
                } else if (iValue == 2) { //-
                    if (roundPriceValue.doubleValue() >= completValue.doubleValue()) {
                        roundPriceValue = roundPriceValue.subtract(tickRateValue);
                    }
                }
                // Zero or negative results are shown as "0", and stripTrailingZeros with
                // toPlainString avoids output such as "2.0" or an exponent.
                return roundPriceValue.doubleValue() > 0 ? roundPriceValue.stripTrailingZeros().toPlainString() : "0";
            }
        });

        m_NumberControlLimiePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double dPrice = 0;
                try {
                    dPrice = Double.valueOf(s.toString());
                } catch (Exception e) {
                }
                getMaxOrderQtyAllow(dPrice);
            }
        });
        // m_popup is still null at this point; the handlers set up inside only use it when
        // clicked, which happens after construction.
        initViewInfomationWithOrderState();

        m_popup = new PopupDialog(m_parent.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        m_popup.setupWindow();
        FrameLayout.LayoutParams frameView_lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        m_popup.setContentView(frameLayout, frameView_lp, Gravity.CENTER_HORIZONTAL);
        // Any dismissal, whether by back key, dismiss() or a confirm path, runs the cleanup in
        // dismissPupupView.
        m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                dismissPupupView();
            }
        });
    }

    /**
     * The record's orderId is stored as the order's account field, and checkValid later looks the
     * record up again by that value. quantityText must parse as a long, or Long.parseLong throws.
     */
    private Order getOrder(OrderRecord orderRecord) {
        if (orderRecord.note == Order.OrderReason.CLOSE) {
            m_bIsCloseOrder = true;
        }
        Order order = new Order();
        order.setSymbol(orderRecord.symbolId)
                .setAccount(orderRecord.orderId)
                .setPriceType(orderRecord.orderType)
                .setSide(orderRecord.side)
                .setQuantity(Long.parseLong(orderRecord.quantityText))
                .setOrderNo(orderRecord.clientId)
                .setRouting(orderRecord.strategy);
        // Stop orders keep the record's stop price as the trigger price; every other order keeps
        // its price. In both cases the value is formatted by the instrument for the order side.
        if (orderRecord.strategy == Order.Routing.STOP) {
            order.setTriggerPrice(order.getInstrument().formatPrice(orderRecord.stopPrice
                    , orderRecord.side));
        } else {
            order.setPrice(order.getInstrument().formatPrice(orderRecord.price
                    , orderRecord.side));
        }
        return order;
    }

    /**
     * Nothing is returned. The displayed maximum changes only when onEventMainThread receives a
     * MaxQtyEvent.
     */
    private void getMaxOrderQtyAllow(double dPrice) {
        TradeManager tradeManager = ForexApplication.getInstance2().getDataManager().getMarketData();
        MarketDataManager marketData = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentMarketData();
        String channel = BaseApplication.getInstance().getChannel();
        String tradeAccount = tradeManager.getCurrentAccount().getAccountId();

        tradeManager.queryMaxOrderQty(m_Order, dPrice, marketData, channel, tradeAccount);
    }

    /**
     * True only when the current account exists, the record is still found by the order's stored
     * id, and its status is neither CANCEL nor FILL. A cancelled or filled record also shows a
     * toast; a missing account or record fails silently. Callers close the popup on false.
     */
    private boolean checkValid() {
        boolean bValid = false;
        AccountData account = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
        if (account != null) {
            OrderRecord orderRecord = account.getPositionById(m_Order.getAccount());
            if (orderRecord != null) {
                if (orderRecord.status != Order.OrderStatus.CANCEL && orderRecord.status != Order.OrderStatus.FILL) {
                    bValid = true;
                } else {
                    new ToastTask().execute(
                            BaseApplication.getInstance().getResources().getString(AppResources.StringIds.order_cancel_refuse_msg)
                    );
                }
            }
        }

        return bValid;
    }

    private boolean checkPrice() {
        boolean bValid = false;

        // A price is required for any non-market order and for stop routing. Market orders that
        // are not stop orders pass without one.
        if (m_Order.getPriceType() != Order.PriceType.MARKET || m_Order.getRouting() == Order.Routing.STOP) {
            try {
                double dPrice = Double.valueOf(m_NumberControlLimiePrice.getValue());
                // Zero, negative and unparsable prices all show the same toast and return false.
                if (dPrice <= 0) {
                    Toast.makeText(BaseApplication.getInstance(),
                            BaseApplication.getInstance().getResources().getString(AppResources.StringIds.quote_detail_toast_message_price_zero),
                            Toast.LENGTH_SHORT).show();
                    return bValid;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(BaseApplication.getInstance(),
                        BaseApplication.getInstance().getResources().getString(AppResources.StringIds.quote_detail_toast_message_price_zero),
                        Toast.LENGTH_SHORT).show();
                return bValid;
            }

        }
        bValid = true;
        return bValid;
    }

    /**
     * The entered quantity must reach the symbol's lot size. For example, with a lot size of 100
     * an entry of 50 is reset to "100", a toast is shown and false is returned. Unparsable input
     * is also reset to the lot size, but with no toast.
     */
    private boolean checkQuantity() {
        boolean valid = false;
        String LotSize = "" + ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(m_Order.getSymbol()).getLotSize();
        try {
            long quantity = Long.parseLong(m_tvQuantity.getValue());
            long lotSize = Long.parseLong(LotSize);
            if (quantity < lotSize) {
                m_tvQuantity.setNumber(LotSize);
                Toast.makeText(BaseApplication.getInstance(), String.format(BaseApplication.getInstance().getResources().getString(
                        AppResources.StringIds.order_quantity_error_msg), String.valueOf(LotSize)), Toast.LENGTH_SHORT).show();
            } else {
                valid = true;
            }
        } catch (Exception e) {
            m_tvQuantity.setNumber(LotSize);
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Sends an amend request with the edited price and quantity.
     */
    private void doModifyOrder() {
        m_Order.setRequestType(Order.RequestType.AMEND);
        // For stop routing the edited value is the trigger price. For a limit order it is the
        // price. For other orders the price is left as it is.
        if (m_Order.getRouting() != null && m_Order.getRouting() == Order.Routing.STOP) {
            m_Order.setTriggerPrice(m_NumberControlLimiePrice.getValue());
        } else {
            if (m_Order.getPriceType() == Order.PriceType.LIMIT) {
                m_Order.setPrice(m_NumberControlLimiePrice.getValue());
            }
        }
        m_Order.setQuantity(Long.parseLong(m_tvQuantity.getValue()));
        // The popup is closed right after the amend request is handed to the trade manager.
        ForexApplication.getInstance2().getDataManager().getMarketData().amendOrder(m_Order);
        dismissPupupView();
    }

    /**
     * Only a showing dialog is dismissed; its dismiss listener then runs the cleanup.
     */
    public void dismiss() {
        if (m_popup.isShowing()) {
            m_popup.dismiss();
        }
    }

    /**
     * A showing popup is closed first; the dialog's own dismiss listener then calls this method
     * again, once for every dismissal path, and the quote subscription and both bus registrations
     * are released before the outside listener runs.
     */
    private void dismissPupupView() {
        if (m_popup.isShowing()) {
            m_popup.dismiss();
            return;
        }
        unRefQuote(m_Order.getSymbol());
        ForexApplication.getInstance2().getDataManager().getMarketData().getEventBus().unregister(Popup_Order_Status.this);
        ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getEventBus().unregister(Popup_Order_Status.this);
        if (m_popup.dismissListener != null) {
            m_popup.dismissListener.onDismiss();
        }
    }

    /**
     * Confirm cancel order
     */
    private void doCancelOrder() {
        // The cancel request carries the quantity on screen. Empty text becomes "0" so that
        // parseLong does not throw.
        m_Order.setRequestType(Order.RequestType.CANCEL);
        String qty = m_tvQuantity.getValue();
        qty = qty.equals("") ? "0" : qty;
        m_Order.setQuantity(Long.parseLong(qty));
        ForexApplication.getInstance2().getDataManager().getMarketData().cancelOrder(m_Order);
        dismissPupupView();
    }

    public boolean isShowing() {
        return m_popup.isShowing();
    }

    private void initViewInfomationWithOrderState() {
        Resources res = BaseApplication.getInstance().getResources();
        // Asks for the maximum quantity at the order's current price before the user edits
        // anything.
        getMaxOrderQtyAllow(m_Order.getPrice());
        m_fdtTvQuoteName.setFDTText(ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(m_Order.getSymbol()).getName());
        m_tvAction.setText(m_Order.getSide().getActionLabel(true));
        // The quantity control is put in quantity mode before the order's quantity is written into
        // it.
        m_tvQuantity.setQuantity(true);
        m_tvQuantity.setNumber(m_Order.getOrderQuantity() + "");
        m_tvTimeInForce.setText(res.getString(AppResources.StringIds.order_time_force_gtc));
        // The order-type image is hidden and the type control below is disabled, so the order type
        // is shown but cannot be changed.
        m_OrderTypeImgContainer.setVisibility(View.INVISIBLE);

        // Stop orders show the stop-price label and trigger price. Limit orders show the
        // limit-price label and price. Any other type leaves the price row hidden.
        if (m_Order.getRouting() != null && m_Order.getRouting() == Order.Routing.STOP) {
            m_OrderTypeBg.setText(m_Order.getRouting().getLabel());
            m_OrderTypeBg.disableAllAction();
            m_tvLimitPrice.setText(AppResources.StringIds.order_stop_price_title);
            m_NumberControlLimiePrice.setNumber(m_Order.getTriggerPriceText());
            m_layoutLimitPrice.setVisibility(View.VISIBLE);
        } else {
            m_OrderTypeBg.setText(m_Order.getPriceType().getLabel());
            m_OrderTypeBg.disableAllAction();
            if (m_Order.getPriceType() == Order.PriceType.LIMIT) {
                m_tvLimitPrice.setText(AppResources.StringIds.order_limit_price_title);
                m_NumberControlLimiePrice.setNumber(m_Order.getPriceText());
                m_layoutLimitPrice.setVisibility(View.VISIBLE);
            }
        }

        m_tvOrderType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Do nothing
            }
        });
        m_btnOrderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the record has been cancelled, filled or can no longer be found, the popup
                // simply closes.
                if (!checkValid()) {
                    dismissPupupView();
                    return;
                }
                long quatity = 0;
                double price = 0;
                try {
                    // A quantity that cannot be parsed stays 0 and is then judged by
                    // customIsValidQuantity and validate.
                    quatity = Long.parseLong(m_tvQuantity.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This is a subclass hook that returns true in the base class. Returning false
                // stops the confirm with no further message here.
                if (!customIsValidQuantity(m_Order.getSide(), quatity)) {
                    return;
                }

                try {
                    price = Double.valueOf(m_NumberControlLimiePrice.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Order.ValidationResult result = m_Order.validate(quatity, price);
                switch (result) {
                    case SUCCESS:
                        // When the market is closed, no amend is sent. The market-close popup is
                        // shown with false and this dialog is closed.
                        if (AppUtils.isMarketClosed(m_Order.getInstrument())) {
                            Popup_Market_Close popup = new Popup_Market_Close(
                                    BaseApplication.getInstance().getSession(), false);
                            popup.show();
                            m_popup.dismiss();
                        } else {
                            doModifyOrder();
                            // The amend has already been sent; during pre-open or a break the
                            // market-close popup is also shown, this time with true.
                            if (AppUtils.isPreOpenOrBreak(m_Order.getInstrument())) {
                                Popup_Market_Close popup = new Popup_Market_Close(
                                        BaseApplication.getInstance().getSession(), true);
                                popup.show();
                            }
                        }
                        break;
                    // A price off the tick grid is replaced in the control by the instrument's
                    // formatted price, and the user must confirm again. Other validation results
                    // do nothing.
                    case ERR_PRICE_NOT_TICKED:
                        m_NumberControlLimiePrice.setNumber(m_Order.getInstrument()
                                .formatPrice(m_NumberControlLimiePrice.getValue()
                                        , m_Order.getSide()));
                        break;
                    default:
                        break;
                }
            }
        });

        m_btnOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValid()) {
                    dismissPupupView();
                    return;
                }
                doCancelOrder();
            }
        });

        m_btnOrderCancel.setText(res.getString(AppResources.StringIds.order_status_btn_cancel));
    }

    /**
     * Hook for the max-quantity title. Returning 0 or less keeps the layout's text.
     */
    protected int getMaxQuantityTitleRes(final Context context, Order order) {
        return 0;
    }

    /**
     * Hook for an extra quantity check run on confirm before Order.validate. The base class
     * accepts every quantity.
     */
    protected boolean customIsValidQuantity(Order.Side side, long quantity) {
        return true;
    }

    /**
     * Hook for the layout inflated into the sub-option area.
     */
    protected int getViewSubOptionResId() {
        return AppResources.Layout.order_sub_option;
    }

    /**
     * Refreshes only the field ids named in the subscription update.
     */
    public void onEvent(QuoteDataManager.SymbolSubscription subscription) {
        updateQuote(subscription.symbol, subscription.subscribedIds);
    }

    public void onEvent(QuoteDataManager.SymbolBinding event) {

    }

    /**
     * The symbol label and field 31, the last price, are refreshed.
     */
    public void onEvent(QuoteDataManager.SymbolHolder event) {
        Set<Integer> fields = new HashSet<Integer>();
        fields.add(31);
        updateQuote(event.symbol, fields);
    }

    /**
     * Ignored unless isQtyEvent is set. The quantity passes through Double.valueOf and then
     * intValue, so a fractional value is truncated; for example, "1500.9" becomes 1500.
     */
    public void onEventMainThread(AccountData.MaxQtyEvent event) {
        if (event.isQtyEvent) {
            setMaxQuantity(Double.valueOf(event.qty).intValue());
        }
    }

    /**
     * Above 1,000,000 the label shows one digit and the quantity control steps by 100000. For
     * example, 2,500,000 uses one digit and steps of 100000. Otherwise it shows no digits and
     * steps by the instrument's lot size.
     */
    protected void setMaxQuantity(long qty) {
        if (qty > 1000000) {
            m_fdtTvMaxQuantity.setDigit(1);
            m_tvQuantity.setScaleValue(100000);
        } else {
            m_fdtTvMaxQuantity.setDigit(0);
            m_tvQuantity.setScaleValue(m_Order.getInstrument().getLotSize());
        }
        m_fdtTvMaxQuantity.setFDTText(qty + "");
        // The market's position unit is appended to the text just set, after the number has been
        // formatted.
        m_fdtTvMaxQuantity.setText(m_fdtTvMaxQuantity.getText() + m_Order.getInstrument().getMarket().getOrder().getPositionUnit());
    }

    /**
     * Registers on the account bus first, then draws every quote field the symbol already holds,
     * then registers on the trade-data bus and subscribes. Data on screen is therefore not blank
     * until the first pushed update.
     */
    private void refQuote(String symbol) {
        ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getEventBus().register(this);
        SymbolInfo data = ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(m_Order.getSymbol());
        updateQuote(data, data.getQuoteKeys());
        ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus().register(this);
        ArrayList<String> symbolIDs = new ArrayList<String>();
        symbolIDs.add(symbol);
        ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(symbolIDs, null, m_SubscribeQuoteObject);
    }

    private void unRefQuote(String symbol) {
        ArrayList<String> symbolIDs = new ArrayList<String>();
        symbolIDs.add(symbol);
        // Passing the symbol in the second list drops the subscription, whereas refQuote passes it
        // in the first list.
        ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(null, symbolIDs, m_SubscribeQuoteObject);
        ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus().unregister(this);
    }

    /**
     * The dialog is shown first, then the quantity minimum is set to the lot size, then quotes
     * start. dismissPupupView undoes the subscriptions and registrations.
     */
    public void show() {
        m_popup.show();
        SymbolInfo data = ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(m_Order.getSymbol());
        m_tvQuantity.setMinValue(data.getLotSize());
        refQuote(m_Order.getSymbol());
    }

    /**
     * Sets the listener notified when the popup is dismissed.
     */
    public void setOnDismissListener(PopupDialog.DismissListener listener) {
        // The stored listener is called by dismissPupupView after the popup has released its quote
        // subscription and bus registrations.
        if (m_popup != null) {
            m_popup.dismissListener = listener;
        }
    }

    private void updateQuote(final SymbolInfo symbolInfo, final Set<Integer> fieldIds) {
        // Events for other symbols are ignored; compareTo returns 0 only for an equal code.
        if (symbolInfo.getCode().compareTo(m_Order.getSymbol()) == 0) {
            // The label and field updates are posted to the UI thread because onEvent handlers run
            // on the thread that posts the event.
            m_parent.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (m_fdtTvSymbolID != null) {
                        m_fdtTvSymbolID.setFDTText(symbolInfo.getDisplayName());
                    }
                    // Each field id is looked up on the symbol and handed to the per-field
                    // updateQuote, which ignores ids it does not map.
                    Iterator<Integer> iterator = fieldIds.iterator();
                    while (iterator.hasNext()) {
                        Integer fieldId = iterator.next();
                        String quoteValue = symbolInfo.getQuote(fieldId);
                        updateQuote(fieldId.intValue(), quoteValue, symbolInfo.getColor(fieldId), symbolInfo.getBgColor(fieldId));
                    }
                }
            });
        }
    }

    /**
     * Maps a quote field id to its view and writes the value. A null text colour leaves the
     * current colour, and a background of ColorDef.NONE leaves the current background.
     */
    protected void updateQuote(int fieldId, String quoteValue, AppDefine.ColorDef colorDef, AppDefine.ColorDef bgColorDef) {
        FDTTextView target = null;
        switch (fieldId) {
            case CN_FIELD_ID:
                break;
            case 31: // last
                target = m_fdtTvQuoteLast;
                break;
            case 20004: // change
                target = m_fdtTvQuoteChg;
                break;
            case 20005: // change percentage
                target = m_fdtTvQuoteChgPct;
                break;

            case 133: // ask
                target = m_txQuoteAsk;
                break;
            case 132: // bid
                target = m_txQuoteBid;
                break;
            default:
                break;
        }

        if (target != null) {

            target.setFDTText(quoteValue);
            if (colorDef != null) {
                target.setTextColor(colorDef.getColor());
            }
            if (bgColorDef != AppDefine.ColorDef.NONE) {
                target.setBackgroundColor(bgColorDef.getColor());
            }
        }
    }
}
