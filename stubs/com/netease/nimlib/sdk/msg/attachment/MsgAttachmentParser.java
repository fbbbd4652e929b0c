// Stands in for the NetEase IM (NIM) SDK's MsgAttachmentParser: turns a custom payload back into an attachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
