/*
 * Block or unblock custom message. parseJson reads a flag code and a value string, mapping the
 * code to a BlockFlag. Both constructors set the message type and the custom type to BlockUser.
 */
package com.gallerex.thridparty.im.Data.social;

import com.gallerex.common.log.Logger;
import com.gallerex.thridparty.im.ImSessionBase;
import com.gallerex.thridparty.im.Data.BaseMessage;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockUserMessage extends CusMessage {

    protected BlockFlag flag;
    protected String value;

    public BlockUserMessage() {
        this.messageType = BaseMessage.MessageType.BlockUser;
        this.type = CusType.BlockUser;
    }

    public BlockUserMessage(String uuid, ImSessionBase.SendStatus status, String message, long time, String account, String sessionId, boolean read, Object attachment) {
        super(uuid, status, message, time, account, sessionId, read, attachment);
        this.messageType = BaseMessage.MessageType.BlockUser;
        this.type = CusType.BlockUser;
    }

    public BlockFlag getFlag() {
        return flag;
    }

    @Override
    public void parseJson(String json) {
        Logger.error("imdebug", "CusMsg - BlockUser - " + json);
        try {
            JSONObject j = new JSONObject(json);
            // Both keys are required. A missing flag leaves both fields unchanged, and a missing
            // value leaves only value unchanged; the error is printed rather than thrown.
            this.flag = BlockFlag.fromCode(j.getInt("flag"));
            this.value = j.getString("value");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getValue() {
        return value;
    }

    public enum BlockFlag {
        /**
         * Code 3 means block and 4 means unblock; each also carries a text label.
         */
        Block (3, "blockuser"),
        UnBlock (4, "unblockuser");

        public int code;
        public String label;
        BlockFlag(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public static List<BlockFlag> values;
        /**
         * Any code other than 3 falls back to UnBlock, so 0 or 99 is read as an unblock.
         */
        public static BlockFlag fromCode(int code) {
            for(BlockFlag e: getValues()) {
                if(e.getCode() == code) return e;
            }
            return UnBlock;
        }

        public static List<BlockFlag> getValues() {
            // Built on the first call and reused by later ones.
            if (values == null)
                values = Arrays.asList(BlockFlag.values());
            return values;
        }

        public int getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }
}
