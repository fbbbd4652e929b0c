// Stands in for the NetEase IM (NIM) SDK's MsgAttachment: the payload carried by a message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
