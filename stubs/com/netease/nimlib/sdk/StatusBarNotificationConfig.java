// Stands in for the NetEase IM (NIM) SDK's StatusBarNotificationConfig: how new messages are shown.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<?> notificationEntrance;
    public int notificationSmallIconId;
}
