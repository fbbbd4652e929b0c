/*
 * Holds one closed position built from a packet item through chained setters, each returning the
 * same instance. It keeps display strings for quantity and profit next to the raw values.
 */
package com.gallerex.core.manager.data.position;

import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;

public class ClosedPositionItem {

    protected String id;
    protected SymbolInfo instrument;
    protected double profit;
    protected String buyAccount;;
    protected String sellAccount;
    protected String openTime;
    protected String closeTime;
    protected Order.Side side;
    protected String quantityText;
    protected String profitText;

    public ClosedPositionItem setId(String id){
        this.id = id;
        return this;
    }

    public ClosedPositionItem setInstrumentCode(String code){
        this.buyAccount = code;
        // Keeps the raw code in buyAccount, which ClosedPositionCache matches against symbol
        // codes, and stores the looked-up SymbolInfo for display.
        this.instrument = DataManager2.getInstance().getTradeData().getSymbol(code);

        return this;
    }

    public ClosedPositionItem setBuyAccount(String s){
        this.sellAccount = s;
        return this;
    }

    public ClosedPositionItem setSellAccount(String s){
        this.openTime = s;
        return this;
    }

    public ClosedPositionItem setOpenTime(String s){
        this.closeTime = s;
        return this;
    }

    public ClosedPositionItem setProfit(double p){
        this.profit = p;
        // Math.round rounds half up, so 12.5 gives "13", -2.5 gives "-2" and 12.4 gives "12".
        this.profitText = String.valueOf(Math.round(p));
        return this;
    }

    public ClosedPositionItem setSide(double q){
        // Zero counts as SELL. quantityText keeps the sign and truncates toward zero, so -3.9
        // gives "-3" and 0.5 gives "0".
        side = (q > 0 ? Order.Side.BUY : Order.Side.SELL);
        quantityText = String.valueOf((long)q);
        return this;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public Order.Side getSide() {
        return side;
    }

    public String getId() {
        return id;
    }

    public SymbolInfo getInstrument() {
        return instrument;
    }

    public String getSellAccount() {
        return sellAccount;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getQuantityText() {
        return quantityText;
    }

    public String getProfitText() {
        return profitText;
    }

    public double getProfit() {
        return profit;
    }
}
