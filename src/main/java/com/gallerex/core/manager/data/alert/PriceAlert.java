/*
 * Builds a price-alert request and sends it to the server as a SetPriceAlertPacket. Fields are
 * filled through a constructor and the chaining setters. send() then copies price, symbol, type
 * code and the optional message id into a fresh packet. It adds the next sequence number, the
 * account's user id and a new unique transaction id, and writes the packet through the
 * application's connect manager.
 */
package com.gallerex.core.manager.data.alert;

import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.forex.ForexApplication;

import pkts.SetPriceAlertPacket;

public class PriceAlert {

    private double price;
    private String symbol;
    private AlertType type;
    private String msgId;

    public PriceAlert() {
    }

    /**
     * This constructor leaves type unset, and send() reads type.getCode(), so call setType before
     * sending.
     */
    public PriceAlert(AlertItem alertItem) {
        SetPriceAlertPacket obj = new SetPriceAlertPacket();
        price = Double.valueOf(alertItem.getPrice());
        symbol = alertItem.getSymbol();
        msgId = alertItem.getMsgId();
    }

    public PriceAlert(String symbol, int type) {
        this.symbol = symbol;
        this.type = AlertType.fromCode(type);
    }

    public PriceAlert setType(AlertType type) {
        this.type = type;
        return this;
    }

    public PriceAlert setPrice(String priceStr) {
        try {
            price = Double.valueOf(priceStr);
        } catch (Exception e) {
            // Null or non-numeric text such as "1.2a" leaves price at 0.0 instead of throwing.
            price = 0.0;
        }
        return this;
    }

    public void send() {
        SetPriceAlertPacket obj = new SetPriceAlertPacket();
        obj.m_seq = ConnectManager.nextSeq();
        obj.m_user = DataManager2.getInstance().getAccountData().getUserId();
        obj.m_txid = ConnectManager.newUniqueId();
        obj.m_price = price;
        obj.m_sym = symbol;
        obj.m_type = type.getCode();
        // A null msgId sets the omit flag so the packet carries no message id; otherwise the id is
        // copied in.
        if (msgId == null) {
            obj.m_omit_msgid = true;
        } else {
            obj.m_omit_msgid = false;
            obj.m_msgid = msgId;
        }
        ForexApplication.getInstance2().getConnectManager().writePacket(obj);
    }

    public PriceAlert setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    public enum AlertType {
        NEW(1), MODIFY(2), DELETE(3);

        /**
         * Codes 1, 2 and 3 map to NEW, MODIFY and DELETE; any other code, such as 0 or 7, falls
         * back to NEW.
         */
        public static AlertType fromCode(int code) {
            switch (code) {
                case 1:
                    return NEW;
                case 2:
                    return MODIFY;
                case 3:
                    return DELETE;
                default:
                    return NEW;
            }
        }

        protected int code;

        private AlertType(int sfcode) {
            code = sfcode;
        }

        public int getCode() {
            return code;
        }
    }

}
