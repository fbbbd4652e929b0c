/*
 * Holds one order's state as both numbers and display strings, and folds incremental server
 * updates into it. update() first asks matches() whether the update changes nothing. If it does
 * change something, update() copies each field the update does not mark as omitted and recomputes
 * the unfilled remainder. For non-query updates it then shows a toast or a reject popup, and
 * finally it refreshes the order value, reports errors and logs the result. Quantities are kept
 * twice, as long and as text, and update keeps both in step.
 */
package com.gallerex.core.manager.data.order;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.log.Logger;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order.OrderAction;
import com.gallerex.core.manager.data.order.Order.OrderReason;
import com.gallerex.core.manager.data.order.Order.OrderStatus;
import com.gallerex.core.manager.data.order.Order.PriceType;
import com.gallerex.core.manager.data.order.Order.Routing;
import com.gallerex.core.manager.data.order.Order.Side;
import com.gallerex.image.ToastTask;
import com.gallerex.popup.Popup_Alert;
import com.gallerex.popup.Popup_Market_Close;

import pkts.OrderUpdatePacket;

public class OrderRecord {
    public SymbolInfo symbol;
    public PriceType orderType;
    public OrderStatus status;
    public OrderReason note;
    public Routing strategy;
    public Side side;
    public String clientId;
    public String tag;

    public String symbolId;
    public String orderId;
    public String transactionTime;
    public String price;
    public String stopPrice;
    public String averagePrice;
    public String errorCode;
    public String errorMessage;
    /**
     * Text forms of the three quantities, rebuilt by update from the long values each time those
     * change.
     */
    public String quantityText;
    public String filledQuantityText;
    public String leavesQuantityText;
    public long quantity;
    public long filledQuantity;
    public long leavesQuantity;
    /**
     * Cached value of the order; only updateValue writes it after construction or copying.
     */
    public double orderValue;

    /**
     * Starts with zero quantities and NONE status; symbol, side, prices and error fields stay null
     * until the first update fills them.
     */
    public OrderRecord(final String id, final String clientId) {
        orderId = id;
        this.clientId = clientId;
        quantity = 0L;
        filledQuantity = 0L;
        leavesQuantity = 0L;
        orderValue = 0d;
        status = OrderStatus.NONE;
    }

    /**
     * Copy constructor; copyFrom assigns every field, so the copy shares the same symbol object
     * and enum constants as the source.
     */
    public OrderRecord(final OrderRecord source) {
        copyFrom(source);
    }

    /**
     * Called at the end of update, after errorCode and errorMessage have been set from the packet.
     * The market-closed popup is posted to the session's UI thread; any other non-empty message
     * goes to a toast instead.
     */
    private void handleError() {
        if (isMarketClosedError()) {
            BaseApplication.getInstance().getSession().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Popup_Market_Close(BaseApplication.getInstance().getSession(), false).show();
                }
            });
        } else if (!TextUtils.isEmpty(errorMessage)) {
            new ToastTask().execute(errorMessage);
        }
    }

    /**
     * Only these three codes count as market-closed; any other code, including null, falls through
     * to the plain message toast.
     */
    private boolean isMarketClosedError() {
        return "430".equals(errorCode) || "461".equals(errorCode) || "462".equals(errorCode);
    }

    public void logDetails() {
        Logger.debug("report", "==> OrderRecord OrderStatus : " + status);
        Logger.debug("report", "    OrderRecord OrderType : " + orderType);
        Logger.debug("report", "    OrderRecord strOrderID : " + orderId);
        Logger.debug("report", "    OrderRecord strTransactionTime : " + transactionTime);
        Logger.debug("report", "    OrderRecord strSymbolID : " + symbolId);
        Logger.debug("report", "    OrderRecord BSSide : " + side);
        Logger.debug("report", "    OrderRecord Strategy : " + strategy);
        Logger.debug("report", "    OrderRecord OrderNote : " + note);
        Logger.debug("report", "    OrderRecord strPrice : " + price);
        Logger.debug("report", "    OrderRecord strStopPrice : " + stopPrice);
        Logger.debug("report", "    OrderRecord strQuantity : " + quantityText);
        Logger.debug("report", "    OrderRecord strAveragePrice : " + averagePrice);
        Logger.debug("report", "    OrderRecord strFilledQuantity : " + filledQuantityText);
        Logger.debug("report", "    OrderRecord strLeavesQuantity : " + leavesQuantityText);
        Logger.debug("report", "    OrderRecord strErrCode : " + errorCode);
        Logger.debug("report", "    OrderRecord strErrMsg : " + errorMessage);
    }

    /**
     * Field-by-field copy of every field, both display text and numeric forms. References are
     * assigned, so mutable objects such as symbol are shared rather than duplicated.
     */
    protected void copyFrom(final OrderRecord record) {
        symbol = record.symbol;
        orderType = record.orderType;
        status = record.status;
        note = record.note;
        strategy = record.strategy;
        side = record.side;
        clientId = record.clientId;
        tag = record.tag;

        symbolId = record.symbolId;
        orderId = record.orderId;
        transactionTime = record.transactionTime;
        price = record.price;
        stopPrice = record.stopPrice;
        averagePrice = record.averagePrice;
        errorCode = record.errorCode;
        errorMessage = record.errorMessage;
        quantityText = record.quantityText;
        filledQuantityText = record.filledQuantityText;
        leavesQuantityText = record.leavesQuantityText;
        quantity = record.quantity;
        filledQuantity = record.filledQuantity;
        leavesQuantity = record.leavesQuantity;
        orderValue = record.orderValue;
    }

    /**
     * True when every field the update carries equals the current value; omitted fields count as
     * matching. Prices and error codes compare as strings, so "10.0" and "10" differ, while
     * status, strategy and quantities compare as codes and numbers.
     */
    public boolean matches(final OrderUpdatePacket.Order update) {
        return (update.m_omit_ostatus || update.m_ostatus == status.getCode())
                && (update.m_omit_strategy || update.m_strategy == strategy.getCode())
                && update.m_id.equals(orderId)
                && (update.m_omit_qty || update.m_qty == quantity)
                && (update.m_omit_cumqty || update.m_cumqty == filledQuantity)
                && (update.m_omit_price || update.m_price.equals(price))
                && (update.m_omit_strategy_prc1 || update.m_strategy_prc1.equals(stopPrice))
                && (update.m_omit_avgprice || update.m_avgprice.equals(averagePrice))
                && (update.m_omit_err || update.m_err.equals(errorCode));
    }

    /**
     * Recomputes orderValue through the symbol market's QuantityRule only while the order is
     * active. With no symbol, no rule or an inactive status, the previous value is kept.
     */
    public void updateValue() {
        if (symbol != null && isActive()) {
            final QuantityRule rule = symbol.getMarket().getOrder();
            if (rule != null) {
                orderValue = rule.getOrderValue(this);
            }
        }
    }

    /**
     * Returns false without changing anything when the update matches the current state, only
     * re-showing any stored error message. Otherwise it applies the non-omitted fields and returns
     * true.
     */
    public boolean update(final OrderUpdatePacket.Order update) {
        if (matches(update)) {
            if (!TextUtils.isEmpty(errorMessage)) {
                new ToastTask().execute(errorMessage);
            }
            return false;
        }

        if (!update.m_omit_ostatus) {
            status = OrderStatus.fromCode(update.m_ostatus);
        }

        if (!update.m_omit_otype) {
            orderType = PriceType.fromCode(update.m_otype);
        }

        if (!update.m_omit_sym) {
            symbolId = update.m_sym;
            symbol = DataManager2.getInstance().getTradeData().getSymbol(symbolId);
        }

        if (!update.m_omit_time) {
            transactionTime = update.m_time;
        }

        // Unlike most fields, an omitted error code or message clears the stored value, so an old
        // error never outlives the update that dropped it.
        if (!update.m_omit_err) {
            errorCode = update.m_err;
        } else {
            errorCode = null;
        }
        if (!update.m_omit_msg) {
            // The message text is looked up from the common data using the packet's error code and
            // raw message, so the stored errorMessage may differ from m_msg.
            String langIndex = DataManager2.getInstance().getCommonData().getErrorMessage(update.m_err,
                    update.m_msg);
            errorMessage = langIndex;
        } else {
            errorMessage = null;
        }

        if (!update.m_omit_side) {
            side = Side.fromCode(update.m_side);
        }

        if (!update.m_omit_price) {
            price = update.m_price;
        }

        if (!update.m_omit_qty) {
            quantity = (long) update.m_qty;
            quantityText = String.valueOf(quantity);
        }

        if (!update.m_omit_cumqty) {
            filledQuantity = (long) update.m_cumqty;
            filledQuantityText = String.valueOf(filledQuantity);
        }

        if (!update.m_omit_avgprice) {
            averagePrice = update.m_avgprice;
        }

        if (!update.m_omit_reason) {
            note = OrderReason.fromCode(update.m_reason);
        }

        // Recomputed on every applied update from the current totals, whether or not quantity or
        // cumulative quantity was sent: quantity 100 with 30 filled gives 70 and "70".
        leavesQuantity = (quantity - filledQuantity);
        leavesQuantityText = String.valueOf(leavesQuantity);

        if (!update.m_omit_strategy) {
            strategy = Routing.fromCode(update.m_strategy);
        }

        if (!update.m_omit_strategy_prc1) {
            stopPrice = update.m_strategy_prc1;
        }

        // Notifications are only raised for updates other than GET queries. The local quantity and
        // price hide the fields here, so this.price is used to reach the stored limit price.
        if (update.m_type != OrderAction.GET.ordinal()) {
            String langKey = "";
            String quantity = "";
            String price = "";
            // Fills and partial fills report the filled amount at the average price. Cancels
            // report the unfilled remainder at the order price, and replaces report the full
            // quantity at the order price.
            if (update.m_ostatus == OrderStatus.FILL.getCode()) {
                langKey = "sys_order_filled";
                quantity = filledQuantityText;
                price = averagePrice;
            } else if (update.m_ostatus == OrderStatus.PARTIAL_FILL.getCode()) {
                langKey = "sys_order_partially_filled";
                quantity = filledQuantityText;
                price = averagePrice;
            } else if (update.m_ostatus == OrderStatus.CANCEL.getCode()) {
                langKey = "sys_order_cancelled";
                quantity = leavesQuantityText;
                price = this.price;
            } else if (update.m_ostatus == OrderStatus.REPLACE.getCode()) {
                langKey = "sys_order_modified";
                quantity = quantityText;
                price = this.price;
            }

            // For stop routing the shown price is always the stop price, overriding the choice
            // made above for any status.
            if (strategy == Routing.STOP) {
                price = stopPrice;
            }

            // An empty key means the status is none of the four above, so no toast is shown.
            if (!langKey.equals(""))
                new ToastTask().execute(BaseApplication.getInstance().getResources().getString(
                        ResourceUtil.getStringId(BaseApplication.getInstance(),
                                langKey))
                        + '\n'
                        + side.getActionLabel(false)
                        + " | "
                        + symbol.getName()
                        + '\n' + price + " | " + quantity);

            // A reject raises a modal alert on the UI thread instead of a toast, built from the
            // stored price and quantity text.
            if (update.m_ostatus == OrderStatus.REJECT.getCode()) {
                BaseApplication.getInstance().getSession().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String text = side.getActionLabel(true);
                        final SpannableString spannabeString = new SpannableString(text
                                + " | " + symbol.getName() + '\n' + OrderRecord.this.price + " | "
                                + quantityText);
                        // The side's action label is coloured with the side's colour resource, and
                        // the rest of the text from the label's end onward is black.
                        spannabeString.setSpan(
                                new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(side.getLabelResId())), 0, text.length(),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannabeString.setSpan(new ForegroundColorSpan(Color.BLACK), text.length(),
                                spannabeString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        int image = ResourceUtil.getDrawableId(BaseApplication.getInstance(),
                                "post_delete");
                        int title = ResourceUtil.getStringId(BaseApplication.getInstance(),
                                "sys_rejected_msg");
                        int okButton = ResourceUtil.getStringId(BaseApplication.getInstance(),
                                "sys_ok");
                        new Popup_Alert(BaseApplication.getInstance().getSession())
                                .setImage(image).setTitle(title).setMessage(spannabeString)
                                .setButton(okButton, null).show(true);
                    }
                });
            }
        }
        // These run last because the value needs the new status and symbol, and the error handling
        // needs the new error fields.
        updateValue();
        handleError();
        logDetails();
        return true;
    }

    public boolean isActive() {
        return status.isFillable();
    }

    /**
     * True for any fill above zero, including partial fills, not only completed orders.
     */
    public boolean isFilled() {
        return filledQuantity > 0L;
    }

    /**
     * Fields are concatenated with no separator between one value and the next label.
     */
    @Override
    public String toString() {
        return "OrderRecord OrderStatus : " + status +
                "OrderRecord OrderType : " + orderType +
                "OrderRecord strOrderID : " + orderId +
                "OrderRecord strTransactionTime : " + transactionTime +
                "OrderRecord strSymbolID : " + symbolId +
                "OrderRecord BSSide : " + side +
                "OrderRecord Strategy : " + strategy +
                "OrderRecord OrderNote : " + note +
                "OrderRecord strPrice : " + price +
                "OrderRecord strStopPrice : " + stopPrice +
                "OrderRecord strQuantity : " + quantityText +
                "OrderRecord strAveragePrice : " + averagePrice +
                "OrderRecord strFilledQuantity : " + filledQuantityText +
                "OrderRecord strLeavesQuantity : " + leavesQuantityText +
                "OrderRecord strErrCode : " + errorCode +
                "OrderRecord strErrMsg : " + errorMessage + "OrderRecord m_symbol" + symbol;
    }
}
