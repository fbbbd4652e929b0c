/*
 * Shows one social group's profile: a header with the group's picture, member and invite counts
 * and description, above a list of the group's posts, plus a popup of group actions. onCreate
 * reads the group id, and onResume registers this fragment on two event buses before calling
 * reload, which asks for the group profile. A successful matching GroupProfileEvent stores the
 * group, builds the popup items, fills the header and requests the first feed page. FeedEvents
 * then fill m_listData for the adapter; scrolling to the end asks for more pages, pull-to-refresh
 * restarts from reload, and onPause unregisters from the buses.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.GroupApi;
import com.gallerex.core.manager.data.social.account.SocialPostRepository;
import com.gallerex.core.manager.data.social.account.UserProfileManager;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Bubble;
import com.gallerex.popup.Popup_Bubble_Group_Editor;
import com.gallerex.social.ItemDelegateAdapter;
import com.gallerex.social.ItemWrapper;
import com.gallerex.social.SocialPostAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Depends on lifecycle order: m_manager and the views are created in onCreateView, and onResume
 * and onPause use them.
 */
public class Fragment_Timelines_Group_Profile extends BaseFragment {

    /**
     * Holds the header's views, found once by initHeaderView; fill can run again with the same
     * group on each resume because it rebinds every listener it sets.
     */
    class HeaderView {
        View main_view;
        View group_member_panel;
        View group_invite_panel;
        View group_mask;
        LinearLayout group_request_panel;
        LinearLayout group_edit_panel;

        ImageView group_img;
        ImageView group_bg;
        ImageView group_joined;

        TextView group_member;
        TextView group_invite;
        TextView group_desc;
        TextView group_request;
        TextView group_member_title;
        TextView group_edit;

        /**
         * Called from the profile event and from onResume; the click listeners capture target, so
         * clicks act on whichever group was filled last.
         */
        public void fill(final SocialGroup target) {
            // Whatever the group, the request panel stays hidden and the edit panel stays shown.
            group_request_panel.setVisibility(View.GONE);
            group_edit_panel.setVisibility(View.VISIBLE);
            // The edit button appears only when the auth token equals the group's create_userid;
            // otherwise the joined icon is shown instead.
            if (CommonParams.getAuthToken().equals(target.create_userid)) {
                group_edit.setVisibility(View.VISIBLE);
                group_joined.setVisibility(View.GONE);
            } else {
                group_edit.setVisibility(View.GONE);
                group_joined.setVisibility(View.VISIBLE);
            }
            group_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    // The whole group is passed serialized under "group" to the opened view.
                    data.putSerializable("group", target);
                    BaseApplication.getInstance().getServiceManager().openViewAt(82002, data, false);
                }
            });
            // Both branches show the same count text and differ only in the title string: a count
            // of 0 or 1 uses header_member, while a count of 3 shows "3" with header_members.
            if (target.numMembers <= 1)
            {
                group_member.setText("" + target.numMembers);
                group_member_title.setText(AppResources.StringIds.header_member);
            }
            else{
                group_member.setText("" + target.numMembers);
                group_member_title.setText(AppResources.StringIds.header_members);
            }
            group_invite.setText("" + target.numInvited);
            group_desc.setText(target.description);

            // servingUrl counts as missing when it is null, empty or the literal text "null"; the
            // bundled background is then decoded and the mask is hidden.
            if (target.servingUrl == null || target.servingUrl.equals("") || target.servingUrl.equals("null")) {
                // Catching OutOfMemoryError and other failures here leaves the background unset
                // instead of crashing the screen.
                try {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.mytimeline_background);
                    group_bg.setImageBitmap(bitmap);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                group_mask.setVisibility(View.INVISIBLE);
            } else {
                // With a URL, the background loads from it, using mytimeline_background as both
                // default and error image, and the mask is shown over it.
                ImageRequest requestBg = new ImageRequest(target.servingUrl, com.android.volley.toolbox.ImageLoader.getImageListener(group_bg, AppResources.drawable.mytimeline_background, AppResources.drawable.mytimeline_background));
                requestBg.load(target.servingUrl, 600, ImageRequest.CacheMode.Non);
                requestBg.load(target.servingUrl);
                group_mask.setVisibility(View.VISIBLE);
            }

            // The avatar uses the same servingUrl as the background, with avatar_small as its
            // fallback.
            if (target.servingUrl == null || target.servingUrl.equals("") || target.servingUrl.equals("null")) {
                group_img.setImageResource(AppResources.drawable.avatar_small);
            } else {
                ImageRequest request = new ImageRequest(target.servingUrl, com.android.volley.toolbox.ImageLoader.getImageListener(group_img, AppResources.drawable.avatar_small, AppResources.drawable.avatar_small));
                request.load(target.servingUrl, 200, ImageRequest.CacheMode.Non);
                request.load(target.servingUrl);
            }

            group_member_panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member list opens only when member_userids is not empty; it receives a
                    // title, the GROUPMEMBER mode and the group id.
                    if (!target.member_userids.isEmpty()) {
                        Bundle info = new Bundle();
                        info.putString("AppTitleTag", v.getContext().getString(AppResources.StringIds.members));
                        info.putSerializable("UserListModeTag", UserProfileManager.UserListType.GROUPMEMBER);
                        info.putString("UserListTargetIDTag", target.groupid);
                        BaseApplication.getInstance().getServiceManager().openViewAt(85002, info, false);
                    }
                }
            });

            group_invite_panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The invite panel checks invited_users instead and opens the same user-list
                    // view in GROUPINVITE mode.
                    if (!target.invited_users.isEmpty()) {
                        Bundle info = new Bundle();
                        info.putString("AppTitleTag", v.getContext().getString(AppResources.StringIds.invite));
                        info.putSerializable("UserListModeTag", UserProfileManager.UserListType.GROUPINVITE);
                        info.putString("UserListTargetIDTag", target.groupid);
                        BaseApplication.getInstance().getServiceManager().openViewAt(85002, info, false);
                    }
                }
            });
        }
    }


    /**
     * Backs m_adapter directly: a refresh FeedEvent clears it, other FeedEvents append to it, and
     * its size decides whether the no-result panel shows.
     */
    private List<ItemWrapper> m_listData = new ArrayList<ItemWrapper>();

    private ListView m_listView;
    private ItemDelegateAdapter m_adapter;
    private ProgressBar m_progressBar;
    private Popup_Bubble_Group_Editor m_popupGroupEdit;

    private SwipeRefreshLayout swipeContainer;
    /**
     * Created in onCreate; deleteGroup and leaveGroup use it.
     */
    private HttpClient2 stm;
    /**
     * Starts false; onBackPress and navBtnR2's click read it to choose between dismissing and
     * showing the popup.
     */
    private boolean isShowing;

    private HeaderView m_header;
    /**
     * Filters GroupProfileEvents and is passed to every feed and profile request.
     */
    private String m_strGroupid;
    /**
     * Null until the first matching profile event; the nav buttons, popup actions and onResume
     * read whatever it holds when they run.
     */
    private SocialGroup m_SocialGroup;
    private boolean m_bIsFirst = true;
    /**
     * Draws the post rows; its own event-bus registration follows onResume and onPause.
     */
    private SocialPostAdapter m_manager;
    private View m_vNoResultPanel;
    private TextView m_tvTitle;
    private View m_vTitle;
    private View menu_bg;

    private ImageView navBtnR1;
    private ImageView navBtnR2;


    /**
     * Sends the group id with the common params to the social API's deleteGroup call. The progress
     * bar shows on start and hides on error or success, and a success also leaves this screen
     * through goBack. Only the confirm dialog in deleteGroupAlert calls it.
     */
    public void deleteGroup() {
        HashMap params = CommonParams.createParams();
        params.put("groupid", m_SocialGroup.groupid);

        stm.request(BaseActivity.getSocialApi() + "deleteGroup", params, new HttpCallback() {

            @Override
            public void onError(String message, String url, String response) {
                hideLoading();
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });
    }

    /**
     * Same request flow as deleteGroup, aimed at leaveGroup; leaveGroupAlert's OK button reaches
     * it.
     */
    public void leaveGroup() {
        HashMap params = CommonParams.createParams();
        params.put("groupid", m_SocialGroup.groupid);

        stm.request(BaseActivity.getSocialApi() + "leaveGroup", params, new HttpCallback() {

            @Override
            public void onError(String message, String url, String response) {
                hideLoading();
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });
    }

    private void showLoading() {
        m_progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the bar's layout space, so showing and hiding it never shifts the screen.
     */
    private void hideLoading() {
        m_progressBar.setVisibility(View.INVISIBLE);
    }


    @Override
    public View getTitleBar() {
        return new FrameLayout(getActivity());
    }

    @Override
    public void loginOK() {

    }

    @Override
    public boolean onBackPress() {
        boolean canDo = isShowing;
        if (isShowing) {
            if (m_popupGroupEdit != null) {
                m_popupGroupEdit.dismiss();
            }
        }

        return canDo;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        stm = new HttpClient2();

        // The fragment must be created with an arguments bundle; a missing "groupid" key falls
        // back to the given default.
        m_strGroupid = getArguments().getString("groupid", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(AppResources.Layout.timelines_group_profile, container, false);

        m_vNoResultPanel = view.findViewById(AppResources.Id.group_profile_noresult);
        m_vTitle = view.findViewById(AppResources.Id.timeline_profile_Title_bg);
        m_tvTitle = (TextView) view.findViewById(AppResources.Id.timeline_profile_Title_tv);
        // The title bar starts fully transparent, and the scroll listener below raises its alpha.
        m_vTitle.setAlpha(0.0f);

        m_listView = (ListView) view.findViewById(AppResources.Id.list_view);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(AppResources.Id.swipe_container);
        m_progressBar = (ProgressBar) view.findViewById(AppResources.Id.group_profile_progress_view);

        menu_bg = view.findViewById(AppResources.Id.menu_bg);
        navBtnR1 = (ImageView) view.findViewById(AppResources.Id.buttonRight1);
        navBtnR2 = (ImageView) view.findViewById(AppResources.Id.buttonRight2);

        navBtnR1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                // Passes whatever m_SocialGroup holds at click time under "target".
                data.putSerializable("target", m_SocialGroup);
                BaseApplication.getInstance().getServiceManager().openViewAt(83004, data, false);
            }
        });

        // Stays hidden until the profile event decides which actions this user gets.
        navBtnR2.setVisibility(View.INVISIBLE);
        navBtnR2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup exists only after a profile event, so clicks before then do nothing.
                if (isShowing) {
                    if (m_popupGroupEdit != null) {
                        m_popupGroupEdit.dismiss();
                    }

                } else {
                    if (m_popupGroupEdit != null) {
                        m_popupGroupEdit.show(v);
                    }
                }
            }
        });

        View headerView = initHeaderView(inflater);
        // Added before setAdapter, which older ListView versions require for header views.
        m_listView.addHeaderView(headerView);
        int h;
        // Measured with UNSPECIFIED specs to get the header's natural height now, before any
        // layout pass has given it a size.
        headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        h = headerView.getMeasuredHeight();


        // the empty-result panel fills the screen below the header and the status bar
        int resourceId = BaseApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the status-bar dimension isn't found, the lookup returns 0 and only the header height
        // is subtracted.
        if (resourceId > 0) {
            h += BaseApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }

        // For example, a 1920 px screen with a 700 px header and a 72 px status bar gives a 1148
        // px panel, pinned to the bottom.
        h = BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels - h;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        m_vNoResultPanel.setLayoutParams(lp);
        m_vNoResultPanel.invalidate();

        // The adapter wraps m_listData itself, so changes to the list appear after
        // notifyDataSetChanged.
        m_adapter = new ItemDelegateAdapter(getActivity(), m_listData);
        m_manager = new SocialPostAdapter(getActivity());
        m_adapter.setDelegate(m_manager);
        // beforeClick and afterClick bracket post actions with the progress bar; a successful
        // repost reloads the first feed page with refresh set.
        m_manager.setEventListener(new SocialPostAdapter.PostEventListener() {
            @Override
            public void beforeClick() {
                showLoading();
            }

            @Override
            public void afterClick() {
                hideLoading();
            }

            @Override
            public void onEventFinished(SocialPostRepository.RepostEvent event) {
                if (event.type == CommonParams.ResultStatus.SUCCESS) {
                    // reload feeds.
                    ForexApplication.getInstance2().getSocialManager().getSocialUsers().loadFeed(m_strGroupid, true);
                }
            }
        });

        m_listView.setDividerHeight(0);
        m_listView.setDivider(null);
        m_listView.setVerticalScrollBarEnabled(false);
        m_listView.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_lightGray));
        m_listView.setAdapter(m_adapter);
        // Adds a title fade driven by the header's position and a next-page trigger that fires
        // when scrolling stops at the end.
        m_listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // onScroll caches these values because onScrollStateChanged doesn't receive them.
            private int m_nFirst = 0;
            private int m_nVisibleCount = 0;
            private int m_nTotalCount = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                m_nFirst = firstVisibleItem;
                m_nVisibleCount = visibleItemCount;
                m_nTotalCount = totalItemCount;

                View v = m_listView.getChildAt(0);

                // fade the title bar in as the header scrolls out of view
                if (firstVisibleItem == 0 && v != null) {
                    int bottom = v.getBottom();
                    int top = v.getTop();
                    int bar_h = m_vTitle.getHeight();

                    // For example, with an 800 px header and a 100 px bar, a header bottom of 500
                    // gives f = 400/800 = 0.5 and alpha 0.5. A bottom at or below 100 gives full
                    // opacity, and top == 0 means the header is untouched, so the bar is
                    // transparent.
                    if (top == 0) {
                        m_vTitle.setAlpha(0.0f);
                    } else if (bottom >= bar_h) {
                        float f = (bottom - bar_h) * 1.0f / v.getHeight();
                        m_vTitle.setAlpha(1.0f - f);
                    } else {
                        m_vTitle.setAlpha(1.0f);
                    }
                } else {
                    // Once the header has left the screen, the bar stays fully opaque.
                    m_vTitle.setAlpha(1.0f);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With no child, these -1 values make the header test fail and keep bottom from
                // matching the list height, so no page is requested.
                int bottom = -1;
                int top = -1;

                View v = m_listView.getChildAt(0);
                if (v != null) {
                    top = v.getTop();
                }

                // At the top with the header not scrolled up, the bar is forced transparent in any
                // scroll state.
                if (m_nFirst == 0 && top >= 0) {
                    m_vTitle.setAlpha(0.0f);
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    // The last visible child is checked only when scrolling stops, so each stop at
                    // the end triggers at most one request. For example, first 5, visible 6 and
                    // total 11 (the header counts) match when that child's bottom equals the list
                    // height.
                    v = m_listView.getChildAt(m_nVisibleCount - 1);

                    if (v != null) {
                        bottom = v.getBottom();
                    }

                    // load the next page once the list is scrolled to its end
                    if (m_nVisibleCount + m_nFirst == m_nTotalCount && bottom == view.getHeight()) {
                        queryNext();
                    }
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the bar's alpha before restarting from the profile; a profile error or a
                // non-cache FeedEvent clears the refresh spinner.
                m_vTitle.setAlpha(0.0f);
                reload();
            }
        });


        return view;
    }


    /**
     * Inflates with a null parent, so it sets AbsListView layout params itself, as ListView rows
     * need; it stores the holder in m_header for fill.
     */
    private View initHeaderView(LayoutInflater inflater) {
        View view = inflater.inflate(AppResources.Layout.timelines_group_profile_header, null, false);
        HeaderView header = new HeaderView();
        header.group_member_panel = view.findViewById(AppResources.Id.group_member_panel);
        header.group_invite_panel = view.findViewById(AppResources.Id.group_invite_panel);
        header.group_mask = view.findViewById(AppResources.Id.group_mask);

        header.group_request_panel = (LinearLayout) view.findViewById(AppResources.Id.group_request_panel);
        header.group_edit_panel = (LinearLayout) view.findViewById(AppResources.Id.group_edit_panel);
        header.group_img = (ImageView) view.findViewById(AppResources.Id.group_img);
        header.group_bg = (ImageView) view.findViewById(AppResources.Id.group_bg);
        header.group_joined = (ImageView) view.findViewById(AppResources.Id.group_joined);

        header.group_member = (TextView) view.findViewById(AppResources.Id.group_member);
        header.group_invite = (TextView) view.findViewById(AppResources.Id.group_invite);
        header.group_desc = (TextView) view.findViewById(AppResources.Id.group_desc);

        header.group_request = (TextView) view.findViewById(AppResources.Id.group_request);
        header.group_member_title = (TextView) view.findViewById(AppResources.Id.group_member_title);
        header.group_edit = (TextView) view.findViewById(AppResources.Id.group_edit);

        header.main_view = view;
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        m_header = header;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only a success for this fragment's group id is handled; successes for other groups are
     * ignored.
     */
    public void onEvent(GroupApi.GroupProfileEvent event) {
        if (event.status == CommonParams.ResultStatus.SUCCESS) {
            if (event.group.groupid.equals(m_strGroupid)) {
                m_SocialGroup = event.group;
                List<Popup_Bubble_Group_Editor.GroupEditItem> items = new ArrayList<Popup_Bubble_Group_Editor.GroupEditItem>();
                // The popup is rebuilt on every matching profile event, that is, on every reload,
                // replacing the previous one.
                m_popupGroupEdit = new Popup_Bubble_Group_Editor(BaseApplication.getInstance().getSession(), new LinearLayout(getActivity()));

                // There are three cases: a "school" group gets only search with navBtnR2 hidden;
                // its creator gets add, kick and delete; anyone else gets add and leave.
                if (m_SocialGroup.type != null && m_SocialGroup.type.equals("school")) {
                    items.add(m_popupGroupEdit.new GroupEditItem(AppResources.Id.search, getString(AppResources.StringIds.setting_search), AppResources.drawable.settings_search, m_listenerClick));
                    navBtnR2.setVisibility(View.INVISIBLE);
                } else {
                    if (m_SocialGroup.create_userid.equals(CommonParams.getAuthToken())) {
                        items.add(m_popupGroupEdit.new GroupEditItem(AppResources.Id.add_member, getString(AppResources.StringIds.setting_add), AppResources.drawable.settings_add_members, m_listenerClick));
                        items.add(m_popupGroupEdit.new GroupEditItem(AppResources.Id.kick_member, getString(AppResources.StringIds.setting_kick), AppResources.drawable.settings_kick_out, m_listenerClick));
                        items.add(m_popupGroupEdit.new GroupEditItem(AppResources.Id.del_gp, getString(AppResources.StringIds.setting_del), AppResources.drawable.settings_delete_group, m_listenerClick));
                        navBtnR2.setVisibility(View.VISIBLE);
                    } else {
                        items.add(m_popupGroupEdit.new GroupEditItem(AppResources.Id.add_member, getString(AppResources.StringIds.setting_add), AppResources.drawable.settings_add_members, m_listenerClick));
                        items.add(m_popupGroupEdit.new GroupEditItem(AppResources.Id.leave_gp, getString(AppResources.StringIds.setting_leave), AppResources.drawable.settings_leave_group, m_listenerClick));
                        navBtnR2.setVisibility(View.VISIBLE);
                    }
                }

                // Points the popup's arrow up and gives it the chosen items before the header and
                // title are updated.
                m_popupGroupEdit.setArrowOrientation(Popup_Bubble.ArrowOrientation.Up);
                m_popupGroupEdit.setList(items);
                m_tvTitle.setText(event.group.name);
                m_header.fill(event.group);
                // Comes after the header fill; the refresh flag makes the resulting FeedEvent
                // clear the old rows.
                ForexApplication.getInstance2().getSocialManager().getSocialUsers().loadFeed(m_strGroupid, true);
            }
        } else {
            // On failure, both the refresh spinner and the progress bar stop, and the header and
            // list stay as they were.
            swipeContainer.setRefreshing(false);
            hideLoading();
        }
    }

    public void onEvent(GroupApi.GroupListEvent event) {
    }

    /**
     * A successful post event triggers a reload, run through runOnUiThread because it touches
     * views. It is skipped once the fragment has no activity.
     */
    public void onEvent(SocialPostRepository.PostEvent event) {
        CommonParams.ResultStatus type = event.type;
        if (type == CommonParams.ResultStatus.SUCCESS) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reload();
                    }
                });
            }
        } else if (type == CommonParams.ResultStatus.ERROR) {
        }
    }

    public void onEvent(SocialPostRepository.PostCommentsEvent event) {
    }

    public void onEvent(SocialPostRepository.LikeEvent event) {
    }

    /**
     * SUCCESS and CACHE both add rows, and a refresh clears the list first.
     */
    public void onEvent(SocialPostRepository.FeedEvent event) {
        if (event.type == CommonParams.ResultStatus.SUCCESS || event.type == CommonParams.ResultStatus.CACHE) {
            if (event.refresh) {
                m_listData.clear();
            }

            if (null != event.posts) {
                for (SocialPost post : event.posts) {
                    // Each post becomes an ImageRequest that carries the post and the adapter; the
                    // poster's image is requested at size 100.
                    ImageRequest request = new ImageRequest<SocialPost>(post, m_adapter);
                    request.load(post.userimg, 100, ImageRequest.CacheMode.Non);
                    // The post image is asked for at the screen width and keyed by postid.
                    request.load(post.servingUrl, BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels, ImageRequest.CacheMode.Non, post.postid);
                    m_listData.add(new ItemWrapper(request));
                }
            }
        }

        // CACHE results leave the spinners running; they stop on any other status, including
        // errors.
        if (event.type != CommonParams.ResultStatus.CACHE) {
            swipeContainer.setRefreshing(false);
            hideLoading();
        }

        // Also runs after errors, so a failed first load shows the no-result panel.
        if (m_listData.size() == 0) {
            m_vNoResultPanel.setVisibility(View.VISIBLE);
        } else {
            m_vNoResultPanel.setVisibility(View.GONE);
        }
        m_adapter.notifyDataSetChanged();
    }

    public void onEvent(SocialPostRepository.RepostEvent event) {
    }


    /**
     * Mirrors onResume: it leaves both buses and m_manager's, so no events reach this fragment
     * while it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().unregister(this);
        m_manager.unregisterEventBus();
    }

    @Override
    public void onResume() {
        // Refills the header from the stored group so it isn't blank while the new profile loads,
        // and sets the no-result panel from the current rows.
        if (m_SocialGroup != null && m_header != null) {
            m_header.fill(m_SocialGroup);
        }
        if (m_listData.size() == 0) {
            m_vNoResultPanel.setVisibility(View.VISIBLE);
        } else {
            m_vNoResultPanel.setVisibility(View.GONE);
        }

        super.onResume();

        // Registration comes before reload so the profile and feed events that the reload triggers
        // are received.
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().register(this);
        m_manager.registerEventBus();

        reload();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * refresh false makes the resulting FeedEvent append rows; the next non-cache FeedEvent hides
     * the bar.
     */
    private void queryNext() {
        showLoading();
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().loadFeed(m_strGroupid, false);
    }

    /**
     * Only asks for the profile; the feed request follows from the successful profile event.
     */
    private void reload() {
        showLoading();
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().fetchGroupProfile(m_strGroupid);
    }

    /**
     * Routes popup items by view id, using the ids given to the GroupEditItems in the profile
     * event.
     */
    protected View.OnClickListener m_listenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();

            if (id == AppResources.Id.search) {
                BaseApplication.getInstance().getServiceManager().openViewAt(84001, null, false);
            } else if (id == AppResources.Id.add_member) {
                Bundle data = new Bundle();
                data.putSerializable("groupid", m_SocialGroup.groupid);
                data.putString("title", getString(AppResources.StringIds.add_members));
                BaseApplication.getInstance().getServiceManager().openViewAt(82001, data, false);
            } else if (id == AppResources.Id.kick_member) {
                // Opens the kick view only when member_users is non-null and not empty.
                if (m_SocialGroup.member_users != null && !m_SocialGroup.member_users.isEmpty()) {
                    Bundle data = new Bundle();
                    data.putSerializable("group", m_SocialGroup);
                    BaseApplication.getInstance().getServiceManager().openViewAt(82004, data, false);
                }
            } else if (id == AppResources.Id.leave_gp) {
                leaveGroupAlert();
            } else if (id == AppResources.Id.del_gp) {
                deleteGroupAlert();
            }
        }
    };

    /**
     * Shows a confirm dialog: OK calls leaveGroup and then dismisses, while Cancel only dismisses.
     */
    protected void leaveGroupAlert() {
        String textOK = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.ok);
        BaseActivity.DialogAction positiv = new BaseActivity.DialogAction(textOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                leaveGroup();
                dialog.dismiss();
            }
        });

        String textCancel = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.cancel);
        BaseActivity.DialogAction negative = new BaseActivity.DialogAction(textCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        String message = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.leave_group_msg);
        BaseApplication.getInstance().getSession().showDialog(null, message, 3, positiv, negative);
    }

    /**
     * Same confirm dialog as leaveGroupAlert, but OK calls deleteGroup.
     */
    protected void deleteGroupAlert() {
        String textOK = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.ok);
        BaseActivity.DialogAction positiv = new BaseActivity.DialogAction(textOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteGroup();
                dialog.dismiss();
            }
        });

        String textCancel = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.cancel);
        BaseActivity.DialogAction negative = new BaseActivity.DialogAction(textCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        String message = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.delete_group_msg);
        BaseApplication.getInstance().getSession().showDialog(null, message, 3, positiv, negative);
    }

}
