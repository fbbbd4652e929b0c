/*
 * Search-list row that shows a notification message in a SocialItemView, highlighted with this
 * item's margins and text colour. It picks the avatar in one of two ways: a fixed icon when the
 * message has no serving URL, otherwise a placeholder that is replaced by the bitmap the
 * ImageRequest already holds for that URL.
 */
package com.gallerex.thridparty.im.Data.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.social.NotificationMessage;
import com.gallerex.thridparty.im.chatrow.SocialItemView;

public class NotificationItem extends SearchItem<NotificationItem> {

    public NotificationItem(NotificationMessage contact, int leftMargin, int rightMargin) {
        // The Notification type is what SearchItemAdapter returns as this row's view type.
        type = ItemType.Notification;
        this.contact = contact;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    private NotificationMessage contact;
    private int leftMargin;
    private int rightMargin;

    @Override
    public View createView(Context context) {
        return new SocialItemView(context);
    }

    @Override
    public void bindView(ImageRequest<NotificationItem> request, View view) {
        // The message is read from the request's data item, while the margins come from this
        // instance.
        NotificationItem notificationHandler = request.getData();
        SocialItemView socialItemView = (SocialItemView) view;
        socialItemView.bindHighlighted(notificationHandler.contact, false, leftMargin, rightMargin,
                AppResources.ColorRes.im_search_item_text_color);
        ImageView imageView = socialItemView.getImageView();
        String url = notificationHandler.contact.getServingUrl();
        if (TextUtils.isEmpty(notificationHandler.contact.getServingUrl())) {
            imageView.setImageResource(AppResources.drawable.icon_circlebull);
        } else {
            // The placeholder is set first so a recycled view never keeps an older bitmap when
            // getBitmap returns null for a URL not yet loaded.
            imageView.setImageResource(AppResources.drawable.avatar_small);
            Bitmap bitmap = request.getBitmap(url);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
