// Stands in for the NetEase IM (NIM) SDK's MemberChangeAttachment: a team event naming the members it touched.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

import java.util.ArrayList;

public class MemberChangeAttachment extends NotificationAttachment {
    private final ArrayList<String> targets = new ArrayList<String>();

    public ArrayList<String> getTargets() {
        return targets;
    }
}
