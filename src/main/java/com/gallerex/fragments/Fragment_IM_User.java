/*
 * Shows one IM user's settings page: avatar and name, mute and block switches, and rows for
 * reporting, clearing history and opening the profile. The target user comes from the TARGET_USER
 * argument in onCreate, and onCreateView builds the rows. onResume registers on the group
 * manager's event bus and requests fresh user info, whose UserInfoEvent reaches fill to redraw the
 * page. The mute and block switches keep their state in their view tags: a mute tap flips the
 * switch at once and sends the request, while a block tap sends the request and waits for
 * BlockUserEvent to set the switch. onPause unregisters from the bus.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.AppUtils.StringUtils;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.IMGroupManager;
import com.gallerex.thridparty.im.popup.ClearHistoryPopup;

public class Fragment_IM_User extends Fragment_Im_Base {
    /**
     * m_imgMute and m_imgBlock are the on/off images of the mute and block rows, assigned in
     * initItem.
     */
    private ImageView m_imgPhoto, m_imgMute, m_imgBlock;
    private TextView m_tvName;
    /**
     * Set from the arguments in onCreate and replaced by fill with each user from UserInfoEvent,
     * so later clicks act on the most recently loaded user.
     */
    private IMUser m_user = null;

    public final static String TARGET_USER = "TargetUser";

    // the current on/off state is kept in the view's tag
    private void changeOnOffStatus(ImageView mImageView, boolean OnOrOff){
        // Stored as the text "true" or "false", which getOnOffStatus parses back.
        mImageView.setTag(String.valueOf(OnOrOff));
        if (OnOrOff) {
            mImageView.setImageResource(AppResources.drawable.me_notification_on);
        } else {
            mImageView.setImageResource(AppResources.drawable.me_notification_off);
        }

    }

    private void fill(IMUser user) {
        m_user = user;
        // A blank or null username falls back to the user id.
        if (StringUtils.isBlankOrNullText(user.username)) {
            m_tvName.setText(user.userid);
        } else {
            m_tvName.setText(user.username);
        }

        // A null, empty or literal "null" serving URL shows the default large avatar. Otherwise
        // the listener puts the loaded image into m_imgPhoto and uses that avatar as both
        // placeholder and error image.
        if (user.servingUrl == null || user.servingUrl.equals("") || user.servingUrl.equals("null")) {
            m_imgPhoto.setImageResource(AppResources.drawable.avatar_large);
        } else {
            ImageRequest<String> request = new ImageRequest<String>(user.servingUrl,
                    ImageLoader.getImageListener(m_imgPhoto, AppResources.drawable.avatar_large, AppResources.drawable.avatar_large));
            request.load(user.servingUrl, (int) AppUtils.dpToPx(100), ImageRequest.CacheMode.Non);
            request.load(user.servingUrl);
        }

        // The switches follow the loaded user's flags; m_imgMute and m_imgBlock already exist here
        // because onCreateView's initItem calls run before onResume registers for UserInfoEvent.
        changeOnOffStatus(m_imgMute, user.isMute());
        changeOnOffStatus(m_imgBlock, user.isBlocked());
    }

    private boolean getOnOffStatus(ImageView mImageView){
        // A view with no tag reads as off. Otherwise Boolean.valueOf yields true only for the text
        // "true", ignoring case, so "false" or any other text reads as off.
        boolean OnOrOff = true;
        Object tag = mImageView.getTag();
        if (null == tag) {
            OnOrOff = false;
        } else {
            String strTag = tag.toString();
            OnOrOff = Boolean.valueOf(strTag);
        }
        return OnOrOff;
    }

    /**
     * Fills a row's icon and title and wires its click handling; itemId picks both the row and the
     * action its click runs.
     */
    private void initItem(View root, int itemId, int icon, int title) {
        View item = root.findViewById(itemId);
        ((ImageView) item.findViewById(AppResources.Id.im_user_item_img_icon)).setImageResource(icon);
        ((TextView) item.findViewById(AppResources.Id.im_user_item_tv_title)).setText(title);
        ImageView arrow = (ImageView) item.findViewById(AppResources.Id.im_user_item_img_arrow);
        ImageView onoff = (ImageView) item.findViewById(AppResources.Id.im_user_item_img_onoff);
        // The mute and block rows show a switch in place of the arrow, and their switch views are
        // kept for later state changes.
        if (itemId == AppResources.Id.im_user_item_mute) {
            m_imgMute = onoff;
            m_imgMute.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.GONE);
        } else if (itemId == AppResources.Id.im_user_item_block) {
            m_imgBlock = onoff;
            m_imgBlock.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.GONE);
        } else {
            onoff.setVisibility(View.GONE);
            arrow.setVisibility(View.VISIBLE);
        }

        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set on the row found by itemId, so v.getId() is that same row
                // id.
                int id = v.getId();
                if (id == AppResources.Id.im_user_item_mute) {
                    // Flipped before muteUser reports back: a tag of "false" becomes true and the
                    // switch shows on. A failed mute only raises a toast in the MuteUserEvent
                    // handler.
                    boolean mute = getOnOffStatus(m_imgMute);
                    mute = !mute;

                    changeOnOffStatus(m_imgMute, mute);
                    BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
                    ForexApplication.getInstance2().getImManager().getGroupManager().muteUser(m_user, mute);
                } else if (id == AppResources.Id.im_user_item_block) {
                    BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);

                    // the switch is updated once the block result arrives
                    boolean block = getOnOffStatus(m_imgBlock);
                    block = !block;
                    ForexApplication.getInstance2().getImManager().getGroupManager().blockUser(m_user, block);
                } else if (id == AppResources.Id.im_user_item_report) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_user", m_user);
                    BaseApplication.getInstance().getServiceManager().openViewAt(86027, bundle, false);
                } else if (id == AppResources.Id.im_user_item_clear) {
                    if (null == m_user) {
                        return;
                    }
                    ClearHistoryPopup clearHistoryPopup = new ClearHistoryPopup(getActivity());
                    clearHistoryPopup.showForUser(m_user);
                }
            }
        });
    }

    @Override
    public View getTitleBar() {
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater inf = LayoutInflater.from(getActivity());
        View root = inf.inflate(AppResources.Layout.title_bar_left, frameLayout);

        TextView textView = (TextView) root.findViewById(AppResources.Id.title_bar_tv_title);
        // The title is the group manager's display name for m_user, so m_user must be set first.
        textView.setText(ForexApplication.getInstance2().getImManager().getGroupManager().getDisplayName(m_user));

        ImageView imageView = (ImageView) root.findViewById(AppResources.Id.title_bar_img_title_left);
        imageView.setImageResource(AppResources.drawable.btn_search_back);
        imageView.setVisibility(View.VISIBLE);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });

        return frameLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs a TARGET_USER argument; the rest of the fragment reads m_user without a null
        // check, apart from the clear-history click.
        m_user = (IMUser) getArguments().getSerializable(TARGET_USER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(AppResources.Layout.im_user, container,
                false);

        m_imgPhoto = (ImageView) root.findViewById(AppResources.Id.im_user_img_photo);
        m_tvName = (TextView) root.findViewById(AppResources.Id.im_user_tv_name);

        initItem(root, AppResources.Id.im_user_item_mute, AppResources.drawable.icon_mute,
                AppResources.StringIds.im_user_item_mute);
        initItem(root, AppResources.Id.im_user_item_block, AppResources.drawable.icon_settingblock,
                AppResources.StringIds.im_user_item_block);
        initItem(root, AppResources.Id.im_user_item_report, AppResources.drawable.icon_reportabuse,
                AppResources.StringIds.im_user_item_report);
        initItem(root, AppResources.Id.im_user_item_clear, AppResources.drawable.icon_clearchathisory,
                AppResources.StringIds.im_user_item_clear);

        // Tapping the header opens the user's profile view, passing only the user id under
        // "userid".
        root.findViewById(AppResources.Id.im_user_panel_title).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", m_user.userid);
                BaseApplication.getInstance().getServiceManager().openViewAt(85001, bundle, false);
            }
        });

        // profile, report and block are only available for normal users
        if (m_user.getUserType() != IMUser.IMUserType.Normal) {
            root.findViewById(AppResources.Id.im_user_panel_title).setVisibility(View.GONE);
            root.findViewById(AppResources.Id.im_user_item_report).setVisibility(View.GONE);
            root.findViewById(AppResources.Id.im_user_item_report_line).setVisibility(View.GONE);
            root.findViewById(AppResources.Id.im_user_item_block).setVisibility(View.GONE);
            root.findViewById(AppResources.Id.im_user_item_block_line).setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    public void loginOK() {
    }

    public void onEvent(IMGroupManager.BlockUserEvent event) {
        final Activity activity = getActivity();
        // Only a successful result for the shown user sets the block switch, to event.blocked; any
        // other result just hides the transition. Both paths post their work with runOnUiThread,
        // and neither runs once the fragment has no activity.
        if (null != activity && event.success && m_user.userid.equals(event.userId)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeOnOffStatus(m_imgBlock, event.blocked);
                    BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                }
            });
        } else if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                }
            });
        }
    }

    public void onEvent(IMGroupManager.UserInfoEvent event) {
        final Activity activity = getActivity();
        // Events with a null user are dropped; otherwise fill runs on the UI thread and redraws
        // the page.
        if (null != activity && null != event.user) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fill(event.user);
                }
            });
        }
    }

    public void onEvent(IMGroupManager.MuteUserEvent event) {
        ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
        FragmentActivity activity = getActivity();
        // The transition is hidden for every mute result. A toast appears only for a failed mute
        // of the shown user, and the switch keeps the state set at the tap.
        if (null != activity && m_user.userid.equals(event.userId) && !event.success) {
            Toast.makeText(activity, AppResources.StringIds.im_user_item_mute_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().register(this);
        // Registering before loadUserInfo lets the resulting UserInfoEvent reach fill; the page is
        // reloaded on every resume.
        ForexApplication.getInstance2().getImManager().getGroupManager().loadUserInfo(m_user.userid);
    }
}
