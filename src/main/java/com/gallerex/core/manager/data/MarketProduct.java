/*
 * Builds the order-rule and symbol-name helpers for one product type by reflection, from class
 * names formed as "Order" or "Symbol" followed by the product type's text, looked up under the
 * com.gallerex.market package.
 */
package com.gallerex.core.manager.data;

import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.core.manager.data.chart.SymbolNameProvider;
import com.gallerex.core.manager.data.order.QuantityRule;

public class MarketProduct {
    protected QuantityRule order;
    protected SymbolNameProvider symbol;

    public MarketProduct(AppConfig.ProductType product) {
        try {
            order = (QuantityRule) AppUtils.newInstanceOf("com.gallerex.market", "Order" + product.toString());
            symbol = (SymbolNameProvider) AppUtils.newInstanceOf("com.gallerex.market", "Symbol" + product.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public QuantityRule getOrder() {
        return order;
    }

    public SymbolNameProvider getSymbol() {
        return symbol;
    }
}
