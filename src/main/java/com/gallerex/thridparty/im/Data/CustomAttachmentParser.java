package com.gallerex.thridparty.im.Data;

import com.gallerex.thridparty.im.Data.social.CusMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads custom payloads of the form {"type": "<CusType code>", "data": {...}}. Social notifications
 * become NotificationAttachment2; the other kinds keep their type and data for the session, which
 * builds the matching CusMessage from them.
 */
public class CustomAttachmentParser implements MsgAttachmentParser {

    public static class CustomAttachment implements MsgAttachment {
        private CusMessage.CusType type;
        private String data;

        public CustomAttachment(CusMessage.CusType type, String data) {
            this.type = type;
            this.data = data;
        }

        public CusMessage.CusType getType() {
            return type;
        }

        public String getData() {
            return data;
        }

        @Override
        public String toJson(boolean send) {
            JSONObject json = new JSONObject();
            try {
                json.put("type", String.valueOf(type.getCode()));
                json.put("data", new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }
    }

    /** Text that is not JSON gives null; an unknown type gives a CustomAttachment of type Unknown. */
    @Override
    public MsgAttachment parse(String attach) {
        try {
            JSONObject json = new JSONObject(attach);
            CusMessage.CusType type = CusMessage.CusType.fromCode(json.optInt("type"));
            JSONObject data = json.optJSONObject("data");
            String dataText = data == null ? "{}" : data.toString();
            if (type == CusMessage.CusType.Notification) {
                NotificationAttachment2 notification = new NotificationAttachment2();
                notification.parseJson(dataText);
                return notification;
            }
            return new CustomAttachment(type, dataText);
        } catch (JSONException e) {
            return null;
        }
    }
}
