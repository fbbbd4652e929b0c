/*
 * Wraps an IMMessage that carries an image attachment as an ImageMessage, copying the image's url,
 * local paths and size out of the SDK attachment. The constructor passes the message's own fields
 * to the superclass and then calls loadAttachment. download asks the SDK message service to fetch
 * the attachment; on success it calls loadAttachment again so the copied paths match the
 * downloaded files before the listener is told.
 */
package com.gallerex.thridparty.im.Data;

import com.gallerex.thridparty.im.ImSessionBase;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class AttachmentMessage extends ImageMessage {

    /**
     * Kept so loadAttachment and download can read the SDK attachment again later.
     */
    private IMMessage message;

    public AttachmentMessage(IMMessage message, ImSessionBase.SendStatus status) {
        // The read flag passed up is true only when the SDK status is read; every other status
        // counts as unread.
        super(
                message.getUuid(),
                status,
                message.getContent(),
                message.getTime(),
                message.getFromAccount(),
                message.getSessionId(),
                message.getStatus() == MsgStatusEnum.read,
                message);

        this.message = message;
        loadAttachment();
    }

    /**
     * Casts the attachment to ImageAttachment; when it is null, the image fields keep their
     * current values.
     */
    private void loadAttachment() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        if (attachment != null) {
            this.url = attachment.getUrl();
            this.path = attachment.getPath();
            this.thumbPath = attachment.getThumbPath();
            this.width = attachment.getWidth();
            this.height = attachment.getHeight();
        }
    }

    @Override
    public void download(final ImageMessageListener listener) {
        if (message.getAttachment() == null || !(message.getAttachment() instanceof FileAttachment))
            return;

        // The false argument asks for the full attachment rather than its thumbnail; the download
        // starts even when listener is null, and only the callback is skipped.
        AbortableFuture future = NIMClient.getService(MsgService.class).downloadAttachment(message, false);
        if (listener == null || future == null)
            return;

        future.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                // refresh local paths and size once the download is done
                loadAttachment();

                if (listener != null)
                    listener.onSuccess();
            }

            @Override
            public void onFailed(int code) {
                if (listener != null)
                    listener.onFail();
            }

            @Override
            public void onException(Throwable exception) {
                if (listener != null)
                    listener.onFail();
            }

        });
    }
}
