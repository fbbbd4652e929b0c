/*
 * Template for two-button dialogs that use the shared system popup layout. The final bindContent
 * finds the title, message, buttons and separator, wires cancel to dismiss and action to onAction,
 * and then calls bindExtraContent so subclasses can set their texts. All of this runs inside the
 * BasePopup constructor, before any subclass constructor body.
 */
package com.gallerex.thridparty.im.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gallerex.forex.AppResources;

public abstract class SysPopup extends BasePopup {
    public SysPopup(Context context) {
        super(context, AppResources.Layout.im_popup_sys);
    }

    /**
     * These fields have no initializers, so the assignments made in bindContent during the super
     * constructor are kept.
     */
    protected TextView titleView;
    protected TextView messageView;
    protected TextView cancelButton;
    protected TextView actionButton;
    protected View separator;

    protected abstract void onAction();

    protected abstract void bindExtraContent(View contentView);

    @Override
    protected final void bindContent(View contentView) {
        titleView = (TextView) contentView.findViewById(AppResources.Id.im_popup_sys_tv_title);
        messageView = (TextView) contentView.findViewById(AppResources.Id.im_popup_sys_tv_msg);
        cancelButton = (TextView) contentView.findViewById(AppResources.Id.im_popup_sys_btn_cancel);
        actionButton = (TextView) contentView.findViewById(AppResources.Id.im_popup_sys_btn_action);
        separator = contentView.findViewById(AppResources.Id.im_popup_sys_view_separated);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The action button only calls onAction; dismissing the dialog afterwards is left to each
        // subclass.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAction();
            }
        });


        // Called last, so subclasses can use every view found above.
        bindExtraContent(contentView);
    }

}
