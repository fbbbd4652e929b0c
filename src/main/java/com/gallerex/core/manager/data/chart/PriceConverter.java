/*
 * Scales a price by the symbol's last trade price, dividing when inverted; with no symbol or a
 * non-positive rate the price is returned unchanged.
 */
package com.gallerex.core.manager.data.chart;

public class PriceConverter {
    protected SymbolInfo symbol;
    protected boolean inverted;

    public double convertPrice(double price) {
        if (symbol != null) {
            double rate = symbol.getDataSource().getLastTradePrice(symbol.getCode());
            if (rate > 0) {
                return inverted ? price / rate : price * rate;
            }
        }
        return price;
    }
}
