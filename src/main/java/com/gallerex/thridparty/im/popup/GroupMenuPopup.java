/*
 * Three-item menu dialog placed at the top right for a chat, with labels and actions that depend
 * on whether the chat is a group. For a group, the items open group settings, invite members and
 * open the member list. For a single user, they open the user's profile, start a new group with
 * that user, and open the profile again through ChatHelper. Each action passes the user in a
 * Bundle to the service manager, and every tap dismisses the menu.
 */
package com.gallerex.thridparty.im.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.forex.AppResources;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.util.ChatHelper;

public class GroupMenuPopup implements View.OnClickListener {

    private PopupDialog dialog;
    /**
     * Index order matches both label arrays and the ids found below: 0 is the settings item, 1 the
     * invite item and 2 the members or profile item.
     */
    private TextView[] items = new TextView[3];
    private IMUser user;
    /**
     * Parallel to items and used when user.isGroup is true; memberLabels covers the other case.
     */
    private int[] groupLabels = {AppResources.StringIds.im_group_setting, AppResources.StringIds.im_group_invite_members, AppResources.StringIds.im_group_members};
    private int[] memberLabels = {AppResources.StringIds.action_settings, AppResources.StringIds.im_group_invite_members, AppResources.StringIds.im_view_profile};

    public GroupMenuPopup(Context context, IMUser user) {
        this.dialog = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.user = user;

        FrameLayout wrapper = new FrameLayout(context);
        View contentView = LayoutInflater.from(context).inflate(AppResources.Layout.im_popup_group, wrapper);
        items[0] = (TextView) contentView.findViewById(AppResources.Id.group_setting);
        items[1] = (TextView) contentView.findViewById(AppResources.Id.invite_member);
        items[2] = (TextView) contentView.findViewById(AppResources.Id.members);
        // Assumes all three ids exist in the layout; a missing one would fail here on the null
        // item.
        for (int i = 0; i < items.length; i++) {
            items[i].setOnClickListener(this);
            if (user.isGroup) {
                items[i].setText(groupLabels[i]);
            } else {
                items[i].setText(memberLabels[i]);
            }
        }
        // Non-group chats with any user type other than Normal keep only the first item visible.
        if (!user.isGroup && user.getUserType() != IMUser.IMUserType.Normal) {
            items[1].setVisibility(View.GONE);
            items[2].setVisibility(View.GONE);
        }
        // Wraps its content and is pinned to the right and top edges, not stretched like BasePopup
        // dialogs.
        this.dialog.setContentView(wrapper, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT), Gravity.RIGHT | Gravity.TOP);
    }


    private void openMemberList() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("imuser", user);
        BaseApplication.getInstance().getServiceManager().openViewAt(70014, bundle, false);
    }

    private void createGroupWithUser() {
        Bundle bundle = new Bundle();
        // Screen 70012 serves both creating a group and inviting members; the is_create_group flag
        // tells them apart, and inviteMembers passes false.
        bundle.putBoolean("is_create_group", true);
        bundle.putSerializable("imuser", user);
        BaseApplication.getInstance().getServiceManager().openViewAt(70012, bundle, false);
    }

    private void openUserProfile() {
        Bundle bundle = new Bundle();
        // This screen reads the user under the "TargetUser" key, unlike the "imuser" key used by
        // the other screens.
        bundle.putSerializable("TargetUser", user);
        BaseApplication.getInstance().getServiceManager().openViewAt(86023, bundle, false);
    }

    private void openGroupSettings() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("imuser", user);
        BaseApplication.getInstance().getServiceManager().openViewAt(70013, bundle, false);
    }

    private void inviteMembers() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_create_group", false);
        bundle.putSerializable("imuser", user);
        BaseApplication.getInstance().getServiceManager().openViewAt(70012, bundle, false);
    }


    public void show() {
        this.dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.Id.group_setting) {
            if (user.isGroup) {
                openGroupSettings();
            } else {
                openUserProfile();
            }
        } else if (view.getId() == AppResources.Id.invite_member) {
            if (user.isGroup) {
                inviteMembers();
            } else {
                createGroupWithUser();
            }
        } else if (view.getId() == AppResources.Id.members) {
            if (user.isGroup) {
                openMemberList();
            } else {
                ChatHelper.openUserProfile(user.userid);
            }
        }
        // Dismisses after any tap, including a view whose id matches none of the three items.
        this.dialog.dismiss();

    }
}
