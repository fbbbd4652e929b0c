/*
 * Converts a position line from either of two follow packets into display fields. Only the
 * master-positions form fills the master name and account; the other form leaves them null.
 */
package com.gallerex.core.manager.data.position;

import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;

public class FollowPosition {


    protected SymbolInfo instrument;
    protected Order.Side side;

    //成交数量
    protected long quantity;

    //市价
    protected String price;

    //未平仓损益
    protected double unrealizedProfit;

    //主账户名称
    protected String masterName;

    //主账户
    protected String masterAccount;

    public FollowPosition(pkts.FollowMastersPositionUpdatePacket.MPL pl){

        this.masterName = pl.m_master;
        this.masterAccount = pl.m_macc;

        this.instrument = DataManager2.getInstance().getTradeData().getSymbol(pl.m_sym);
        // Zero quantity counts as SELL. The size is truncated and then made positive, so -3.7
        // becomes 3.
        this.side = pl.m_qty > 0 ? Order.Side.BUY :  Order.Side.SELL;
        this.quantity = Math.abs((long)pl.m_qty);
        this.price = pl.m_price;
        this.unrealizedProfit = pl.m_urpl;
    }

    /**
     * masterName stays null here, and FollowMasterNameComparator would throw on it.
     */
    public FollowPosition(pkts.FollowMasterInfoUpdatePacket.PL pl){
        this.instrument = DataManager2.getInstance().getTradeData().getSymbol(pl.m_sym);
        this.side = pl.m_qty > 0 ? Order.Side.BUY :  Order.Side.SELL;
        this.quantity = Math.abs((long)pl.m_qty);
        this.price = pl.m_price;
        this.unrealizedProfit = pl.m_urpl;
    }

    public String getMasterName() {
        return masterName;
    }

    public SymbolInfo getInstrument() {
        return instrument;
    }

}
