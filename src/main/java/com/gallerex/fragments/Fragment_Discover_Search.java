/*
 * Runs a two-tab search screen for users and groups, with the search field placed in the title
 * bar. Pressing Enter asks the search manager for a fresh result set. The onEvent methods receive
 * results and wrap each item in an ImageRequest. Each item is kept in a per-tab cache and also put
 * in m_listData, which backs Discover_Search_Adapter. On the user tab, an empty query shows
 * suggested traders instead, built from the random top and popular trader events. The fragment
 * registers with three event buses in onResume and unregisters in onPause. Lists created in
 * onCreate outlive the views, which are built in getTitleBar and onCreateView.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.social.TraderListAdapter;
import com.gallerex.image.ImageRequest;
import com.gallerex.control.ImageView.FDTImageView;
import com.gallerex.control.TabControl.FDTRoundTab;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialPopularTrader;
import com.gallerex.core.manager.data.social.SocialTopTrader;
import com.gallerex.core.manager.data.social.SocialTrader;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.GroupApi;
import com.gallerex.core.manager.data.social.account.SearchManager;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Views come from two places: the search field and clear button from getTitleBar, and the list,
 * progress bar and empty view from onCreateView. Listeners that touch m_edtSearch, m_vEmpty or
 * m_lvSearch rely on both having run.
 */
public class Fragment_Discover_Search extends BaseFragment {
    private ListView m_lvSearch;
    private ProgressBar m_pbProgress;
    private EditText m_edtSearch;
    private ImageView m_imgClear;
    private FDTRoundTab m_tab;
    /**
     * Results of the latest group search. Kept so that switching back to the group tab can refill
     * m_listData after it was cleared.
     */
    private List<ImageRequest<Object>> m_listGroupData;
    /**
     * Groups from the last GroupListEvent. Read only by checkGroupID to decide which view a tapped
     * group opens.
     */
    private List<ImageRequest<Object>> m_myGroupData;
    /**
     * Results of the latest user search, kept for the same tab-switch refill as the group cache.
     */
    private List<ImageRequest<Object>> m_listUserData;
    /**
     * The list Discover_Search_Adapter is built on. getView and the click listener index it by
     * position, so every change is followed by notifyDataSetChanged.
     */
    private List<ImageRequest<Object>> m_listData;
    /**
     * Mixed rows for TraderListAdapter: trader requests plus marker rows. It is cleared in
     * onResume and onCreateView and only appended to by the two random trader events.
     */
    private ArrayList<Object> m_listSuggestPeople;
    /**
     * Requests from the last RandomTopTradersEvent, cleared and refilled together with the rows
     * added to m_listSuggestPeople.
     */
    private ArrayList<ImageRequest<SocialTopTrader>> m_listTop;
    /**
     * Requests from the last RandomPopularTradersEvent, handled the same way as m_listTop.
     */
    private ArrayList<ImageRequest<SocialPopularTrader>> m_listPopular;
    private Discover_Search_Adapter m_Adapter;
    private TraderListAdapter m_adapterSuggestPeople;

    /**
     * Null means no search has been made on the group tab yet. The clear button, an empty Enter or
     * a failed search set it to "" instead. The tab switch uses null versus non-null to decide
     * whether the no-results text and image show.
     */
    private String m_strGroupQuery;
    /**
     * Same null-versus-"" rule as the group query. On the user tab, TextUtils.isEmpty treats both
     * null and "" as "show suggestions".
     */
    private String m_strUserQuery;
    /**
     * Starts on User. Its getValue also sets the tab control's initial focus index, so a recreated
     * view opens on the last chosen tab.
     */
    private SearchType m_enSearchType = SearchType.User;
    /**
     * Set as the list's empty view. Its text and image children are toggled separately so it can
     * appear blank before any search.
     */
    private View m_vEmpty;


    /**
     * Ties a tab index to a search kind. The value equals the item's position in the tab control,
     * since setFocusIndex takes getValue and onSelected passes its index to getType.
     */
    public enum SearchType {
        User(0),
        Group(1);

        private SearchType(final int nValue) {
            this.m_nValue = nValue;
        }

        public int getValue() {
            return m_nValue;
        }

        /**
         * Only 1 maps to Group. Every other int maps to User, including negative and out-of-range
         * indexes; for example getType(2) and getType(-1) both return User.
         */
        public static SearchType getType(int nValue) {
            SearchType enType = User;
            switch (nValue) {
            case 1:
                enType = Group;
                break;
            default:
                enType = User;
                break;
            }
            return enType;
        }

        /**
         * Index of this type's tab, fixed by the constructor.
         */
        private int m_nValue;
    }

    @Override
    public View getTitleBar() {
        // The FrameLayout is passed as the inflate root, so the title layout is attached to it and
        // the lookups below search inside that tree. The wrapper itself is what gets returned.
        FrameLayout parent = new FrameLayout(getActivity());
        parent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        View view = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar_search, parent);
        m_edtSearch = (EditText) view.findViewById(AppResources.Id.title_bar_search_edt_search);
        m_imgClear = (ImageView) view.findViewById(AppResources.Id.title_bar_search_img_clear);
        View imgBack = view.findViewById(AppResources.Id.title_bar_search_img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Back to previous page
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });

        // Clearing the text fires afterTextChanged with "", which hides this button and, on the
        // user tab, switches back to suggestions. Resetting the current tab's query to "" makes
        // later tab switches treat it as searched-but-empty.
        m_imgClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                m_edtSearch.setText("");
                if (m_enSearchType == SearchType.User) {
                    m_strUserQuery = "";
                } else {
                    m_strGroupQuery = "";
                }
            }
        });

        // Must come after the two lookups above, because initSearchEdt sets text and listeners on
        // m_edtSearch and m_imgClear.
        initSearchEdt();
        return parent;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Needs the lists from onCreate: m_listSuggestPeople is cleared and both adapters are
        // built on the fragment's own lists below.
        View view = inflater.inflate(AppResources.Layout.discover_search, container, false);
        initTabControl(view);

        m_lvSearch = (ListView) view.findViewById(AppResources.Id.discover_search_list);
        m_pbProgress = (ProgressBar) view.findViewById(AppResources.Id.discover_search_progress);

        // The empty view's text and image start hidden. Before any search, an empty list then
        // shows nothing. The search events and tab switches with a stored query make them visible.
        m_vEmpty = view.findViewById(android.R.id.empty);
        ((TextView) m_vEmpty.findViewById(AppResources.Id.list_empty_view_tv))
                .setText(AppResources.StringIds.sys_no_results);
        ((ImageView) m_vEmpty.findViewById(AppResources.Id.list_empty_view_img))
                .setImageResource(AppResources.drawable.search_symbol_empty);
        m_vEmpty.findViewById(AppResources.Id.list_empty_view_tv).setVisibility(View.GONE);
        m_vEmpty.findViewById(AppResources.Id.list_empty_view_img).setVisibility(View.GONE);
        m_lvSearch.setEmptyView(m_vEmpty);

        m_lvSearch.setDividerHeight(0);
        m_lvSearch.setDivider(null);
        // Suggestions are rebuilt from scratch by the trader events. Stale rows from an earlier
        // view would otherwise stay in front of the new blocks.
        m_listSuggestPeople.clear();

        // m_Adapter wraps m_listData itself. Editing that list and calling notifyDataSetChanged is
        // how every handler updates the results shown.
        m_Adapter = new Discover_Search_Adapter(getActivity(), m_listData);
        m_adapterSuggestPeople = new TraderListAdapter(getActivity(), m_listSuggestPeople);

        // On the user tab, a null or empty user query shows suggestions, and anything else shows
        // the search results adapter.
        if(m_enSearchType == SearchType.User && TextUtils.isEmpty(m_strUserQuery)){
        	setSuggestAdapterToList();
        }else{
        	 setAdapterToList();
        }

        return view;
    }

    /**
     * Builds the tab strip from a string array whose order must match SearchType values: index 0
     * is User, index 1 is Group.
     */
    private void initTabControl(View view) {
        m_tab = (FDTRoundTab) view.findViewById(AppResources.Id.discover_search_tabhost);
        String[] tableList = getResources().getStringArray(AppResources.StringRes.discover_search_tab);
        m_tab.setFontType(ResourceUtil.getTypeface((Context) BaseApplication.getInstance(), "fonts/DIN Alternate Bold.ttf"));
        m_tab.setFocusColor(BaseApplication.getInstance().getResources()
                .getColor(AppResources.ColorRes.sys_tab_text_focus));
        m_tab.setTitleSizeWithDp(14.0F);
        m_tab.setTitleColor(Color.WHITE);
        m_tab.setItemArray(tableList);
        m_tab.setBackgroundColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_lightGray"));
        // Restores the tab for the current m_enSearchType, so the strip matches the adapter chosen
        // in onCreateView.
        m_tab.setFocusIndex(m_enSearchType.getValue());
        m_tab.setListener(new FDTRoundTab.ITabListener() {
            @Override
            public void onSelected(int nIndex, String strText) {
                // The shown list is emptied, then refilled from the chosen tab's cache. For
                // example, after a group search returned 5 groups, switching to Group clears
                // m_listData, adds those 5 cached requests and notifies the adapter.
                m_enSearchType = SearchType.getType(nIndex);
                m_listData.clear();
                switch (m_enSearchType) {
                case Group:
                    setAdapterToList();
                    // A null group query means that tab was never searched, so the empty view
                    // stays blank. Any other value, including "", shows the no-results text and
                    // image when the list is empty.
                    if (m_strGroupQuery == null) {
                        m_vEmpty.findViewById(AppResources.Id.list_empty_view_tv).setVisibility(View.GONE);
                        m_vEmpty.findViewById(AppResources.Id.list_empty_view_img).setVisibility(View.GONE);
                    } else {
                        m_vEmpty.findViewById(AppResources.Id.list_empty_view_tv).setVisibility(View.VISIBLE);
                        m_vEmpty.findViewById(AppResources.Id.list_empty_view_img).setVisibility(View.VISIBLE);
                    }
                    // setText fires afterTextChanged. On the group tab, an empty string there only
                    // hides the clear button and does not change the adapter.
                    m_edtSearch.setText(m_strGroupQuery);
                    m_listData.addAll(m_listGroupData);
                    m_Adapter.notifyDataSetChanged();
                    break;
                default: {
                	// On the user tab with no stored query, suggestions are shown and m_listData
                	// is left empty.
                	if(TextUtils.isEmpty(m_strUserQuery)){
                		m_edtSearch.setText(m_strUserQuery);
                		setSuggestAdapterToList();
                	}else{
                		setAdapterToList();

                		if (m_strUserQuery == null) {
                            m_vEmpty.findViewById(AppResources.Id.list_empty_view_tv).setVisibility(View.GONE);
                            m_vEmpty.findViewById(AppResources.Id.list_empty_view_img).setVisibility(View.GONE);
                        } else {
                            m_vEmpty.findViewById(AppResources.Id.list_empty_view_tv).setVisibility(View.VISIBLE);
                            m_vEmpty.findViewById(AppResources.Id.list_empty_view_img).setVisibility(View.VISIBLE);
                        }
                        // Restores the user's stored query in the field. The cached rows added
                        // next match that query, because both are replaced together by Enter and
                        // the search events.
                        m_edtSearch.setText(m_strUserQuery);
                        m_listData.addAll(m_listUserData);
                        m_Adapter.notifyDataSetChanged();
                	}

                }
                    break;
                }
            }
        });
    }

    /**
     * Hides first and then shows, so repeated calls end in the same visible state.
     */
    private void showLoading() {
        hideLoading();
        m_pbProgress.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's layout space, so the list does not shift when
     * loading ends.
     */
    private void hideLoading() {
        m_pbProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Fetches the next page for the current tab with the stored query and passes false, where the
     * Enter key passes true. The result events clear earlier rows only when their refresh flag is set;
     * otherwise new rows are appended.
     */
    private void queryNext() {
        // Pages with the stored query, not the field's current text. Typing that was not confirmed
        // with Enter therefore does not change which search is continued.
        showLoading();
        if (m_enSearchType == SearchType.Group) {
            ForexApplication.getInstance2().getSocialManager().getSearchManager()
                    .searchGroup(m_strGroupQuery, false);
        } else {
            ForexApplication.getInstance2().getSocialManager().getSearchManager().searchUser(m_strUserQuery, false);
        }
    }

    /**
     * Linear scan of m_myGroupData, comparing group ids with equals and stopping at the first
     * match. An empty list, for example before any GroupListEvent arrives, always yields false.
     */
    private boolean checkGroupID(String strGroupID) {
        boolean bIn = false;
        for (ImageRequest<Object> data : m_myGroupData) {
            SocialGroup group = (SocialGroup) data.getData();
            if (group.groupid.equals(strGroupID)) {
                bIn = true;
                break;
            }
        }
        return bIn;
    }

    /**
     * Puts the current tab's stored query into the field, so a rebuilt title bar shows the last
     * search.
     */
    private void initSearchEdt() {
        if (m_enSearchType == SearchType.User) {
            m_edtSearch.setText(m_strUserQuery);
        } else {
            m_edtSearch.setText(m_strGroupQuery);
        }
        m_edtSearch.setHint(AppResources.StringIds.search_bar_hint_discover);
        // Only afterTextChanged acts. Clearing the field on the user tab switches to suggestions
        // but leaves the stored query unchanged; only Enter, the clear button or a failed search
        // reset it.
        m_edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (s.toString().equals("")) {
                    if(m_enSearchType== SearchType.User){
                    	setSuggestAdapterToList();
                    }
                    m_imgClear.setVisibility(View.GONE);
                } else {
                    m_imgClear.setVisibility(View.VISIBLE);
                }
            }
        });

        m_edtSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the ACTION_DOWN of Enter is handled, so the matching key-up does not start
                // a second search.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String strQuery = ((EditText) v).getText().toString();
                    // A non-empty query switches to the results adapter, stores the query for its
                    // tab and asks for a fresh set with refresh true. Returning true consumes the
                    // key.
                    if (!strQuery.equals("")) {
                        setAdapterToList();
                        showLoading();
                        if (m_enSearchType == SearchType.Group) {
                            m_strGroupQuery = strQuery;
                            ForexApplication.getInstance2().getSocialManager().getSearchManager()
                            .searchGroup(strQuery, true);
                        } else {
                        	m_strUserQuery = strQuery;
                            ForexApplication.getInstance2().getSocialManager().getSearchManager()
                                    .searchUser(strQuery, true);
                        }
                        return true;
                    }else{
                    	if(m_enSearchType==SearchType.User){
                    		m_strUserQuery = strQuery;
                    		setSuggestAdapterToList();
                    	}else{
                    		m_strGroupQuery = strQuery;
                    		setAdapterToList();
                    	}
                    	return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Resource id 0 is passed because getView inflates its own row layout. Rows are bound from
     * either a SocialGroup or a SocialUser held inside each ImageRequest.
     */
    class Discover_Search_Adapter extends ArrayAdapter<ImageRequest<Object>> {
        private LayoutInflater inflater;

        public Discover_Search_Adapter(final Context context, final List<ImageRequest<Object>> objects) {
            super(context, 0, objects);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public long getItemId(final int position) {
            // Uses the position as the id, so ids shift whenever m_listData is cleared or
            // refilled.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Reuses recycled rows. Every branch below therefore resets both images so no earlier
            // row's content remains.
            if (convertView == null) {
                convertView = inflater.inflate(AppResources.Layout.discover_search_listitem, null, false);
            }
            // Reads m_listData directly. It is the list the adapter was constructed with, so this
            // sees the same rows as getItem.
            ImageRequest<Object> request = m_listData.get(position);

            Object obj = request.getData();
            // Only SocialGroup and SocialUser data are bound. Other data types get no text or
            // image set.
            if (obj instanceof SocialGroup) {
                TextView tvName = (TextView) convertView.findViewById(AppResources.Id.discover_search_list_tv_name);
                tvName.setText(((SocialGroup) obj).name);

                ImageView imgLeft = (ImageView) convertView
                        .findViewById(AppResources.Id.discover_search_list_img_left);

                String url = ((SocialGroup) obj).servingUrl;
                // A null, empty or literal "null" URL uses the default avatar. A valid URL shows
                // the bitmap only if the request already holds it; otherwise the avatar is shown
                // as well.
                if (url != null && !url.equals("") && !url.equals("null")) {
                    if (request.getBitmap(url) != null) {
                        imgLeft.setImageBitmap(request.getBitmap(url));
                    } else {
                        imgLeft.setImageResource(AppResources.drawable.avatar_large);
                    }
                } else {
                    imgLeft.setImageResource(AppResources.drawable.avatar_large);
                }

                ImageView imgRight = (ImageView) convertView
                        .findViewById(AppResources.Id.discover_search_list_img_right);

                // Group rows show nothing on the right. Clearing it stops a recycled row from
                // keeping an earlier drawable.
                imgRight.setImageDrawable(null);

            } else if (obj instanceof SocialUser) {
                TextView tvName = (TextView) convertView.findViewById(AppResources.Id.discover_search_list_tv_name);
                tvName.setText(((SocialUser) obj).username);

                // The left image is cast to FDTImageView here because user rows need its round
                // background colour, which group rows never set.
                final FDTImageView imgLeft = (FDTImageView) convertView
                        .findViewById(AppResources.Id.discover_search_list_img_left);

                // The sex field picks the avatar ring colour: "F" and "M" each get their own
                // colour, and null or any other value gets white. The null checks come before
                // equals.
                if (((SocialUser) obj).sex != null && ((SocialUser) obj).sex.equals("F")) {
                    imgLeft.setRoundBackgroundColor(Color.parseColor("#E930B0"));
                } else if (((SocialUser) obj).sex != null && ((SocialUser) obj).sex.equals("M")) {
                    imgLeft.setRoundBackgroundColor(Color.parseColor("#007AFF"));
                } else {
                    imgLeft.setRoundBackgroundColor(Color.WHITE);
                }

                String url = ((SocialUser) obj).servingUrl;
                if (url != null && !url.equals("") && !url.equals("null")) {
                    if (request.getBitmap(url) != null) {
                        imgLeft.setImageBitmap(request.getBitmap(url));
                    } else {
                        imgLeft.setImageResource(AppResources.drawable.avatar_large);
                    }
                } else {
                    imgLeft.setImageResource(AppResources.drawable.avatar_large);
                }

                ImageView imgRight = (ImageView) convertView
                        .findViewById(AppResources.Id.discover_search_list_img_right);

                imgRight.setImageDrawable(null);
            }

            return convertView;
        }
    }

    /**
     * Intentionally does nothing here.
     */
    @Override
    public void loginOK() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_listGroupData = new ArrayList<ImageRequest<Object>>();
        m_myGroupData = new ArrayList<ImageRequest<Object>>();
        m_listUserData = new ArrayList<ImageRequest<Object>>();
        m_listData = new ArrayList<ImageRequest<Object>>();
        m_listSuggestPeople = new ArrayList<Object>();
        m_listTop = new ArrayList<ImageRequest<SocialTopTrader>>();
        m_listPopular = new ArrayList<ImageRequest<SocialPopularTrader>>();
    }

    /**
     * Skipped when the fragment has no activity. Otherwise work moves to the UI thread through
     * runOnUiThread, since it touches views and the lists the adapter reads.
     */
    public void onEvent(final GroupApi.GroupListEvent pGroups) {
        CommonParams.ResultStatus status = pGroups.status;
        final Activity activity = getActivity();
        if (activity != null) {
            if (status == CommonParams.ResultStatus.SUCCESS) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Replaces rather than appends. m_myGroupData always reflects only the
                        // latest successful group list.
                        m_myGroupData.clear();
                        for (SocialGroup group : pGroups.groups) {
                            // Each group becomes an ImageRequest tied to m_Adapter, and its image
                            // load starts right away.
                            ImageRequest<Object> request = new ImageRequest<Object>(group, m_Adapter);
                            request.load(group.servingUrl, 100,
                                    ImageRequest.CacheMode.Non);
                            m_myGroupData.add(request);
                        }
                        // Ends the loading indicator that onResume shows before requesting groups.
                        // A failed event hides it too.
                        hideLoading();
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }
        }

    }

    /**
     * Handles a page of user results. A success with refresh replaces the set and a success
     * without it appends. For example, a second page of 20 after a first of 20 leaves
     * m_listUserData with 40 entries.
     */
    public void onEvent(final SearchManager.UserSearchEvent pEvent) {
        CommonParams.ResultStatus status = pEvent.status;
        final Activity activity = getActivity();
        if (activity != null) {
            if (status == CommonParams.ResultStatus.SUCCESS) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The no-results text and image are enabled before filling. If the search
                        // returned nothing, the empty list shows them.
                        m_vEmpty.findViewById(AppResources.Id.list_empty_view_tv).setVisibility(View.VISIBLE);
                        m_vEmpty.findViewById(AppResources.Id.list_empty_view_img).setVisibility(View.VISIBLE);
                        if (pEvent.status == CommonParams.ResultStatus.SUCCESS) {
                            if (pEvent.refresh) {
                                // A set refresh flag starts a fresh result set: the per-tab cache, and
                                // the visible list while the user tab is shown, are emptied before the
                                // new rows are added.
                                if (m_enSearchType == SearchType.User) {
                                    m_listData.clear();
                                }
                                m_listUserData.clear();
                            }
                            if (pEvent.users != null) {
                                for (SocialUser socialUser : pEvent.users) {
                                    ImageRequest<Object> request = new ImageRequest<Object>(socialUser, m_Adapter);
                                    request.load(socialUser.servingUrl,
                                            100, ImageRequest.CacheMode.Non);
                                    // Each request goes into the user cache and, while the user tab
                                    // is shown, into m_listData. The cache lets a tab switch restore
                                    // these rows after m_listData has been cleared.
                                    m_listUserData.add(request);
                                    if (m_enSearchType == SearchType.User) {
                                        m_listData.add(request);
                                    }
                                }
                            }

                            m_Adapter.notifyDataSetChanged();
                        }
                        hideLoading();
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        m_vEmpty.findViewById(AppResources.Id.list_empty_view_tv).setVisibility(View.VISIBLE);
                        m_vEmpty.findViewById(AppResources.Id.list_empty_view_img).setVisibility(View.VISIBLE);
                        // A failed search clears the shown list whatever tab is active. It also
                        // resets the user query to "" and empties the user cache, so switching
                        // tabs later shows no stale rows.
                        m_listData.clear();
                        m_strUserQuery = "";
                        m_listUserData.clear();
                        m_Adapter.notifyDataSetChanged();
                        hideLoading();
                    }
                });
            }
        }
    }

    /**
     * Mirror of the user search handler for groups, writing to m_listGroupData and m_strGroupQuery
     * instead.
     */
    public void onEvent(final SearchManager.GroupSearchEvent pEvent) {
        CommonParams.ResultStatus status = pEvent.status;
        final Activity activity = getActivity();
        if (activity != null) {
            if (status == CommonParams.ResultStatus.SUCCESS) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        m_vEmpty.findViewById(AppResources.Id.list_empty_view_tv).setVisibility(View.VISIBLE);
                        m_vEmpty.findViewById(AppResources.Id.list_empty_view_img).setVisibility(View.VISIBLE);
                        if (pEvent.status == CommonParams.ResultStatus.SUCCESS) {
                            if (pEvent.refresh) {
                                // Only clears the shown list when the group tab is active. On the
                                // user tab, m_listData holds user rows that must stay.
                                if (m_enSearchType == SearchType.Group) {
                                    m_listData.clear();
                                }
                                m_listGroupData.clear();
                            }
                            if (pEvent.groups != null) {
                                for (SocialGroup socialGroup : pEvent.groups) {
                                    ImageRequest<Object> request = new ImageRequest<Object>(socialGroup, m_Adapter);
                                    request.load(socialGroup.servingUrl,
                                            100, ImageRequest.CacheMode.Non);
                                    m_listGroupData.add(request);
                                    // Groups go into m_listData only while the group tab is shown.
                                    // Otherwise they wait in the cache until the tab switch copies
                                    // them in.
                                    if (m_enSearchType == SearchType.Group) {
                                        m_listData.add(request);
                                    }
                                }
                            }

                            m_Adapter.notifyDataSetChanged();
                        }
                        hideLoading();
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        m_vEmpty.findViewById(AppResources.Id.list_empty_view_tv).setVisibility(View.VISIBLE);
                        m_vEmpty.findViewById(AppResources.Id.list_empty_view_img).setVisibility(View.VISIBLE);
                        // Failure handling matches the user case: shown list and group cache are
                        // emptied and the query becomes "".
                        m_listData.clear();
                        m_strGroupQuery = "";
                        m_listGroupData.clear();
                        m_Adapter.notifyDataSetChanged();
                        hideLoading();
                    }
                });
            }
        }
    }

    /**
     * Appends a top-traders block to m_listSuggestPeople: a separator, up to three traders with a
     * non-empty user_id, a view-more row and a border row. It runs only while both the activity
     * and the view exist.
     */
    public void onEvent(final SocialService.RandomTopTradersEvent pEvent) {
        ArrayList<SocialTopTrader> traders = pEvent.topTraders;
        Activity activity = getActivity();
        if (activity != null && getView() != null) {
            if (pEvent.status == CommonParams.ResultStatus.SUCCESS) {
                // A null or empty trader list adds no block. The adapter is still refreshed below
                // with the current suggestion list.
                if (traders != null && traders.isEmpty() == false) {
                    m_listTop.clear();
                    m_listSuggestPeople.add(getSeparatorTop());
                    // Looks at the first three traders at most and skips those without a user_id.
                    // For example, five traders with the second lacking an id add traders 0 and 2,
                    // giving 5 rows in the block.
                    for (int i = 0; i < 3 && i < traders.size(); i++) {

                        SocialTopTrader trader = traders.get(i);
                        if (!TextUtils.isEmpty(trader.user_id)) {
                            ImageRequest<SocialTopTrader> iq = new ImageRequest<SocialTopTrader>(trader, m_adapterSuggestPeople);
                            iq.load(traders.get(i).serving_url, 100, ImageRequest.CacheMode.Non);
                            // Marks real top-trader rows with view_type 1, set on the trader
                            // object held by the request.
                            iq.getData().view_type = 1;
                            m_listTop.add(iq);
                            m_listSuggestPeople.add(iq);
                        }
                    }
                    m_listSuggestPeople.add(getViewMoreTop());
                    m_listSuggestPeople.add(getBoarderTop());
                }
                // The list is only appended to here, not cleared. Which of the top and popular
                // blocks comes first depends on which event arrives first.
                m_adapterSuggestPeople.replaceItems(m_listSuggestPeople);
                m_adapterSuggestPeople.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same block-building steps as the top-traders handler, using view_types 4, 5, 6 and 7 for the
     * popular block.
     */
    public void onEvent(final SocialService.RandomPopularTradersEvent pEvent) {
        ArrayList<SocialPopularTrader> traders = pEvent.popularTraders;
        Activity activity = getActivity();
        if (activity != null && getView() != null) {
            if (pEvent.status == CommonParams.ResultStatus.SUCCESS) {
                if (traders != null && traders.isEmpty() == false) {
                    m_listPopular.clear();
                    m_listSuggestPeople.add(getSeparatorPopular());
                    for (int i = 0; i < 3 && i < traders.size(); i++) {
                        SocialPopularTrader trader = traders.get(i);
                        if (!TextUtils.isEmpty(trader.user_id)) {
                            ImageRequest<SocialPopularTrader> iq = new ImageRequest<SocialPopularTrader>(trader, m_adapterSuggestPeople);
                            iq.load(traders.get(i).serving_url, 100, ImageRequest.CacheMode.Non);
                            // Marks real popular-trader rows with view_type 5.
                            iq.getData().view_type = 5;
                            m_listPopular.add(iq);
                            m_listSuggestPeople.add(iq);
                        }
                    }
                    m_listSuggestPeople.add(getViewMorePopular());
                    m_listSuggestPeople.add(getBoarderPopular());
                }
                m_adapterSuggestPeople.replaceItems(m_listSuggestPeople);
                m_adapterSuggestPeople.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Unregisters from the same three event buses onResume registers with, so the onEvent
        // methods are not called while paused.
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSearchManager().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
        if (m_adapterSuggestPeople != null) {
            m_adapterSuggestPeople.unregister();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Shows loading until the GroupListEvent requested below hides it, on success or failure.
        showLoading();
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSearchManager().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
        if (m_adapterSuggestPeople != null) {
            m_adapterSuggestPeople.register();
        }
        // Requests the private group list used by checkGroupID, followed by the two random trader
        // lists that build the suggestions.
        ForexApplication.getInstance2().getSocialManager().getSocialBanners()
                .fetchGroups(GroupApi.GroupListType.PRIVATE, CommonParams.getAuthToken());
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadTopTradersRandom();
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadPopularTradersRandom();
        // Needs m_edtSearch, so getTitleBar must have run before onResume.
        m_edtSearch.requestFocus();
        if (m_listSuggestPeople != null) {
            // Empties the suggestion rows because the trader events only append. Without this,
            // every resume would add another pair of blocks.
            m_listSuggestPeople.clear();
            if (null != m_adapterSuggestPeople) {
                m_adapterSuggestPeople.replaceItems(m_listSuggestPeople);
                m_adapterSuggestPeople.notifyDataSetChanged();
            }
        }
        super.onResume();
    }

    /**
     * Switches the list to search results, with a click listener that opens the tapped item and a
     * scroll listener that loads further pages.
     */
    private void setAdapterToList() {
        m_lvSearch.setAdapter(m_Adapter);
        m_lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Uses the position to index m_listData, the adapter's own list, so the tapped row
                // and the data read here match.
                ImageRequest<Object> request = m_listData.get(position);
                Object obj = request.getData();
                switch (m_enSearchType) {
                case Group:
                    if ((obj != null) && (obj instanceof SocialGroup)) {
                        SocialGroup group = (SocialGroup) obj;
                        // A group found in m_myGroupData opens one view and any other group opens
                        // another. Both receive the groupid in the bundle.
                        if (checkGroupID(group.groupid)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("groupid", group.groupid);
                            BaseApplication.getInstance().getServiceManager()
                                    .openViewAt(82009, bundle, false);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("groupid", group.groupid);
                            BaseApplication.getInstance()
                                    .getServiceManager().openViewAt(82007, bundle, false);
                        }
                    }
                    break;
                case User:
                    if ((obj != null) && (obj instanceof SocialUser)) {
                        String strUserId = ((SocialUser) obj).userid;
                        // Tapping the signed-in account's own user opens one view with IsAlone
                        // false. Any other user opens a view given that user's id.
                        if (strUserId
                                .equals(ForexApplication.getInstance2().getDataManager()
                                        .getAccountData().getUserId())) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("IsAlone", false);
                            BaseApplication.getInstance().getServiceManager()
                                    .openViewAt(99977, bundle, false);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("userid", strUserId);
                            BaseApplication.getInstance().getServiceManager()
                                    .openViewAt(85001, bundle, false);
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        });
        m_lvSearch.setOnScrollListener(new AbsListView.OnScrollListener() {
            // onScrollStateChanged gets no positions, so the latest values from onScroll are
            // cached here for it to use.
            private int m_nFirst = 0;
            private int m_nVisibleCount = 0;
            private int m_nTotalCount = 0;

            @Override
            public void onScroll(final AbsListView view, final int nFirst, final int nVisibleCount,
                    final int nTotalCount) {
                m_nFirst = nFirst;
                m_nVisibleCount = nVisibleCount;
                m_nTotalCount = nTotalCount;
            }

            @Override
            public void onScrollStateChanged(final AbsListView view, final int nScrollState) {
                if (nScrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    // Load the next page once the last item is fully shown at the bottom
                    View mLastVisibleItem = m_lvSearch.getChildAt(m_nVisibleCount - 1);
                    int top = mLastVisibleItem == null ? -1 : mLastVisibleItem.getBottom();
                    if ((m_nVisibleCount + m_nFirst == m_nTotalCount)
                            && top == view.getHeight()) {
                        queryNext();
                    }
                }
            }
        });
    }

    /**
     * Switches the list to suggestions. Removing the scroll listener stops paging searches while
     * suggestions are shown.
     */
    private void setSuggestAdapterToList() {
        m_lvSearch.setAdapter(m_adapterSuggestPeople);
        m_lvSearch.setOnScrollListener(null);
        m_lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> arg0, final View arg1, final int position, final long index) {
                int type = m_adapterSuggestPeople.getItemViewType(position);
                // Type 6 and type 2 are the view_type values given to the rows from
                // getViewMorePopular and getViewMoreTop. They open the same view with tab index 1
                // or 0.
                if (type == 6) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_which_tab", 1);
                    ForexApplication.getInstance2().getServiceManager()
                            .openViewAt(87003, bundle, false);
                } else if (type == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_which_tab", 0);
                    ForexApplication.getInstance2().getServiceManager()
                            .openViewAt(87003, bundle, false);
                }
            }
        });
    }

    /**
     * Marker row for the top block: a SocialTrader carrying only view_type 0, wrapped without
     * starting any image load. The other marker builders differ only in their view_type.
     */
    private ImageRequest<SocialTrader> getSeparatorTop() {
        SocialTrader seperator = new SocialTrader();
        seperator.view_type = 0;
        return new ImageRequest<SocialTrader>(seperator, m_adapterSuggestPeople);
    }

    /**
     * View-more row ending the top block's trader rows. Its view_type 2 is the value the
     * suggestion click listener checks.
     */
    private ImageRequest<SocialTrader> getViewMoreTop() {
        SocialTrader more = new SocialTrader();
        more.view_type = 2;
        return new ImageRequest<SocialTrader>(more, m_adapterSuggestPeople);
    }

    /**
     * Border row closing the top block, with view_type 3.
     */
    private ImageRequest<SocialTrader> getBoarderTop() {
        SocialTrader boarder = new SocialTrader();
        boarder.view_type = 3;
        return new ImageRequest<SocialTrader>(boarder, m_adapterSuggestPeople);
    }

    /**
     * Separator opening the popular block, with view_type 4.
     */
    private ImageRequest<SocialTrader> getSeparatorPopular() {
        SocialTrader seperator = new SocialTrader();
        seperator.view_type = 4;
        return new ImageRequest<SocialTrader>(seperator, m_adapterSuggestPeople);
    }

    /**
     * View-more row for the popular block. Its view_type 6 is matched by the suggestion click
     * listener.
     */
    private ImageRequest<SocialTrader> getViewMorePopular() {
        SocialTrader more = new SocialTrader();
        more.view_type = 6;
        return new ImageRequest<SocialTrader>(more, m_adapterSuggestPeople);
    }

    /**
     * Border row closing the popular block, with view_type 7.
     */
    private ImageRequest<SocialTrader> getBoarderPopular() {
        SocialTrader boarder = new SocialTrader();
        boarder.view_type = 7;
        return new ImageRequest<SocialTrader>(boarder, m_adapterSuggestPeople);
    }
}
