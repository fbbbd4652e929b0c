/*
 * Forex quantity and value rules for orders. Each call looks up account data through
 * DataManager2's market data and reads the order's symbol, so the rule keeps no state of its own.
 * Default quantity is read from and written to the account's defaultQty, the maximum is derived
 * from the available limit and symbol prices, and the minimum comes from a stored JSON preference.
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
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.OrderRecord;
import com.gallerex.core.manager.data.order.PositionRecord;
import com.gallerex.core.manager.data.order.QuantityRule;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.core.manager.data.position.InstrumentFields;

/**
 * The Class OrderForex: quantity rules of the forex market (MarketProduct builds it by name).
 */
public class OrderForex extends QuantityRule {

	@Override
	public void setDefaultQty(Order order, String value) {
		// Writes to the current account rather than the order's account, and sends the new value
		// out as an account-settings update.
		AccountData accountInfo = DataManager2.getInstance().getMarketData().getCurrentAccount();
		if (accountInfo == null)
			return;

		LoginManager.AccountSettings accountSettings = new LoginManager.AccountSettings();
		accountSettings.defq = accountInfo.defaultQty.setForexOrFuturesCode(value);
		DataManager2.getInstance().getAccountData().updateAccountSettings(accountSettings);
	}

	@Override
	public long getDefaultQty(Order order) {
		AccountData accountInfo = DataManager2.getInstance().getMarketData().getAccount(order.getOrderNo());
		if (accountInfo == null)
			return 0;
		return Long.parseLong(accountInfo.defaultQty.getForexOrFuturesCode());
	}

	@Override
	public long getMaxQty(Order order) {
		AccountData accountInfo = DataManager2.getInstance().getMarketData().getAccount(order.getOrderNo());
		if (accountInfo == null) {
			return 0;
		}
		SymbolInfo symbol = order.getInstrument();
		long limitQty = symbol.getMaxLotFor(order.getPriceType());
		// Affordable quantity; e.g. available limit 10000, margin rate 0.1, last price 2 and price
		// per unit 1 give 10000 / 0.1 / 2 / 1 = 50000.
		long quantity = (long) (accountInfo.getAvailableLimit(symbol) / symbol.getMarginRate() / symbol.getLastPrice() / symbol.getPricePerUnit());

		// An order opposite to the held position can also close it.
		PositionRecord position = symbol.getPriceAlerts();
		if (position.hasQuantity() && order.getSide() != position.getSide()) {
			quantity += position.getAvalQuantity();
		}
		// A zero limit means no cap; the result is then rounded down to whole lots, e.g. 53000
		// capped at 40000 with lot size 3000 gives 13 lots, 39000.
		if (limitQty != 0)
			quantity = Math.min(limitQty, quantity);
		int lotSize = symbol.getLotSize();
		return lotSize == 0 ? quantity : quantity / lotSize * lotSize;
	}

	@Override
	public long getMinimumQty(Order order) {
		// The stored JSON, or the built-in default when none is stored, is parsed into
		// InstrumentFields on every call, and the field read by getForexOrFuturesCode gives the
		// minimum.
		String prefValue = PreferenceCache.getInstance().getPrefString("MIN_QTY", StorageConstants.appTag, "{\n \"S\" : \"100\",\n \"F\" : \"1\", \n \"FX\" : \"1000\",\n \"FI\" : \"1\",\n \"FC\" : \"1\"\n}");
		InstrumentFields ifs = new Gson().fromJson(prefValue, new TypeToken<InstrumentFields>(){}.getType());
		return Long.parseLong(ifs.getForexOrFuturesCode());
	}

	@Override
	public double getPositionValue(PositionRecord position) {
		// E.g. average price 1.1, quantity 1000, price per unit 1 and adjusted profit 5 give 1105.
		return position.getAvgPrice() * position.getQuantity() * position.getAccount().getPricePerUnit() + position.getAdjustedProfit();
	}

	@Override
	public String getPositionUnit() {
		return BaseApplication.getInstance().getResources().getString(ResourceUtil.getStringId(BaseApplication.getInstance(), "forex_unit"));
	}

	@Override
	public double getOrderValue(OrderRecord record, long qty) {
		double price = Double.parseDouble(record.price);
		// A zero price falls back to the previous close; e.g. close 1.2, quantity 1000, price per
		// unit 1 and margin rate 0.05 give 60.
		if (price == 0)
			price = record.symbol.getPreClose();
		return price * qty * record.symbol.getPricePerUnit() * record.symbol.getMarginRate();
	}
}
