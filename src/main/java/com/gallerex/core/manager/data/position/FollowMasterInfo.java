/*
 * Holds the funds summary and current positions of one followed master account. When an update
 * packet passes the filter, both are replaced and a FollowMasterInfoEvent is posted on the owning
 * AccountData's bus.
 */
package com.gallerex.core.manager.data.position;

import com.gallerex.common.SortedCache;

import java.util.Comparator;

public class FollowMasterInfo {

    protected AccountData manager;

    protected String masterAccount;
    protected String currency;
    protected double value;
    protected double cash;
    protected double availableCash;
    protected double margin;
    protected double profitLoss;

    //按合约代码排
    protected SortedCache<String, FollowPosition> positions;

    public FollowMasterInfo(AccountData m){
        manager = m;

        positions = new SortedCache<String, FollowPosition>();
        positions.setComparator(new FollowPositionComparator());
    }

    public void clear(){
        positions.clear();
    }

    public static class FollowPositionComparator implements Comparator {

        /**
         * Uses reverse string order on the instrument code, so "USDJPY" comes before "EURUSD".
         */
        public int compareItems(FollowPosition p1, FollowPosition p2) {
            String c1 = p1.getInstrument().getCode();
            String c2 = p2.getInstrument().getCode();

            //相反
            return c2.compareTo(c1);
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            return compareItems((FollowPosition) obj1, (FollowPosition) obj2);
        }
    }

    public static class FollowMasterInfoEvent{
        public FollowMasterInfo info;
        public FollowMasterInfoEvent(FollowMasterInfo info){
            this.info = info;
        }
    }

    public void onFollowMasterInfoUpdate(pkts.FollowMasterInfoUpdatePacket packet){
        // Applies only when the packet carries no error and either omits the master or names
        // masterAccount. Short-circuiting means masterAccount is only read when the packet names a
        // master.
        if(packet.m_omit_err && (packet.m_omit_master == true || masterAccount.equals(packet.m_master))){
            //跟随主账户的资金持仓信息
            //外币
            currency = packet.m_masterpl.m_currency;
            //综合价值
            value = packet.m_masterpl.m_value;
            //现金
            cash = packet.m_masterpl.m_cash;
            //保证金
            margin = packet.m_masterpl.m_margin;
            //可用现金
            availableCash = packet.m_masterpl.m_cavailabe;
            //损益
            profitLoss = packet.m_masterpl.m_pl;

            //跟随主账户的持仓信息
            positions.clear();
            // Positions are rebuilt from scratch and keyed by symbol, so a symbol missing from
            // this packet disappears from the cache.
            for(pkts.FollowMasterInfoUpdatePacket.PL item : packet.m_pos){
                FollowPosition position = new FollowPosition(item);
                positions.put(item.m_sym, position);
            }

            manager.getEventBus().post(new FollowMasterInfoEvent(this));
        }
    }
}
