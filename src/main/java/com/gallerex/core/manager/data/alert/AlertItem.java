/*
 * Holds one alert row built from a server packet through chained setters, each returning the same
 * instance. Prices stay as strings and are compared as numbers only in equals, which matches
 * alerts by symbol and price.
 */
package com.gallerex.core.manager.data.alert;

import com.gallerex.core.manager.data.order.Order;

public class AlertItem {

    private String symbol;
    private String price;
    private String msgId;
    private String datetime;
    private String content;
    private Order.OrderReason reason;
    private String quantity;

    public AlertItem setQuantity(double q){
        // The cast truncates toward zero before formatting, so 12.9 gives "12" and -3.7 gives
        // "-3".
        this.quantity = String.valueOf((long)q);
        return this;
    }

    public AlertItem setReason(int code){
        this.reason = Order.OrderReason.fromCode(code);
        return this;
    }


    public String getDatetime() {
        return datetime;
    }



    public AlertItem setDatetime(String datetime) {
        this.datetime = datetime;
        return this;
    }

    public String getPrice() {
        return price;
    }



    public AlertItem setSymbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public String getQuantity() {
        return quantity;
    }



    public AlertItem setPrice(String price) {
        this.price = price;
        return this;
    }

    public String getSymbol() {
        return symbol;
    }



    /**
     * Two alerts are equal only when both symbols and both prices are non-null, the symbols match
     * exactly and the prices parse to the same double, so "1.50" equals "1.5".
     */
    @Override
    public boolean equals(Object otherObj) {

        if(otherObj == null || !(otherObj instanceof AlertItem) )
            return false;

        AlertItem e1 = (AlertItem)otherObj;

        String otherSymbol = e1.getSymbol(), otherPrice = e1.getPrice();
        if(otherSymbol==null || otherPrice==null ||
            getSymbol() == null || getPrice() == null)
            return false;
        // A price that does not parse throws NumberFormatException. The exception is printed and
        // the method returns false instead of passing it to the caller.
        try {
            if(otherSymbol.equals(getSymbol()) && Double.valueOf(otherPrice).doubleValue() == Double.valueOf(getPrice()).doubleValue())
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Order.OrderReason getReason() {
        return reason;
    }

    public AlertItem setContent(String s) {
        this.content = s;
        return this;
    }


    public AlertItem setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    public String getMsgId() {
        return msgId;
    }
}
