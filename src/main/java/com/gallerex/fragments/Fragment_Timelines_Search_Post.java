/*
 * Lists the posts matching a keyword received under the argument key "record", with
 * pull-to-refresh and loading of further results at the bottom of the list. reload() and
 * queryNext() both call searchPosts on the social users object, passing true and false
 * respectively. Results come back as FeedEvent objects to onEvent, which fills the posts list
 * shared with ItemDelegateAdapter. onResume registers this fragment and the post manager on the
 * event bus and then reloads, and onPause unregisters both. Refresh, a successful repost and each
 * resume all reload; reaching the bottom while idle asks for more.
 */
package com.gallerex.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.network.http.HttpClient2;
import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialPostRepository;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;
import com.gallerex.social.ItemDelegateAdapter;
import com.gallerex.social.ItemWrapper;
import com.gallerex.social.SocialPostAdapter;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Timelines_Search_Post extends BaseFragment
{
    private SwipeRefreshLayout m_swipeContainer;

    private ProgressDialog loading;
    private ListView m_listView;
    /**
     * Shared with m_postAdapter; only onEvent changes it, followed by notifyDataSetChanged.
     */
    private List<ItemWrapper> posts = new ArrayList<ItemWrapper>();
    private ItemDelegateAdapter m_postAdapter;
    private SocialPostAdapter m_manager;
    private HttpClient2 stm;

    private ProgressBar m_progressBar;
    private TextView m_navBtn1, m_navBtn2;
    private TextView m_titleView;

    /**
     * Latest onScroll values, read by onScrollStateChanged to decide whether the bottom has been
     * reached.
     */
    private int m_nFirst, m_nVisibleCount, m_nTotalCount;

    /**
     * Stays null if the fragment was created without arguments.
     */
    private String keyword;

    public Fragment_Timelines_Search_Post()
    {

    }

    @Override
    public View getTitleBar()
    {
        FrameLayout frame = new FrameLayout(getActivity());
        frame.setBackgroundColor(0xFF000000);
        frame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(AppResources.Layout.title_bar, frame);
        m_titleView = (TextView) (view.findViewById(AppResources.Id.textView1));
        m_titleView.setText(keyword);

        m_navBtn1 = (TextView) view.findViewById(AppResources.Id.button1);
        // INVISIBLE keeps the buttons' space in the layout, so the title keeps its position.
        m_navBtn1.setVisibility(View.INVISIBLE);
        m_navBtn2 = (TextView) view.findViewById(AppResources.Id.button2);
        m_navBtn2.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        stm = new HttpClient2();
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            keyword = bundle.getString("record");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(AppResources.Layout.page_search_post, container, false);
        m_progressBar = (ProgressBar) (view.findViewById(AppResources.Id.search_post_progressBar));
        m_listView = (ListView) (view.findViewById(AppResources.Id.list_view));
        m_listView.setVerticalScrollBarEnabled(false);
        m_listView.setDividerHeight(0);
        View emptyView = view.findViewById(android.R.id.empty);
        // The empty view shows whenever the adapter has zero items.
        m_listView.setEmptyView(emptyView);

        m_swipeContainer = (SwipeRefreshLayout) view.findViewById(AppResources.Id.swipe_container);

        m_postAdapter = new ItemDelegateAdapter(getActivity(), posts);
        m_manager = new SocialPostAdapter(getActivity());
        m_postAdapter.setDelegate(m_manager);
        m_manager.setEventListener(new SocialPostAdapter.PostEventListener()
        {
            @Override
            public void beforeClick()
            {

            }

            @Override
            public void afterClick()
            {

            }

            @Override
            public void onEventFinished(SocialPostRepository.RepostEvent event)
            {
                // Only a successful repost reloads the list; other results leave it as it is.
                if (event.type == CommonParams.ResultStatus.SUCCESS)
                {
                    reload();
                }
            }
        });
        m_listView.setAdapter(m_postAdapter);
        m_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                reload();
            }
        });

        m_listView.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_lightGray));

        m_listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                m_nFirst = firstVisibleItem;
                m_nVisibleCount = visibleItemCount;
                m_nTotalCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Checking only when scrolling stops avoids a request on every scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                {
                    int lastBottom = -1;
                    // getChildAt counts only the children on screen, so index m_nVisibleCount - 1
                    // is the last visible row. If it is missing, lastBottom stays -1, which never
                    // equals a height, and nothing loads.
                    View v = m_listView.getChildAt(m_nVisibleCount - 1);
                    if (v != null)
                        lastBottom = v.getBottom();
                    // Example: first 15, visible 5, total 20 gives 20 == 20, and the last row's
                    // bottom equal to the list height means it is fully in view, so the next page
                    // is requested.
                    if ((m_nVisibleCount + m_nFirst == m_nTotalCount) && (lastBottom == view.getHeight()))
                    {
                        // reached bottom
                        queryNext();
                    }
                }
            }


        });
        return view;
    }

    @Override
    public void loginOK()
    {
    }

    private void showLoading()
    {
        m_progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading()
    {
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    private void queryNext()
    {
        showLoading();
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().searchPosts(keyword, false);
    }

    private void reload()
    {
        showLoading();
        // Passes true where queryNext passes false; onEvent clears the list when event.refresh is
        // set.
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().searchPosts(keyword, true);
    }


    public void onEvent(SocialPostRepository.FeedEvent event)
    {
        // Stops the swipe spinner for every feed result, whichever call asked for it.
        m_swipeContainer.setRefreshing(false);
        // A refresh result replaces the list, while any other result is appended to it.
        if (event.refresh)
        {
            posts.clear();
        }
        // With no posts the adapter is still notified and the progress bar hidden.
        if (event.posts != null)
        {
            for (SocialPost post : event.posts)
            {
                // Each post gets its own ImageRequest holding the post and adapter. The avatar
                // loads at size 100; the post image loads at the screen width in pixels,
                // keyed by postid.
                ImageRequest owner = new ImageRequest<>(post, m_postAdapter);
                owner.load(post.userimg, 100, ImageRequest.CacheMode.Non);
                owner.load(post.servingUrl, BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels, ImageRequest.CacheMode.Non, post.postid);
                posts.add(new ItemWrapper(owner));
            }
        }
        m_postAdapter.notifyDataSetChanged();
        hideLoading();
    }

    public void onEvent(SocialPostRepository.LikeEvent event)
    {

    }


    @Override
    public void onPause()
    {
        // Pairs with the registration in onResume so no events reach the fragment while it is
        // paused.
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().unregister(this);
        m_manager.unregisterEventBus();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().register(this);
        m_manager.registerEventBus();
        // Each resume fetches the list again, so the shown results start from a fresh first page.
        reload();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }
}
