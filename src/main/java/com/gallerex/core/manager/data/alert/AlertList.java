/*
 * Keeps the alerts of one kind as a flat list and, for price alerts, a per-symbol index, both
 * rebuilt in place from server update packets. Each rebuild, each removal and each update for an
 * indexed symbol posts an AlertListEvent or AlertErrorEvent carrying this object on the position
 * data event bus. Listeners then read the current contents back through getAlerts or getAlertList.
 */
package com.gallerex.core.manager.data.alert;

import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.social.account.CommonParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AlertList {

    protected ArrayList<AlertItem> alerts;
    /**
     * Stored from the constructor; nothing in this class branches on it.
     */
    protected AlertManager.AlertKind kind;
    // group by symbol
    protected HashMap<String, ArrayList<AlertItem>> alertsBySymbol;

    /**
     * Set from the last price update packet, including packets that carry no data.
     */
    protected AlertManager.AlertAction action;

    public AlertList(AlertManager.AlertKind kind){
        this.kind = kind;
        alerts = new ArrayList<AlertItem>();
        alertsBySymbol = new HashMap<String, ArrayList<AlertItem>>();
    }

    public AlertManager.AlertKind getKind(){
        return kind;
    }

    /**
     * Posts when the symbol has an entry in alertsBySymbol. getAlertList creates an entry even
     * when the list is empty, so looking a symbol up once makes later updates for that symbol post
     * too.
     */
    public void onInstrumentUpdate(QuoteDataManager.SymbolHolder holder) {
        // if current symbol is in current kind of alerts
        if(alertsBySymbol.get(holder.symbol.getCode()) != null) {
            DataManager2.getInstance().getPositionData().getEventBus().post(new AlertListEvent(AlertList.this));
        }
    }

    /**
     * The loop must stop right after removing, because continuing a for-each over a list changed
     * inside it would throw ConcurrentModificationException. The matching item itself is dropped
     * from both lists, compared by reference. An item with a null msgId throws
     * here.
     */
    public void removeAlert(String msgId) {

        for(AlertItem o : alerts){
            if(o.getMsgId().equals(msgId)){
                removeSame(alerts, o);
                // For a trade list, whose alerts are not indexed by symbol, this call creates and
                // stores an empty list for the symbol.
                ArrayList<AlertItem> list = getAlertList(o.getSymbol());
                removeSame(list, o);
                DataManager2.getInstance().getPositionData().getEventBus().post(new AlertListEvent(AlertList.this));
                break;
            }
        }

    }

    /**
     * AlertItem.equals treats two alerts with the same symbol and price as equal, so
     * list.remove(Object) could drop a different alert than the one found by msgId.
     */
    private static void removeSame(ArrayList<AlertItem> list, AlertItem item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == item) {
                list.remove(i);
                return;
            }
        }
    }

    /**
     * AlertManager posts this with ERROR status and a null list when a SEND request times out, so
     * handlers should check status before using alertList.
     */
    public static class AlertListEvent{
        AlertListEvent(CommonParams.ResultStatus status, AlertList list){
            this.alertList = list;
            this.status = status;
        }
        AlertListEvent(AlertList list){
            this(CommonParams.ResultStatus.SUCCESS, list);
        }
        public AlertList alertList;
        public CommonParams.ResultStatus status;
    }

    public class AlertContentComparator implements java.util.Comparator {

        /**
         * Sorts by datetime string in reverse lexicographic order, so the larger string comes
         * first. An item with a null datetime sorts after any item that has one, and two nulls
         * compare as equal.
         */
        public int compareItems(AlertItem p1, AlertItem p2) {
            if(p1.getDatetime() != null && p2.getDatetime() != null){
                return p2.getDatetime().compareTo(p1.getDatetime());
            }
            else if(p1.getDatetime() != null) return -1;
            else if(p2.getDatetime() != null) return 1;
            else return 0;
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            return compareItems((AlertItem) obj1, (AlertItem) obj2);
        }
    }

    public void handlePriceAlertUpdate(pkts.PriceAlertUpdatePacket packet){
        // Unknown codes map to NEW through AlertAction.fromCode.
        action = AlertManager.AlertAction.fromCode(packet.m_type);
        // When the packet omits data, nothing is cleared and no event is posted, but action has
        // already been updated.
        if(!packet.m_omit_data){
            alerts.clear();
            alertsBySymbol.clear();
            for (pkts.PriceAlertUpdatePacket.PriceAlert item : packet.m_data) {
                AlertItem e = new AlertItem();
                e.setPrice(item.m_price)
                        .setMsgId(item.m_msgid)
                        .setDatetime(item.m_datetime)
                        .setSymbol(item.m_symbol)
                        .setContent(item.m_content);
                alerts.add(e);
                // also index the alert by its symbol
                ArrayList<AlertItem> list = getAlertList(item.m_symbol);
                list.add(e);
                // Both lists are re-sorted once per added item; listeners only see the final
                // order, newest first.
                Collections.sort(list, new AlertContentComparator());
                Collections.sort(alerts, new AlertContentComparator());
            }
            // A SEND action announces the list with AlertListEvent. Every other action, including
            // NEW for unknown codes, posts AlertErrorEvent with SUCCESS status.
            if(action == AlertManager.AlertAction.SEND) {
                DataManager2.getInstance().getPositionData().getEventBus().post(new AlertListEvent(this));
            } else {
                DataManager2.getInstance().getPositionData().getEventBus().post(new AlertErrorEvent(this));
            }
        }
    }

    public void handleTradeAlertUpdate(pkts.TradeAlertUpdatePacket packet){
        // Unlike price updates, trade updates leave alertsBySymbol untouched and build no symbol
        // index.
        if(!packet.m_omit_data){
            alerts.clear();
            for (pkts.TradeAlertUpdatePacket.TradeAlert item : packet.m_data) {
                AlertItem e = new AlertItem();
                e.setPrice(item.m_price)
                        .setQuantity(item.m_qty)
                        .setMsgId(item.m_msgid)
                        .setDatetime(item.m_datetime)
                        .setSymbol(item.m_symbol)
                        .setContent(item.m_content);
                if(!item.m_omit_reason)
                    e.setReason(item.m_reason);

                alerts.add(e);
            }
            Collections.sort(alerts, new AlertContentComparator());
            DataManager2.getInstance().getPositionData().getEventBus().post(new AlertListEvent(this));
        }
    }

    public int size() {
        return alerts.size();
    }

    public ArrayList<AlertItem> getAlertList(String code) {
        ArrayList<AlertItem> list = alertsBySymbol.get(code);
        if(list == null){
            list = new ArrayList<AlertItem>();
            alertsBySymbol.put(code, list);
        }
        return list;
    }
    /**
     * Returns the live list, which each update clears and refills in place.
     */
    public ArrayList<AlertItem> getAlerts() {
        return alerts;
    }

    public static class AlertErrorEvent{
        AlertErrorEvent(CommonParams.ResultStatus status, AlertList list){
            this.alertList = list;
            this.status = status;
        }
        AlertErrorEvent(AlertList list){
            this(CommonParams.ResultStatus.SUCCESS, list);
        }
        public AlertList alertList;
        public CommonParams.ResultStatus status;
    }

    public void clear(){
        alerts.clear();
        alertsBySymbol.clear();
    }
}
