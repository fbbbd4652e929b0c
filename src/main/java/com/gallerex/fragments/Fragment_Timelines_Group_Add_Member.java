/*
 * Lets the user choose people to invite into a group and sends the invitation. The search box in
 * the title bar drives reload(): a non-empty query starts a fresh user search, and scrolling to
 * the bottom pages further results through queryNext(). An empty query shows the followed-user
 * list, which is fetched once and then served from m_SocialUserData. Results arrive through the
 * onEvent methods while the fragment is registered on the event buses between onResume and
 * onPause. targetUsers holds the chosen ids and is shared with the adapter, and send() posts them
 * to the server.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SearchManager;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.core.manager.data.social.account.UserProfileManager;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.image.ToastTask;
import com.gallerex.social.GroupMemberAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class Fragment_Timelines_Group_Add_Member extends BaseFragment {
	/**
	 * Cache of the followed-user list. It is filled by the UserListEvent handler and copied into
	 * the display list whenever the query is empty.
	 */
	private ArrayList<ImageRequest<SocialUser>> m_SocialUserData;
	/**
	 * Backing list of m_GroupMemberAdapter. It is created in onViewCreated, so reload() and the
	 * event handlers must not run before that.
	 */
	private ArrayList<ImageRequest<SocialUser>> m_listViewData;
	private String groupid;
	private String title;
	/**
	 * Selected user ids. The adapter receives this same list, and each handler sets a user's
	 * select flag from it.
	 */
	private ArrayList<String> targetUsers;
	private TextView btn_send;
	private HttpClient2 stm;
	private TextView m_titleView;
	private Button m_navBtn2;
	private ListView listView;
	private ProgressBar m_progressBar;
	private GroupMemberAdapter m_GroupMemberAdapter;
	private SwipeRefreshLayout m_swipeContainer;
	private EditText m_edtSearch;
	private ImageView m_imgClear;
	private Button m_tvSkip;
	private void hideLoading() {
		m_progressBar.setVisibility(View.INVISIBLE);
	}

	private void initSearchEdt() {
		// The skip button appears only when the "title" argument equals the invite_users string.
		if (title.toString().equals(getString(AppResources.StringIds.invite_users)))
		{
			m_tvSkip.setText(AppResources.StringIds.skip);
			m_tvSkip.setVisibility(View.VISIBLE);
			m_tvSkip.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					BaseApplication.getInstance().getServiceManager().goBack();
				}
			});
		}
		m_edtSearch.setHint(title);
		m_edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) 
			{
				// Clearing the box hides the clear icon and brings back skip; typing does the
				// reverse.
				String searchWord = s.toString();
				if (searchWord.equals("")) 
				{
					m_imgClear.setVisibility(View.GONE);
					if (title.toString().equals(getString(AppResources.StringIds.invite_users)))
					{
						m_tvSkip.setVisibility(View.VISIBLE);
					}
				} 
				else 
				{
					m_imgClear.setVisibility(View.VISIBLE);
					if (title.toString().equals(getString(AppResources.StringIds.invite_users)))
					{
						m_tvSkip.setVisibility(View.GONE);
					}
				}

				try 
				{
					// Every text change triggers reload(), so each keystroke starts a new search
					// with refresh set to true.
					reload();
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Asks for the next page of the current search with refresh false, so results are appended.
	 * With an empty query it does nothing, so the followed list is never paged.
	 */
	private void queryNext() {

		String query = m_edtSearch.getText().toString();
		if (query.length() > 0) {
			showLoading();
			ForexApplication.getInstance2().getSocialManager()
				.getSearchManager().searchUser(query, false);
		}
	}

	private void showLoading() {
		m_progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public View getTitleBar() 
	{
		FrameLayout frameLayout = new FrameLayout(getActivity());
		frameLayout.setBackgroundColor(0xff000000);
		frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		// Inflating with frameLayout as the root attaches the layout to it. The returned view is
		// the frame, so these lookups search inside it.
		View view = LayoutInflater.from(getActivity()).inflate(
				AppResources.Layout.title_bar_search, frameLayout);
		m_edtSearch = (EditText) view.findViewById(AppResources.Id.title_bar_search_edt_search);
		m_imgClear = (ImageView) view.findViewById(AppResources.Id.title_bar_search_img_clear);
		m_tvSkip = (Button)view.findViewById(AppResources.Id.title_bar_search_btn_right);

		view.findViewById(AppResources.Id.title_bar_search_img_back).setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						BaseApplication.getInstance().getServiceManager().goBack();
					}
				});
		
		m_imgClear.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Emptying the text fires afterTextChanged, which reloads the cached followed
				// list.
				m_edtSearch.setText("");
			}
		});

		// This must come after the lookups above, because it uses m_tvSkip and m_edtSearch.
		initSearchEdt();

		return frameLayout;
	}

	@Override
	public void loginOK() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		stm = new HttpClient2();
		// The arguments must carry "groupid" and "title". title is dereferenced in initSearchEdt.
		groupid = getArguments().getString("groupid");
		title = getArguments().getString("title");
		targetUsers = new ArrayList<String>();
		m_SocialUserData = new ArrayList<ImageRequest<SocialUser>>();

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(AppResources.Layout.page_add_member, container, false);

		return view;
	}

	public void onEvent(SocialService.SocialUserEvent event) {

	}


	/**
	 * Handles a search result. It is applied only when the status is SUCCESS and the query still
	 * matches the box, so a late reply for an older keystroke is dropped. For example, a reply for
	 * "an" that arrives while the box holds "ann" is ignored, but the spinner is still stopped.
	 */
	public void onEvent(SearchManager.UserSearchEvent event) {

		final CommonParams.ResultStatus status = event.status;
		final ArrayList<SocialUser> users = event.users;

		final Activity activity = Fragment_Timelines_Group_Add_Member.this.getActivity();
		if (activity != null && status == CommonParams.ResultStatus.SUCCESS) {
			if (event.status == CommonParams.ResultStatus.SUCCESS && m_edtSearch.getText().toString().equals(event.query)) {
				// A refreshed search replaces the list; a follow-up page from queryNext appends to
				// it.
				if (event.refresh) {
					m_listViewData.clear();
				}
				if (users != null) {
					for (SocialUser user : users) {
						// 別重复显示自己
						if (!user.userid.equals(BaseApplication
							.getInstance().getUserId())) {

							if (targetUsers.contains(user.userid)) 
							{
								user.select = true;
							}
							else
							{
								user.select = false;
							}
							
							ImageRequest<SocialUser> img = new ImageRequest<SocialUser>(
								user,
								Fragment_Timelines_Group_Add_Member.this.m_GroupMemberAdapter);

							// Each row wraps its user in an ImageRequest bound to the adapter and
							// loads the avatar at size 100 with no caching.
							img.load(user.servingUrl, 100, ImageRequest.CacheMode.Non);
							m_listViewData.add(img);
						}
					}
				}

				m_GroupMemberAdapter.notifyDataSetChanged();
			}
			m_swipeContainer.setRefreshing(false);
			hideLoading();
		} else if (activity != null) {
			activity.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					m_swipeContainer.setRefreshing(false);
					hideLoading();
				}
			});
		}
	}

	/**
	 * Handles the followed-user list. It is ignored once the fragment has no activity or view. The
	 * cache is always rebuilt.
	 */
	public void onEvent(final UserProfileManager.UserListEvent userListEvent) {

		ArrayList<SocialUser> users = userListEvent.users;
		if (this.getActivity() != null && this.getView() != null) {
			m_swipeContainer.setRefreshing(false);
			if (users != null) {
				// If the user has already typed a query, the visible search results are left alone
				// and only the cache is updated.
				boolean showList = m_edtSearch.getText().length() == 0;
				if (showList) {
					m_listViewData.clear();
				}
				m_SocialUserData.clear();
				for (SocialUser user : users) {
					if (targetUsers.contains(user.userid)) 
					{
						user.select = true;
					}
					else
					{
						user.select = false;
					}
					
					ImageRequest<SocialUser> img = new ImageRequest<SocialUser>(
							user,
							this.m_GroupMemberAdapter);
					img.load(user.servingUrl, 100,
							ImageRequest.CacheMode.Non);
					// Filled into the cache, and into the display while the search box is empty, so
					// a later reload with an empty query can reuse the cache.
					m_SocialUserData.add(img);
					if (showList) {
						m_listViewData.add(img);
					}
				}
				m_GroupMemberAdapter.notifyDataSetChanged();
			}
			hideLoading();
		}
	}

	public void onEvent(SearchManager.GroupSearchEvent event) {
		

	}

	/**
	 * Unregistering stops the onEvent methods from being called while the fragment is paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		ForexApplication.getInstance2().getSocialManager()
			.getSocialVotes().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager()
			.getSocialSettings().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager()
			.getSearchManager().getEventBus().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// These three buses deliver the events handled above.
		ForexApplication.getInstance2().getSocialManager()
			.getSocialVotes().getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager()
			.getSocialSettings().getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager()
			.getSearchManager().getEventBus().register(this);
		// When the cache is already filled and the box is empty, this only re-shows the cache
		// without a network call.
		reload();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		m_swipeContainer = (SwipeRefreshLayout) view
			.findViewById(AppResources.Id.swipe_container);
		btn_send = (TextView) view.findViewById(AppResources.Id.btn_send);

		m_progressBar = (ProgressBar) view.findViewById(AppResources.Id.list_progress_view);
		listView = (ListView) view.findViewById(AppResources.Id.list_view);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);

		// Loads the next page of search results once the list rests at its bottom
		listView.setOnScrollListener(new AbsListView.OnScrollListener() 
		{

			private int m_nFirst = 0;
			private int m_nVisibleCount = 0;
			private int m_nTotalCount = 0;

			// When scrolling stops, the next page is loaded only if the last item is visible and
			// its bottom sits exactly at the list's bottom edge. For example, with first=10,
			// visible=5 and total=15, the check 10+5==15 passes. getChildAt takes a child index
			// relative to the first visible row.
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					View lastVisibleItemView = listView
						.getChildAt(m_nVisibleCount - 1);
					int lastItemBottom = lastVisibleItemView == null ? -1
						: lastVisibleItemView.getBottom();

					if (m_nVisibleCount + m_nFirst == m_nTotalCount
							&& lastItemBottom == view.getHeight()) 
					{
						queryNext();
					}
				}
			}

			// Records the latest positions so that onScrollStateChanged can test them when
			// scrolling goes idle.
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) 
			{

				m_nFirst = firstVisibleItem;
				m_nVisibleCount = visibleItemCount;
				m_nTotalCount = totalItemCount;
			}
		});
		

		m_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() 
		{
			@Override
			public void onRefresh() 
			{
				reload();
				// The pull indicator stops at once. Loading progress is shown by m_progressBar
				// through reload().
				m_swipeContainer.setRefreshing(false);
			}
		});
		
		m_listViewData = new ArrayList<ImageRequest<SocialUser>>();
		m_GroupMemberAdapter = new GroupMemberAdapter(view.getContext(), m_listViewData, targetUsers);
		listView.setAdapter(m_GroupMemberAdapter);
		
		

		btn_send.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Sending needs at least one selected user. Otherwise a dialog with the
				// msg_select_user text and a close button is shown.
				if (!targetUsers.isEmpty()) 
				{
					send();
				}
				else
				{
					BaseActivity.DialogAction okAction = new BaseActivity.DialogAction(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.btn_close), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});		
					String message = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.msg_select_user);
					BaseApplication.getInstance().getSession().showDialog(null, message, 3, okAction, null);
				}
			}
		});
		
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Picks one of three paths: a non-empty query starts a fresh search; an empty query with an
	 * empty cache fetches the FOLLOW list; an empty query with a filled cache copies the cache
	 * into the display list.
	 */
	public void reload() {
		String query = m_edtSearch.getText().toString();
		if (query.length() > 0) {
			showLoading();
			ForexApplication.getInstance2().getSocialManager()
				.getSearchManager().searchUser(query, true);
		} else {
			if (m_SocialUserData.isEmpty()) 
			{
				showLoading();
				ForexApplication.getInstance2().getSocialManager()
					.getSocialVotes().fetchUserList(CommonParams.getAuthToken(),
										(UserProfileManager.UserListType.FOLLOW));
			} 
			else 
			{
				m_listViewData.clear();
				m_listViewData.addAll(m_SocialUserData);
				m_GroupMemberAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Posts the invitation to the social API's "inviteGroup" endpoint. The request carries the
	 * common parameters, the group id and the selected ids. For example, ids ["a","b"] are sent as
	 * target_userids "a,b".
	 */
	public void send() {
		HashMap<String, String> requestParams = CommonParams.createParams();
		requestParams.put("groupid", groupid);
		if (targetUsers.size() > 0) {
			requestParams.put("target_userids",
					TextUtils.join(",", targetUsers));
		}

		for (String key : requestParams.keySet()) {
		}

		stm.request(BaseActivity.getSocialApi() + "inviteGroup",
				requestParams, new HttpCallback() {
					@Override
					public void onError(String HttpError, String message, String code) {
						hideLoading();
						// The third argument is the server's message; the second is the code.
						new ToastTask().execute(code);
					}

					@Override
					public void onStart() {
						// The progress bar shows while the request runs and is hidden on either
						// outcome.
						showLoading();
					}

					@Override
					public void onSuccess(String clientId) {
						hideLoading();
						// The plural message is used when more than one user is invited. For
						// example, 2 users pick group_profile_invitations and 1 user picks
						// group_profile_invitation. Afterwards the screen goes back.
						String str = BaseApplication.getInstance().getResources().getString(targetUsers.size() > 1 ? AppResources.StringIds.group_profile_invitations : AppResources.StringIds.group_profile_invitation);
						new ToastTask().execute(str);
						BaseApplication.getInstance().getServiceManager().goBack();
					}
				});
	}
}
