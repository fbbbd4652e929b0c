package com.gallerex.thridparty.im.Data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * One row of a chat: a message, a date line or a system line. The value of each MessageType is
 * its view type in ChatMessageAdapter, so the values run from 0 without gaps.
 */
public class BaseMessage implements Serializable {

    public enum MessageType {
        Message(0), ImageMessage(1), Date(2), Notification(3), AlertAndTrade(4), SysMessage(5), BlockUser(6), AddFriend(7);

        private int value;

        MessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** Unknown values give Message. */
        public static MessageType fromValue(int value) {
            for (MessageType type : values()) {
                if (type.value == value) return type;
            }
            return Message;
        }

        public static List<MessageType> getAll() {
            return Arrays.asList(values());
        }
    }

    public enum ContentType {
        Text, ImageMessage
    }

    protected MessageType messageType;
    protected long timestamp;
    /** The source the row was built from, such as the IM message. */
    protected Object sequence;

    public BaseMessage(MessageType messageType, long timestamp, Object sequence) {
        this.messageType = messageType;
        this.timestamp = timestamp;
        this.sequence = sequence;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Object getSequence() {
        return sequence;
    }

    /** Whether the current user wrote it; rows nobody wrote are never own rows. */
    public boolean isSelf() {
        return false;
    }
}
