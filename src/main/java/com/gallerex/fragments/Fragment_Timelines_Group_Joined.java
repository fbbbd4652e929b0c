/*
 * Shows one social group's post feed in a ListView, with pull-to-refresh, loading of the next page
 * when the list is scrolled to the bottom, and a settings panel that slides down from the title
 * bar. onCreate reads the SocialGroup from the "group" argument. onViewCreated wires the list, the
 * adapters and the scroll and refresh listeners, and onActivityCreated builds the
 * GroupSettingManager. onResume registers on the social event bus and calls reload(), which asks
 * for the feed and the group profile. Feed pages come back through onEvent, which appends wrapped
 * posts to the list the adapter reads. The isShowing flag is shared by the panel's show/hide, the
 * title-bar toggle and onBackPress.
 */
package com.gallerex.fragments;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.framework.util.AnimationHelper;
import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialPostRepository;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.R;
import com.gallerex.image.ImageRequest;
import com.gallerex.social.ItemDelegateAdapter;
import com.gallerex.social.ItemWrapper;
import com.gallerex.social.SocialPostAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Socialpost Group 展開介面
 */
public class Fragment_Timelines_Group_Joined extends BaseFragment {
    private ListView listView;
    /**
     * Backing list for m_SocialPostAdapter, which holds this same instance. onEvent clears it on a
     * refresh and appends to it, then calls notifyDataSetChanged so the ListView redraws.
     */
    private List<ItemWrapper> m_SocialPostList = new ArrayList<ItemWrapper>();

    /**
     * Delegate that renders and handles posts for the ItemDelegateAdapter; its own event-bus
     * registration follows the fragment's onResume/onPause.
     */
    private SocialPostAdapter m_manager;
    private ItemDelegateAdapter m_SocialPostAdapter;
    private SwipeRefreshLayout m_swipeContainer;

    /**
     * Replaced by a new instance in onActivityCreated and again after every successful
     * getGroupProfile, so it always reflects the latest m_SocialGroup.
     */
    private GroupSettingManager groupSettingManager;

    /**
     * Wraps the settings panel view. The constructor reads m_SocialGroup once to choose admin or
     * member rows and the notification display. A change to the group data therefore needs a new
     * instance rather than an update of this one.
     */
    public class GroupSettingManager {
        LinearLayout gp_profile, gp_profile_no_admin;

        LinearLayout menu;

        LinearLayout layout_common;

        LinearLayout layout_admin;

        LinearLayout layout_normal;

        LinearLayout search;

        LinearLayout add_member;

        LinearLayout notification;

        LinearLayout kick_member;

        LinearLayout del_gp;

        LinearLayout leave_gp;

        TextView txt_onoff;

        ImageView img_noti;

        protected View self;

        /**
         * The panel root starts invisible. hide() runs here as well, so building a new manager
         * also sets the fragment's isShowing to false.
         */
        public GroupSettingManager(LinearLayout self) {
            this.self = self;
            menu = (LinearLayout) self.findViewById(AppResources.Id.menu);
            // Moves the menu up by its own height over 500 ms, so it sits above the panel ready to
            // slide down in show().
            AnimationHelper.translate(menu, 0, 0, 0, -menu.getHeight(), 500).start();
            layout_common = (LinearLayout) self.findViewById(AppResources.Id.layout_common);
            layout_admin = (LinearLayout) self.findViewById(AppResources.Id.layout_admin);
            layout_normal = (LinearLayout) self.findViewById(AppResources.Id.layout_normal);

            search = (LinearLayout) self.findViewById(AppResources.Id.search);
            add_member = (LinearLayout) self.findViewById(AppResources.Id.add_member);
            notification = (LinearLayout) self.findViewById(AppResources.Id.noti);
            kick_member = (LinearLayout) self.findViewById(AppResources.Id.kick_member);
            del_gp = (LinearLayout) self.findViewById(AppResources.Id.del_gp);
            leave_gp = (LinearLayout) self.findViewById(AppResources.Id.leave_gp);
            gp_profile = (LinearLayout) self.findViewById(R.id.gp_profile);
            gp_profile_no_admin = (LinearLayout) self.findViewById(R.id.gp_profile_no_admin);
            txt_onoff = (TextView) self.findViewById(AppResources.Id.txt_onoff);
            img_noti = (ImageView) self.findViewById(AppResources.Id.img_noti);
            // One click listener serves every row and picks the action by comparing the clicked
            // view with each field. The panel root is also registered, so a tap on it reaches the
            // v == self branch and closes the menu.
            search.setOnClickListener(clickListenser);
            add_member.setOnClickListener(clickListenser);
            notification.setOnClickListener(clickListenser);
            kick_member.setOnClickListener(clickListenser);
            del_gp.setOnClickListener(clickListenser);
            gp_profile.setOnClickListener(clickListenser);
            leave_gp.setOnClickListener(clickListenser);
            gp_profile_no_admin.setOnClickListener(clickListenser);
            self.setOnClickListener(clickListenser);

            // Only the rows get the press tint; the panel root has a click listener but no touch
            // listener.
            search.setOnTouchListener(touchListenser);
            add_member.setOnTouchListener(touchListenser);
            notification.setOnTouchListener(touchListenser);
            kick_member.setOnTouchListener(touchListenser);
            del_gp.setOnTouchListener(touchListenser);
            gp_profile.setOnTouchListener(touchListenser);
            leave_gp.setOnTouchListener(touchListenser);
            gp_profile_no_admin.setOnTouchListener(touchListenser);
            this.self.setVisibility(View.INVISIBLE);
            hide();
            // Admin rows (delete group, remove member, add member) are shown only when the group's
            // create_userid equals the value from CommonParams.getAuthToken(). Everyone else gets
            // the member rows.
            if (m_SocialGroup.create_userid.equals(CommonParams.getAuthToken())) {
                layout_admin.setVisibility(View.VISIBLE);
                layout_normal.setVisibility(View.GONE);
            } else {
                layout_normal.setVisibility(View.VISIBLE);
                layout_admin.setVisibility(View.GONE);
            }
            // A null notification value is displayed the same way as "off". The click handler,
            // however, sends no request while the value is null.
            if (m_SocialGroup.notification != null) {
                if (m_SocialGroup.notification.toString().equals("off")) {
                    img_noti.setImageResource(AppResources.drawable.settings_notifications_off);
                    txt_onoff.setText(getText(AppResources.StringIds.notification_off));
                    txt_onoff.setTextColor(BaseApplication.getInstance().getResources()
                            .getColor(AppResources.ColorRes.sys_button_red));
                } else {
                    img_noti.setImageResource(AppResources.drawable.settings_notifications_on);
                    txt_onoff.setText(getText(AppResources.StringIds.notification_on));
                    txt_onoff.setTextColor(BaseApplication.getInstance().getResources()
                            .getColor(AppResources.ColorRes.sys_blue));
                }
            } else {
                img_noti.setImageResource(AppResources.drawable.settings_notifications_off);
                txt_onoff.setText(getText(AppResources.StringIds.notification_off));
                txt_onoff.setTextColor(BaseApplication.getInstance().getResources()
                        .getColor(AppResources.ColorRes.sys_button_red));
            };
        }

        /**
         * Posts the groupid to the deleteGroup endpoint of the social API. On success it leaves
         * this screen through the service manager's goBack. On error it only hides the progress
         * bar. It is reached only from the OK button in deleteGroupAlert.
         */
        public void deleteGroup() {
            HashMap<String, String> args = CommonParams.createParams();
            args.put("groupid", m_SocialGroup.groupid);
            stm.request(BaseActivity.getSocialApi() + "deleteGroup", args, new HttpCallback() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onSuccess(String s) {
                    hideLoading();
                    BaseApplication.getInstance().getServiceManager().goBack();
                }

                @Override
                public void onError(String code, String message, String parseError) {
                    hideLoading();
                }
            });
        }

        /**
         * Confirmation dialog for deleting the group. OK starts deleteGroup and then dismisses;
         * Cancel only dismisses.
         */
        protected void deleteGroupAlert() {
            BaseActivity.DialogAction okAction = new BaseActivity.DialogAction(BaseApplication.getInstance().getResources()
                    .getString(AppResources.StringIds.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteGroup();
                    dialog.dismiss();
                }
            });
            BaseActivity.DialogAction cancelAction = new BaseActivity.DialogAction(BaseApplication.getInstance().getResources()
                    .getString(AppResources.StringIds.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            String m_sContent = BaseApplication.getInstance().getResources()
                    .getString(AppResources.StringIds.delete_group_msg);
            BaseApplication.getInstance().getSession()
                    .showDialog(null, m_sContent, Gravity.LEFT, okAction, cancelAction);

        }

        /**
         * Slides the menu up over 500 ms and clears isShowing at once. After 500 ms it hides the
         * title-bar menu button and the panel, but only if show() has not set isShowing again in
         * the meantime. Example: hide at t=0 and show at t=200 ms; the delayed check at t=500 sees
         * true and leaves the panel visible.
         */
        public void hide() {
            AnimationHelper.translate(menu, 0, 0, 0, -menu.getHeight(), 500).start();
            isShowing = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isShowing) {
                        button_showmenu.setVisibility(View.INVISIBLE);
                        self.setVisibility(View.INVISIBLE);
                    }
                }
            }, 500);
        }

        /**
         * Same flow as deleteGroup, but against the leaveGroup endpoint. On success the user is
         * sent back out of the group screen.
         */
        public void leaveGroup() {
            HashMap<String, String> args = CommonParams.createParams();
            args.put("groupid", m_SocialGroup.groupid);
            stm.request(BaseActivity.getSocialApi() + "leaveGroup", args, new HttpCallback() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onSuccess(String s) {
                    hideLoading();
                    BaseApplication.getInstance().getServiceManager().goBack();
                }

                @Override
                public void onError(String code, String message, String parseError) {
                    hideLoading();
                }
            });
        }

        /**
         * Confirmation dialog for leaving the group. OK calls leaveGroup then dismisses, and
         * Cancel only dismisses.
         */
        protected void leaveGroupAlert() {
            BaseActivity.DialogAction okAction = new BaseActivity.DialogAction(BaseApplication.getInstance().getResources()
                    .getString(AppResources.StringIds.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    leaveGroup();
                    dialog.dismiss();
                }
            });
            BaseActivity.DialogAction cancelAction = new BaseActivity.DialogAction(BaseApplication.getInstance().getResources()
                    .getString(AppResources.StringIds.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            String m_sContent = BaseApplication.getInstance().getResources()
                    .getString(AppResources.StringIds.leave_group_msg);
            BaseApplication.getInstance().getSession()
                    .showDialog(null, m_sContent, Gravity.LEFT, okAction, cancelAction);

        }

        /**
         * Sends "enable" or "disable" for this group under the key "groupids". On success it flips
         * the local notification value between "on" and "off" and updates the icon, text and
         * colour. The flip is based on the previous local value, not on the response body.
         */
        public void setNotification(String action) {
            HashMap<String, String> args = CommonParams.createParams();
            args.put("groupids", m_SocialGroup.groupid);
            args.put("action", action);
            stm.request(BaseActivity.getSocialApi() + "setGroupNotification", args, new HttpCallback() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onSuccess(String s) {
                    hideLoading();
                    // notification is non-null here because the click handler returns before
                    // calling setNotification when it is null.
                    if (m_SocialGroup.notification.equals("off")) {
                        m_SocialGroup.notification = "on";
                        img_noti.setImageResource(AppResources.drawable.settings_notifications_on);
                        txt_onoff.setText(getText(AppResources.StringIds.notification_on));
                        txt_onoff.setTextColor(BaseApplication.getInstance().getResources()
                                .getColor(AppResources.ColorRes.sys_blue));
                    } else {
                        m_SocialGroup.notification = "off";
                        img_noti.setImageResource(AppResources.drawable.settings_notifications_off);
                        txt_onoff.setText(getText(AppResources.StringIds.notification_off));
                        txt_onoff.setTextColor(BaseApplication.getInstance().getResources()
                                .getColor(AppResources.ColorRes.sys_button_red));
                    }

                }

                @Override
                public void onError(String code, String message, String parseError) {
                    hideLoading();
                }
            });

        }

        /**
         * Tints a row on ACTION_DOWN and restores the normal colour on ACTION_UP. Returning false
         * leaves the event unconsumed, so the click listener still receives the tap.
         */
        protected View.OnTouchListener touchListenser = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((LinearLayout) v).setBackgroundColor(BaseApplication.getInstance().getResources()
                            .getColor(AppResources.ColorRes.button_choose));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((LinearLayout) v).setBackgroundColor(BaseApplication.getInstance().getResources()
                            .getColor(AppResources.ColorRes.button_unchoose));
                }
                return false;
            }

        };
        protected View.OnClickListener clickListenser = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each branch below is a separate if, and a view can equal at most one field.
                // Screens are opened through the service manager by numeric view id, with an
                // optional Bundle of arguments.
                if (v == search) {
                    BaseApplication.getInstance().getServiceManager()
                            .openViewAt(84001, null, false);
                }
                if (v == add_member) {

                    // The add-member screen gets the groupid (stored with putSerializable) and a
                    // localized title.
                    Bundle bn = new Bundle();
                    bn.putSerializable("groupid", m_SocialGroup.groupid);
                    bn.putString("title", getString(AppResources.StringIds.add_members));
                    BaseApplication.getInstance().getServiceManager()
                            .openViewAt(82001, bn, false);
                }
                // Both the admin and the non-admin profile rows open the same screen with the
                // groupid as a string.
                if (v == gp_profile_no_admin) {
                    Bundle bn = new Bundle();
                    bn.putString("groupid", m_SocialGroup.groupid);
                    BaseApplication.getInstance().getServiceManager()
                            .openViewAt(82009, bn, false);
                }
                if (v == gp_profile) {
                    Bundle bn = new Bundle();
                    bn.putString("groupid", m_SocialGroup.groupid);
                    BaseApplication.getInstance().getServiceManager()
                            .openViewAt(82009, bn, false);
                }
                // Maps the current state to the request: "off" sends "enable", and any other
                // non-null value sends "disable".
                if (v == notification) {
                    if (m_SocialGroup.notification == null) {
                        return;
                    }
                    if (m_SocialGroup.notification != null) {

                        if (m_SocialGroup.notification.equals("off")) {
                            setNotification("enable");
                        } else {
                            setNotification("disable");
                        }

                    }

                }
                if (v == kick_member) {
                    // The remove-member screen opens only when the group has at least one member
                    // user. It receives the whole SocialGroup under "group".
                    if (m_SocialGroup.member_users == null || m_SocialGroup.member_users.isEmpty()) {
                        return;
                    }
                    Bundle bn = new Bundle();
                    bn.putSerializable("group", m_SocialGroup);
                    BaseApplication.getInstance().getServiceManager()
                            .openViewAt(82004, bn, false);
                }
                if (v == leave_gp) {
                    leaveGroupAlert();
                }
                if (v == del_gp) {

                    deleteGroupAlert();
                }
                if (v == self) {
                    if (isShowing) {
                        hide();
                    }
                }

            }

        };

        /**
         * Makes the panel visible and snaps the menu to its hidden offset with zero duration. It
         * then sets isShowing, and 100 ms later, if still showing, reveals the title-bar menu
         * button and slides the menu down over 500 ms. Any exception is printed and swallowed, so
         * a failed show leaves the flag set.
         */
        public void show() {
            try {
                self.setVisibility(View.VISIBLE);
                AnimationHelper.translate(menu, 0, 0, 0, -menu.getHeight(), 0).start();
                isShowing = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing) {
                            button_showmenu.setVisibility(View.VISIBLE);
                            // animate from top to bottom
                            AnimationHelper.translate(menu, 0, 0, -menu.getHeight(), 0, 500).start();
                        }
                    }
                }, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    ;

    /**
     * Created in getTitleBar. Only the delayed runnables in show() and hide() change its
     * visibility after that.
     */
    private ImageView button_showmenu;

    private LinearLayout m_LlSetting;

    /**
     * True while the settings panel is open. show() sets it, hide() clears it, and the title-bar
     * toggle, the panel's own click and onBackPress read it.
     */
    private boolean isShowing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(AppResources.Layout.page_group_joined, container, false);
    }

    protected ProgressBar m_progressBar;

    private HttpClient2 stm;

    /**
     * Builds the title bar and hides every nav button. It then re-enables two of them:
     * buttonRight1 opens a compose screen with the group as "target", and buttonRight2 toggles the
     * settings panel. The title starts from the argument's group name and is updated again when
     * getGroupProfile succeeds.
     */
    @Override
    public View getTitleBar() {
        FrameLayout titleBar = new FrameLayout(getActivity());
        titleBar.setBackgroundColor(Color.BLACK);
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        View.inflate(getActivity(), AppResources.Layout.title_bar, titleBar);

        m_titleView = (TextView) titleBar.findViewById(AppResources.Id.textView1);
        m_titleView.setText(m_SocialGroup.name);

        button_showmenu = (ImageView) titleBar.findViewById(AppResources.Id.button_showmenu);
        button_showmenu.setVisibility(View.INVISIBLE);

        m_navBtn1 = (TextView) titleBar.findViewById(AppResources.Id.button1);
        m_navBtn1.setVisibility(View.INVISIBLE);

        m_navBtn2 = (TextView) titleBar.findViewById(AppResources.Id.button2);
        m_navBtn2.setVisibility(View.INVISIBLE);

        navBtnR1 = (ImageView) titleBar.findViewById(AppResources.Id.buttonRight1);
        navBtnR1.setVisibility(View.INVISIBLE);

        navBtnR2 = (ImageView) titleBar.findViewById(AppResources.Id.buttonRight2);
        navBtnR2.setVisibility(View.INVISIBLE);

        navBtnL1 = (ImageView) titleBar.findViewById(AppResources.Id.buttonLeft1);
        navBtnL1.setVisibility(View.INVISIBLE);

        navBtnR1.setVisibility(View.VISIBLE);
        navBtnR1.setImageResource(AppResources.drawable.top_write);

        navBtnR1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bn = new Bundle();
                bn.putSerializable("target", m_SocialGroup);
                BaseApplication
                        .getInstance()
                        .getServiceManager()
                        .openViewAt(83004, bn, false);
            }
        });
        navBtnR2.setVisibility(View.VISIBLE);
        navBtnR2.setImageResource(AppResources.drawable.group_settins_icon);
        navBtnR2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the panel based on the shared flag, so repeated taps alternate between
                // hide and show.
                if (isShowing) {
                    groupSettingManager.hide();
                } else {
                    groupSettingManager.show();
                }

            }
        });

        return titleBar;
    }

    private TextView m_navBtn1;

    private TextView m_navBtn2;

    private TextView m_titleView;

    private ImageView navBtnL1;

    private ImageView navBtnR1;

    private ImageView navBtnR2;

    /**
     * Starts as the "group" argument from onCreate and is replaced by the parsed server copy in
     * getGroupProfile. Every request and every bundle in this class reads the current value.
     */
    private SocialGroup m_SocialGroup;

    /**
     * Asks for the first page of the feed (refresh=true), whose result comes back through onEvent,
     * and fetches the group profile over HTTP.
     */
    public void reload() {
        ForexApplication.getInstance2().getSocialManager().getSocialUsers()
                .loadFeed(m_SocialGroup.groupid, true);
        getGroupProfile(m_SocialGroup.groupid);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens before reload() so that the FeedEvent produced by that load reaches
        // onEvent.
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().register(this);
        reload();
        m_manager.registerEventBus();
    }

    /**
     * Unregisters both the fragment and the post delegate, so feed events that arrive while paused
     * are not delivered to them.
     */
    @Override
    public void onPause() {
        super.onPause();
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().unregister(this);
        m_manager.unregisterEventBus();
    }

    /**
     * Returns true only when the panel was open at the call, in which case it has just been
     * hidden. Otherwise it returns false and does nothing.
     */
    @Override
    public boolean onBackPress() {
        boolean flag = isShowing;
        if (isShowing) {
            groupSettingManager.hide();
        }
        return flag;
    }

    /**
     * Builds the view shown when the adapter is empty: a 48dp icon, a 16dp title, and a 12dp
     * detail line followed by a 20dp edit icon. Text sizes are given in px after dp conversion.
     */
    private void initEmptyView(ViewGroup rootView) {
        LinearLayout layout = new LinearLayout(BaseApplication.getInstance().getSession());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        int iconSize = (int) AppUtils.dpToPx(48);
        ImageView iconView = new ImageView(BaseApplication.getInstance().getSession());
        iconView.setImageResource(AppResources.drawable.empty_post);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView titleView = new TextView(BaseApplication.getInstance().getSession());
        titleView.setText(AppResources.StringIds.list_empty_view_no_data_post);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(16));
        layout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout subLayout = new LinearLayout(BaseApplication.getInstance().getSession());
        subLayout.setOrientation(LinearLayout.HORIZONTAL);
        subLayout.setGravity(Gravity.CENTER);

        TextView detailedTextView = new TextView(BaseApplication.getInstance().getSession());
        detailedTextView.setText(AppResources.StringIds.list_empty_view_no_data_post_detail);
        detailedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(12));
        subLayout.addView(detailedTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The iconSize variable is reused for the smaller edit icon beside the detail text.
        iconSize = (int) AppUtils.dpToPx(20);
        ImageView iconView2 = new ImageView(BaseApplication.getInstance().getSession());
        iconView2.setImageResource(AppResources.drawable.empty_post_edit);
        iconView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
        params.setMargins((int) AppUtils.dpToPx(5), 0, 0, 0);
        subLayout.addView(iconView2, params);

        layout.addView(subLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The empty view is added to the fragment's root and filling it. setEmptyView then lets
        // the ListView switch between the list and this view as the adapter empties or fills.
        rootView.addView(layout, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(layout);
    }

    /**
     * Last values reported by onScroll, kept so the bottom check can run when scrolling stops.
     */
    private int m_nFirst, m_nVisibleCount, m_nTotalCount;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        m_swipeContainer = (SwipeRefreshLayout) view.findViewById(AppResources.Id.swipe_container);
        listView = (ListView) view.findViewById(AppResources.Id.list_view);

        m_LlSetting = (LinearLayout) view.findViewById(AppResources.Id.layout_setting);

        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);

        initEmptyView((ViewGroup) view);

        m_progressBar = (ProgressBar) view.findViewById(AppResources.Id.group_joined_progressBar);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // check if we reached the bottom of the list
                    View v = listView.getChildAt(m_nVisibleCount - 1);

                    int bottom = (v == null) ? -1 : v.getBottom();

                    // Loads more only when the last item is visible and its bottom edge is flush
                    // with the list's height. Example: first=10, visible=5 and total=15 give 15 ==
                    // 15, and a last-child bottom equal to the list height then calls queryNext.
                    if ((m_nVisibleCount + m_nFirst == m_nTotalCount) && (bottom == view.getHeight())) {
                        queryNext();
                        return;
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                m_nFirst = firstVisibleItem;
                m_nVisibleCount = visibleItemCount;
                m_nTotalCount = totalItemCount;

            }
        });
        // The adapter holds the same m_SocialPostList instance and hands rendering to m_manager.
        m_SocialPostAdapter = new ItemDelegateAdapter(getActivity(), m_SocialPostList);

        m_manager = new SocialPostAdapter(getActivity());
        m_SocialPostAdapter.setDelegate(m_manager);
        m_manager.setEventListener(new SocialPostAdapter.PostEventListener() {
            @Override
            public void onEventFinished(SocialPostRepository.RepostEvent event) {
                // After a successful repost event, the feed is reloaded from the first page so the
                // new post appears.
                if (event.type == CommonParams.ResultStatus.SUCCESS) {
                    ForexApplication.getInstance2().getSocialManager().getSocialUsers()
                            .loadFeed(m_SocialGroup.groupid, true);
                }
            }

            @Override
            public void beforeClick() {

            }

            @Override
            public void afterClick() {

            }
        });
        listView.setAdapter(m_SocialPostAdapter);
        // Stops the swipe spinner at once and shows the fragment's own progress bar instead.
        // hideLoading clears it when onEvent or the profile callback runs.
        m_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                showLoading();
                m_swipeContainer.setRefreshing(false);
                reload();
            }
        });
        // Keeps the progress bar drawn above the list and the empty view.
        m_progressBar.bringToFront();
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Asks for the next page (refresh=false). onEvent appends these posts instead of clearing the
     * list.
     */
    private void queryNext() {
        showLoading();
        ForexApplication.getInstance2().getSocialManager().getSocialUsers()
                .loadFeed(m_SocialGroup.groupid, false);
    }

    private void showLoading() {
        m_progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * The "group" argument is required, because getTitleBar and GroupSettingManager dereference
     * m_SocialGroup. A missing arguments Bundle or entry leads to a null here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        stm = new HttpClient2();
        m_SocialGroup = (SocialGroup) getArguments().getSerializable("group");
        super.onCreate(savedInstanceState);
    }

    /**
     * Fetches the group from the getGroupProfile endpoint and replaces m_SocialGroup with the
     * response's "group" object. It then updates the title and rebuilds the settings panel.
     * Because the rebuild calls hide(), an open panel closes when the profile arrives.
     */
    public void getGroupProfile(String gid) {
        HashMap<String, String> args = CommonParams.createParams();
        args.put("groupid", gid);
        stm.request(BaseActivity.getSocialApi() + "getGroupProfile", args,
                new HttpCallback() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        JsonParser parse = new JsonParser();
                        JsonObject j = parse.parse(s).getAsJsonObject();
                        JsonElement strfriend = j.get("group");
                        // The "group" element is turned back into a JSON string and then
                        // deserialized into a SocialGroup with Gson.
                        String strMemberInfo = new Gson().toJson(strfriend);
                        m_SocialGroup = new Gson().fromJson(strMemberInfo,
                                new TypeToken<SocialGroup>() {
                                }.getType());
                        m_titleView.setText(m_SocialGroup.name);

                        // The title update happens before this guard. The panel is rebuilt only
                        // while the fragment still has a view to search for layout_setting.
                        if (getView() == null) return;
                        groupSettingManager = new GroupSettingManager((LinearLayout) getView()
                                .findViewById(AppResources.Id.layout_setting));

                    }

                    @Override
                    public void onError(String code, String message, String parseError) {
                        hideLoading();
                    }
                });

    }

    @Override
    public void loginOK() {
    }

    /**
     * Event-bus callback for feed pages, delivered only while registered between onResume and
     * onPause. If the fragment has lost its activity or view, it just hides the progress bar. A
     * refresh event clears the list first. Each post is wrapped in an ImageRequest bound to the
     * adapter, so loaded images can redraw rows.
     */
    public void onEvent(SocialPostRepository.FeedEvent event) {
        List<SocialPost> list = event.posts;
        if (getActivity() == null || getView() == null) {
            hideLoading();
            return;
        }
        m_swipeContainer.setRefreshing(false);

        if (event.refresh) {
            m_SocialPostList.clear();
        }
        if (list != null) {
            for (SocialPost post : event.posts) {
                // The avatar is requested at 100; the post image is requested at the screen
                // width and keyed by postid.
                ImageRequest request = new ImageRequest<>(post, m_SocialPostAdapter);
                request.load(post.userimg, 100, ImageRequest.CacheMode.Non);
                request.load(post.servingUrl, BaseApplication.getInstance()
                                .getResources().getDisplayMetrics().widthPixels,
                        ImageRequest.CacheMode.Non, post.postid);

                m_SocialPostList.add(new ItemWrapper(request));
            }
        }
        // The adapter is notified even when the page has no posts, so a refresh that returns
        // nothing empties the list and shows the empty view.
        m_SocialPostAdapter.notifyDataSetChanged();

        hideLoading();
    }

    /**
     * The panel is built here, after onViewCreated has found m_LlSetting and onCreate has set
     * m_SocialGroup, because the constructor needs both.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        groupSettingManager = new GroupSettingManager(m_LlSetting);
    }
}
