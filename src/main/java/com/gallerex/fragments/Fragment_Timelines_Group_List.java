/*
 * Lists the private groups of the user whose id comes from the fragment arguments under "userid".
 * reload shows the progress bar and asks the social banners manager to fetch the groups. The
 * answer arrives as a GroupListEvent on that manager's event bus and is handled by onEvent, which
 * rebuilds m_rows and refreshes GroupListAdapter. The fragment registers on the bus in onResume
 * before calling reload and unregisters in onPause, so events reach it only while it is resumed.
 * Pulling down the swipe container also calls reload.
 */
package com.gallerex.fragments;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.account.GroupApi;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.social.GroupListAdapter;

import java.util.ArrayList;

public class Fragment_Timelines_Group_List extends BaseFragment {

    private ProgressBar m_progressBar;
    private SwipeRefreshLayout m_swipeContainer;
    public static final String USER_LIST_MODE_TAG = "UserListModeTag";
    public static final String USER_LIST_TARGETID_TAG = "UserListTargetIDTag";
    private String m_strUserID;
    protected GroupListAdapter m_adapter;
    protected ArrayList<ImageRequest<SocialGroup>> m_rows = new ArrayList<ImageRequest<SocialGroup>>();

    private ListView m_listView;

    private ProgressDialog m_progressDialog;


    private void hideLoading() {
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
        m_progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public View getTitleBar() {
        FrameLayout layout = new FrameLayout(getActivity());
        layout.setBackgroundColor(0xff000000);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(AppResources.Layout.title_bar, layout);

        FDTTextView title = (FDTTextView) view.findViewById(AppResources.Id.textView1);
        title.setText(AppResources.StringIds.group_title);

        ((Button) view.findViewById(AppResources.Id.button1)).setVisibility(View.INVISIBLE);
        ((Button) view.findViewById(AppResources.Id.button2)).setVisibility(View.INVISIBLE);
        ((ImageView) view.findViewById(AppResources.Id.buttonRight1)).setVisibility(View.INVISIBLE);

        // inflate with a root attaches the bar and returns that root, so the returned frame holds
        // the title bar.
        return layout;
    }

    @Override
    public void loginOK() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation; every reload fetches groups for this id.
        m_strUserID = getArguments().getString("userid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(AppResources.Layout.timelines_user_list, container, false);

        m_swipeContainer = (SwipeRefreshLayout)v.findViewById(AppResources.Id.swipe_container);
        m_listView = (ListView) v.findViewById(AppResources.Id.timelines_user_list_lv);
        m_progressBar = (ProgressBar) v.findViewById(AppResources.Id.timelines_user_list_progressBar);

        // Initialize the empty view.
        View empytView = inflater.inflate(AppResources.Layout.list_empty_view, null);
        ((ImageView)empytView.findViewById(AppResources.Id.list_empty_view_img)).setImageResource(AppResources.drawable.empty_group);
        ((TextView)empytView.findViewById(AppResources.Id.list_empty_view_tv)).setText(AppResources.StringIds.list_empty_view_no_data_group);
        ((ViewGroup)v).addView(empytView,new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        // The empty view is added to the root layout, and the ListView shows it whenever the
        // adapter has no rows, such as before the first result arrives.
        m_listView.setEmptyView(empytView);

        m_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){
                // The swipe indicator is stopped right after the fetch is requested, not when
                // results arrive; the progress bar shows the wait instead.
                reload();
                // stop the refresh indicator
                m_swipeContainer.setRefreshing(false);
            }
        });
        m_listView.setDividerHeight(0);
        m_listView.setDivider(null);
        m_adapter = new GroupListAdapter(m_rows);
        m_listView.setAdapter(m_adapter);
        // Moves the progress bar to the top of its parent's drawing order, so views added later to
        // that parent, such as the empty view, do not cover it.
        m_progressBar.bringToFront();
        return v;
    }

    public void reload() {
        showLoading();
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().fetchGroups(GroupApi.GroupListType.PRIVATE, m_strUserID);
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
     * Null groups leave the current rows untouched; either way the progress bar is hidden. Each
     * group gets an ImageRequest that starts loading its picture from servingUrl.
     */
    public void onEvent(GroupApi.GroupListEvent event) {
        if(event.groups != null) {

            // Clearing first means each event replaces the list rather than appending to it.
            m_rows.clear();
            for(SocialGroup group: event.groups) {
                ImageRequest<SocialGroup> groupItem = new ImageRequest<SocialGroup>(group, m_adapter);
                groupItem.load(group.servingUrl, 100, ImageRequest.CacheMode.Non);

                m_rows.add(groupItem);
            }

            m_adapter.notifyDataSetChanged();
        }
        hideLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops event delivery while paused; onResume registers again.
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before reload means the fetch result can be delivered to onEvent; each
        // resume fetches the list again.
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().register(this);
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

}
