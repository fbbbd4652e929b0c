/*
 * Shows a pull-to-refresh list of social users for one target ID, where the mode passed in the
 * arguments picks the source: followers or following, post likes, group members or invited users,
 * or comment likers. reload() starts a fetch on the social manager, and the result arrives later
 * as an event-bus event. The onEvent handlers turn each user into an ImageRequest, which also
 * starts that user's avatar load, add it to m_listData (the list FollowUserAdapter also reads) and
 * then notify the adapter. onResume registers with four event buses and the adapter and then calls
 * reload, and onPause undoes the registration. Reaching the very bottom of the list asks for the
 * next page, but only in LIKES mode.
 */
package com.gallerex.fragments;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.GroupApi;
import com.gallerex.core.manager.data.social.account.SocialPostRepository;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.core.manager.data.social.account.UserProfileManager;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.social.FollowUserAdapter;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Timelines_User_List extends BaseFragment {

    /**
     * Argument key for the ID that reload and queryNext pass to every fetch; it falls back to an
     * empty string when absent.
     */
    public static final String USER_LIST_TARGETID_TAG = "UserListTargetIDTag";
    /**
     * Argument key for a serialized UserListType that picks the data source and the empty-view
     * text.
     */
    public static final String USER_LIST_MODE_TAG = "UserListModeTag";

    private SwipeRefreshLayout m_swipeContainer = null;
    private ListView m_listView;
    private FollowUserAdapter m_adapter;
    /**
     * Created once in onCreate and handed to the adapter by reference, so handlers change this
     * list in place and then call notifyDataSetChanged.
     */
    private List<ImageRequest<SocialUser>> m_listData;
    private ProgressBar m_progressBar;
    private ProgressDialog m_progressDialog;
    private String m_strTitle = null;
    private String m_strTargetID = null;

    /**
     * Cleared by the adapter's beforeClick and set again by afterClick, so onBackPress returns
     * true only while a follow click is in progress.
     */
    private boolean m_CanBack = true;

    private void hideLoading() {
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
        m_progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * This default is replaced in onCreate by whatever the arguments carry under
     * USER_LIST_MODE_TAG.
     */
    private UserProfileManager.UserListType m_mode = UserProfileManager.UserListType.LIKES;

    /**
     * Builds a black frame, inflates the shared title bar into it and sets the title text, then
     * hides both buttons and the right image so only the title shows.
     */
    @Override
    public View getTitleBar() {
        FrameLayout titleBarView = new FrameLayout(getActivity());
        titleBarView.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBarView.setLayoutParams(params);

        View viewInflater = LayoutInflater.from(getActivity()).inflate(
                AppResources.Layout.title_bar, titleBarView);
        ((FDTTextView) viewInflater.findViewById(AppResources.Id.textView1)).setText(m_strTitle);

        Button leftButton = (Button) viewInflater.findViewById(AppResources.Id.button1);
        Button middleButton = (Button) viewInflater.findViewById(AppResources.Id.button2);
        ImageView rightButton = (ImageView) viewInflater.findViewById(AppResources.Id.buttonRight1);

        leftButton.setVisibility(View.INVISIBLE);
        middleButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);

        return titleBarView;
    }

    @Override
    public void loginOK() {

    }

    @Override
    public boolean onBackPress() {
        return !m_CanBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        // Uses the default user-list title when the caller passed no "AppTitleTag".
        m_strTitle = bundle.getString("AppTitleTag",
                getString(AppResources.StringIds.timelines_user_list_title));
        m_strTargetID = bundle.getString(USER_LIST_TARGETID_TAG, "");
        m_mode = (UserProfileManager.UserListType) bundle.getSerializable(USER_LIST_MODE_TAG);
        // The list is built here, before onCreateView wraps it in an adapter, so a recreated view
        // gets a new adapter over the same entries.
        m_listData = new ArrayList<ImageRequest<SocialUser>>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View viewInflated = inflater.inflate(AppResources.Layout.timelines_user_list, container,
                false);

        m_swipeContainer = (SwipeRefreshLayout) viewInflated.findViewById(AppResources.Id.swipe_container);
        m_listView = (ListView) viewInflated.findViewById(AppResources.Id.timelines_user_list_lv);
        m_progressBar = (ProgressBar) viewInflated
                .findViewById(AppResources.Id.timelines_user_list_progressBar);
        
        // Only FOLLOWERS and FOLLOWING get their own image and text, and other modes keep the
        // layout's defaults. The view is added to the root and set as the list's empty view, so it
        // shows whenever m_listData is empty.
        View emptyView = inflater.inflate(AppResources.Layout.list_empty_view, null);
        if (m_mode == UserProfileManager.UserListType.FOLLOWERS) {
            ((ImageView)emptyView.findViewById(AppResources.Id.list_empty_view_img)).setImageResource(AppResources.drawable.empty_follower);
            ((TextView)emptyView.findViewById(AppResources.Id.list_empty_view_tv)).setText(AppResources.StringIds.list_empty_view_no_data_follower);
        } else if (m_mode == UserProfileManager.UserListType.FOLLOWING) {
            ((ImageView)emptyView.findViewById(AppResources.Id.list_empty_view_img)).setImageResource(AppResources.drawable.empty_follower);
            ((TextView)emptyView.findViewById(AppResources.Id.list_empty_view_tv)).setText(AppResources.StringIds.list_empty_view_no_data_following);
        }

        ((ViewGroup)viewInflated).addView(emptyView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        m_listView.setEmptyView(emptyView);

        // Pulling down calls reload, and each result handler turns the spinner off again.
        m_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

        // The adapter's reload callback sends its requests to the fragment's reload, so an adapter
        // action refreshes the whole list.
        m_adapter = new FollowUserAdapter(m_listData, getActivity());
        m_adapter.setListener(new FollowUserAdapter.FollowUserCallback() {

            @Override
            public void beforeClick() {
                m_CanBack = false;
            }

            @Override
            public void afterClick() {
                m_CanBack = true;
            }

            @Override
            public void reload() {
                Fragment_Timelines_User_List.this.reload();
            }

        });

        m_listView.setDividerHeight(0);
        m_listView.setDivider(null);
        m_listView.setAdapter(m_adapter);
        // onScroll only records the latest positions, and the idle state uses them to decide
        // whether the end has been reached.
        m_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int m_nFirst = 0;
            private int m_nVisibleCount = 0;
            private int m_nTotalCount = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                m_nFirst = firstVisibleItem;
                m_nVisibleCount = visibleItemCount;
                m_nTotalCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                        // Load the next page once the last item is fully shown
                        View v = m_listView.getChildAt(m_nVisibleCount - 1);
                        // With first=10, visible=5 and total=15, child 4 is the last row, and
                        // queryNext runs only if its bottom equals the list height. A row cut off
                        // at the bottom does not count, and a missing child gives -1, which never
                        // equals a height.
                        int nBottom = (v == null) ? -1 : v.getBottom();
                        if (((m_nVisibleCount + m_nFirst) == m_nTotalCount)
                                && (nBottom == view.getHeight())) {
                            queryNext();
                        }
                    }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    default:
                        break;
                }
            }
        });

        // Keeps the progress bar drawn above the list and the empty view that was added after it.
        m_progressBar.bringToFront();
        return viewInflated;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onEvent(GroupApi.GroupListEvent event) {

    }

    /**
     * On success the list is replaced with member_users in GROUPMEMBER mode or invited_users in
     * GROUPINVITE mode; any other mode just clears it. The spinner and loading bar are cleared
     * whatever the status.
     */
    public void onEvent(GroupApi.GroupProfileEvent event) {

        // Ignore events that arrive after the view is gone
        if ((getActivity() == null) || (getView() == null)) {
            return;
        }

        m_swipeContainer.setRefreshing(false);

        if (event.status == CommonParams.ResultStatus.SUCCESS) {
            m_listData.clear();
            if (m_mode == UserProfileManager.UserListType.GROUPMEMBER) {
                for (int i = 0; i < event.group.member_users.size(); i++) {
                    ImageRequest<SocialUser> des = new ImageRequest<SocialUser>(
                            event.group.member_users.get(i), m_adapter);
                    // Each entry is bound to the adapter and starts loading the user's servingUrl
                    // with CacheMode.Non.
                    des.load(event.group.member_users.get(i).servingUrl, 100, ImageRequest.CacheMode.Non);
                    m_listData.add(des);
                }
            } else if (m_mode == UserProfileManager.UserListType.GROUPINVITE) {
                for (int i = 0; i < event.group.invited_users.size(); i++) {
                    ImageRequest<SocialUser> des = new ImageRequest<SocialUser>(
                            event.group.invited_users.get(i), m_adapter);
                    des.load(event.group.invited_users.get(i).servingUrl, 100, ImageRequest.CacheMode.Non);
                    m_listData.add(des);
                }
            }
            m_adapter.notifyDataSetChanged();
        }
        hideLoading();
    }

    /**
     * event.refresh decides between replacing and appending, so a refresh rebuilds the list while
     * a later page adds to its end. A null user list adds nothing but still notifies the adapter
     * and clears the spinners.
     */
    public void onEvent(UserProfileManager.UserListEvent event) {

        List<SocialUser> data = event.users;
        // Ignore events that arrive after the view is gone
        if ((getActivity() == null) || (getView() == null)) {
            return;
        }

        if (event.status == CommonParams.ResultStatus.SUCCESS) {
            if (event.refresh) {
                m_listData.clear();
            }
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    ImageRequest<SocialUser> des = new ImageRequest<SocialUser>(data.get(i),
                            m_adapter);
                    des.load(data.get(i).servingUrl, 100, ImageRequest.CacheMode.Non);
                    m_listData.add(des);
                }
            }
            m_adapter.notifyDataSetChanged();
        }

        m_swipeContainer.setRefreshing(false);
        hideLoading();
    }

    /**
     * Success is read from event.type here, not event.status, and the list is always replaced
     * rather than extended.
     */
    public void onEvent(SocialPostRepository.CommentLikeUsersEvent event) {

        // Ignore events that arrive after the view is gone
        if ((getActivity() == null) || (getView() == null)) {
            return;
        }

        m_swipeContainer.setRefreshing(false);

        if (event.type == CommonParams.ResultStatus.SUCCESS) {
            m_listData.clear();
            for (int i = 0; i < event.users.size(); i++) {
                ImageRequest<SocialUser> des = new ImageRequest<SocialUser>(event.users.get(i),
                        m_adapter);
                des.load(event.users.get(i).servingUrl, 100, ImageRequest.CacheMode.Non);
                m_listData.add(des);
            }
            m_adapter.notifyDataSetChanged();
        }
        hideLoading();
    }

    public void onEvent(SocialService.SocialUserEvent event) {
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors the four registrations in onResume, so no events reach the fragment while it is
        // paused.
        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus()
                .unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus()
        .unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus()
        .unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus()
                .unregister(this);
        m_adapter.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();

        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus()
                .register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus()
        .register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus()
        .register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus()
                .register(this);
        m_adapter.register();

        // Refetching on every resume means that returning to the screen always starts again from
        // the first page.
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
     * Only LIKES mode pages. It passes false to fetchPostLikes, whereas reload passes true, and
     * every other mode ignores reaching the bottom.
     */
    public void queryNext() {

        if (m_mode == UserProfileManager.UserListType.LIKES) {
            showLoading();
            ForexApplication.getInstance2().getSocialManager().getSocialVotes()
                    .fetchPostLikes(m_strTargetID, false);
        }
    }

    /**
     * Shows the loading bar, then sends one fetch to the social-manager source that serves the
     * current mode; group modes share a single group-profile fetch.
     */
    public void reload() {

        showLoading();

        if ((m_mode == UserProfileManager.UserListType.FOLLOWERS)
                || (m_mode == UserProfileManager.UserListType.FOLLOWING)) {
            ForexApplication.getInstance2().getSocialManager().getSocialVotes()
                    .fetchUserList(m_strTargetID, m_mode);
        } else if (m_mode == UserProfileManager.UserListType.LIKES) {
            ForexApplication.getInstance2().getSocialManager().getSocialVotes()
                    .fetchPostLikes(m_strTargetID, true);
        } else if (m_mode == UserProfileManager.UserListType.GROUPMEMBER
                || (m_mode == UserProfileManager.UserListType.GROUPINVITE)) {
            ForexApplication.getInstance2().getSocialManager().getSocialBanners()
                    .fetchGroupProfile(m_strTargetID);
        } else if (m_mode == UserProfileManager.UserListType.COMMENTLIKE) {
            ForexApplication.getInstance2().getSocialManager().getSocialUsers()
                    .loadCommentLikeUsers(m_strTargetID);
        }
    }
}
