/*
 * Abstract base for chat rows built around one TextView; subclasses create and assign label while
 * setting up their views.
 */
package com.gallerex.thridparty.im.chatrow;

import android.content.Context;
import android.widget.TextView;

import com.gallerex.thridparty.im.Data.BaseMessage;

public abstract class TextRow<T extends BaseMessage> extends BaseContactRow<T> {
    public TextRow(Context context) {
        super(context);
    }

    public TextRow(Context context, boolean withoutAvatar) {
        super(context, withoutAvatar);
    }

    protected TextView label;
}
