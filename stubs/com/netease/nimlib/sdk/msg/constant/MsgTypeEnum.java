// Stands in for the NetEase IM (NIM) SDK's MsgTypeEnum: the kind of a message and its short tip.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text("text", ""), image("image", "[Image]"), custom("custom", "[Message]"), notification("notification", "[Notification]");

    private final String name;
    private final String tip;

    MsgTypeEnum(String name, String tip) {
        this.name = name;
        this.tip = tip;
    }

    public String getSendMessageTip() {
        return tip;
    }

    public static MsgTypeEnum fromName(String name) {
        for (MsgTypeEnum t : values()) {
            if (t.name.equals(name)) return t;
        }
        return text;
    }

    public String getName() {
        return name;
    }
}
