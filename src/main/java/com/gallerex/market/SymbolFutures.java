/*
 * Names futures symbols: the chart name is the localized Symbol resource keyed by
 * symbol_chartname_ plus the symbol's sub-name, and the info name is the display name.
 */
package com.gallerex.market;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.chart.SymbolNameProvider;

/**
 * The Class SymbolFutures.
 */
public class SymbolFutures extends SymbolNameProvider {
	
	@Override
	public String getChartName(SymbolInfo symbol) {
		return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.Symbol, "symbol_chartname_" + symbol.getSubName() );		
	}

	@Override
	public String getInfoName(SymbolInfo symbol) {
		return symbol.getDisplayName();
	}

}
