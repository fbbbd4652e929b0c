/*
 * Abstract base for the custom chat message kinds. Each subclass sets its CusType and fills its
 * own fields in parseJson. The no-argument constructor passes null, zero and false for every
 * ChatMessage field, giving an empty message that parseJson can then fill.
 */
package com.gallerex.thridparty.im.Data.social;

import com.gallerex.thridparty.im.ImSessionBase;
import com.gallerex.thridparty.im.Data.ChatMessage;

import java.util.Arrays;
import java.util.List;

public abstract class CusMessage extends ChatMessage {

    /**
     * Set by the subclass constructors; stays null in any subclass that does not set it.
     */
    protected CusType type;

    public CusMessage() {
        super(null, null, null, 0, null, null, false, null);
    }

    public CusMessage(String uuid, ImSessionBase.SendStatus status, String content, long time, String account, String sessionId, boolean read, Object attachment) {
        super(uuid, status, content, time, account, sessionId, read, attachment);
    }

    public abstract void parseJson(String json);

    public CusType getType() {
        return type;
    }

    public enum CusType {
        Unknown (0),
        AddFriendRequest (1),
        Notification (2),
        AlertAndTrade (3),
        BlockUser (4);

        public int code;
        CusType(int code) {
            this.code = code;
        }

        public static List<CusType> values;
        /**
         * Codes 0 to 4 map to the listed kinds; any other code also returns Unknown.
         */
        public static CusType fromCode(int code) {
            for(CusType e: getValues()) {
                if(e.getCode() == code) return e;
            }
            return Unknown;
        }

        public static List<CusType> getValues() {
            if (values == null)
                values = Arrays.asList(CusType.values());
            return values;
        }

        public int getCode() {
            return code;
        }
    }
}
