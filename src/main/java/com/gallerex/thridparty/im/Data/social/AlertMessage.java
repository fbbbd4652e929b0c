/*
 * Alert and trade notification parsed from JSON. parseJson fills the raw fields and turns the
 * datetime text into a timestamp and a short time string through a shared GMT+8 formatter.
 * Depending on the alert type, it also splits the comma-separated KeyValue into a symbol, price
 * and order details. getText and getDisplayText pick a product name by language, falling back to
 * the symbol. copyFrom moves the whole parsed state to another instance.
 */
package com.gallerex.thridparty.im.Data.social;

import android.text.TextUtils;

import com.gallerex.common.AppConfig;
import com.gallerex.common.log.Logger;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.thridparty.im.ImSessionBase;
import com.gallerex.thridparty.im.Data.BaseMessage;
import com.gallerex.thridparty.im.Data.ClipboardUtil;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONObject;

public class AlertMessage extends CusMessage {

    protected String msgId;
    protected String alert;
    protected String deeplink;
    protected String action;
    protected String keyValue;
    protected String badge;
    protected AlertType type2;

    protected String symbol;
    protected String price;
    protected long quantity;
    protected boolean sold;
    protected int count;

    protected long time;
    protected String timeText;

    /**
     * Filled from the semicolon-separated prodname field; stays null when that field is empty or
     * absent.
     */
    protected String[] productNames;

    /**
     * Shared by all instances; parses datetime in the pattern "yyyy-MM-dd HH:mm:ss" in the zone
     * set by the static block.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public AlertMessage() {
        this.messageType = BaseMessage.MessageType.AlertAndTrade;
        this.type = CusType.AlertAndTrade;
    }

    public AlertMessage(String uuid, ImSessionBase.SendStatus status, String message, long time, String account, String sessionId, boolean read, Object attachment) {
        super(uuid, status, message, time, account, sessionId, read, attachment);
        this.messageType = BaseMessage.MessageType.AlertAndTrade;
        this.type = CusType.AlertAndTrade;
    }

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
    }

    /**
     * Returns 0 and leaves timeText unchanged when the text is empty or does not match the
     * pattern; on success timeText holds the timestamp formatted with "hh:mm".
     */
    private long parseTime(String text) {
        long timestamp = 0;
        try {
            timestamp = dateFormat.parse(text).getTime();
            timeText = ClipboardUtil.formatTime(timestamp, "hh:mm");
        } catch (Exception e) { }
        return timestamp;
    }

    /**
     * Like parseLong below, this turns any non-numeric or out-of-range text into 0, so "abc" and
     * an empty field read the same.
     */
    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch(Exception e) { };
        return 0;
    }

    private static boolean isSold(String text) {
        return "SOLD".equals(text);
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch(Exception e) { };
        return 0;
    }

    /**
     * Removes only the text after the last dot: "0700.HK" becomes "0700", "A.B.C" becomes "A.B",
     * and text without a dot comes back as is.
     */
    private static String stripExtension (String str) {
        int pos = str.lastIndexOf(".");
        if (pos >= 0) {
            str = str.substring(0, pos);
        }
        return str;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getText(AppConfig.Language language) {
        // productNames: [default, simplified Chinese, traditional Chinese]
        if (productNames != null && productNames.length >= 3) {
            if (language == AppConfig.Language.CN)
                return productNames[1];
            else if (language == AppConfig.Language.TW)
                return productNames[2];
            return productNames[0];
        }
        return symbol;
    }

    public void copyFrom(AlertMessage message) {
        this.msgId = message.msgId;
        this.alert = message.alert;
        this.deeplink = message.deeplink;
        this.action = message.action;
        this.keyValue = message.keyValue;
        this.badge = message.badge;
        this.type2 = message.type2;
        this.symbol = message.symbol;
        this.price = message.price;
        this.quantity = message.quantity;
        this.sold = message.sold;
        this.count = message.count;
        this.time = message.time;
        this.timeText = message.timeText;
        // The array itself is shared, not cloned.
        this.productNames = message.productNames;
    }

    @Override
    public void parseJson(String json) {
        Logger.error("imdebug", "CusMsg - AlertAndTrade - " + json);
        try {
            JSONObject j = new JSONObject(json);

            // optString yields "" for absent keys, so after parsing these fields hold empty
            // strings rather than null.
            this.msgId = j.optString("msgid");
            this.alert = j.optString("alert");
            this.deeplink = j.optString("deeplink");
            this.action = j.optString("action");
            this.keyValue = j.optString("KeyValue");
            this.badge = j.optString("badge");

            // A missing msgType reads as 0 and becomes Unknown, which skips the KeyValue split
            // below.
            this.type2 = AlertType.fromCode(j.optInt("msgType"));
            this.time = parseTime(j.optString("datetime"));

            final String prodnames = j.optString("prodname");
            if (!TextUtils.isEmpty(prodnames)) {
                this.productNames = prodnames.split(";");
            }

            // symbol      price     quantity  sold  count

            if (keyValue != null) {
                // For a Price alert, "EURUSD.FX,1.0850" gives symbol "EURUSD" and price "1.0850".
                // A value with fewer than two parts throws an out-of-bounds error that the outer
                // catch swallows, so price and the later fields keep their earlier values.
                if (type2 == AlertType.Price) {
                    String[] values = keyValue.split(",");
                    this.symbol = stripExtension(values[0]);
                    this.price = values[1];
                } else if (type2 == AlertType.Order) {
                    // For an Order alert, "0700.HK,350.2,100,SOLD,3" gives symbol "0700", price
                    // "350.2", quantity 100, sold true and count 3; parts after the second are
                    // optional and default to 0 or false.
                    String[] values = keyValue.split(",");
                    final int count = values.length;
                    this.symbol = stripExtension(values[0]);
                    this.price = values[1];
                    this.quantity = count > 2 ? parseLong(values[2]) : 0;
                    this.sold = count > 3 ? isSold(values[3]) : false;
                    this.count = count > 4 ? parseInt(values[4]) : 0;
                }
            }
        } catch (Exception e) {
        }
    }

    public AlertType getType2() {
        return type2;
    }

    public String getDisplayText(AppConfig.Language language) {
        String display = getText(language);
        if (type2 == AlertType.Price) {
            // Only price alerts get the localized row text appended after the name.
            display += " " + ForexApplication.getInstance2().getString(AppResources.StringIds.notification_alert_row_info);
        }
        return display;
    }

    public int getCount() {
        return count;
    }

    public boolean isSold() {
        return sold;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        String deeplink = getDeeplink();
        // Deeplinks with this scheme prefix show yuan; any other value, including null, shows
        // dollars.
        if (deeplink != null && deeplink.startsWith("stockmastercn:"))
            return "￥";
        return "$";
    }

    public long getQuantity() {
        return quantity;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public enum AlertType {
        Unknown (0),
        Price (1),      // keyValue holds the symbol and price
        Order (2),      // keyValue holds the symbol, price, quantity, sold flag and count
        Social (3),
        System (4),
        Monitor (5),
        Economic (6);

        private int code;
        AlertType(int code) {
            this.code = code;
        }

        /**
         * Codes outside 1 to 6, including 0 and negative numbers, map to Unknown.
         */
        public static AlertType fromCode(int code) {
            AlertType type = Unknown;
            switch (code) {
                case 1: type = Price; break;
                case 2: type = Order; break;
                case 3: type = Social; break;
                case 4: type = System; break;
                case 5: type = Monitor; break;
                case 6: type = Economic; break;
            }
            return type;
        }
    }
}
