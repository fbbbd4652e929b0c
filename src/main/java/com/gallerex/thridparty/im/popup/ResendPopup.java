/*
 * Confirmation dialog for resending a chat message. showMessage stores the message and shows the
 * dialog. The action button hands the message to the ResendListener when one is set and then
 * dismisses; cancel dismisses through SysPopup.
 */
package com.gallerex.thridparty.im.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.gallerex.forex.AppResources;
import com.gallerex.thridparty.im.Data.ChatMessage;

public class ResendPopup extends SysPopup {
    public static interface ResendListener {
        public void onResend(ChatMessage msg);
    }

    private ChatMessage message;
    private ResendListener listener;

    public ResendPopup(Context context, ResendListener listener) {
        super(context);
        // Assigned after super returns, so the listener is still null while bindExtraContent runs;
        // it is read only when the action button is pressed.
        this.listener = listener;
    }

    @Override
    protected void onAction() {
        if (this.listener != null) {
            this.listener.onResend(this.message);
        }
        this.dismiss();
    }

    @Override
    protected void onDismissed(DialogInterface dialogInterface) {
    }

    @Override
    protected void bindExtraContent(View contentView) {
        this.titleView.setText(AppResources.StringIds.im_popup_resend_title);
        this.messageView.setText(AppResources.StringIds.im_popup_resend_msg);
        this.cancelButton.setText(AppResources.StringIds.im_popup_resend_cancel);
        // The action button reuses the clear-history confirm string, not a resend-specific one.
        this.actionButton.setText(AppResources.StringIds.im_popup_clear_history_confirm);
    }

    public void showMessage(ChatMessage message) {
        this.message = message;
        this.show();
    }

}
