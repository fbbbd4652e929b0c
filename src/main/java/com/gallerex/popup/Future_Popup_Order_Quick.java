/*
 * Futures version of the quick order popup that limits and labels quantities when futures hedging
 * is allowed. The constructor shows a hedge-rate warning for sell orders without a preset quantity
 * and for buy orders with one. The default-quantity check and the displayed quantity cap buys at
 * the held position, the display also adding net open order quantity, while the display for sells
 * adds a long position. Without hedging, the quantity methods defer to the base popup.
 */
package com.gallerex.popup;

import android.view.View;
import android.widget.TextView;

import com.gallerex.forex.R;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.CustomKeyboard.CustomKeyboard;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.PositionRecord;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.ForexApplication;
import com.gallerex.fragments.BaseFragment;

public class Future_Popup_Order_Quick extends Popup_Order_Quick {
    public Future_Popup_Order_Quick(BaseFragment bf,
            Order order, boolean bSetQty, Order_Quick_Delegate delegate) {
        super(bf, order, bSetQty, delegate);

        if (m_bAllowFutureHedge) {
            TextView maxQtyWarning = (TextView) m_popup
                    .getWindow()
                    .getDecorView()
                    .findViewById(R.id.order_quick_max_quantity_warning);
            double hedgeRate = Double.parseDouble(PreferenceCache.getInstance()
                    .getMemoryString("FuturesHedgeRate", "0"));
            if (m_Order.getSide() == Order.Side.SELL) {
                // Sell: shown only without a preset quantity and with a positive rate, written as
                // a whole percent, so 0.1 shows as 10%.
                if (!bSetQty && hedgeRate > 0) {
                    maxQtyWarning.setVisibility(View.VISIBLE);
                    String strHedgeRate = String.valueOf((int) (hedgeRate * 100));
                    maxQtyWarning.setText(m_popup.getContext().getString(
                            R.string.order_max_quantity_warning, strHedgeRate)
                            + "%");
                } else {
                    maxQtyWarning.setVisibility(View.GONE);
                }
            } else {
                // Buy: shown only with a preset quantity and a positive rate; its text is not set
                // here.
                maxQtyWarning
                        .setVisibility(bSetQty && hedgeRate > 0 ? View.VISIBLE
                                : View.GONE);
            }
        }
    }

    @Override
    protected void checkSameWithDefaultQuantity(boolean checked,
            double defaultQuantity) {
        if (m_bAllowFutureHedge) {
            // For hedged buys the compared value is the order quantity capped by the held
            // position: order 10 with 6 held compares 6 against the default; checked is not used
            // on this path.
            if (m_Order.getSide() == Order.Side.BUY) {
                long lPositionQuantity = m_Order.getInstrument()
                        .getPriceAlerts()
                        .getQuantity();
                long lNewQty = Math.min(m_Order.getQuantity(),
                        lPositionQuantity);
                enableNotSameWithDefaultQuantity(lNewQty > Double
                        .valueOf(defaultQuantity));
            } else {
                super.checkSameWithDefaultQuantity(checked, defaultQuantity);
            }
            return;
        }
        super.checkSameWithDefaultQuantity(checked, defaultQuantity);
    }

    @Override
    protected CustomKeyboard.KeyboardListener getKeyboardListener() {
        // Keys from the custom keyboard go to the default-quantity edit field.
        return new CustomKeyboard.KeyboardListener() {
            @Override
            public void DidClicked(String value) {
                updateEditText(value, m_etEditDefaultQuantity);
            }
        };
    }

    @Override
    protected void setQuantity(FDTTextView tvQty, Order order,
            Order_Quick_Delegate delegate) {
        if (m_bAllowFutureHedge) {
            long lNewQty;
            // Buy: the cap is the position plus net open order quantity, and the shown value is
            // the order quantity limited by it and clamped at zero: order 10, position 6, net 2
            // gives 8; position 3, net -5 gives 0.
            if (m_Order.getSide() == Order.Side.BUY) {
                PositionRecord pos = order.getInstrument().getPriceAlerts();
                long lPositionQuantity = pos.getQuantity();

                AccountData accountData = ForexApplication.getInstance2().getDataManager()
                        .getMarketData().getCurrentAccount();
                long lOpenQty = 0;
                if (accountData != null) {
                    lOpenQty = accountData.getNetOrderQty(order.getInstrument());
                }
                lPositionQuantity = lPositionQuantity + lOpenQty;

                long lQty = order.getQuantity();
                lNewQty = Math.min(lQty, lPositionQuantity);
                lNewQty = (lNewQty >= 0 ? lNewQty : 0);

                // The number is formatted first, then the delegate's unit, if there is a delegate,
                // is appended to the displayed text.
                tvQty.setFDTText("" + lNewQty);
                tvQty.setText(tvQty.getText()
                        + (delegate == null ? "" : delegate.quantityUnit()));
            } else {
                // Sell: a long position is added, so order 4 with 5 held long shows 9.
                lNewQty = order.getQuantity();
                PositionRecord pos = order.getInstrument().getPriceAlerts();
                if (pos.hasQuantity()) {
                    if (pos.getSide() == Order.Side.BUY) {
                        lNewQty += pos.getQuantity();
                    }
                }
                tvQty.setFDTText("" + lNewQty);
                tvQty.setText(tvQty.getText()
                        + (delegate == null ? "" : delegate.quantityUnit()));
            }
        } else {
            super.setQuantity(tvQty, order, delegate);
        }
    }
}
