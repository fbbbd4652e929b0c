/*
 * Coordinates three AlertLists for price, sent and trade alerts. It sends request packets to the
 * server, routes incoming update packets by type to the right list, and clears or notifies the
 * lists on logout and symbol updates. Price updates are split by action code: NEW, MODIFY, DELETE
 * and NO_SEND results go to priceAlerts, and SEND results go to sendAlerts. register subscribes
 * this manager to the account and trade event buses.
 */
package com.gallerex.core.manager.data.alert;

import android.content.DialogInterface;
import android.view.Gravity;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.connect.PendingRequests;
import com.gallerex.core.manager.data.DataManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.ForexApplication;
import com.gallerex.thridparty.im.Data.social.AlertMessage;

import pkt.java.BasePacket;

import pkts.GetPriceAlertPacket;
import pkts.GetTradeAlertPacket;
import pkts.PriceAlertUpdatePacket;
import pkts.TradeAlertUpdatePacket;

public class AlertManager extends DataManager{

    protected AlertList priceAlerts;
    protected AlertList sendAlerts;
    protected AlertList tradeAlerts;

    public AlertManager(){
        priceAlerts = new AlertList(AlertKind.PRICE);
        // sendAlerts also uses the PRICE kind; it differs from priceAlerts only in which actions
        // feed it.
        sendAlerts = new AlertList(AlertKind.PRICE);
        tradeAlerts = new AlertList(AlertKind.TRADE);
    }

    public void requestPriceAlerts(final AlertAction action){
        GetPriceAlertPacket packet = new GetPriceAlertPacket();
        packet.m_seq = ConnectManager.nextSeq();
        packet.m_user = DataManager2.getInstance().getAccountData().getUserId();
        packet.m_txid = ConnectManager.newUniqueId();
        packet.m_type = action.getCode();
        // 315 is the same packet type that onPacket handles as a PriceAlertUpdatePacket. The
        // callback only acts on timeout.
        ForexApplication.getInstance2().getConnectManager().writeAndWait(
                packet, 315,
                new PendingRequests.ResponseCallback(){
                    @Override
                    public void onResponse(BasePacket packet) {
                    }

                    @Override
                    public void onTimeout() {
                        // Timeout events go to this manager's own event bus with ERROR status and
                        // a null list, not to the position data bus the AlertLists post on.
                        if(action==AlertAction.SEND){
                            AlertManager.this.getEventBus().post(new AlertList.AlertListEvent(CommonParams.ResultStatus.ERROR, null));
                        }else{
                            AlertManager.this.getEventBus().post(new AlertList.AlertErrorEvent(CommonParams.ResultStatus.ERROR, null));
                        }
                    }
                });
    }

    public void onImMessage(AlertMessage message) {
        if(message==null || message.getType2() != AlertMessage.AlertType.Price)
            return;
        // Anything removeAlert throws is swallowed, and the AlertErrorEvent below is then not
        // posted.
        try{
            // removeAlert posts its own AlertListEvent when the id matches, so a matching message
            // produces two events. The AlertErrorEvent below is posted even when nothing matched.
            priceAlerts.removeAlert(message.getMsgId());
            DataManager2.getInstance().getPositionData().getEventBus().post(new AlertList.AlertErrorEvent(priceAlerts));
        }catch(Exception e){

        }
    }

    public enum AlertKind{
        PRICE(1), TRADE(2);
        AlertKind(int code){this.code = code;}
        int code;

    }

    public enum AlertAction{
        NEW(1), MODIFY(2), DELETE(3), NO_SEND(4), SEND(5);

        AlertAction(int code){
            this.code = code;
        }

        /**
         * Any code outside 1 to 5 falls back to NEW, so an unknown type is handled as a new-alert
         * result.
         */
        public static AlertAction fromCode(int code){
            switch (code){
                case 1:
                    return NEW;
                case 2:
                    return MODIFY;
                case 3:
                    return DELETE;
                case 4:
                    return NO_SEND;
                case 5:
                    return SEND;
            }
            return NEW;
        }

        public int getCode(){
            return this.code;
        }

        int code;
    }

    public void onPacket(BasePacket packet){
        // Packet types other than 315 and 314 are ignored.
        switch (packet.get_pt())
        {
            case 315:
                handlePriceAlertUpdate((PriceAlertUpdatePacket) packet);
                break;
            case 314:
                tradeAlerts.handleTradeAlertUpdate((TradeAlertUpdatePacket) packet);
                break;
        }
    }

    protected void handlePriceAlertUpdate(PriceAlertUpdatePacket packet){
        AlertAction act = AlertAction.fromCode(packet.m_type);
        // For NEW, MODIFY and DELETE, an error in the packet is shown as a dialog and priceAlerts
        // is left unchanged. SEND and NO_SEND results skip the error check.
        if(act==AlertAction.NEW || act == AlertAction.MODIFY || act == AlertAction.DELETE){
            if(!packet.m_omit_err) {
                BaseActivity.DialogAction dialogAction=new BaseActivity.DialogAction(BaseApplication.getInstance().getResources().getString(ResourceUtil.getStringId(BaseApplication.getInstance(), "sys_ok")), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog,int which){
                        // do nothing
                    }
                });
                BaseApplication.getInstance().getSession().showDialog(null, DataManager2.getInstance().getCommonData().getErrorMessage(packet.m_err, packet.m_msg),Gravity.LEFT,dialogAction, null);
            } else {
                priceAlerts.handlePriceAlertUpdate(packet);
            }
        }else if (act==AlertAction.SEND){
            sendAlerts.handlePriceAlertUpdate(packet);
        }else if (act==AlertAction.NO_SEND){
            priceAlerts.handlePriceAlertUpdate(packet);
        }
    }

    public AlertList getPriceAlerts(){
        return priceAlerts;
    }
    public AlertList getSendAlerts(){
        return sendAlerts;
    }
    public AlertList getTradeAlerts(){
        return tradeAlerts;
    }
    public void requestTradeAlerts(){
        GetTradeAlertPacket packet = new GetTradeAlertPacket();
        packet.m_seq = ConnectManager.nextSeq();
        packet.m_user = DataManager2.getInstance().getAccountData().getUserId();
        packet.m_txid = ConnectManager.newUniqueId();
        // Sent with writePacket and no callback, so unlike requestPriceAlerts there is no timeout
        // event for trade requests.
        ForexApplication.getInstance2().getConnectManager().writePacket(packet);
    }

    public void register() {
        DataManager2.getInstance().getAccountData().getEventBus().register(this);
        DataManager2.getInstance().getTradeData().getEventBus().register(this);
    }


    /**
     * Clears all three lists without posting any event.
     */
    public void onEvent(LoginManager.LogoutEvent logoutEvent) {
        priceAlerts.clear();
        sendAlerts.clear();
        tradeAlerts.clear();
    }

    /**
     * Each list posts its own event only if it indexes the updated symbol.
     */
    public void onEvent(QuoteDataManager.SymbolHolder holder) {
        priceAlerts.onInstrumentUpdate(holder);
        sendAlerts.onInstrumentUpdate(holder);
        tradeAlerts.onInstrumentUpdate(holder);
    }
}
