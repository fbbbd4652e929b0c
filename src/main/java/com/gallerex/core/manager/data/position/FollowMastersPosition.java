/*
 * Collects, for the one symbol in symbolFilter, each followed master's position, keyed and sorted
 * by master name. After each accepted update it posts a FollowMastersPositionEvent on the owning
 * AccountData's bus.
 */
package com.gallerex.core.manager.data.position;

import com.gallerex.common.SortedCache;
import com.gallerex.core.manager.data.DataManager2;

import java.util.Comparator;

/**
 * 跟随不同主账户Data
 */

public class FollowMastersPosition {

    protected AccountData manager;
    protected SortedCache<String, FollowPosition> positions;

    /**
     * While this is null, updates store nothing; clear resets it to null.
     */
    protected String symbolFilter = null;

    public FollowMastersPosition(AccountData m){
        manager = m;

        positions = new SortedCache<String, FollowPosition>();
        positions.setComparator(new FollowMasterNameComparator());
    }

    public void clear(){
        symbolFilter = null;
        positions.clear();
    }

    public static class FollowMasterNameComparator implements Comparator {

        public int compareItems(FollowPosition p1, FollowPosition p2) {
            String c1 = p1.getMasterName();
            String c2 = p2.getMasterName();

            return c1.compareTo(c2);
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            return compareItems((FollowPosition) obj1, (FollowPosition) obj2);
        }
    }

    public static class FollowMastersPositionEvent{
        public FollowMastersPosition position;
        public FollowMastersPositionEvent(FollowMastersPosition p){
            this.position = p;
        }
    }

    public void onFollowMastersPositionUpdate(pkts.FollowMastersPositionUpdatePacket packet){
        // An omitted user or account field counts as a match. Otherwise the fields must equal the
        // logged-in user id and this manager's account id.
        if((packet.m_omit_user == true || DataManager2.getInstance().getAccountData().getUserId().equals(packet.m_user)) &&
                (packet.m_omit_acc == true || manager.getAccountId().equals(packet.m_acc))){

            // Positions are not cleared first, so a master absent from this packet keeps its
            // earlier entry.
            for(pkts.FollowMastersPositionUpdatePacket.MPL item : packet.m_mpos){
                if(symbolFilter != null && symbolFilter.equals(item.m_sym)){
                    FollowPosition position = new FollowPosition(item);
                    positions.put(item.m_master, position);
                }
            }

            // Posted for every accepted packet, even when the filter stored nothing.
            manager.getEventBus().post(new FollowMastersPositionEvent(this));
        }
    }
}
