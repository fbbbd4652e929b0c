/*
 * Futures version of the order popup that adjusts the base popup's quote display, quantity limits
 * and validation for hedged futures trading. The constructor turns off bid/ask formatting, shows
 * the symbol's trade unit and shows a hedge-rate warning for sell orders. For buy orders,
 * validation, the max-quantity event and setMaxQuantity each cap quantity at the held position,
 * the last one also adding net open order quantity. updateQuote routes quote field ids to the
 * matching views and fills a trade-quantity field.
 */
package com.gallerex.popup;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.forex.R;
import com.gallerex.common.AppDefine;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.PositionRecord;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.ForexApplication;
import com.gallerex.fragments.BaseFragment;

import java.util.ArrayList;

public class Future_Popup_Order extends Popup_Order {
    public Future_Popup_Order(BaseFragment bf, Order order, boolean bCloseButton) {
        super(bf, order, bCloseButton);
        m_txQuoteBid.setFormat(FDTTextView.FORMAT.NONE);
        m_txQuoteAsk.setFormat(FDTTextView.FORMAT.NONE);
        // With a close button, the layout's separator is hidden when present; a missing view is
        // skipped.
        if (bCloseButton) {
            View vw = m_popup.getWindow().getDecorView().findViewById(R.id.order_layout_separator);
            if (vw != null) {
                vw.setVisibility(View.GONE);
            }
        }
        SymbolInfo symInfo = ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(order.getSymbol());
        TextView tv = (TextView) m_popup.getWindow().getDecorView().findViewById(R.id.order_layout_order_unit);
        // Shows the trade unit of the order's symbol as found in trade data.
        tv.setText(symInfo.getTradeUnit());

        FDTTextView maxQtyWarning = (FDTTextView) m_popup.getWindow().getDecorView()
                .findViewById(R.id.order_layout_max_quantity_warning);
        if (m_bAllowFutureHedge) {
            // The rate comes from an in-memory preference string defaulting to "0", which keeps
            // the warning hidden; a non-numeric value makes parseDouble throw.
            double hedgeRate = Double.parseDouble(PreferenceCache.getInstance().getMemoryString("FuturesHedgeRate", "0"));
            if (m_Order.getSide() == Order.Side.SELL) {
                if (hedgeRate > 0) {
                    maxQtyWarning.setVisibility(View.VISIBLE);
                    // The fraction is shown as a whole percent: 0.25 becomes "25" and "%" is
                    // appended after the message; rates below 0.01 truncate to 0.
                    String strHedgeRate = String.valueOf((int) (hedgeRate * 100));
                    maxQtyWarning.setText(bf.getResources().getString(R.string.order_max_quantity_warning, strHedgeRate) + "%");
                } else {
                    maxQtyWarning.setVisibility(View.GONE);
                }
            } else {
                maxQtyWarning.setVisibility(View.GONE);
            }
        } else {
            maxQtyWarning.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean customIsValidQuantity(Order.Side side, long nQty) {
        // Only buys with hedging allowed are checked: with 5 held and 8 requested, an error dialog
        // with one OK button is shown and false is returned.
        if (m_bAllowFutureHedge && m_Order.getSide() == Order.Side.BUY) {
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
        return true;
    }

    @Override
    protected int getViewResId() {
        return R.layout.order_main_fc;
    }

    @Override
    public void onEventMainThread(AccountData.MaxQtyEvent qtyEvent) {
        // if hedge, the max qty for buy is capped by the position quantity
        AccountData accountData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
        // Here the account's hedge flag decides, not m_bAllowFutureHedge; with 20 in the event and
        // 6 held, a buy passes 6 to the base handler.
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
        if (m_bAllowFutureHedge) {
            long lNewQty;
            // For buys the limit is min(lQty, position) plus the account's net open order
            // quantity, clamped at zero: lQty 10, position 6, net -2 gives 4; net -8 gives 0. With
            // no current account the net part is 0.
            if (m_Order.getSide() == Order.Side.BUY) {
                PositionRecord pos = m_Order.getInstrument().getPriceAlerts();
                long lPositionQuantity = pos.getQuantity();
                lNewQty = Math.min(lQty, lPositionQuantity);

                AccountData accountData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
                long lOpenQty = 0;
                if (accountData != null) {
                    lOpenQty = accountData.getNetOrderQty(m_Order.getInstrument());
                }
                lQty = lNewQty + lOpenQty;
                lQty = (lQty >= 0 ? lQty : 0);
            } else {
                // For sells a long position raises the limit: lQty 10 with 5 held long gives 15; a
                // position on any other side adds nothing.
                PositionRecord pos = m_Order.getInstrument().getPriceAlerts();
                if (pos.hasQuantity()) {
                    if (pos.getSide() == Order.Side.BUY) {
                        lQty += pos.getQuantity();
                    }
                }
            }
        }

        super.setMaxQuantity(lQty);
    }

    @Override
    protected void updateCashAvaliable(int cashAvaliable) {
        // The base update runs first; the view is then looked up once, cached in the field, and
        // shows the value as plain digits.
        super.updateCashAvaliable(cashAvaliable);

        if (m_tvCashAvaliable == null) {
            m_tvCashAvaliable = (FDTTextView) m_popup.getWindow().getDecorView()
                    .findViewById(R.id.order_main_tv_available_cash_value);
        }

        m_tvCashAvaliable.setFDTText(cashAvaliable + "");
    }

    private FDTTextView m_tvTradeQuantity;
    private FDTTextView m_tvCashAvaliable;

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
            // A null text color keeps the current color, and the background is set only when
            // bkColor is not NONE.
            if (textColor != null) {
                textView.setTextColor(textColor.getColor());
            }
            if (bkColor != AppDefine.ColorDef.NONE) {
                textView.setBackgroundColor(bkColor.getColor());
            }
        }

        // trade quantity field
        if (fid == 14) {
            if (m_tvTradeQuantity == null) {
                m_tvTradeQuantity = (FDTTextView) m_popup.getWindow().getDecorView()
                        .findViewById(R.id.popup_order_main_tv_trade_quantity);
            }
            try {
                // Quantities such as "12.0" or "12.7" show as "12"; a value that fails to parse is
                // logged and shown as received.
                value = "" + (int) Double.valueOf(value).doubleValue();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            m_tvTradeQuantity.setFDTText(value);
        }
    }

}
