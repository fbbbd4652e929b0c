/*
 * Stock variant of the horizontal order popup. It overrides hooks of Popup_Horizontal_Order so
 * that the symbol price is shown unformatted, the max-quantity title depends on the order side,
 * and the quantity unit is the symbol's lot size. For futures on hedge-enabled accounts it applies
 * its own maximum-quantity and warning rules; in every other case it leaves the maximum quantity
 * to the base class.
 */
package com.gallerex.popup;

import android.content.Context;

import com.gallerex.forex.R;
import com.gallerex.common.AppConfig;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.PositionRecord;
import com.gallerex.forex.ForexApplication;

public class Stock_Popup_Horizontal_Order extends Popup_Horizontal_Order {
	
	/**
	 * Overwritten from the current account on each call to showMaxQuantityWarning or
	 * getMaxQuantity, so it only holds the value read last.
	 */
	private boolean m_bAllowFutureHedge = false;

	public Stock_Popup_Horizontal_Order(Context context, String bundle) {
		super(context, bundle);
		m_tvSymbolPrice.setFormat(FDTTextView.FORMAT.NONE);
	}

	@Override
	protected int getMaxQuantityTitleRes(Context context, Order order) {
		return order.getSide() == Order.Side.SELL ? R.string.order_max_quantity_title_sell
				: R.string.order_max_quantity_title_buy;
	}

	@Override
	protected long getQtyUnit(long qtyPerSymbol, Order order) {
		// qtyPerSymbol is ignored. The unit is the lot size that the trade data records for the
		// order's symbol.
		return ForexApplication.getInstance2().getDataManager()
				.getTradeData().getSymbol(order.getSymbol())
				.getLotSize();
	}


	@Override
	protected boolean showMaxQuantityWarning(Order order) {
		AccountData account = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
		if (account != null) {
			m_bAllowFutureHedge = account.isHedgeEnabled(); 
			// The rate comes from the memory cache with "0" as the default. A missing value
			// therefore gives 0, which fails the greater-than-zero test and suppresses the
			// warning. The warning shows only for a hedge-enabled account with a futures sell
			// order and a positive rate.
			double dFutureHedgeRate = Double.parseDouble(PreferenceCache.getInstance().getMemoryString("FuturesHedgeRate", "0"));
			if (m_bAllowFutureHedge == true &&
					order.getInstrument().getMarketType() == AppConfig.ProductType.Futures
					&& order.getSide() == Order.Side.SELL
					&& dFutureHedgeRate > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	@Override
	protected long getMaxQuantity(Order order) {
		long qty = 0;
		
		AccountData account = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
		if (account != null) {
			m_bAllowFutureHedge = account.isHedgeEnabled();
			
			if (m_bAllowFutureHedge == true &&
					order.getInstrument().getMarketType() == AppConfig.ProductType.Futures) {
				// Worked example: order quantity 10 and record quantity 4 give minQty 4. If
				// calcInstrumentMargin returns 6, the result is 6 + 4 = 10.
				if (order.getSide() == Order.Side.BUY) {
					// 可开多数量
					// 在目前已有持仓量&可买数量中取小
					long minQty = Math.min(order.getOrderQuantity(), order.getInstrument().getPriceAlerts().getQuantity());
					// 可用保证金/保证金金额
					AccountData currentAccount = ForexApplication.getInstance2().getDataManager().getMarketData()
							.getCurrentAccount();
					// With no account, the margin part counts as 0.
					long cAndOQty = currentAccount != null ? currentAccount
							.calcInstrumentMargin(order.getInstrument()) : 0;
					cAndOQty = cAndOQty + minQty;
					// A negative sum leaves qty at its initial 0.
					if (cAndOQty >= 0)
						qty = cAndOQty;
					
				} else {
					// 可开空数量
					qty = order.getOrderQuantity();
					// Worked example: order quantity 5 plus a BUY record holding 3 gives 8. A SELL
					// record or an empty record adds nothing.
					PositionRecord positionRecord = order.getInstrument().getPriceAlerts();
					if (positionRecord.hasQuantity() && positionRecord.getSide() == Order.Side.BUY) {
						qty += positionRecord.getQuantity();
					}
				}
				
				return qty;
			}
		}
		
		
		// Reached when there is no account, hedging is off, or the instrument is not a futures
		// product.
		qty = super.getMaxQuantity(order);
		return qty;
	}
}
