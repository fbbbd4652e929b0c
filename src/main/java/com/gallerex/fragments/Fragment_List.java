/*
 * Abstract base for list screens. It inflates a list with a progress bar, lets the subclass attach
 * its adapter in bindValues, and routes item clicks to the subclass as the OnItemClickListener. It
 * asks for the next page through queryNext when scrolling stops with the last row flush against
 * the bottom. It pauses the shared image loader while the list moves and resumes it at idle.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.AppResources;

public abstract class Fragment_List extends BaseFragment implements
        AdapterView.OnItemClickListener {
    protected ListView mListView;
    public static final String DATA = "data_type";
    private ProgressBar m_progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isAlone = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View mv = inflater.inflate(AppResources.Layout.fragment_list, container, false);
        initView(mv);
        return mv;
    }

    @Override
    public void loginOK() {

    }

    private void initView(View v) {
        mListView = (ListView) v.findViewById(AppResources.Id.lv_data);
        m_progressBar = (ProgressBar) v.findViewById(AppResources.Id.group_member_progressBar);
        // bindValues runs after mListView and m_progressBar are found, so subclasses may use both
        // there.
        bindValues();
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The scroll position is captured on every onScroll and used only once scrolling
            // stops.
            int m_nFirst = 0;
            int m_nVisibleCount = 0;
            int m_nTotalCount = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                m_nFirst = firstVisibleItem;
                m_nVisibleCount = visibleItemCount;
                m_nTotalCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    ForexApplication.getInstance2().getImageLoader().resumeImageLoading();
                    // getChildAt indexes on-screen children, so this is the last visible row; with
                    // no visible rows it is null, b stays -1 and no page is requested.
                    View last = mListView.getChildAt(m_nVisibleCount - 1);
                    int b = -1;
                    if (last != null)
                    {
                    	b = last.getBottom();
                    }

                    // load the next page once the last row sits at the very bottom
                    if (m_nVisibleCount + m_nFirst == m_nTotalCount
                            && b == view.getHeight()) {
                        queryNext();
                    }
                } else {
                    // Image loading is paused for any non-idle scroll state, and resumed at idle.
                    ForexApplication.getInstance2().getImageLoader().pauseImageLoading();
                }
            }
        });
    }

    public abstract void bindValues();

    public abstract void queryNext();

    @Override
    public View getTitleBar() {
        return null;
    }
    
    protected void showLoading()
    {
        m_progressBar.setVisibility(View.VISIBLE);
    }
    
    protected void hideLoading()
    {
        // INVISIBLE keeps the bar's layout space, so the list does not shift when loading ends.
        m_progressBar.setVisibility(View.INVISIBLE);
    }

}
