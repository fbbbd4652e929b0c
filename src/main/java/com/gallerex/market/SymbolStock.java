/*
 * Names stock symbols: the chart name is always empty and the info name is the display name.
 */
package com.gallerex.market;

import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.chart.SymbolNameProvider;

public class SymbolStock extends SymbolNameProvider {
	
	@Override
	public String getChartName(SymbolInfo symbol) {
		return "";		
	}

	@Override
	public String getInfoName(SymbolInfo symbol) {
		return symbol.getDisplayName();
	}

}
