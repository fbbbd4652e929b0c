/*
 * Holds one conversation message with its send state, text, the two ends and an in-memory
 * selection flag. Identity rests on messageId alone, so update() can fold a newer copy's state
 * into a row already held in a list or set. isSelf() picks the side of the chat by comparing the
 * sender with the application's channel.
 */
package com.gallerex.thridparty.im.Data;

import com.gallerex.app.BaseApplication;
import com.gallerex.thridparty.im.ImSessionBase;

/**
 * A message of a conversation. The receiver is the conversation id: the other user of a one-to-one
 * chat or the group. Two messages are equal when their ids are.
 */
public class ChatMessage extends BaseMessage {

    protected String messageId;
    protected ImSessionBase.SendStatus status;
    protected String content;
    protected String senderId;
    protected String receiverId;
    protected boolean read;
    /**
     * UI state only: the constructor never sets it and update() does not copy it.
     */
    private boolean selected;

    public ChatMessage(String messageId, ImSessionBase.SendStatus status, String content, long time, String senderId, String receiverId, boolean read, Object sequence) {
        super(MessageType.Message, time, sequence);
        this.messageId = messageId;
        this.status = status;
        this.content = content;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.read = read;
    }

    public String getMessageId() {
        return messageId;
    }

    public ImSessionBase.SendStatus getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Derived from messageType, which ImageMessage overwrites after calling super(); every other
     * type reads as Text.
     */
    public ContentType getContentType() {
        return messageType == MessageType.ImageMessage ? ContentType.ImageMessage : ContentType.Text;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelf() {
        // A null sender never counts as the current user.
        return senderId != null && senderId.equals(BaseApplication.getInstance().getChannel());
    }

    /** Takes the send state and time of a newer copy of the same message. */
    public void update(ChatMessage message) {
        // Content, read flag and ids stay as they were; only status, time and source object are
        // replaced, e.g. a SENDING row takes SENDED from a copy with the same id.
        this.status = message.status;
        this.timestamp = message.timestamp;
        this.sequence = message.sequence;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChatMessage && messageId != null && messageId.equals(((ChatMessage) o).messageId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals(): equal ids give equal hashes, and a null id hashes to 0.
        return messageId == null ? 0 : messageId.hashCode();
    }
}
