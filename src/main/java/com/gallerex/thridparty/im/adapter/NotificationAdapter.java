/*
 * ListView adapter that shows each notification message in a SocialItemView. It creates a row only
 * when no recycled view is given and always binds with selection off.
 */
package com.gallerex.thridparty.im.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.social.NotificationMessage;
import com.gallerex.thridparty.im.chatrow.SocialItemView;
import com.gallerex.thridparty.im.chatrow.TextRow;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {

    /**
     * Held by reference; it is not copied.
     */
    private List<ImageRequest<NotificationMessage>> messages;

    public NotificationAdapter(List<ImageRequest<NotificationMessage>> messages) {
        this.messages = messages;
    }

    public ImageRequest<NotificationMessage> getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay attached to a message when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageRequest<NotificationMessage> msg = getMessage(position);

        TextRow row = null;
        if (convertView == null) {
            row = new SocialItemView(parent.getContext());
        } else {
            // A single view type means any recycled view is a SocialItemView.
            row = (SocialItemView) convertView;
        }
        row.bind(msg, false);
        return row;
    }
}
