/*
 * Lets a notification act as a NIM custom message attachment. toJson serializes its fields for the
 * SDK. The message constructor builds a NotificationMessage from an IMMessage whose attachment is
 * already a NotificationAttachment2, copying that attachment's parsed fields onto the new object.
 */
package com.gallerex.thridparty.im.Data;

import com.gallerex.thridparty.im.ImSessionBase;
import com.gallerex.thridparty.im.Data.social.CusMessage;
import com.gallerex.thridparty.im.Data.social.NotificationMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAttachment2 extends NotificationMessage implements MsgAttachment {

    private int code = -1;

    public NotificationAttachment2() { }

    public NotificationAttachment2(IMMessage message, ImSessionBase.SendStatus status) {
        super(message.getUuid(),
                status,
                message.getContent(),
                message.getTime(),
                message.getFromAccount(),
                message.getSessionId(),
                message.getStatus() == MsgStatusEnum.read,
                message);

        // Fields come from the attachment object through copyFrom, not from parsing the message
        // content.
        this.copyFrom((NotificationAttachment2) message.getAttachment());
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            // Produces {"type":"2","data":{...}}: the Notification CusType code 2 stored as a
            // string, with the fields under data keyed as NotificationMessage.parseJson reads
            // them.
            json.put("type", String.valueOf(CusMessage.CusType.Notification.getCode()));

            JSONObject data = new JSONObject();
            data.put("user_id", userId);
            data.put("msg_type", type3.getCode());
            data.put("work_type", workType);
            data.put("icon", icon);
            data.put("message", message);

            data.put("html_msg", htmlMsg);
            data.put("deep_link", deepLink);
            data.put("target_id", targetId);
            data.put("msg_delete", delete);
            json.put("data", data);
        } catch (JSONException e) {
            // A failed put is only printed; the method still returns whatever JSON was built up to
            // that point.
            e.printStackTrace();
        }
        return json.toString();
    }
}
