/*
 * Maps a JSON object with short keys to per-market instrument codes through Gson and exposes them
 * as a code pair whose meaning depends on the current market. Every getter and setter looks up the
 * current market's product type on each call. A value set under one market is therefore read from
 * a different field after the market changes. Product types not listed read as an empty string,
 * and setters do nothing for them.
 */
package com.gallerex.core.manager.data.position;

import com.google.gson.annotations.SerializedName;

import com.gallerex.common.AppConfig;
import com.gallerex.core.manager.data.DataManager2;

public class InstrumentFields {
    @SerializedName("F")
    private String stockSymbol;

    @SerializedName("S")
    private String stockCode;

    @SerializedName("FX")
    private String forexCode;

    @SerializedName("FI")
    private String futuresCode;

    @SerializedName("FC")
    private String commonCode;

    /**
     * For stocks this returns stockSymbol, key "F", while getCode returns stockCode, key "S". For
     * forex and futures both methods read the same field.
     */
    public String getForexOrFuturesCode(){
        // The empty string is only returned for product types not listed below. A listed type
        // whose field was never set returns null.
        String ret = "";
        AppConfig.ProductType productType = AppConfig.Market
                .fromCode(DataManager2.getInstance().getTradeData().getCurrentMarketName())
                .getType();
        switch (productType){
            case Forex:
                ret = this.forexCode;
                break;
            case Futures:
                ret = this.futuresCode;
                break;
            case Stock:
                ret = this.stockSymbol;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Writes the same field that getForexOrFuturesCode reads, so for stocks it sets stockSymbol,
     * not stockCode.
     */
    public InstrumentFields setForexOrFuturesCode(String code){
        AppConfig.ProductType productType = AppConfig.Market
                .fromCode(DataManager2.getInstance().getTradeData().getCurrentMarketName())
                .getType();
        switch (productType){
            case Forex:
                this.forexCode = code;
                break;
            case Futures:
                this.futuresCode = code;
                break;
            case Stock:
                this.stockSymbol = code;
                break;
            default:
                break;
        }
        return this;
    }
    /**
     * Every listed product type reads the one commonCode field; the switch only decides between
     * that field and the empty string.
     */
    public String getCommonCode(){
        String ret = "";
        AppConfig.ProductType productType = AppConfig.Market
                .fromCode(DataManager2.getInstance().getTradeData().getCurrentMarketName())
                .getType();
        switch (productType){
            case Forex:
                ret = this.commonCode;
                break;
            case Futures:
                ret = this.commonCode;
                break;
            case Stock:
                ret = this.commonCode;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * commonCode is shared by all listed markets, so setting it under forex also changes what
     * futures and stock reads return.
     */
    public InstrumentFields setCommonCode(String code){
        AppConfig.ProductType productType = AppConfig.Market
                .fromCode(DataManager2.getInstance().getTradeData().getCurrentMarketName())
                .getType();
        switch (productType){
            case Forex:
                this.commonCode = code;
                break;
            case Futures:
                this.commonCode = code;
                break;
            case Stock:
                this.commonCode = code;
                break;
            default:
                break;
        }
        return this;
    }
    /**
     * Same switch as getForexOrFuturesCode, except that stocks read stockCode.
     */
    public String getCode(){
        String ret = "";
        AppConfig.ProductType productType = AppConfig.Market
                .fromCode(DataManager2.getInstance().getTradeData().getCurrentMarketName())
                .getType();
        switch (productType){
            case Forex:
                ret = this.forexCode;
                break;
            case Futures:
                ret = this.futuresCode;
                break;
            case Stock:
                ret = this.stockCode;
                break;
            default:
                break;
        }
        return ret;
    }

    public InstrumentFields setCode(String code){
        AppConfig.ProductType productType = AppConfig.Market
                .fromCode(DataManager2.getInstance().getTradeData().getCurrentMarketName())
                .getType();
        switch (productType){
            case Forex:
                this.forexCode = code;
                break;
            case Futures:
                this.futuresCode = code;
                break;
            case Stock:
                this.stockCode = code;
                break;
            default:
                break;
        }
        return this;
    }
}
