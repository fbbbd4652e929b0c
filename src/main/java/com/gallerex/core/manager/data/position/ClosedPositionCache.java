/*
 * Caches closed positions by id in a SortedCache ordered with the most recent close time first. It
 * also records which symbols have appeared, so symbol updates can be filtered without a scan.
 * Every stored position and every matching symbol update posts a ClosedPositionEvent on the owning
 * AccountData's bus; clear posts nothing.
 */
package com.gallerex.core.manager.data.position;

import com.gallerex.common.AppDefine;
import com.gallerex.common.SortedCache;
import com.gallerex.common.UpdateResult;
import com.gallerex.core.manager.data.chart.SymbolInfo;

import java.util.Comparator;
import java.util.HashMap;

public class ClosedPositionCache {

    SortedCache<String, ClosedPositionItem> positions;
    /**
     * Used as a set: only the keys matter, and every value is null.
     */
    HashMap<String, Object> symbolIndex;
    AccountData manager;

    public ClosedPositionCache(AccountData m){
        this.manager=m;
        positions = new SortedCache<String, ClosedPositionItem>();
        symbolIndex = new HashMap<String, Object>();
        positions.setComparator(new ClosedPositionComparator());
    }

    public SortedCache<String, ClosedPositionItem> getPositions(){
        return positions;
    }

    public void onInstrumentUpdate(SymbolInfo info) {
        // containsKey is needed because every stored value is null, so get would not tell a
        // present key from an absent one.
        if(!symbolIndex.containsKey(info.getCode()))
            return;
        for(int i = 0; i< positions.size(); i++) {
            // request a refresh when a closed position uses this symbol
            if(positions.getAt(i).buyAccount.equals(info.getCode())){
                UpdateResult<ClosedPositionItem> result = new UpdateResult<ClosedPositionItem>();
                result.updateMode = AppDefine.UpdateMode.REFRESH;
                manager.getEventBus().post(new ClosedPositionEvent(result));
                return;
            }
        }
    }


    public static class ClosedPositionComparator implements Comparator {

        /**
         * Sorts by closeTime string in reverse lexicographic order, with null close times after
         * all non-null ones.
         */
        public int compareItems(ClosedPositionItem p1, ClosedPositionItem p2) {
            if(p1.closeTime != null && p2.closeTime != null){
                return p2.closeTime.compareTo(p1.closeTime);
            }
            else if(p1.closeTime != null) return -1;
            else if(p2.closeTime != null) return 1;
            else return 0;
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            return compareItems((ClosedPositionItem) obj1, (ClosedPositionItem) obj2);
        }
    }

    public void onClosedPositions(pkts.ClosedPositionUpdatePacket.ClosedPosition packet) {

        for(pkts.ClosedPositionUpdatePacket.Pos item : packet){
            ClosedPositionItem position = new ClosedPositionItem();
            position.setId(item.m_id)
                    .setInstrumentCode(item.m_sym)
                    .setBuyAccount(item.m_buy)
                    .setSellAccount(item.m_sell)
                    .setOpenTime(item.m_time)
                    .setSide(item.m_qty)
                    .setProfit(item.m_acpl);
            // The UpdateResult from put is forwarded as it is, so listeners get one event per
            // packet item rather than one per packet.
            UpdateResult<ClosedPositionItem> result = positions.put(position.getId(), position);
            // Records the symbol so onInstrumentUpdate can reject unrelated symbols without
            // scanning.
            symbolIndex.put(item.m_sym, null);
            manager.getEventBus().post(new ClosedPositionEvent(result));
        }
    }

    public void clear(){
        positions.clear();
        symbolIndex.clear();
    }

    public static class ClosedPositionEvent{
        ClosedPositionEvent(UpdateResult<ClosedPositionItem> result) {
            this.result = result;
        }

        public UpdateResult<ClosedPositionItem> result;
    }
}
