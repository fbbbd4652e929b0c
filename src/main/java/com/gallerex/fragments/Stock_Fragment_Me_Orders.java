/*
 * Picks the order status popup by the order's market type: stock orders get the stock popup, and
 * every other market type falls back to the futures popup.
 */
package com.gallerex.fragments;

import com.gallerex.common.AppConfig;
import com.gallerex.core.manager.data.order.OrderRecord;
import com.gallerex.popup.Future_Popup_Order_Status;
import com.gallerex.popup.Popup_Order_Status;
import com.gallerex.popup.Stock_Popup_Order_Status;

public class Stock_Fragment_Me_Orders extends Fragment_Me_Orders
{
	@Override
	protected Popup_Order_Status createOrderStatusPopup(BaseFragment fragment, OrderRecord orderRecord)
	{
		return orderRecord.symbol.getMarketType() == AppConfig.ProductType.Stock ? new Stock_Popup_Order_Status(fragment, orderRecord) : new Future_Popup_Order_Status(fragment, orderRecord);
	}
}
