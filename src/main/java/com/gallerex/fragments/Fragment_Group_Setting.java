/*
 * Shows the settings screen for one group chat: its avatar, name and member count, a mute toggle,
 * report and clear-history rows, and a leave or dismiss button. The IMUser passed in the arguments
 * under "imuser" fills the view first. onResume registers with the group manager's event bus and
 * requests the group info and member pages. Their result events refresh the header, decide whether
 * the info row opens the edit page, or block all clicks when the group cannot be loaded. Mute and
 * exit clicks send requests whose outcomes return as MuteUserEvent and GroupActionEvent, which are
 * received only while the fragment is between onResume and onPause.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.image2.ToastUtils;
import com.gallerex.popup.Popup_InfoAlert;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.IMGroupManager;
import com.gallerex.thridparty.im.popup.ClearHistoryPopup;

public class Fragment_Group_Setting extends Fragment_Im_Base implements
        View.OnClickListener {
    private IMUser imUser;
    TextView m_BtnQuit;
    View m_vRightArrow;
    LinearLayout m_LlGroupInfo;
    ImageView m_IvMute;
    ImageView m_IvGroupAvator;
    TextView m_TvTitle;
    TextView m_TvGroupName;
    TextView m_TvGroupMember;
    /**
     * Set to false only when group info fails to load. Once false, onClick ignores every tap for
     * the rest of this instance's life, because nothing sets it back to true.
     */
    private boolean isGroupEnable = true;   //当前组是否认为组状态正常（被踢除，被解散）

    /**
     * Builds the title bar from the group name and keeps its title view so updateView can rename
     * it later. Until this runs, m_TvTitle is null and updateView skips it.
     */
    @Override
    public View getTitleBar() {
        View v = TitleBarFactory.createTitleBar(imUser.username);
        m_TvTitle = (TextView) v.findViewById(AppResources.Id.tv_title);
        return v;
    }

    /**
     * Wires one settings row found by id: this fragment handles its clicks, its icon and title are
     * set, and one trailing widget is chosen. The mute row shows the on/off image, which is kept
     * in m_IvMute and seeded from imUser.isMute(). The clear row shows neither image, and any
     * other row, such as report, shows the arrow.
     */
    private void initItem(View parent, int id, int icon, int title) {
        View v = parent.findViewById(id);
        v.setOnClickListener(this);

        ImageView img_icon = (ImageView) v
                .findViewById(AppResources.Id.im_user_item_img_icon);
        img_icon.setImageResource(icon);

        TextView tv_title = (TextView) v
                .findViewById(AppResources.Id.im_user_item_tv_title);
        tv_title.setText(title);

        ImageView img_arrow = (ImageView) v
                .findViewById(AppResources.Id.im_user_item_img_arrow);
        ImageView img_on_off = (ImageView) v
                .findViewById(AppResources.Id.im_user_item_img_onoff);

        if (id == AppResources.Id.item_mute) {
            img_on_off.setVisibility(View.VISIBLE);
            img_arrow.setVisibility(View.GONE);
            m_IvMute = img_on_off;
            changeOnOffStatus(m_IvMute, imUser.isMute());
        } else if (id == AppResources.Id.item_clear) {
            img_on_off.setVisibility(View.GONE);
            img_arrow.setVisibility(View.GONE);
        } else {
            img_on_off.setVisibility(View.GONE);
            img_arrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the header and the three rows, then fills them from imUser. The edit arrow starts
     * invisible, and onResume and GroupUsersEvent later decide whether it shows and whether the
     * info row is clickable.
     */
    private void initView(View v) {
        m_LlGroupInfo = (LinearLayout) v.findViewById(AppResources.Id.ll_group_info);
        m_LlGroupInfo.setClickable(false);
        m_LlGroupInfo.setOnClickListener(this);
        m_BtnQuit = (TextView) v.findViewById(AppResources.Id.btn_exit_group);
        m_BtnQuit.setOnClickListener(this);
        m_vRightArrow = v.findViewById(AppResources.Id.me_tab_profile_Row_Enter_img);
        m_vRightArrow.setVisibility(View.INVISIBLE);

        initItem(v, AppResources.Id.item_mute, AppResources.drawable.icon_mute,
                AppResources.StringIds.im_user_item_mute);
        initItem(v, AppResources.Id.item_abuse,
                AppResources.drawable.icon_reportabuse,
                AppResources.StringIds.im_user_item_report);
        initItem(v, AppResources.Id.item_clear,
                AppResources.drawable.icon_clearchathisory,
                AppResources.StringIds.im_user_item_clear);

        m_IvGroupAvator = (ImageView) v
                .findViewById(AppResources.Id.iv_group_avator);
        m_IvGroupAvator.setOnClickListener(this);
        m_TvGroupName = (TextView) v.findViewById(AppResources.Id.tv_group_name);
        m_TvGroupMember = (TextView) v.findViewById(AppResources.Id.tv_group_member_num);

        // Runs last because updateView writes to the views bound above; imUser must already be set
        // by onCreate.
        updateView(imUser);
    }

    /**
     * Keeps the state in the view's tag as the string "true" or "false". The tag is the only
     * record of the toggle, and getOnOffStatus reads it back.
     */
    private void changeOnOffStatus(ImageView imgView, boolean on) {
        imgView.setTag(String.valueOf(on));
        if (on) {
            imgView.setImageResource(AppResources.drawable.me_notification_on);
        } else {
            imgView.setImageResource(AppResources.drawable.me_notification_off);
        }
    }

    /**
     * A missing tag counts as off, and Boolean.valueOf turns any text other than "true" (ignoring
     * case) into false.
     */
    private boolean getOnOffStatus(ImageView imgView) {
        Object objTag = imgView.getTag();
        return objTag == null ? false : Boolean.valueOf(objTag.toString());
    }

    /**
     * Refreshes the header from the given group; for example, 12 members gives "12 " followed by
     * the im_member string. The avatar and the quit button label are set only when servingUrl is
     * not blank.
     */
    private void updateView(IMUser imUser) {
        m_TvGroupMember.setText(String.valueOf(imUser.groupMemberNum) + " " + getString(AppResources.StringIds.im_member));
        m_TvGroupName.setText(imUser.username);
        if (m_TvTitle != null) {
            m_TvTitle.setText(imUser.username);
        }
        if (!AppUtils.StringUtils.isBlankOrNullText(imUser.servingUrl)) {
            // Volley's ImageLoader can call onResponse at once with a null bitmap while the
            // request is pending, then again when it completes. The null case and the error case
            // both show the default large avatar.
            BaseApplication.getInstance().getImageLoader().get(imUser.servingUrl, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    m_IvGroupAvator.setImageResource(AppResources.drawable.avatar_large);
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    if (response.getBitmap() != null) {
                        m_IvGroupAvator.setImageBitmap(response.getBitmap());
                    } else {
                        m_IvGroupAvator.setImageResource(AppResources.drawable.avatar_large);
                    }
                }
            });

            // The current user owns the group when master equals the app's channel value. Owners
            // see the dismiss label, and everyone else sees the leave label.
            if (!AppUtils.StringUtils.isBlankOrNullText(imUser.master) && imUser.master.equals(ForexApplication.getInstance2().getChannel())) {
                m_BtnQuit.setText(AppResources.StringIds.im_group_dismiss_group);
            } else {
                m_BtnQuit.setText(AppResources.StringIds.im_leave_group);
            }
        }
    }

    @Override
    public void loginOK() {
    }

    @Override
    public void onClick(View v) {
        if (!isGroupEnable) {   //当前组不正常的时候，不抽搐
            return;
        }

        if (v.getId() == AppResources.Id.ll_group_info) {
            // Removes this listener from the info row before opening the edit page, so later taps
            // on the row do nothing until initView attaches it again.
            v.setOnClickListener(null);
            Bundle bundle = new Bundle();
            // Uses the same "imuser" key that onCreate reads, so the opened page receives the
            // whole group object.
            bundle.putSerializable("imuser", imUser);
            BaseApplication.getInstance().getServiceManager().openViewAt(70015 , bundle, false);  //再次编辑page
        } else if (v.getId() == AppResources.Id.btn_exit_group) {
            // The confirmation text depends on ownership, tested as in updateView. The dialog
            // title is the button's current label plus a question mark.
            final Popup_InfoAlert mInfoAlert = new Popup_InfoAlert(getActivity());
            if (!AppUtils.StringUtils.isBlankOrNullText(imUser.master) && imUser.master.equals(ForexApplication.getInstance2().getChannel())) {
                mInfoAlert.setContent(m_BtnQuit.getText() + "?", getResources().getString(AppResources.StringIds.im_group_dismiss_group_confirm), getResources().getString(AppResources.StringIds.cancel), getResources().getString(AppResources.StringIds.configuration_coin_confirm_btn));
            } else {
                mInfoAlert.setContent(m_BtnQuit.getText() + "?", getResources().getString(AppResources.StringIds.im_group_leave_group_confirm), getResources().getString(AppResources.StringIds.cancel), getResources().getString(AppResources.StringIds.configuration_coin_confirm_btn));
            }
            View.OnClickListener oc = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInfoAlert.dismiss();
                }
            };
            // The first listener only closes the dialog. The second sends the exit request, calls
            // toggleTransitionSnapshot(false), and closes the dialog. The result arrives later as
            // a GroupActionEvent, whose handler calls hideTransitionSafely.
            mInfoAlert.setOnClick(oc, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ForexApplication.getInstance2().getImManager().getGroupManager().exitGroup(imUser.userid);
                    BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
                    mInfoAlert.dismiss();
                }
            });
            mInfoAlert.show();


        } else if (v.getId() == AppResources.Id.item_mute) {
            // Flips the toggle before the request is answered, and the new value is what gets
            // sent: an off toggle sends true. If the server reports failure, MuteUserEvent flips
            // the toggle back.
            boolean muteOn = !getOnOffStatus(m_IvMute);
            changeOnOffStatus(m_IvMute, muteOn);
            ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
            ForexApplication.getInstance2().getImManager().getGroupManager().muteUser(imUser, muteOn);
        } else if (v.getId() == AppResources.Id.item_abuse) {
            Bundle b = new Bundle();
            // Passes the group under "extra_user" to the report page.
            b.putSerializable("extra_user", imUser);
            BaseApplication.getInstance().getServiceManager().openViewAt(86027, b, false);
        } else if (v.getId() == AppResources.Id.item_clear) {
            new ClearHistoryPopup(getActivity()).showForUser(imUser);
        } else if (v.getId() == AppResources.Id.iv_group_avator) {
            // The avatar opens the image page only when there is a URL to show. The group id and
            // the URL are passed as strings.
            if (!AppUtils.StringUtils.isBlankOrNullText(imUser.servingUrl)) {
                Bundle b = new Bundle();
                b.putString("userid", imUser.userid);
                b.putString("servingUrl", imUser.servingUrl);
                BaseApplication.getInstance().getServiceManager().openViewAt(85005, b, false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every other method dereferences imUser, so the arguments must hold an IMUser under
        // "imuser".
        imUser = (IMUser) getArguments().getSerializable("imuser");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(AppResources.Layout.fragment_group_setting,
                container, false);
        initView(v);
        return v;
    }

    /**
     * Handles the group info requested in onResume. On success, the fresh object replaces imUser
     * and refreshes the header and the mute toggle. On failure, codes 777 and 778 show their
     * toasts, other codes show none, and in every failure case the quit button is hidden and all
     * clicks are disabled.
     */
    public void onEvent(IMGroupManager.GroupInfoEvent event) {
        if (event.success) {
            imUser = event.user;
            updateView(imUser);
            changeOnOffStatus(m_IvMute, imUser.isMute());
        } else {
            switch (event.code) {
                case 777: //非组成员
                    ToastUtils.showToast(AppResources.StringIds.im_not_group_member, false);
                    break;

                case 778: //组被解散
                    ToastUtils.showToast(AppResources.StringIds.im_group_msg_dismiss, false);
                    break;
            }
            m_BtnQuit.setVisibility(View.GONE);
            isGroupEnable = false;
            Logger.error("tony", "获取群信息失败");
        }
    }

    /**
     * Uses the member list requested in onResume to decide whether this user may open the info
     * row. That is allowed when the user's own entry has a userIdentity other than 2, and entries
     * that are not IMUser are skipped. A failed request leaves the row clickable with its arrow
     * shown.
     */
    public void onEvent(IMGroupManager.GroupUsersEvent event) {
        if (event.success) {
            // 根据权限判断是否显示某些操作权限

            boolean isAdminUser  = false;
            for (Object u : event.users) {
                if (u instanceof IMUser && ((IMUser)u).userid.equals(ForexApplication.getInstance2().getChannel()) && ((IMUser)u).userIdentity != 2) {
                    isAdminUser = true;
                    break;
                }
            }

            if (isAdminUser) {
                m_vRightArrow.setVisibility(View.VISIBLE);
                m_LlGroupInfo.setClickable(true);
            } else {
                m_vRightArrow.setVisibility(View.INVISIBLE);
                m_LlGroupInfo.setClickable(false);
            }

        } else {
            m_vRightArrow.setVisibility(View.VISIBLE);
            m_LlGroupInfo.setClickable(true);
        }
    }

    /**
     * Receives the result of the exit request sent from the confirm dialog. On success, the local
     * conversation and its history are removed, then popBackStack(2, false) is called. A failure
     * is only logged.
     */
    public void onEvent(IMGroupManager.GroupActionEvent event) {
        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
        if (event.success) {
            ForexApplication.getInstance2().getImManager().getSession().deleteConversation(imUser);
            ForexApplication.getInstance2().getImManager().getSession().clearHistory(imUser);
            BaseApplication.getInstance().getServiceManager().popBackStack(2, false);
        } else {
            Logger.error("tony", "exit group fail");
        }
    }

    /**
     * Undoes the flip made in onClick when the mute request for this group fails, by inverting the
     * state stored in the tag again. Success needs no change. Nothing happens when the fragment
     * has no activity or when the event is for another user id.
     */
    public void onEvent(IMGroupManager.MuteUserEvent event) {
        ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
        FragmentActivity activity = getActivity();
        if (activity != null && imUser.userid.equals(event.userId) && !event.success) {
            Toast.makeText(activity, AppResources.StringIds.im_user_item_mute_error, Toast.LENGTH_SHORT).show();
            boolean muteOn = !getOnOffStatus(m_IvMute);
            changeOnOffStatus(m_IvMute, muteOn);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so group events reach this fragment only while
        // it is resumed.
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the owner-dependent state before any result arrives. Owners get the edit arrow, a
        // clickable info row and the dismiss label, and GroupUsersEvent may revise the first two
        // later.
        if ((imUser.master != null && imUser.master.equals(ForexApplication.getInstance2().getChannel()))) {
            m_vRightArrow.setVisibility(View.VISIBLE);
            m_LlGroupInfo.setClickable(true);
            m_BtnQuit.setText(AppResources.StringIds.im_group_dismiss_group);
        } else {
            m_vRightArrow.setVisibility(View.INVISIBLE);
            m_LlGroupInfo.setClickable(false);
            m_BtnQuit.setText(AppResources.StringIds.im_leave_group);
        }
        // Registers before the two load calls so that their result events can reach the onEvent
        // handlers.
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().register(this);
        ForexApplication.getInstance2().getImManager().getGroupManager().loadGroupInfo(imUser.userid);
        ForexApplication.getInstance2().getImManager().getGroupManager().loadGroupUserPages(imUser.userid);
    }
}
