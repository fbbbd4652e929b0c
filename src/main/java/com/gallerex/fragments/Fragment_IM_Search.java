/*
 * A search screen that filters two local sources as the user types: recent contacts, received
 * through the fragment arguments or a RecentContactListEvent, and notification messages collected
 * from history query events. Each search lowercases and trims the key, then builds a notification
 * section and a people section. Each section has a header, at most m_nLimit matches and, in the
 * cases the code allows, a view-more item. The notification section is placed first in m_listData,
 * which backs the adapter. When few notification items result, more history is requested; the
 * HistoryQueryEvent that answers appends to the cache and re-runs the notification search. Events
 * are received only between onResume and onPause.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.ChatMessage;
import com.gallerex.thridparty.im.Data.FDTRecentContact;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.Data.item.NotificationItem;
import com.gallerex.thridparty.im.Data.item.PeopleItem;
import com.gallerex.thridparty.im.Data.item.SearchItem;
import com.gallerex.thridparty.im.Data.item.SessionItem;
import com.gallerex.thridparty.im.Data.item.ViewMoreItem;
import com.gallerex.thridparty.im.Data.social.NotificationMessage;
import com.gallerex.thridparty.im.ImSessionBase;
import com.gallerex.thridparty.im.adapter.SearchItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class Fragment_IM_Search extends Fragment_Im_Base {

	private SearchItemAdapter m_adapter;
	private EditText m_edtSearch;
	private ImageView m_imgClear;
	
	/**
	 * The cap on matches shown per section.
	 */
	private final int m_nLimit = 3;
	/**
	 * The arguments key under which the caller passes the recent contacts.
	 */
	public static final String IM_SEARCH_RECENT = "IMSearchRecentKey";
	
	private List<ImageRequest<SearchItem>> m_listData = new ArrayList<ImageRequest<SearchItem>>();
	private String m_strSearchKey = "";
	/**
	 * Grows with every non-empty HistoryQueryEvent and is not cleared in this class. Each search
	 * scans all of it.
	 */
	private List<ChatMessage> m_listNotificationCache = new ArrayList<ChatMessage>();
	/**
	 * Set in onCreate, either from the arguments or as a new empty list. RecentContactListEvent
	 * replaces its contents in place.
	 */
	private ArrayList<FDTRecentContact> m_listRecentCache;
	private List<ImageRequest<SearchItem>> m_listRecent = new ArrayList<ImageRequest<SearchItem>>();
	private List<ImageRequest<SearchItem>> m_listNotification = new ArrayList<ImageRequest<SearchItem>>();
	
	private AbsListView.OnScrollListener m_scrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}
	};
	
	public Fragment_IM_Search() {
	}
	
	private void initEdtSearch(){
		m_edtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// Empty text clears the key and both sections, leaving an empty list.
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() > 0){
					m_imgClear.setVisibility(View.VISIBLE);

					search(s.toString());
				}else{
					m_imgClear.setVisibility(View.GONE);

					m_listData.clear();
					m_listRecent.clear();
					m_listNotification.clear();
					
					m_strSearchKey = "";
					
					m_adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * The match covers start up to start plus the key length. Example: key "rate" found at index 5
	 * gives the range 5 to 9.
	 */
	private ImageRequest<SearchItem> createNotificationItem(NotificationMessage value,int start,String searchValue){
		NotificationItem notificationItem = new NotificationItem(value,start,start+searchValue.length());
		
		ImageRequest<SearchItem> notificationImage = new ImageRequest<SearchItem>(notificationItem,m_adapter);
		if(!TextUtils.isEmpty(value.getServingUrl())){
			notificationImage.load(value.getServingUrl(), (int)AppUtils.dpToPx(40), ImageRequest.CacheMode.Non);
		}
		return notificationImage;
	}
	
	private ImageRequest<SearchItem> createRecentItem(FDTRecentContact value){
		PeopleItem personItem = new PeopleItem(value.getUser(), m_strSearchKey);
		
		ImageRequest<SearchItem> personImage = new ImageRequest<SearchItem>(personItem,m_adapter);
		IMUser user = value.getUser();
		if(!TextUtils.isEmpty(user.servingUrl)){
			personImage.load(user.servingUrl,(int)AppUtils.dpToPx(40), ImageRequest.CacheMode.Non);
		}
		
		return personImage;
	}
	
	/**
	 * Rebuilds the display list with notifications first and people second.
	 */
	private void mergeList(){
		m_listData.clear();
		m_listData.addAll(m_listNotification);
		m_listData.addAll(m_listRecent);
		m_adapter.notifyDataSetChanged();
	}
	
	/**
	 * Example: "  Ab " becomes "ab". Whitespace-only input returns early and leaves the previous
	 * key and results in place.
	 */
	private void search(String key){
		String searchkey = key.trim();
		searchkey = searchkey.toLowerCase();
		if(TextUtils.isEmpty(searchkey)){
			return;
		}
		
		m_strSearchKey = searchkey;

		searchRecent();
		
		searchNotification();
		
		mergeList();
		
	}
	
	/**
	 * The loop counts one match past the cap before breaking, so nCount > m_nLimit means more
	 * matches exist. Example: 5 matches add 3 items and stop at nCount 4. With 2 matches, 2 items
	 * plus the header gives a size of 3, which is at most m_nLimit, so more history is requested.
	 */
	private void searchNotification(){
		int nCount = 0;
		m_listNotification.clear();
		
		for (ChatMessage value : m_listNotificationCache) {
			if(value instanceof NotificationMessage){
				NotificationMessage notify = (NotificationMessage)value;	
				if(notify.getMessage()==null){
					continue;
				}
				String key = notify.getMessage().toLowerCase();
				int start = key.indexOf(m_strSearchKey);
				if(start < 0){
					continue;
				}
				
				nCount++;
				if(nCount > m_nLimit){
					break;
				}
				
				ImageRequest<SearchItem> notificationImage = createNotificationItem(notify, start, m_strSearchKey);
				m_listNotification.add(notificationImage);
				
			}
		}
		
		if(nCount>0){
			SessionItem sessionItem = new SessionItem(getString(AppResources.StringIds.im_main_header_social_center));
			ImageRequest<SearchItem> sessionImg = new ImageRequest<SearchItem>(sessionItem, m_adapter);
			m_listNotification.add(0,sessionImg);
		}
		
		if(m_listNotification.size()<=m_nLimit){
			ChatMessage value = null;
			// The history query is anchored at the last cached message, or passed null when
			// nothing has been cached yet.
			if(m_listNotificationCache.size()>0){
				value=m_listNotificationCache.get(m_listNotificationCache.size()-1);
			}
			IMUser fromUser = new IMUser(IMUser.IMUserType.Social.getValue());
			ForexApplication.getInstance2().getImManager().getSession().queryHistory(fromUser, value);
		}
		
		// Added after every notification search, even with zero matches. Its last argument is true
		// unless the count went past the cap.
		ViewMoreItem moreItem = new ViewMoreItem(new ViewMoreItem.OnItemClickListener() {
			
			@Override
			public void onItemClick(String str) {
				BaseApplication.getInstance().getServiceManager().openViewAt(86026, null, false);
			}
		},m_strSearchKey,nCount<=m_nLimit);
		ImageRequest<SearchItem> moreImg = new ImageRequest<SearchItem>(moreItem,m_adapter);
		m_listNotification.add(moreImg);
	}
	
	/**
	 * Matches recent contacts by lowercased display name and skips Social-type contacts. It uses
	 * the same count-past-the-cap check as searchNotification. Example: 4 matches give a header, 3
	 * people and a view-more item; 3 matches give no view-more item.
	 */
	private void searchRecent(){
		int nCount = 0;
		m_listRecent.clear();
		
		List<FDTRecentContact> _listRecent = new ArrayList<FDTRecentContact>();
		
		for (FDTRecentContact value : m_listRecentCache) {
			if(value.getUserType() == IMUser.IMUserType.Social){
				continue;
			}
			
			String name = ForexApplication.getInstance2().getImManager().getGroupManager().getDisplayName(value.getUser());
			int start = name.toLowerCase().indexOf(m_strSearchKey);
			if(start <0){
				continue;
			}
			
			nCount++;
			
			if(nCount>m_nLimit){
				break;
			}
			
			ImageRequest<SearchItem> personImage = createRecentItem(value);
			_listRecent.add(value);
			m_listRecent.add(personImage);
		}
		
		if(m_listRecent.size()>0){
			SessionItem sessionItem = new SessionItem(getString(AppResources.StringIds.im_search_title_people));
			ImageRequest<SearchItem> sessionImg = new ImageRequest<SearchItem>(sessionItem, m_adapter);
			m_listRecent.add(0,sessionImg);
			
			if(nCount>m_nLimit){
				ViewMoreItem moreItem = new ViewMoreItem(new ViewMoreItem.OnItemClickListener() {
					
					@Override
					public void onItemClick(String str) {
						Bundle bd = new Bundle();
						bd.putString("SearchRecentKey", str);
						// The full cached list is passed along with the key, so the opened view
						// can search beyond the 3 shown.
						bd.putParcelableArrayList("SearchRecentAll", m_listRecentCache);
						BaseApplication.getInstance().getServiceManager().openViewAt(86025, bd, false);
					}
				},m_strSearchKey);
				ImageRequest<SearchItem> moreImg = new ImageRequest<SearchItem>(moreItem,m_adapter);
				m_listRecent.add(moreImg);
			}
		}
	}
	
	@Override
	public View getTitleBar() {
		FrameLayout titleBar = new FrameLayout(this.getActivity());
		titleBar.setBackgroundColor(Color.BLACK);
		titleBar.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		View searchView = LayoutInflater.from(this.getActivity()).inflate(AppResources.Layout.title_bar_search, titleBar);
		
		m_edtSearch = (EditText)searchView.findViewById(AppResources.Id.title_bar_search_edt_search);

		m_edtSearch.setHint(AppResources.StringIds.im_search_chat_and_msg);
		// The saved key is restored before initEdtSearch adds the watcher, so this setText does
		// not start a search; the cursor is placed at the end.
		m_edtSearch.setText(m_strSearchKey);
		m_edtSearch.setSelection(m_edtSearch.getText().length());
		
		initEdtSearch();
		ForexApplication.getInstance2().getSession().focusAndShowKeyboard(m_edtSearch);
		m_imgClear = (ImageView)searchView.findViewById(AppResources.Id.title_bar_search_img_clear);
		
		m_imgClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_edtSearch.setText("");
			}
		});
		
		View imgBack = searchView.findViewById(AppResources.Id.title_bar_search_img_back);
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseApplication.getInstance().getServiceManager().goBack();
			}
		});
		
		return titleBar;
	}

	@Override
	public void loginOK() {

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bd = getArguments();
		if(bd!=null && bd.containsKey(IM_SEARCH_RECENT)){
			m_listRecentCache = bd.getParcelableArrayList(IM_SEARCH_RECENT);
		}else{
			m_listRecentCache = new ArrayList<FDTRecentContact>();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(AppResources.Layout.im_search,container,false);
		
		m_adapter = new SearchItemAdapter(m_listData);
		
		ListView search_list = (ListView)rootView.findViewById(AppResources.Id.im_search_list);
		View emptyView = rootView.findViewById(android.R.id.empty);
		search_list.setEmptyView(emptyView);
		
		search_list.setDividerHeight(0);
		search_list.setDivider(null);
		
		search_list.setAdapter(m_adapter);

		search_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change in scroll state hides the keyboard.
				ForexApplication.getInstance2().getSession().hideKeyboard();
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		return rootView;
	}
	
	public void onEvent(ImSessionBase.HistoryQueryEvent event){
		Logger.error("dev_user", "IMSearch - onEvent - IMMessageList = " + event.messages.size());
		// A non-empty batch is appended and re-searched with the current key, if any; an empty
		// one ends the paging, as searching again would query the same empty page without end.
		if(event.messages.size() > 0){
			// Only a non-empty batch is appended and searched again with the current key, and only
			// if a key is set.
			m_listNotificationCache.addAll(event.messages);
			if(!TextUtils.isEmpty(m_strSearchKey)){
				searchNotification();
				
				mergeList();
			}
		}
	}
	
	public void onEvent(ImSessionBase.RecentContactListEvent event){
		// Replaces the contents in place. The people section is not rebuilt until the next search.
		m_listRecentCache.clear();
		m_listRecentCache.addAll(event.contacts);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ForexApplication.getInstance2().getImManager().getSession().getEventBus().unregister(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the unregister call in onPause, so history and contact events are applied
		// only while resumed.
		ForexApplication.getInstance2().getImManager().getSession().getEventBus().register(this);
	}
}
