/*
 * A contact picker with three tabs of users (Following, Followers, and a third tab backed by the
 * chatted list) and a search mode driven by the title-bar text field. Each tab keeps its own cache
 * and paging cursor. m_listData is the list given to the adapter, and it always holds either the
 * current tab's cache or the search results. Requests go to the group manager and the search
 * manager, and their answers come back as event-bus events between onResume and onPause. Those
 * events are moved onto the UI thread and merged into the caches and m_listData. Scrolling to the
 * bottom asks for the next page of whichever mode is showing.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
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
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.control.TabControl.FDTRoundTab;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SearchManager;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.IMGroupManager;
import com.gallerex.thridparty.im.adapter.UserListAdapter;

import java.util.ArrayList;
import java.util.List;

public class Fragment_IM_AddContact extends Fragment_Im_Base {

	/**
	 * Its visibility also serves as the mode flag: it is GONE while search text is present, and
	 * applyUserListEvent drops list events unless it is VISIBLE.
	 */
	private FDTRoundTab m_tab;
	private UserListAdapter m_adapter;
	private ListView m_listView;
	private EditText m_edtSearch;
	private ImageView m_imgClear;
	
	/**
	 * The current tab. getCode() gives its tab index, and fromCode maps a selected index back to a
	 * type.
	 */
	private IMGroupManager.FriendListType m_enType = IMGroupManager.FriendListType.Following;
	
	/**
	 * Per-tab caches filled by applyUserListEvent. Each new item is added both here and to
	 * m_listData, so the tab's cache and the display list share the same ImageRequest objects.
	 */
	private List<ImageRequest<IMUser>> m_listFollow = new ArrayList<ImageRequest<IMUser>>();
	private List<ImageRequest<IMUser>> m_listFollower = new ArrayList<ImageRequest<IMUser>>();
	private List<ImageRequest<IMUser>> m_listChatted = new ArrayList<ImageRequest<IMUser>>();
	
	/**
	 * Handed to the adapter in onCreateView. Every path changes this same list in place and then
	 * calls notifyDataSetChanged.
	 */
	private List<ImageRequest<IMUser>> m_listData = new ArrayList<ImageRequest<IMUser>>();
	
	/**
	 * Paging cursors, each overwritten by the next event.next for its tab. A null cursor means the
	 * tab's first page has not arrived. "-1" stops further loads in queryUserList and queryNext.
	 * Any other value is passed to loadUserList as the position to continue from.
	 */
	private String m_strFollowNext = null;
	private String m_strFollowerNext = null;
	private String m_strChattedNext = null;

	/**
	 * A non-empty value means search mode. queryNext pages the search instead of the tab, and
	 * search results for any other query are dropped.
	 */
	private String m_strSearchKey = "";
	
	/**
	 * Switches between search mode and tab mode on every edit. The watcher uses m_tab and
	 * m_adapter, so no text change may happen before onCreateView has set them.
	 */
	private void initEdtSearch(){
		m_edtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() > 0){
					m_imgClear.setVisibility(View.VISIBLE);
					m_tab.setVisibility(View.GONE);

					// Each edit starts a fresh search with refresh true, so its results replace
					// the list instead of extending it.
					searchUser(s.toString());
				}else{
					m_imgClear.setVisibility(View.GONE);
					m_tab.setVisibility(View.VISIBLE);
					
					// Leaving search restores the current tab's cached users, fetching only when
					// the tab's first page has not arrived yet.
					m_listData.clear();
					
					m_strSearchKey = "";
					
					if(m_enType == IMGroupManager.FriendListType.Following){
						m_listData.addAll(m_listFollow);
					}else if (m_enType == IMGroupManager.FriendListType.Followers) {
						m_listData.addAll(m_listFollower);
					}else{
						m_listData.addAll(m_listChatted);
					}
					
					m_adapter.notifyDataSetChanged();
					
					// Any type other than Following or Followers uses the chatted cursor, matching
					// the else branch above.
					String strNext = m_enType == IMGroupManager.FriendListType.Following ? m_strFollowNext
							: (m_enType == IMGroupManager.FriendListType.Followers ? m_strFollowerNext : m_strChattedNext);
					if(strNext == null){
						ForexApplication.getInstance2().getImManager().getGroupManager().loadUserList(m_enType, null, "");
					}
				}
			}
		});
	}
	
	private void initTabControl(View v){
		m_tab = (FDTRoundTab)v.findViewById(AppResources.Id.im_add_contact_tab);
		String[] arrays = getResources().getStringArray(AppResources.StringRes.im_add_contact_tab_title);
		m_tab.setFontType(ResourceUtil.getTypeface(BaseApplication.getInstance(),"fonts/DIN Alternate Bold.ttf" ));
		m_tab.setFocusColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_tab_text_focus));
		m_tab.setTitleSizeWithDp(AppUtils.dpToPx(16));
		m_tab.setTitleColor(Color.WHITE);
		m_tab.setItemArray(arrays);
		m_tab.setBackgroundColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_lightGray"));
		// Sets the initial focus from m_enType. onResume compares the two to decide whether to
		// reload.
		m_tab.setFocusIndex(m_enType.getCode());
		
		m_tab.setListener(new FDTRoundTab.ITabListener() {
			
			@Override
			public void onSelected(int nIndex, String strTitle) {
				// Maps the tab index back to a list type, then shows that tab's cache at once and
				// requests more.
				queryUserList(IMGroupManager.FriendListType.fromCode(nIndex));
			}
		});
	}
	
	/**
	 * Loads the next page for the current mode. In search mode it repeats the search with refresh
	 * false, so results are appended. Otherwise it loads the current tab from its stored cursor
	 * unless that cursor is "-1".
	 */
	private void queryNext(){
		if(m_strSearchKey.length() > 0){
			ForexApplication.getInstance2().getSocialManager().getSearchManager().searchUser(m_strSearchKey, false);
		}else{
			if(m_enType == IMGroupManager.FriendListType.Following && !m_strFollowNext.equals("-1")){
				ForexApplication.getInstance2().getImManager().getGroupManager().loadUserList(m_enType, m_strFollowNext, "");
			}else if(m_enType == IMGroupManager.FriendListType.Followers && !m_strFollowerNext.equals("-1")){
				ForexApplication.getInstance2().getImManager().getGroupManager().loadUserList(m_enType, m_strFollowerNext, "");
			}else if(m_enType == IMGroupManager.FriendListType.Friends && !m_strChattedNext.equals("-1")){
				ForexApplication.getInstance2().getImManager().getGroupManager().loadUserList(m_enType, m_strChattedNext, "");
			}
		}
	}
	
	/**
	 * Switches tabs by showing the cached users first, then fetching. With a null cursor it
	 * requests the first page. With a cursor such as "abc" it requests the page after it. With
	 * "-1" it shows only the cache.
	 */
	private void queryUserList(IMGroupManager.FriendListType enType){
		m_enType = enType;
		String strNext = null;
		
		m_listData.clear();
		
		if(m_enType == IMGroupManager.FriendListType.Following){
			strNext = m_strFollowNext;
			m_listData.addAll(m_listFollow);
		}else if (m_enType == IMGroupManager.FriendListType.Followers) {
			strNext = m_strFollowerNext;
			m_listData.addAll(m_listFollower);
		}else{
			strNext = m_strChattedNext;
			m_listData.addAll(m_listChatted);
		}

		m_adapter.notifyDataSetChanged();
		
		if(strNext==null||!strNext.equals("-1")){
			ForexApplication.getInstance2().getImManager().getGroupManager().loadUserList(m_enType, strNext, "");
		}
	}
	
	/**
	 * The key is stored before the request, so applyUserSearchEvent will accept only answers for
	 * this exact text.
	 */
	private void searchUser(String strKey){
		m_strSearchKey = strKey;
		
		ForexApplication.getInstance2().getSocialManager().getSearchManager().searchUser(m_strSearchKey, true);
	}
	
	@Override
	public View getTitleBar() {
		FrameLayout titleBar = new FrameLayout(this.getActivity());
		titleBar.setBackgroundColor(Color.BLACK);
		titleBar.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// With a parent given, inflate attaches the layout to titleBar and returns titleBar, so
		// the lookups below search inside it.
		View searchView = LayoutInflater.from(this.getActivity()).inflate(AppResources.Layout.title_bar_search, titleBar);
		
		m_edtSearch = (EditText)searchView.findViewById(AppResources.Id.title_bar_search_edt_search);
		
		initEdtSearch();
		
		m_imgClear = (ImageView)searchView.findViewById(AppResources.Id.title_bar_search_img_clear);
		
		m_imgClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Emptying the text triggers afterTextChanged's empty branch, which leaves search
				// mode and restores the tab.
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(AppResources.Layout.im_add_contact,container,false);
		initTabControl(rootView);
		
		m_listView = (ListView)rootView.findViewById(AppResources.Id.im_add_contact_list);
		View emptyView = rootView.findViewById(android.R.id.empty);
		TextView emptyTxt = (TextView)emptyView.findViewById(AppResources.Id.list_empty_view_tv);
		emptyTxt.setText(AppResources.StringIds.sys_no_results);
		
		ImageView emptyImage = (ImageView)emptyView.findViewById(AppResources.Id.list_empty_view_img);
		emptyImage.setImageResource(AppResources.drawable.search_symbol_empty);
		m_listView.setEmptyView(emptyView);
		
		m_listView.setDividerHeight(0);
		m_listView.setDivider(null);
		m_adapter = new UserListAdapter(m_listData);
		m_adapter.setOnUserSelectListener(new UserListAdapter.OnUserSelectListener() {
			
			@Override
			public void onSelectItem(IMUser user) {
				Bundle bd = new Bundle();
				bd.putSerializable("ContactUserTag", user);
				// Passes the chosen user serialized under "ContactUserTag" to the opened view.
				BaseApplication.getInstance().getServiceManager().openViewAt(86021, bd, false);
			}
		});
		
		m_listView.setAdapter(m_adapter);
		
		// onScroll only records the visible window; the decision is made when scrolling stops.
		// Example: 20 items, first 12, 8 visible gives 12 + 8 = 20, so the next page is loaded if
		// the last child's bottom also equals the list height.
		m_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int m_nFirst = 0;
			private int m_nVisibleCount =0;
			private int m_nTotalCount = 0;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				  if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
		               //判断是否滚动到底部
		             View bottomView = m_listView.getChildAt(this.m_nVisibleCount - 1); 
		             // With no child at that position, -1 can never equal the height, so nothing
		             // is loaded.
		             int bottomPos = (bottomView == null) ? -1 : bottomView.getBottom();
		             if (this.m_nFirst + this.m_nVisibleCount == this.m_nTotalCount  && bottomPos == view.getHeight()){
		            	 queryNext();
		             }
		        }

			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				this.m_nFirst = firstVisibleItem;
				this.m_nVisibleCount = visibleItemCount;
				this.m_nTotalCount = totalItemCount;
			}
		});
		return rootView;
	}
	

	/**
	 * Events may arrive off the UI thread, so the update is moved onto it. If the fragment has no
	 * activity, the event is ignored.
	 */
	public void onEvent(final SearchManager.UserSearchEvent event){
		Activity activity = getActivity();
		if(null==activity){
			return;
		}
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				applyUserSearchEvent(event);
			}
		});
	}
	
	private void applyUserSearchEvent(SearchManager.UserSearchEvent event){
		
		// Only successful answers for the current key are applied, so replies to earlier
		// keystrokes are discarded. refresh true means a first page that replaces the list; false
		// means a page that is appended.
		if(event.status == CommonParams.ResultStatus.SUCCESS && event.query.equals(m_strSearchKey)){
			if(event.refresh) {
				m_listData.clear();
			}
			
			if(null!=event.users){
				for (int i=0; i<event.users.size(); i++) {
					SocialUser user = event.users.get(i);
					// A user the group manager already holds is reused; otherwise one is built
					// from the search result.
					IMUser userData = ForexApplication.getInstance2().getImManager().getGroupManager().getCachedUser(user.userid);
					if(null==userData){
						userData = new  IMUser(user);
					}
					
					ImageRequest<IMUser> im_user = new ImageRequest<IMUser>(userData,m_adapter);
					// Starts a 40dp avatar load that reports back through the adapter, with
					// CacheMode.Non.
					im_user.load(userData.servingUrl, (int)AppUtils.dpToPx(40), ImageRequest.CacheMode.Non);
					m_listData.add(im_user);
				}
			}
			
	
			m_adapter.notifyDataSetChanged();
		}
		
	}
	
	public void onEvent(final IMGroupManager.UserListEvent event){
		// Posting to the list view runs the update on the UI thread.
		m_listView.post(new Runnable() {
			
			@Override
			public void run() {
				applyUserListEvent(event);
			}
		});
	}
	
	private void applyUserListEvent(IMGroupManager.UserListEvent event){
		// While searching, or for a tab no longer shown, the event is dropped, including its
		// cursor. The tab's cache and cursor stay as they were, and the next visit requests from
		// the old cursor again.
		if(m_tab.getVisibility() != View.VISIBLE || m_enType != event.type){
			return;
		}
		
		String strNext = null;
		List<ImageRequest<IMUser>> list = null;
		
		if(event.type == IMGroupManager.FriendListType.Following){
			list = m_listFollow;
			
			// The old cursor is kept to tell a first page from a later one before the new cursor
			// replaces it.
			strNext = m_strFollowNext;
			m_strFollowNext = event.next;
		}else if(event.type == IMGroupManager.FriendListType.Followers){
			list = m_listFollower;
			
			strNext = m_strFollowerNext;
			m_strFollowerNext  = event.next;
		}else if(event.type == IMGroupManager.FriendListType.Friends){
			list = m_listChatted;

			strNext = m_strChattedNext;
			m_strChattedNext = event.next;
		}
		
		if(list != null){
			// A previous cursor that is null or empty marks this as a first page. Both the tab
			// cache and the display list are reset, so reloads do not duplicate users. Otherwise
			// users are appended.
			if(strNext==null||strNext.length()==0){
				m_listData.clear();
				list.clear();
			}
			
			if(event.users!=null){
				for (int i = 0;i<event.users.size(); i++) {
					ImageRequest<IMUser> im_user = new ImageRequest<IMUser>(event.users.get(i),m_adapter);
					im_user.load(event.users.get(i).servingUrl, (int)AppUtils.dpToPx(40), ImageRequest.CacheMode.Non);
					
					m_listData.add(im_user);
					list.add(im_user);
				}
			}
			

			// This runs on the UI thread, so the adapter is notified directly.
			m_adapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// These unregister calls pair with the register calls in onResume, so no list or search
		// events are applied while paused.
		ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSearchManager().getEventBus().unregister(this);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager().getSearchManager().getEventBus().register(this);

		// A kept search key is put back into the field, and the watcher then runs a new search.
		// Otherwise the tab is reloaded if it still has focus; if not, only the focus is moved
		// back to m_enType.
		if(m_strSearchKey.length()>0){
			m_edtSearch.setText(m_strSearchKey);
		}else{
			if(m_tab.getFocusIndex() == m_enType.getCode()){
				queryUserList(m_enType);
			}else{
				m_tab.setFocusIndex(m_enType.getCode());
			}
		}
	}
	
}
