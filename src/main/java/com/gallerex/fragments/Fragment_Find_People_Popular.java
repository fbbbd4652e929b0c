/*
 * Shows a paged list of popular traders fed by the social settings over an event bus, using the
 * same resume, reset and scroll-to-bottom paging as the friends list. Each trader with a user_id
 * becomes an image request whose picture is fetched as soon as the row is created. A second kind
 * of event, Params with first equal to "type_top", updates the following flag of the matching
 * trader in place. onPause unregisters the fragment and the adapter, so updates arrive only while
 * resumed.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.core.manager.data.social.SocialPopularTrader;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.social.PopularTraderAdapter;

import java.util.ArrayList;

public class Fragment_Find_People_Popular extends BaseFragment {
    private ListView m_lvPopularTrader;
    private View m_vEmpty;

    private ProgressBar m_progressBar;

    private PopularTraderAdapter m_adapterPopularTraders;
    /**
     * Shared with the adapter and appended to by each page; emptied on every resume.
     */
    private ArrayList<ImageRequest<SocialPopularTrader>> m_listData;

    private int m_nFirst, m_nVisibleCount, m_nTotalCount;

    @Override
    public View getTitleBar() {
        return null;
    }

    @Override
    public void loginOK() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAlone = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.find_people_list,
                null);
        m_lvPopularTrader = (ListView) view
                .findViewById(AppResources.Id.find_people_list);

        m_listData = new ArrayList<ImageRequest<SocialPopularTrader>>();
        m_adapterPopularTraders = new PopularTraderAdapter(getActivity(),
                m_listData);

        m_lvPopularTrader.setAdapter(m_adapterPopularTraders);

        m_lvPopularTrader.setDivider(null);
        m_lvPopularTrader.setDividerHeight(0);
        m_lvPopularTrader.setVerticalScrollBarEnabled(false);
        m_lvPopularTrader.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                m_nFirst = firstVisibleItem;
                m_nVisibleCount = visibleItemCount;
                m_nTotalCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    View lastVisibleItemView = m_lvPopularTrader
                            .getChildAt(m_nVisibleCount - 1);
                    int lastVisibleItemBottom = -1;
                    if (lastVisibleItemView != null) {
                        lastVisibleItemBottom = lastVisibleItemView.getBottom();
                    }

                    // Example: first 10, visible 6, total 16 meets the first test, and the next
                    // page loads only if the last row ends exactly at the list's bottom edge.
                    if (m_nVisibleCount + m_nFirst == m_nTotalCount
                            && lastVisibleItemBottom == view.getHeight()) {
                        queryNext();
                    }
                }
            }
        });

        m_progressBar = (ProgressBar) view
                .findViewById(AppResources.Id.find_people_list_progress);
        m_vEmpty = view.findViewById(android.R.id.empty);

        ((TextView) m_vEmpty.findViewById(AppResources.Id.list_empty_view_tv))
                .setText(AppResources.StringIds.sys_no_results);

        m_lvPopularTrader.setEmptyView(m_vEmpty);
        return view;
    }

    public void onEvent(SocialService.Params event) {
        // Only the first trader whose user_id equals second gets isfollowing set to third, and an
        // empty second matches none. The adapter is refreshed even when nothing matched.
        if ("type_top".equals(event.first)) {
            final SocialService.Params p = event;

            for (ImageRequest<SocialPopularTrader> request : m_listData) {
                if (!TextUtils.isEmpty(p.second)
                        && p.second.equals(request.getData().user_id)) {
                    request.getData().isfollowing = p.third;
                    break;
                }
            }

            m_adapterPopularTraders.notifyDataSetChanged();
        }
    }

    public void onEvent(SocialService.PopularTradersEvent event) {
        ArrayList<SocialPopularTrader> data = event.popularTraders;

        if (getActivity() != null && getView() != null
                && event.status == CommonParams.ResultStatus.SUCCESS) {

            if (data != null) {
                int la = data.size();
                for (int i = 0; i < la; ++i) {
                    SocialPopularTrader t = data.get(i);
                    // Traders with a null or empty user_id are never shown, and follow updates
                    // could not match them anyway.
                    if (TextUtils.isEmpty(t.user_id))
                        continue;

                    ImageRequest<SocialPopularTrader> request = new ImageRequest<SocialPopularTrader>(
                            data.get(i), m_adapterPopularTraders);
                    // The image fetch for serving_url starts here with cache mode Non, before the
                    // row is shown.
                    request.load(data.get(i).serving_url,
                            100, ImageRequest.CacheMode.Non);
                    m_listData.add(request);
                }

                // Hands the adapter the same list instance that events append to.
                m_adapterPopularTraders.replaceItems(m_listData);
            }

            m_adapterPopularTraders.notifyDataSetChanged();
        }

        hideLoading();
    }

    @Override
    public void onPause() {
        ForexApplication.getInstance2().getSocialManager()
                .getSocialSettings().getEventBus().unregister(this);
        if (m_adapterPopularTraders != null) {
            m_adapterPopularTraders.unregister();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        ForexApplication.getInstance2().getSocialManager()
                .getSocialSettings().getEventBus().register(this);
        if (m_adapterPopularTraders != null) {
            m_adapterPopularTraders.register();
        }

        // Requests the first page, then empties the loaded rows so the first-page result starts a
        // fresh list.
        ForexApplication.getInstance2().getSocialManager()
                .getSocialSettings().loadPopularTraders(true);
        m_listData.clear();

        showLoading();
    }

    /**
     * Asks for another page only while the social settings report more popular traders; otherwise
     * the spinner is left as it is.
     */
    private void queryNext() {
        boolean hasMore = ForexApplication.getInstance2()
                .getSocialManager().getSocialSettings().hasMorePopularTraders();

        if (hasMore) {
            showLoading();
            ForexApplication.getInstance2().getSocialManager()
                    .getSocialSettings().loadPopularTraders(false);
        }
    }

    private void showLoading() {
        m_progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        m_progressBar.setVisibility(View.INVISIBLE);
    }
}
