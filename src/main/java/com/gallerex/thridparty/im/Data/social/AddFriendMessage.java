/*
 * Friend-request custom message. parseJson reads a flag code and a value string from JSON.
 * setStatus records the local progress of the request, which starts at Waitting. Both constructors
 * set the message type to AddFriend and the custom type to AddFriendRequest.
 */
package com.gallerex.thridparty.im.Data.social;

import com.gallerex.common.log.Logger;
import com.gallerex.thridparty.im.ImSessionBase;
import com.gallerex.thridparty.im.Data.BaseMessage;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendMessage extends CusMessage {

    protected FriendFlag flag;
    protected String value;

    /**
     * Starts at Waitting and changes only through setStatus, which logs each new status.
     */
    private AddStatus status = AddStatus.Waitting;

    public AddFriendMessage() {
        this.messageType = BaseMessage.MessageType.AddFriend;
        this.type = CusType.AddFriendRequest;
    }

    public AddFriendMessage(String uuid, ImSessionBase.SendStatus status, String message, long time, String account, String sessionId, boolean read, Object attachment) {
        super(uuid, status, message, time, account, sessionId, read, attachment);
        this.messageType = BaseMessage.MessageType.AddFriend;
        this.type = CusType.AddFriendRequest;
    }

    public FriendFlag getFlag() {
        return flag;
    }

    public void setStatus(AddStatus status) {
        Logger.error("imdebug", "CusMsg - AddMsgStatus - " + status);
        this.status = status;
    }

    @Override
    public void parseJson(String json) {
        Logger.error("imdebug", "CusMsg - AddFriend - " + json);
        try {
            JSONObject j = new JSONObject(json);
            // Both keys are required. If flag is missing, neither field changes; if only value is
            // missing, flag has already been updated. Errors are printed, not thrown.
            this.flag = FriendFlag.fromCode(j.getInt("flag"));
            this.value = j.getString("value");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getValue() {
        return value;
    }

    public enum AddStatus {
        Waitting,
        Approve,
        Block
    }

    public enum FriendFlag {
        Unknown (0),
        Add (1),
        Approve (2);

        public int code;

        FriendFlag(int code) {
            this.code = code;
        }

        public static List<FriendFlag> values;

        /**
         * Unmatched codes such as 5 map to Unknown, the same result as code 0.
         */
        public static FriendFlag fromCode(int code) {
            for(FriendFlag e: getValues()) {
                if(e.getCode() == code) return e;
            }
            return Unknown;
        }

        public static List<FriendFlag> getValues() {
            // The list is built on the first call and reused by later ones.
            if (values == null)
                values = Arrays.asList(FriendFlag.values());
            return values;
        }

        public int getCode() {
            return code;
        }
    }
}
