/*
 * Swaps the text of a BaseMessageView bubble for a picture. On each bind it shows the thumbnail,
 * else the local file, when it is on disk; otherwise it starts a download and binds the message
 * again when the download succeeds.
 */
package com.gallerex.thridparty.im.chatrow;

import android.content.Context;
import android.widget.ImageView;

import com.gallerex.common.AppUtils;
import com.gallerex.image2.BitmapUtils;
import com.gallerex.thridparty.im.Data.ChatMessage;
import com.gallerex.thridparty.im.Data.ImageMessage;

import java.io.File;

/**
 * A picture bubble: the bubble holds the picture instead of text. Without a local copy the picture
 * is downloaded first and shown when it arrives, if the row still shows the same message.
 */
public class ImageMessageView extends BaseMessageView {

    private ImageView imageView;
    private ChatMessage shown;

    public ImageMessageView(Context context, boolean self, boolean showName) {
        super(context, self, showName);
        // The label stays a field of the parent, which still sets its text, but it is no longer
        // shown.
        container.removeView(label);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        int size = (int) AppUtils.dpToPx(120f);
        imageView.setMaxWidth(size);
        imageView.setMaxHeight(size);
        container.addView(imageView);
    }

    @Override
    public void bindContact(ChatMessage message, boolean forceUpdate) {
        super.bindContact(message, forceUpdate);
        // Rows are reused, so this keeps the message last bound; a late download callback for an
        // earlier message then changes nothing.
        shown = message;
        final ImageMessage image = (ImageMessage) message;
        String path = image.getThumbPath() != null ? image.getThumbPath() : image.getLocalPath();
        if (path != null && new File(path).exists()) {
            int size = (int) AppUtils.dpToPx(120f);
            imageView.setImageBitmap(BitmapUtils.decodeSampledFile(path, size, size));
        } else {
            // Clears the picture left from a message this row showed before.
            imageView.setImageBitmap(null);
            image.download(new ImageMessage.ImageMessageListener() {
                @Override
                public void onSuccess() {
                    // Binding again repeats the path check and passes forceUpdate as false.
                    if (shown == image) bindContact(image, false);
                }

                @Override
                public void onFail() {
                }
            });
        }
    }
}
