/*
 * Quantity and value rules for futures orders, with default and minimum quantities chosen by
 * instrument section FI or FC. Default quantities are read from the order's account and written
 * back through the current account's settings. getMaxQty starts from available margin, adds any
 * opposite open position, applies the symbol's max lot and a hedge cap for SELL orders on type F
 * symbols, and then rounds down to whole lots. Order value multiplies price, quantity, per-unit
 * price and margin rate.
 */
package com.gallerex.market;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.common.AppDefine;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.app.BaseApplication;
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
 * The Class OrderFutures.
 */
public class OrderFutures extends QuantityRule {
	
	public OrderFutures() {
	}
	
	@Override
	public void setDefaultQty(Order order, String value) {
		// This writes through the current account, while the getters below read the account of the
		// order number; sections other than FI and FC still send settings, but with defq unset.
		AccountData accountInfo = DataManager2.getInstance().getMarketData().getCurrentAccount();
		if (accountInfo == null
				|| order.getInstrument() == null
				|| order.getInstrument().getSection() == null){
			return;
		}
			
		LoginManager.AccountSettings accountSettings = new LoginManager.AccountSettings();

		if( order.getInstrument().getSection() == AppDefine.SymSection.FI) {
			accountSettings.defq = accountInfo.defaultQty.setForexOrFuturesCode(value);
		}
		else if (order.getInstrument().getSection() == AppDefine.SymSection.FC) {
			accountSettings.defq = accountInfo.defaultQty.setCommonCode(value);
		}
		DataManager2.getInstance().getAccountData().updateAccountSettings(accountSettings);		
	}
	
	@Override
	public long getDefaultQty(Order order) {
		// Returns 0 when the account, instrument or section is missing or the section is neither
		// FI nor FC, and parseLong throws on a stored value that is not a number.
		AccountData accountInfo = DataManager2.getInstance().getMarketData().getAccount(order.getOrderNo());
		long defaultQty = 0;
		if (accountInfo != null 
				&& order.getInstrument() != null
				&& order.getInstrument().getSection() != null) {
			if ( order.getInstrument().getSection() == AppDefine.SymSection.FI)
				defaultQty = Long.parseLong(accountInfo.defaultQty.getForexOrFuturesCode());
			else if (order.getInstrument().getSection() == AppDefine.SymSection.FC)
				defaultQty = Long.parseLong(accountInfo.defaultQty.getCommonCode());
		}
		return defaultQty;
	}

	@Override
	public double getOrderValue(OrderRecord record, long qty) {
		// A price of 0 falls back to the previous close, so with a previous close of 20, quantity
		// 2, per-unit price 10 and margin rate 0.1 the value is 20*2*10*0.1 = 40.
		double price = Double.parseDouble(record.price);
		if (price == 0)
			price = record.symbol.getPreClose();
		return price * qty * record.symbol.getPricePerUnit() * record.symbol.getMarginRate();
	}

	@Override
	public double getPositionValue(PositionRecord position) {
		// Unlike order value, no margin rate applies, and the per-unit price comes from the
		// position's account before adjusted profit is added.
		return position.getAvgPrice() * position.getQuantity() * position.getAccount().getPricePerUnit() + position.getAdjustedProfit();
	}

	@Override
	public String getPositionUnit() {
		return BaseApplication.getInstance().getResources().getString(ResourceUtil.getStringId(BaseApplication.getInstance(), "future_unit"));
	}

	
	//average margin
	protected long getHedgeMaxQty(Order order) {
		AccountData accountInfo = DataManager2.getInstance().getMarketData().getAccount(order.getOrderNo());
		double openVlue = accountInfo.getHedgeBalance();
		// Hedge balance is divided by margin rate, last price and per-unit price, then truncated:
		// 10000 / 0.1 / 50 / 10 gives 200, and a negative result becomes 0.
		long quantity = (long) (openVlue / order.getInstrument().getMarginRate() / order.getInstrument().getLastPrice() / order.getInstrument().getPricePerUnit());
		return quantity >= 0 ? quantity :0;
	}
	
	@Override
	public long getMaxQty(Order order) {
		AccountData accountInfo = DataManager2.getInstance().getMarketData().getAccount(order.getOrderNo());
		// With no account for the order, no quantity is allowed.
		if (accountInfo == null) {
			return 0;
		}
		SymbolInfo symbol = order.getInstrument();
		int qtyDuration = symbol.getLotSize();
		long limitQty = symbol.getMaxLotFor(order.getPriceType());

		// Same formula as the hedge cap, but on the symbol's available limit, for example 5000 /
		// 0.1 / 25 / 10 = 200.
		long quantity = (long) (accountInfo.getAvailableLimit(symbol) / symbol.getMarginRate() / symbol.getLastPrice() / order.getInstrument().getPricePerUnit());

		PositionRecord position = symbol.getPriceAlerts();
		// An open position on the other side can be closed by this order, so its available
		// quantity is added to what margin allows.
		if (position.hasQuantity() && order.getSide() != position.getSide()) {
			quantity += position.getAvalQuantity();
		}

		// A max lot of 0 means no cap.
		if (limitQty != 0)
			quantity = Math.min(limitQty, quantity);
		// Hedge accounts selling a type F symbol are further capped by getHedgeMaxQty.
		if (accountInfo.isHedgeEnabled() &&
				symbol.getSymType() == AppDefine.SymType.F &&
				order.getSide() == Order.Side.SELL) {
			quantity = Math.min(quantity, getHedgeMaxQty(order));
		}
		// Rounds down to whole lots: 37 with lot size 5 gives 35. A lot size of 0 leaves the
		// quantity unrounded.
		if (qtyDuration == 0)
			return quantity;
		return quantity / qtyDuration * qtyDuration;
	}

	@Override
	public long getMinimumQty(Order order) {
		//read the default setting
		String prefValue = PreferenceCache.getInstance().getPrefString("MIN_QTY", StorageConstants.appTag, "{\n \"S\" : \"100\",\n \"F\" : \"1\", \n \"FX\" : \"1000\",\n \"FI\" : \"1\",\n \"FC\" : \"1\"\n}");
		
		//turn to object
		Gson gson = new Gson();
		InstrumentFields ifs = gson.fromJson(prefValue, new TypeToken<InstrumentFields>(){}.getType());
		
		//check if the instrument is existed
		if ( order.getInstrument() != null &&
				order.getInstrument().getSection() != null) {
			long maxValue = 0 ;
			if ( order.getInstrument().getSection() == AppDefine.SymSection.FI ) {
				maxValue = Long.parseLong(ifs.getForexOrFuturesCode());
			} else if ( order.getInstrument().getSection() == AppDefine.SymSection.FC ) {
				maxValue = Long.parseLong(ifs.getCommonCode());
			}
			return maxValue;
		}
		return 0;
	}
}
