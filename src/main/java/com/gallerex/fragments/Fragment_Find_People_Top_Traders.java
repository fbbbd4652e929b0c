/*
 * Shows a paged list of top traders that loads its first page each time the fragment resumes and
 * asks for the next page when the user stops scrolling with the last row exactly at the bottom.
 * Results arrive as events on the social settings event bus, which the fragment joins in onResume
 * and leaves in onPause. Each trader is wrapped in an image request that both starts its avatar
 * load and serves as the adapter's row item. A second event kind changes one trader's following
 * flag in place, and a progress bar is shown from each request until a top-traders event arrives.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.core.manager.data.social.SocialTopTrader;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.social.TopTraderAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class Fragment_Find_People_Top_Traders extends BaseFragment {

    /**
     * Scroll position as last reported by onScroll, read back in onScrollStateChanged to decide
     * whether the end of the list has been reached.
     */
    private int m_nFirst, m_nVisibleCount, m_nTotalCount;
    private ListView m_lvTopTrader;
    private View m_vEmpty;
    private ProgressBar m_progressBar;
    /**
     * Row items shared with the adapter: created in onCreateView, emptied on each resume and
     * appended to by every successful top-traders event, so pages accumulate until the next
     * resume.
     */
    private ArrayList<ImageRequest<SocialTopTrader>> m_listData;
    private TopTraderAdapter m_adapterTopTraders;

    public View getTitleBar() {
        return null;
    }

    public void loginOK() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isAlone = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.Layout.find_people_list, null);

        m_lvTopTrader = (ListView) rootView.findViewById(AppResources.Id.find_people_list);
        m_listData = new ArrayList<ImageRequest<SocialTopTrader>>();
        m_adapterTopTraders = new TopTraderAdapter(getActivity(), m_listData);
        m_lvTopTrader.setAdapter(m_adapterTopTraders);
        m_lvTopTrader.setDivider(null);
        m_lvTopTrader.setDividerHeight(0);
        m_lvTopTrader.setVerticalScrollBarEnabled(false);
        m_lvTopTrader.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_IDLE) {
                    // load the next page only when the last item sits exactly at the bottom of the list
                    View lastViewItem = m_lvTopTrader.getChildAt(m_nVisibleCount - 1);
                    // With no child at that index (for example visibleCount 0, where
                    // getChildAt(-1) returns null) -1 is used, which never equals the list height,
                    // so no page is requested.
                    final int last2Top = (lastViewItem == null) ? -1 : lastViewItem.getBottom();

                    // For example first 10 and visibleCount 8 against totalCount 18 pass the first
                    // check, while totalCount 20 means rows remain below and the method returns; a
                    // last row that is partly cut off fails the second check.
                    if ((m_nVisibleCount + m_nFirst) != m_nTotalCount || last2Top != absListView.getHeight())
                        return;
                    queryNext();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int first, int visibleCount, int totalCount) {
                m_nFirst = first;
                m_nVisibleCount = visibleCount;
                m_nTotalCount = totalCount;
            }
        });

        m_progressBar = (ProgressBar) rootView.findViewById(AppResources.Id.find_people_list_progress);
        m_vEmpty = rootView.findViewById(android.R.id.empty);
        ((TextView) m_vEmpty.findViewById(AppResources.Id.list_empty_view_tv)).setText(AppResources.StringIds.sys_no_results);
        m_lvTopTrader.setEmptyView(m_vEmpty);

        return rootView;
    }

    /**
     * For the "type_popular" kind, the first row whose user_id equals params.second takes
     * params.third as its following flag; an empty id matches nothing, but the list is redrawn
     * either way.
     */
    public void onEvent(SocialService.Params params) {
        if ("type_popular".equals(params.first)) {
            Iterator<ImageRequest<SocialTopTrader>> iteratorTraders = m_listData.iterator();
            while (iteratorTraders.hasNext()) {
                ImageRequest<SocialTopTrader> data = iteratorTraders.next();
                if (!TextUtils.isEmpty(params.second) && params.second.equals(data.getData().user_id)) {
                    data.getData().isfollowing = params.third;
                    break;
                }
            }
            m_adapterTopTraders.notifyDataSetChanged();
        }

    }

    public void onEvent(SocialService.TopTradersEvent event) {
        ArrayList<SocialTopTrader> data = event.topTraders;
        // Results are dropped when the fragment is detached, has no view or got a failed status,
        // yet the progress bar is still hidden below, so it does not stay visible after any reply.
        if (getActivity() != null && getView() != null && event.status == CommonParams.ResultStatus.SUCCESS) {
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    SocialTopTrader item = data.get(i);
                    // Traders with an empty or null user_id are skipped and never become rows.
                    if (!TextUtils.isEmpty(item.user_id)) {
                        ImageRequest<SocialTopTrader> imageRequest = new ImageRequest<SocialTopTrader>(item, m_adapterTopTraders);
                        // Starts the avatar download at size 100 with caching off; the request was
                        // given the adapter when it was created.
                        imageRequest.load(data.get(i).serving_url, 100,
                                ImageRequest.CacheMode.Non);
                        m_listData.add(imageRequest);
                    }
                }
                m_adapterTopTraders.replaceItems(m_listData);
            }
            m_adapterTopTraders.notifyDataSetChanged();
        }
        hideLoading();

    }

    private void showLoading() {
        m_progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Asks only while the settings report more traders; loadTopTraders(false) is the paging call,
     * whereas onResume passes true together with clearing the rows.
     */
    private void queryNext() {
        if (ForexApplication.getInstance2().getSocialManager().getSocialSettings().hasMoreTopTraders()) {
            showLoading();
            ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadTopTraders(false);
        }
    }

    @Override
    public void onPause() {
        // Leaving the bus before super.onPause keeps event handlers from running on a paused
        // fragment; onResume registers again.
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
        if (m_adapterTopTraders != null) {
            m_adapterTopTraders.unregister();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
        if (m_adapterTopTraders != null) {
            m_adapterTopTraders.register();
        }
        // Requests the first page and empties the current rows, so returning to the fragment
        // rebuilds the list from the reply instead of appending to old rows.
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadTopTraders(true);
        m_listData.clear();
        showLoading();
    }
}
