/*
 * Base for full-screen translucent popup dialogs built from a layout resource. The constructor
 * inflates the layout into a FrameLayout wrapper and passes it to bindContent, then sets up the
 * dialog window and content. It also forwards dismiss events to onDismissed. Subclasses open and
 * close the dialog only through show and dismiss.
 */
package com.gallerex.thridparty.im.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gallerex.common.dialog.PopupDialog;

public abstract class BasePopup {

    private PopupDialog dialog;
    protected Context context;

    public BasePopup(Context context, int layoutId) {
        this.context = context;
        this.dialog = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        FrameLayout wrapper = new FrameLayout(context);
        // Because a root is given and attachToRoot defaults to true, inflate returns the wrapper
        // itself, and lookups by id search the inflated children.
        View contentView = LayoutInflater.from(context).inflate(layoutId, wrapper);
        // bindContent runs inside this constructor, before any subclass constructor body, so
        // subclass fields assigned in their constructors are still unset during it.
        this.bindContent(contentView);

        dialog.setupWindow();
        dialog.setContentView(wrapper, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                BasePopup.this.onDismissed(dialogInterface);
            }
        });
    }


    protected abstract void onDismissed(DialogInterface dialogInterface);

    protected final void show() {
        this.dialog.show();
    }

    protected abstract void bindContent(View contentView);

    protected final void dismiss() {
        this.dialog.dismiss();
    }

}
