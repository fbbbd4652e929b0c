/*
 * Wraps the varargs array of quote subscription types; subscribeQuotes sends one packet for each.
 */
package com.gallerex.core.manager.data.chart;

import com.gallerex.common.AppDefine;

public class SubscribeQuoteTypes {
    AppDefine.SubscribeQuoteType[] types;
    public SubscribeQuoteTypes(AppDefine.SubscribeQuoteType... types) {
        this.types = types;
    }
    public AppDefine.SubscribeQuoteType[] getTypes() { return types; }
}
