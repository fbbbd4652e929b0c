/*
 * Base for rows in the IM search list: each item builds its own view in createView and fills it in
 * bindView. By default bindView passes the request's data to onBind, which subclasses override.
 */
package com.gallerex.thridparty.im.Data.item;

import android.content.Context;
import android.view.View;

import com.gallerex.image.ImageRequest;

public abstract class SearchItem<T extends SearchItem> {
    public enum ItemType {
        /**
         * SearchItemAdapter uses these values as view types and counts them with values().length,
         * so they must stay contiguous from 0.
         */
        Session(0), ViewMore(1), Notification(2), People(3);

        int value;

        ItemType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    protected ItemType type = ItemType.Session;

    public ItemType getType() {
        return type;
    }

    public abstract View createView(Context context);

    public void bindView(ImageRequest<T> request, View view) {
        onBind(request.getData(), view);
    }

    public void onBind(T t, View view) {
        // Override me if needed
    }
}
