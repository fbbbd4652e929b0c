/*
 * Quantity and value rules for stock orders. The stored default is an amount that getDefaultQty
 * turns into shares using the last price, and getOrderQty rounds that down to whole lots for buys
 * only. The maximum for buys comes from available limit, margin rate and last price, capped by the
 * max lot, while the maximum for sells is the available quantity of the held position. The minimum
 * is read from the MIN_QTY preference.
 */
package com.gallerex.market;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.OrderRecord;
import com.gallerex.core.manager.data.order.PositionRecord;
import com.gallerex.core.manager.data.order.QuantityRule;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.core.manager.data.position.InstrumentFields;

/**
 * The Class OrderStock.
 */
public class OrderStock extends QuantityRule {

	@Override
	public void setDefaultQty(Order order, String value) {
		AccountData accountInfo = DataManager2.getInstance().getMarketData().getCurrentAccount();
		if (accountInfo == null)
			return;
			
		LoginManager.AccountSettings accountSettings = new LoginManager.AccountSettings();
		// The value is saved as the current account's default code, and the order argument is not
		// used.
		accountSettings.defq = accountInfo.defaultQty.setCode(value);
		DataManager2.getInstance().getAccountData().updateAccountSettings(accountSettings);
		
	}


	@Override
	public long getDefaultQty(Order order) {
		AccountData accountInfo = DataManager2.getInstance().getMarketData().getAccount(order.getOrderNo());
		if (accountInfo == null)
			return 0;

		// parseLong throws if the stored code is not a number.
		long balance = Long.parseLong(accountInfo.defaultQty.getCode());

		// A stored 10000 with a last price of 30 gives 333 shares, and the cast drops the
		// fraction.
		double margin = balance / order.getInstrument().getLastPrice();

		return (long) margin;
	}
	
	@Override
	public long getOrderQty(Order order) {
		long defaultValue = getDefaultQty(order);
		
		//round the number to make sure the value meet the lot size
		if( order.getSide() == Order.Side.BUY){
			int lotSize = order.getInstrument().getLotSize();
			if ( lotSize != 0)
				return ( defaultValue / lotSize ) * lotSize;
		}
		return defaultValue;
	}

	@Override
	public double getOrderValue(OrderRecord record, long qty) {
		double price = Double.parseDouble(record.price);
		if (price == 0)
			price = record.symbol.getPreClose();
		return price * qty * record.symbol.getPricePerUnit() * record.symbol.getMarginRate();
	}

	@Override
	public double getPositionValue(PositionRecord position) {
		return position.getAvgPrice() * position.getQuantity() * position.getAccount().getPricePerUnit() + position.getAdjustedProfit();
	}
	
	@Override
	public String getPositionUnit() {
		return BaseApplication.getInstance().getResources().getString(ResourceUtil.getStringId(BaseApplication.getInstance(), "stock_unit"));
	}

	@Override
	public long getMaxQty(Order order) {
		long quantity = 0;
		AccountData accountInfo = DataManager2.getInstance().getMarketData().getAccount(order.getOrderNo());
		if (accountInfo == null)
			return 0;
		
		// The default branch covers BUY and any other side, while SELL is limited to the held
		// position's available quantity with no lot or max-lot cap.
		switch (order.getSide()) {
		default:
			long limitQty = order.getInstrument().getMaxLotFor(order.getPriceType());
			// An available limit of 50000 with margin rate 0.5 and last price 20 gives 5000, which
			// a max lot of 1000 then cuts to 1000; a max lot of 0 means no cap.
			quantity = (long) (accountInfo.getAvailableLimit(order.getInstrument()) / order.getInstrument().getMarginRate() / order.getInstrument().getLastPrice());
			if (limitQty != 0)
				quantity = Math.min(limitQty, quantity);
			break;
		case SELL:
			quantity = order.getInstrument().getPriceAlerts().getAvalQuantity();
			break;
		}
		
		return quantity;
	}

	@Override
	public long getMinimumQty(Order order) {
		//read the default setting
		String prefValue = PreferenceCache.getInstance().getPrefString("MIN_QTY", StorageConstants.appTag, "{\n \"S\" : \"100\",\n \"F\" : \"1\", \n \"FX\" : \"1000\",\n \"FI\" : \"1\",\n \"FC\" : \"1\"\n}");
		
		//turn to object
		Gson gson = new Gson();
		InstrumentFields ifs = gson.fromJson(prefValue, new TypeToken<InstrumentFields>(){}.getType());
		
		// Uses the code field of the MIN_QTY JSON whatever the instrument section, and parseLong
		// throws if it is not a number.
		return Long.parseLong(ifs.getCode());
	}

}
