/*
 * Shows a stock order's status popup, choosing the max-quantity title by side and routing quote
 * updates to the matching text views.
 */
package com.gallerex.popup;

import android.content.Context;

import com.gallerex.forex.R;
import com.gallerex.common.AppDefine;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.OrderRecord;
import com.gallerex.fragments.BaseFragment;

public class Stock_Popup_Order_Status extends Popup_Order_Status {

	public Stock_Popup_Order_Status(BaseFragment fragment,
			OrderRecord orderRecord) {
		super(fragment, orderRecord);

		// Bid and ask are shown with no FDT formatting.
		m_txQuoteBid.setFormat(FDTTextView.FORMAT.NONE);
		m_txQuoteAsk.setFormat(FDTTextView.FORMAT.NONE);
	}

	@Override
	protected int getMaxQuantityTitleRes(Context context, Order order) {
		int res;
		// SELL gets the sell title; BUY and any other side fall back to the buy title.
		switch (order.getSide()) {
		case SELL:
			res = R.string.order_max_quantity_title_sell;
			break;
		case BUY:
		default:
			res = R.string.order_max_quantity_title_buy;
			break;
		}
		return res;
	}

	@Override
	protected void updateQuote(int id, String val, AppDefine.ColorDef forg, AppDefine.ColorDef back) {
		FDTTextView textView = null;
		// Unlisted ids are ignored; id 132, for example, sets the bid view's text and colors.
		switch (id) {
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
		default:
			break;
		}

		if (textView != null) {
			textView.setFDTText(val);
			if (forg != null)
				textView.setTextColor(forg.getColor());
			// A background of NONE leaves the current background, and a null foreground keeps the
			// current text color.
			if (back != AppDefine.ColorDef.NONE)
				textView.setBackgroundColor(back.getColor());
		}
	}

}
