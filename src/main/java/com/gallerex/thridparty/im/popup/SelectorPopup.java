/*
 * Action menu for a chat message offering forward, copy and delete. showMessage records the
 * message, hides copy and its divider for image messages, and shows the dialog. Each tap calls the
 * matching SelectorListener method when a listener is set. Every tap, including a tap on the
 * background, dismisses the menu.
 */
package com.gallerex.thridparty.im.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.gallerex.forex.AppResources;
import com.gallerex.thridparty.im.Data.BaseMessage;
import com.gallerex.thridparty.im.Data.ChatMessage;

public class SelectorPopup extends BasePopup implements View.OnClickListener {
    public static interface SelectorListener {
        public void onForward(ChatMessage message);

        public void onCopy(ChatMessage message);

        public void onDelete(ChatMessage message);
    }

    /**
     * Set after the BasePopup constructor has already called bindContent; onClick reads it only
     * when a tap happens.
     */
    private SelectorListener listener;

    public SelectorPopup(Context context, SelectorListener listener) {
        super(context, AppResources.Layout.im_popup_selector);
        this.listener = listener;
    }

    @Override
    protected void onDismissed(DialogInterface dialogInterface) {

    }

    /**
     * These fields have no initializers, so the values assigned in bindContent during the super
     * constructor are not reset afterwards.
     */
    private ChatMessage message;
    private TextView copyButton;
    private View copyDivider;

    public void showMessage(ChatMessage message) {
        this.message = message;
        // Image messages cannot be copied, so the copy button is hidden for them and shown for
        // every other content type.
        this.copyButton.setVisibility(message.getContentType() == BaseMessage.ContentType.ImageMessage ? View.GONE : View.VISIBLE);
        // The divider follows the copy button's visibility so no stray line remains when copy is
        // hidden.
        this.copyDivider.setVisibility(copyButton.getVisibility());
        this.show();
    }

    @Override
    protected void bindContent(View contentView) {
        this.copyButton = (TextView) contentView.findViewById(AppResources.Id.im_popup_selector_copy);
        this.copyButton.setOnClickListener(this);
        this.copyDivider = contentView.findViewById(AppResources.Id.line_below_copy);

        contentView.findViewById(AppResources.Id.im_popup_selector_delete).setOnClickListener(this);
        // A tap on the background hits no listener branch and only dismisses the menu.
        contentView.findViewById(AppResources.Id.im_popup_selector_bg).setOnClickListener(this);
        contentView.findViewById(AppResources.Id.im_popup_selector_fowrad).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.Id.im_popup_selector_fowrad) {
            if (this.listener != null) {
                this.listener.onForward(this.message);
            }
        } else if (view.getId() == AppResources.Id.im_popup_selector_copy) {
            if (this.listener != null) {
                this.listener.onCopy(this.message);
            }
        } else if (view.getId() == AppResources.Id.im_popup_selector_delete) {
            if (this.listener != null) {
                this.listener.onDelete(this.message);
            }
        } else if (view.getId() == AppResources.Id.im_popup_selector_bg) {
        }
        this.dismiss();
    }
}
