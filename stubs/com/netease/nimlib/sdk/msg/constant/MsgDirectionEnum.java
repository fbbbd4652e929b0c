// Stands in for the NetEase IM (NIM) SDK's MsgDirectionEnum: sent by this account or received.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
