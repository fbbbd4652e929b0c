/*
 * Stock variant of the order popup. Bid and ask are shown without number formatting, and the
 * max-quantity title depends on the order side. Quote updates are routed to one of the quote views
 * according to their subject code.
 */
package com.gallerex.popup;

import android.content.Context;

import com.gallerex.forex.R;
import com.gallerex.common.AppDefine;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.fragments.BaseFragment;

public class Stock_Popup_Order extends Popup_Order {

	public Stock_Popup_Order(BaseFragment fg, Order order, boolean bModify) {
		super(fg, order, bModify);
		// These calls run after the super constructor, so the NONE format overrides whatever the
		// base class set.
		m_txQuoteBid.setFormat(FDTTextView.FORMAT.NONE);
		m_txQuoteAsk.setFormat(FDTTextView.FORMAT.NONE);
	}

	@Override
	protected int getMaxQuantityTitleRes(Context context, Order order) {
		return order.getSide() == Order.Side.SELL ? R.string.order_max_quantity_title_sell
				: R.string.order_max_quantity_title_buy;
	}

	@Override
	protected void updateQuote(int subject, String txt, AppDefine.ColorDef txtCd, AppDefine.ColorDef bgCd) {
		// Subject codes not listed below leave descView null, so the update is ignored.
		FDTTextView descView = null;
		switch (subject) {
		case 31: // last
			descView = m_fdtTvQuoteLast;
			break;
		case 132: // bid
			descView = m_txQuoteBid;
			break;
		case 133: // ask
			descView = m_txQuoteAsk;
			break;
		case 20004: // chg
			descView = m_fdtTvQuoteChg;
			break;
		case 20005: // chg pct %
			descView = m_fdtTvQuoteChgPct;
			break;
		}

		if (descView != null) {
			descView.setFDTText(txt);
			// The text colour is skipped only when txtCd is null. The background is skipped when
			// bgCd is NONE rather than null.
			if (txtCd != null) {
				descView.setTextColor(txtCd.getColor());
			}
			if (bgCd != AppDefine.ColorDef.NONE) {
				descView.setBackgroundColor(bgCd.getColor());
			}
		}
	}
}
