/*
 * Futures version of the order status popup, built from an existing order record. It turns off
 * bid/ask formatting, shows the record symbol's trade unit, and for hedge-enabled accounts caps
 * buy quantities at the held position in validation, the max-quantity event and setMaxQuantity.
 * All three read the hedge flag from the current account rather than from m_bAllowFutureHedge.
 * updateQuote fills last, bid, ask, change and change-percent views from field ids.
 */
package com.gallerex.popup;

import android.content.res.Resources;
import android.widget.TextView;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.forex.R;
import com.gallerex.common.AppDefine;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.OrderRecord;
import com.gallerex.core.manager.data.order.PositionRecord;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.ForexApplication;
import com.gallerex.fragments.BaseFragment;

import java.util.ArrayList;

public class Future_Popup_Order_Status extends Popup_Order_Status {
    public Future_Popup_Order_Status(BaseFragment bf, OrderRecord record) {
        super(bf, record);
        m_txQuoteBid.setFormat(FDTTextView.FORMAT.NONE);
        m_txQuoteAsk.setFormat(FDTTextView.FORMAT.NONE);
        TextView tv = (TextView) m_popup.getWindow().getDecorView().findViewById(R.id.order_layout_order_unit);
        tv.setText(record.symbol.getTradeUnit());
    }

    @Override
    protected boolean customIsValidQuantity(Order.Side side, long nQty) {
        // A hedged buy asking more than is held, 8 against 5, shows an error dialog with one OK
        // button and returns false; without an account or hedging any quantity passes here.
        AccountData accountData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
        if (accountData != null && accountData.isHedgeEnabled()) {
            if (m_Order.getSide() == Order.Side.BUY) {
                PositionRecord pos = m_Order.getInstrument().getPriceAlerts();
                long lPositionQuantity = pos.getQuantity();
                if (nQty > lPositionQuantity) {
                    Resources res = BaseApplication.getInstance().getResources();
                    ArrayList<BaseActivity.DialogButton> buttons = new ArrayList<>();
                    buttons.add(new BaseActivity.DialogButton(res.getString(R.string.sys_ok), "1", null));
                    BaseApplication.getInstance().getSession()
                            .showDialogWithButtons(res.getString(R.string.sys_error), res.getString(R.string.order_max_quantity_fail_buy_lot_size_exceeded), buttons);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected int getViewSubOptionResId() {
        return R.layout.order_sub_option_fc;
    }

    @Override
    public void onEventMainThread(AccountData.MaxQtyEvent qtyEvent) {
        // if hedge, the max qty for buy is capped by the position quantity
        AccountData accountData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
        // With 20 in the event and 6 held, a hedged buy passes 6 to the base handler.
        if (accountData != null && accountData.isHedgeEnabled()) {
            if (m_Order.getSide() == Order.Side.BUY) {
                long lPositionQuantity = m_Order.getInstrument().getPriceAlerts().getQuantity();
                qtyEvent.qty = Math.min(qtyEvent.qty, lPositionQuantity);
            }
        }
        super.onEventMainThread(qtyEvent);
    }

    @Override
    protected void setMaxQuantity(long lQty) {
        AccountData accountData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
        if (accountData != null) {
            if (accountData.isHedgeEnabled()) {
                long lNewQty;
                if (m_Order.getSide() == Order.Side.BUY) {
                    PositionRecord pos = m_Order.getInstrument().getPriceAlerts();
                    long lPositionQuantity = pos.getQuantity();
                    // The order's own quantity is added as well: lQty 10, position 6, net -2 and
                    // order 3 give 7, clamped at zero if negative.
                    lNewQty = Math.min(lQty, lPositionQuantity);

                    long lOrderQuantity = m_Order.getQuantity();

                    long lOpenQty = accountData.getNetOrderQty(m_Order.getInstrument());
                    lQty = lNewQty + lOpenQty + lOrderQuantity;
                    lQty = (lQty >= 0 ? lQty : 0);

                } else {
                    // Sell: a long position raises the limit by its quantity; any other side adds
                    // nothing.
                    PositionRecord pos = m_Order.getInstrument().getPriceAlerts();
                    if (pos.hasQuantity()) {
                        if (pos.getSide() == Order.Side.BUY) {
                            lQty += pos.getQuantity();
                        }
                    }
                }

                // Every path reaches the base setMaxQuantity; only hedged accounts get an adjusted
                // value.
                super.setMaxQuantity(lQty);
            } else {
                super.setMaxQuantity(lQty);
            }
        } else {
            super.setMaxQuantity(lQty);
        }
    }

    @Override
    protected void updateQuote(int fid, String value, AppDefine.ColorDef textColor, AppDefine.ColorDef bkColor) {
        FDTTextView textView = null;
        // quote field ids
        switch (fid) {
            case 31:
                textView = m_fdtTvQuoteLast;
                break;
            case 132:
                textView = m_txQuoteBid;
                break;
            case 133:
                textView = m_txQuoteAsk;
                break;
            case 20004:
                textView = m_fdtTvQuoteChg;
                break;
            case 20005:
                textView = m_fdtTvQuoteChgPct;
                break;
        }
        if (textView != null) {
            textView.setFDTText(value);
            if (textColor != null) {
                textView.setTextColor(textColor.getColor());
            }
            if (bkColor != AppDefine.ColorDef.NONE) {
                textView.setBackgroundColor(bkColor.getColor());
            }
        }
    }

}
