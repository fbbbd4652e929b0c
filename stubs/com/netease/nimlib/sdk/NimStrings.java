// Stands in for the NetEase IM (NIM) SDK's NimStrings: the wording of status-bar notifications.
package com.netease.nimlib.sdk;

public class NimStrings {
    public static final NimStrings DEFAULT = new NimStrings();

    public String status_bar_multi_messages_incoming = "%d new messages";
    public String status_bar_ticker_text = "New message";
    public String status_bar_image_message = "[Image]";
    public String status_bar_custom_message = "[Message]";
}
