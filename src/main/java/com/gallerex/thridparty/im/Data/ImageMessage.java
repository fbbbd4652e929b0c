package com.gallerex.thridparty.im.Data;

import com.gallerex.thridparty.im.ImSessionBase;

/**
 * A picture message: the server url, the local file once there is one, and the picture size.
 */
public abstract class ImageMessage extends ChatMessage {

    public interface ImageMessageListener {
        void onSuccess();

        void onFail();
    }

    protected String url;
    protected String path;
    protected String thumbPath;
    protected int width;
    protected int height;

    public ImageMessage(String messageId, ImSessionBase.SendStatus status, String content, long time, String senderId, String receiverId, boolean read, Object sequence) {
        super(messageId, status, content, time, senderId, receiverId, read, sequence);
        this.messageType = MessageType.ImageMessage;
    }

    /** Fetches the picture to a local file and then tells the listener. */
    public abstract void download(ImageMessageListener listener);

    /** Waits for the local file: the listener hears when the download ends. */
    public void setListener(ImageMessageListener listener) {
        download(listener);
    }

    public String getLocalPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
