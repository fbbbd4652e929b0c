// Stands in for the NetEase IM (NIM) SDK's NotificationAttachment: a team event such as a member leaving.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAttachment implements MsgAttachment {
    private NotificationType type = NotificationType.undefined;

    public NotificationType getType() {
        return type;
    }

    protected void setType(NotificationType type) {
        this.type = type;
    }

    /** Builds the attachment from the server's {"type": name, "targets": [...]} payload. */
    public static NotificationAttachment fromJson(String json) {
        NotificationAttachment attachment;
        try {
            JSONObject j = new JSONObject(json);
            NotificationType type = NotificationType.valueOf(j.optString("type", "undefined"));
            JSONArray targets = j.optJSONArray("targets");
            if (targets != null) {
                com.netease.nimlib.sdk.team.model.MemberChangeAttachment change = new com.netease.nimlib.sdk.team.model.MemberChangeAttachment();
                for (int i = 0; i < targets.length(); ++i) {
                    change.getTargets().add(targets.getString(i));
                }
                attachment = change;
            } else {
                attachment = new NotificationAttachment();
            }
            attachment.setType(type);
        } catch (JSONException | IllegalArgumentException e) {
            attachment = new NotificationAttachment();
        }
        return attachment;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type.name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
