/*
 * Confirmation dialog for clearing a chat's history. showForUser stores the target user, puts that
 * user's name into the message and shows the dialog. The action button clears that user's session
 * history, sets an in-memory refresh flag and dismisses; cancel only dismisses.
 */
package com.gallerex.thridparty.im.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.thridparty.im.Data.IMUser;

public class ClearHistoryPopup extends SysPopup {

    public ClearHistoryPopup(Context context) {
        super(context);

    }

    /**
     * Set by showForUser and read by onAction, so the dialog must be opened through showForUser
     * for the action to target a user.
     */
    private IMUser user;

    @Override
    protected void onAction() {
        ForexApplication.getInstance2().getImManager().getSession().clearHistory(this.user);
        // flag the chat list for reloading
        PreferenceCache.getInstance().putMemoryString("im_need_refres", "need_refresh");
        this.dismiss();
    }

    @Override
    protected void onDismissed(DialogInterface dialogInterface) {

    }


    @Override
    protected void bindExtraContent(View contentView) {
        this.titleView.setText(AppResources.StringIds.im_popup_clear_history_title);
        this.cancelButton.setText(AppResources.StringIds.im_popup_resend_cancel);
        this.actionButton.setText(AppResources.StringIds.im_popup_clear_history_confirm);
    }

    public void showForUser(IMUser user) {
        this.user = user;
        // The localized message is a format string, and the user's username is substituted into it
        // with String.format.
        this.messageView.setText(String.format(BaseApplication.getInstance().getString(AppResources.StringIds.im_popup_clear_history_msg), user.username));
        this.show();
    }
}
