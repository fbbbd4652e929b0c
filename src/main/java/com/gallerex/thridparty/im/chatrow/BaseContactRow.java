package com.gallerex.thridparty.im.chatrow;

import android.content.Context;
import android.widget.RelativeLayout;

import com.gallerex.image.ImageRequest;

/**
 * Base of the list rows of the IM screens. The constructor calls initView to build the row's
 * views; bind takes the list item, with its pictures, and hands the item to bind and bindContact.
 */
public abstract class BaseContactRow<T> extends RelativeLayout {

    protected boolean withoutAvatar;

    public BaseContactRow(Context context) {
        this(context, false);
    }

    public BaseContactRow(Context context, boolean withoutAvatar) {
        super(context);
        this.withoutAvatar = withoutAvatar;
        initView(context);
    }

    protected abstract void initView(Context context);

    public void bind(ImageRequest<T> request, boolean forceUpdate) {
        bind(request.getData(), forceUpdate);
    }

    public void bind(T item, boolean forceUpdate) {
        bindContact(item, forceUpdate);
    }

    /** Shows the item's texts; rows with nothing more to show keep this empty step. */
    public void bindContact(T item, boolean forceUpdate) {
    }
}
