/*
 * A received system chat message of type SysMessage whose content is also kept as its extra text.
 */
package com.gallerex.thridparty.im.Data;

import com.gallerex.thridparty.im.ImSessionBase;

public class SystemMessage extends ChatMessage {

    private String extra;

    public SystemMessage(long clientTime, Object attachment, String fromAccount, String sessionId, String message) {
        this(null, clientTime, attachment, fromAccount, sessionId, message);
    }

    public SystemMessage(String uuid, long clientTime, Object attachment, String fromAccount, String sessionId, String message) {
        // Without a uuid the client time becomes the id, so two such messages with equal times
        // share an id; each is marked received and read.
        super((uuid == null ? String.valueOf(clientTime) : uuid), ImSessionBase.SendStatus.RECIEVE, message, clientTime, fromAccount, sessionId, true, attachment);
        this.messageType = BaseMessage.MessageType.SysMessage;
        this.extra = message;
    }

    public String getExtra() {
        return extra;
    }

}
