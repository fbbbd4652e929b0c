package com.gallerex.thridparty.im.Data;

/**
 * The date line shown between the messages of two days.
 */
public class DateMessage extends BaseMessage {

    public DateMessage(long time, Object sequence) {
        super(MessageType.Date, time, sequence);
    }

    public String getDateText() {
        return ClipboardUtil.formatTime(timestamp, "yyyy-MM-dd");
    }
}
