/*
 * Supplies chart and info names for each symbol; tranSymbol does nothing by default.
 */
package com.gallerex.core.manager.data.chart;

public abstract class SymbolNameProvider {
    public abstract String getChartName(SymbolInfo info);
    public abstract String getInfoName(SymbolInfo info);
    public void tranSymbol(SymbolInfo symbol) {
    }
}
