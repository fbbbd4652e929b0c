/*
 * Futures variant of the horizontal order popup that shows the symbol price unformatted and takes
 * the quantity unit from the order symbol's lot size.
 */
package com.gallerex.popup;

import android.content.Context;

import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.forex.ForexApplication;

public class Future_Popup_Horizontal_Order extends Popup_Horizontal_Order {

    public Future_Popup_Horizontal_Order(Context context, String strKey) {
        super(context, strKey);

        m_tvSymbolPrice.setFormat(FDTTextView.FORMAT.NONE);
    }

    /**
     * The quantity argument is not used here.
     */
    @Override
    protected long getQtyUnit(long quantity, Order order) {
        return ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(order.getSymbol()).getLotSize();
    }

}
