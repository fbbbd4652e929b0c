/*
 * Lists the recent contacts whose display name contains a search key, under a title bar that shows
 * the key. The key and the full contact list arrive as fragment arguments in onCreate, and the
 * list is carried across recreation through onSaveInstanceState. Each onResume reruns
 * searchRecent. It rebuilds m_listData from the cached contacts and notifies the adapter that
 * onCreateView attached to the list view, so onCreateView has to run before the first search. Each
 * matching contact becomes an ImageRequest that loads its avatar and refreshes that adapter.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.FDTRecentContact;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.Data.item.DefaultPeopleItem;
import com.gallerex.thridparty.im.Data.item.SearchItem;
import com.gallerex.thridparty.im.adapter.SearchItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class Fragment_IM_Search_Recent extends Fragment_Im_Base {
    /**
     * Backing list shared with m_adapter; it is cleared and refilled in place, so the adapter
     * keeps the same list object.
     */
    private List<ImageRequest<SearchItem>> m_listData = new ArrayList<ImageRequest<SearchItem>>();
    private SearchItemAdapter m_adapter;
    private String m_strKey;
    /**
     * Every recent contact handed in by the caller; searchRecent only reads it, so each search
     * filters the same full set.
     */
    private ArrayList<FDTRecentContact> m_listRecentCache;
    public final static String SEARCH_RECENT_KEY = "SearchRecentKey";
    public final static String SEARCH_RECENT_ALL = "SearchRecentAll";

    /**
     * Wraps one contact for the adapter. The ImageRequest is bound to m_adapter, so this only
     * works after onCreateView; a contact with an empty servingUrl gets no image load, and any
     * other loads a 40dp image with no caching.
     */
    private ImageRequest<SearchItem> createRecentItem(FDTRecentContact recent) {
        SearchItem item = new DefaultPeopleItem(recent.getUser(), m_strKey);
        ImageRequest<SearchItem> imageRequest = new ImageRequest<SearchItem>(item, m_adapter);
        IMUser user = recent.getUser();
        if (!TextUtils.isEmpty(user.servingUrl)) {
            imageRequest.load(user.servingUrl, (int) AppUtils.dpToPx(40), ImageRequest.CacheMode.Non);
        }
        return imageRequest;
    }

    private void searchRecent() {
        // Starting from an empty list keeps repeated onResume calls from duplicating rows.
        m_listData.clear();
        for (FDTRecentContact recent : m_listRecentCache) {
            // social center entries are not searchable
            if (recent.getUserType() == IMUser.IMUserType.Social) {
                continue;
            }
            String strName = ForexApplication.getInstance2().getImManager().getGroupManager().getDisplayName(recent.getUser());
            // A substring match on the lower-cased name (the search lower-cases its key), so an
            // empty key matches every contact that is not a social entry.
            if (strName.toLowerCase().contains(m_strKey)) {
                m_listData.add(createRecentItem(recent));
            }
        }

        m_adapter.notifyDataSetChanged();
    }
    /**
     * Builds a black title bar whose text is the search key and whose left image goes back through
     * the service manager.
     */
    @Override
    public View getTitleBar() {
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater inf = LayoutInflater.from(getActivity());
        View root = inf.inflate(AppResources.Layout.title_bar_left, frameLayout);

        TextView textView = (TextView) root.findViewById(AppResources.Id.title_bar_tv_title);
        textView.setText(m_strKey);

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
        Bundle bundle = getArguments();
        // Without arguments the search runs an empty key over an empty list, so nothing is shown.
        if (bundle == null) {
            m_strKey = "";
            m_listRecentCache = new ArrayList<>();
        } else {
            m_strKey = bundle.getString(SEARCH_RECENT_KEY, "");
            // Removing the list from the arguments after reading it means that, when the fragment
            // is recreated with the same arguments, this branch is skipped and the copy saved by
            // onSaveInstanceState is used instead.
            if (bundle.containsKey(SEARCH_RECENT_ALL)) {
                m_listRecentCache = bundle.getParcelableArrayList(SEARCH_RECENT_ALL);
                // the list is only needed once, so drop it from the arguments
                bundle.remove(SEARCH_RECENT_ALL);
            } else if (savedInstanceState != null && savedInstanceState.containsKey(SEARCH_RECENT_ALL)) {
                m_listRecentCache = savedInstanceState.getParcelableArrayList(SEARCH_RECENT_ALL);
            } else {
                m_listRecentCache = new ArrayList<>();
            }
        }
    }

    /**
     * Saves the current contact list so the savedInstanceState branch of onCreate can restore it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(SEARCH_RECENT_ALL, m_listRecentCache);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(AppResources.Layout.im_search, container, false);

        m_adapter = new SearchItemAdapter(m_listData);
        ListView listView = (ListView) root.findViewById(AppResources.Id.im_search_list);
        // The android.R.id.empty view shows while m_listData is empty, for example when no name
        // contains the key.
        listView.setEmptyView(root.findViewById(android.R.id.empty));
        listView.setDividerHeight(0);
        listView.setDivider(null);
        listView.setAdapter(m_adapter);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView in the fragment lifecycle, so m_adapter exists when
        // searchRecent notifies it.
        searchRecent();
    }

    @Override
    public void loginOK() {

    }
}
