package com.gallerex.market;

import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.chart.SymbolNameProvider;

/**
 * The Class SymbolForex: names of forex symbols (MarketProduct builds it by name).
 */
public class SymbolForex extends SymbolNameProvider {

	@Override
	public String getChartName(SymbolInfo symbol) {
		return symbol.getName();
	}

	@Override
	public String getInfoName(SymbolInfo symbol) {
		return symbol.getDisplayName();
	}
}
