/*
 * Lists the user's private groups with pull-to-refresh, a progress bar and an empty view built in
 * code. The fragment is registered with the social event bus from onStart to onStop. onResume and
 * pull-to-refresh call reload only when checkLogin passes, and reload requests the private group
 * list. The GroupListEvent handler rebuilds m_rows, the list GroupListAdapter was built on, and
 * stops both the swipe and the progress indicators. getPublicGroupCount counts loaded rows whose
 * type is "public".
 */
package com.gallerex.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.view.LoginCheckView;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.GroupApi;
import com.gallerex.forex.AppResources.ColorRes;
import com.gallerex.forex.AppResources.drawable;
import com.gallerex.forex.AppResources.Id;
import com.gallerex.forex.AppResources.Layout;
import com.gallerex.forex.AppResources.StringIds;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.social.GroupListAdapter;

import java.util.ArrayList;

public class Fragment_Timelines_Groups extends BaseFragment {
    protected ListView m_listView;

    /**
     * Shared with the adapter; onEvent refills it in place and then notifies.
     */
    protected ArrayList<ImageRequest<SocialGroup>> m_rows = new ArrayList<ImageRequest<SocialGroup>>();

    protected GroupListAdapter m_adapter;
    protected SwipeRefreshLayout m_swipeContainer;
    protected ProgressBar m_progressBar;
    private View m_rootView;

    /**
     * reload() is triggered only when this returns true. On refresh, a false result stops the
     * spinner.
     */
    private boolean checkLogin() {
        return LoginCheckView.updateLoginView(m_rootView);
    }

    private void hideLoading() {
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a centered column of a 48dp icon, a 16dp message and a row of 12dp detail text with a
     * 20dp add icon, then makes it the list's empty view; m_listView must already be assigned.
     */
    private void initEmptyView(ViewGroup aRoot) {
        LinearLayout rootLayout = new LinearLayout(BaseApplication.getInstance().getSession());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);
        int dimen = (int) AppUtils.dpToPx(48.0f);

        ImageView icon = new ImageView(BaseApplication.getInstance().getSession());
        icon.setImageResource(drawable.empty_group);
        icon.setScaleType(ScaleType.FIT_CENTER);
        rootLayout.addView(icon, new LinearLayout.LayoutParams(dimen, dimen));

        TextView textView = new TextView(BaseApplication.getInstance().getSession());
        textView.setText(StringIds.list_empty_view_no_data_group);
        // Sizes are given in pixels converted from dp, so the user's font scale is not applied.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(16.0f));
        rootLayout.addView(textView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        LinearLayout subLinearLayout = new LinearLayout(BaseApplication.getInstance().getSession());
        subLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        subLinearLayout.setGravity(Gravity.CENTER);
        TextView detailTextView = new TextView(BaseApplication.getInstance().getSession());
        detailTextView.setText(StringIds.list_empty_view_no_data_group_detail);
        detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(12.0f));
        detailTextView.setGravity(Gravity.CENTER);
        subLinearLayout.addView(detailTextView, new LinearLayout.LayoutParams(
              LayoutParams.WRAP_CONTENT,
              LayoutParams.WRAP_CONTENT));

        dimen = (int) AppUtils.dpToPx(20.0f);

        ImageView addButton = new ImageView(BaseApplication.getInstance().getSession());
        addButton.setImageResource(drawable.empty_group_add);
        addButton.setScaleType(ScaleType.FIT_CENTER);
        subLinearLayout.addView(addButton, new LinearLayout.LayoutParams(dimen, dimen));
        rootLayout.addView(subLinearLayout, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // Inserted just before the root's last child rather than appended, so that last child
        // stays drawn above the empty view.
        aRoot.addView(rootLayout, aRoot.getChildCount() - 1,
                new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT));

        // The ListView shows this view whenever the adapter has no rows.
        m_listView.setEmptyView(rootLayout);
    }

    private void showLoading() {
        m_progressBar.setVisibility(View.VISIBLE);
    }

    public int getPublicGroupCount() {
        int result = 0;
        for (ImageRequest<SocialGroup> ir : m_rows) {
            // equals is called on the constant, so a group with a null type is simply not counted.
            if ("public".equals(ir.getData().type)) {
                result++;
            }
        }
        return result;
    }

    @Override
    public View getTitleBar() {
        return null;
    }

    @Override
    public void loginOK() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isAlone = true;
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(Layout.page_fragment_list_base, container, false);
        m_listView = (ListView) rootView.findViewById(Id.list_view);
        m_swipeContainer = (SwipeRefreshLayout) rootView.findViewById(Id.swipe_container);

        m_adapter = new GroupListAdapter(m_rows);

        m_progressBar = (ProgressBar) rootView.findViewById(Id.list_progress_view);

        // Run after m_listView is found, since initEmptyView sets the empty view on it.
        initEmptyView((ViewGroup) rootView);

        m_listView.setAdapter(m_adapter);
        m_listView.setVerticalScrollBarEnabled(false);
        m_listView.setDividerHeight(0);

        m_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (checkLogin()) {
                    reload();
                } else {
                    // No request is sent without a login, so no event would arrive to stop the
                    // refresh spinner.
                    m_swipeContainer.setRefreshing(false);
                }
            }
        });
        m_listView.setBackgroundColor(BaseApplication.getInstance().getResources()
                .getColor(ColorRes.sys_lightGray));

        // Keeps the progress bar drawn above the list and the empty view.
        m_progressBar.bringToFront();
        m_rootView = rootView;
        return rootView;
    }

    public void onEvent(GroupApi.GroupListEvent event) {
        // If the fragment is detached or its view is gone, the list is left alone, but the
        // progress bar is still hidden.
        if (getActivity() != null && getView() != null) {
            m_swipeContainer.setRefreshing(false);

            // A null group list keeps the old rows, though the adapter is still notified.
            if (event.groups != null) {
                m_rows.clear();
                for (SocialGroup group : event.groups) {
                    ImageRequest<SocialGroup> item = new ImageRequest<SocialGroup>(group, m_adapter);
                    item.load(group.servingUrl, 100, ImageRequest.CacheMode.Non);
                    m_rows.add(item);
                }
            }
            m_adapter.notifyDataSetChanged();
        }

        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume only when logged in; otherwise only the login view is updated.
        if (checkLogin()) {
            reload();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events are received for the whole
        // time the fragment is started.
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().register(this);
    }

    @Override
    public void onStop() {
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().unregister(this);
        super.onStop();
    }

    protected void reload() {
        showLoading();
        ForexApplication.getInstance2().getSocialManager().getSocialBanners()
                .fetchGroups(GroupApi.GroupListType.PRIVATE, CommonParams.getAuthToken());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible refreshes the login view only; it does not reload the list.
        if (isVisibleToUser) {
            checkLogin();
        }
    }
}
