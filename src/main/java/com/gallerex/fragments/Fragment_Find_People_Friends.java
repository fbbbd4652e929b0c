/*
 * Shows a paged list of the user's friends, fed by the social settings over an event bus, under a
 * header that can connect a Facebook account. onResume registers the fragment, clears the list and
 * asks for the first page. Each FriendsEvent appends its friends, and scrolling exactly to the
 * bottom asks for the next page while hasMoreFriends holds. The social button builds a login
 * manager by reflection and chains authorize, token and friend list callbacks. The received friend
 * ids are prefixed and uploaded, and a successful UploadEvent resets and reloads the list. onPause
 * unregisters both the fragment and the adapter, so events are handled only between resume and
 * pause.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.account.LoginManager.UserType;
import com.gallerex.core.manager.data.social.SocialFriend;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.social.FriendListAdapter;
import com.gallerex.thridparty.login.LoginManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Fragment_Find_People_Friends extends BaseFragment {
	private LinearLayout m_llHeaderView;

	private TextView m_tvSocial;

	private ImageView m_ivSocial;
	private ImageView m_ivContact;
	private ListView m_lvListView;
	private View m_vEmpty;

	private ProgressBar m_progressBar;

	/**
	 * Owned by this fragment and shared with the adapter; pages are appended to it and it is
	 * emptied only by resetAndGetFriendList.
	 */
	private ArrayList<ImageRequest<SocialFriend>> m_listData;
	private FriendListAdapter m_adapterFriends;

	/**
	 * Latest scroll snapshot from onScroll, read when scrolling stops to decide whether the bottom
	 * was reached.
	 */
	private int m_nFirst, m_nVisibleCount, m_nTotalCount;
	private LoginManager m_loginManager;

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
		View view = inflater.inflate(
				AppResources.Layout.find_people_list, null);

		m_lvListView = (ListView) view
				.findViewById(AppResources.Id.find_people_list);
		initHeaderView(view);

		m_listData = new ArrayList<ImageRequest<SocialFriend>>();
		m_adapterFriends = new FriendListAdapter(getActivity(), m_listData);

		m_lvListView.setAdapter(m_adapterFriends);

		m_lvListView.setDivider(null);
		m_lvListView.setDividerHeight(0);
		m_lvListView.setVerticalScrollBarEnabled(false);
		m_lvListView.setOnScrollListener(new OnScrollListener() {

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
					// getChildAt counts from the first visible child, so m_nVisibleCount - 1 is
					// the last visible row. With zero visible rows the index is -1, the result is
					// null and the bottom stays -1, so nothing loads.
					View lastVisibleItemView = m_lvListView
							.getChildAt(m_nVisibleCount - 1);
					int lastVisibleItemBottom = -1;
					if (lastVisibleItemView != null) {
						lastVisibleItemBottom = lastVisibleItemView.getBottom();
					}

					// Example: first 15, visible 5, total 20 gives 20 == 20, and the load fires
					// only if the last row's bottom equals the list height, so a partly hidden
					// last row does not trigger it.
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

		((TextView) m_vEmpty
				.findViewById(AppResources.Id.list_empty_view_tv))
				.setText(AppResources.StringIds.sys_no_results);

		m_lvListView.setEmptyView(m_vEmpty);
		return view;
	}

	public void onEvent(SocialService.FriendsEvent event) {
		ArrayList<SocialFriend> data = event.friends;

		// Events that arrive after the view is gone, or with a non-success status, are dropped,
		// but the spinner is still hidden below.
		if (getActivity() != null && getView() != null
				&& event.status == CommonParams.ResultStatus.SUCCESS) {
			if (data != null) {
				int la = data.size();
				// Appends rather than replaces, so successive pages build up until the next reset.
				for (int i = 0; i < la; ++i) {
					ImageRequest<SocialFriend> request = new ImageRequest<SocialFriend>(
							data.get(i), m_adapterFriends);
					m_listData.add(request);
				}

				m_adapterFriends.replaceItems(m_listData);
			}

			m_adapterFriends.notifyDataSetChanged();
		}

		hideLoading();
	}

	@Override
	public void onPause() {
		// Unregistering before super.onPause stops bus events from reaching a paused fragment.
		ForexApplication.getInstance2().getSocialManager()
				.getSocialSettings().getEventBus().unregister(this);
		if (m_adapterFriends != null) {
			m_adapterFriends.unregisterEventBus();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		ForexApplication.getInstance2().getSocialManager()
				.getSocialSettings().getEventBus().register(this);
		if (m_adapterFriends != null) {
			m_adapterFriends.registerEventBus();
		}

		// Every resume drops the rows already loaded and starts again from the first page.
		resetAndGetFriendList();
		showLoading();
	}

	private void queryNext() {
		boolean hasMore = ForexApplication.getInstance2()
				.getSocialManager().getSocialSettings().hasMoreFriends();

		if (hasMore) {
			showLoading();
			ForexApplication.getInstance2().getSocialManager()
					.getSocialSettings().loadFriends(false);
		}
	}

	private void resetAndGetFriendList() {
		// The list is emptied before the request, so the first-page event starts from an empty
		// list; the adapter is not notified until that event arrives.
		m_listData.clear();
		ForexApplication.getInstance2().getSocialManager()
				.getSocialSettings().loadFriends(true);
	}

	private void initHeaderView(View view) {
		m_llHeaderView = (LinearLayout) view
				.findViewById(AppResources.Id.find_people_header);

		m_llHeaderView.setVisibility(View.VISIBLE);

		m_ivContact = (ImageView) m_llHeaderView
				.findViewById(AppResources.Id.find_people_friend_header_btn_1);
		m_ivContact.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		m_ivSocial = (ImageView) m_llHeaderView
				.findViewById(AppResources.Id.find_people_friend_header_btn_2);
		m_ivSocial.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icon shows the not-connected image on tap and switches to the connected
				// image once a friend list is received.
				m_ivSocial
						.setImageResource(AppResources.drawable.suggestion_facebook_no);

				initLoginManager();

				// Stays null when the reflective construction in initLoginManager failed.
				if (m_loginManager == null)
					return;

				try {
					// Starts the chain that runs gotAuthorize, then getToken, then gotToken, then
					// getFriendList, then onReceiveFriendList. A LoginFailedException is shown in
					// an error dialog with its message.
					m_loginManager.getAuthorize();
				} catch (LoginManager.LoginFailedException e) {
					e.printStackTrace();
					String errorStr = "";
					errorStr = e.getMessage();

					BaseApplication
							.getInstance()
							.getSession()
							.showDialog(BaseApplication
									.getInstance()
									.getResources()
									.getString(
											AppResources.StringIds.sys_error),
									errorStr, 3, null, null);
				}
			}
		});

		m_tvSocial = (TextView) m_llHeaderView
				.findViewById(AppResources.Id.find_people_friend_header_textview_2);
		m_tvSocial.setText(AppResources.StringIds.find_people_facebook);

		ImageView ivSearch = (ImageView) m_llHeaderView
				.findViewById(AppResources.Id.find_people_friend_header_btn_3);
		ivSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseApplication
						.getInstance()
						.getServiceManager()
						.openViewAt(86013,
								null, false);
			}
		});
	}

	public class SocialFriendData {
		public String id;
	}

	/**
	 * Turns raw ids into prefixed ids: a friend with id "123" becomes the Facebook UserType prefix
	 * followed by "123". A null input gives an empty list.
	 */
	private ArrayList<String> getSocialFriendListWithCorrectId(
			final ArrayList<SocialFriendData> data) {
		ArrayList<String> ret = new ArrayList<String>();

		String type = UserType.FaceBook.getPrefix();
		if (data != null) {
			for (SocialFriendData id : data) {
				ret.add(type + id.id);
			}
		}

		return ret;
	}

	private void initLoginManager() {
		// Built once and reused on later taps; a failed build is retried on the next tap.
		if (m_loginManager == null) {
			LoginManager.LoginListener loginListener = new LoginManager.LoginListener() {

				@Override
				public void gotToken(String token) {
					// A null or empty value ends the chain without any message.
					if (token != null && !token.equals("")) {
						m_loginManager.getFriendList();
					}
				}

				@Override
				public void gotAuthorize(String authorizeStr) {
					if (authorizeStr != null && !authorizeStr.equals("")) {
						m_loginManager.getToken(authorizeStr);
					}
				}

				public void onReceiveFriendList(String json) {
					final String gsonStr = json;
					// The callback may come off the UI thread, so the work is posted with
					// runOnUiThread because it touches m_ivSocial; it is dropped if the fragment
					// is no longer attached.
					final Activity activity = getActivity();
					if (activity == null)
						return;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							m_ivSocial
									.setImageResource(AppResources.drawable.suggestion_facebook_yes);

							Gson gson = new Gson();
							// The JSON is first read as a plain map, then the data field is
							// written back to JSON and parsed into typed entries. Example:
							// {"data":[{"id":"1"}]} gives one SocialFriendData with id "1". A
							// missing data field becomes the text null, then null data, and an
							// empty list is uploaded.
							HashMap<String, Object> result = gson.fromJson(
									gsonStr, HashMap.class);

							String dataJson = gson.toJson(result
									.get("data"));

							ArrayList<SocialFriendData> data = gson.fromJson(
									dataJson,
									new TypeToken<ArrayList<SocialFriendData>>() {
									}.getType());

							ArrayList<String> socialFriendList = getSocialFriendListWithCorrectId(data);

							// A successful upload comes back as an UploadEvent, which reloads the
							// list from the first page.
							ForexApplication.getInstance2()
									.getSocialManager()
									.getSocialSettings()
									.uploadSocialList(socialFriendList);
						}
					});
				}

				public void onLogout() {
				}

				@Override
				public void gotUserProfile(Map<String, String> userProfile) {

				}
			};
			try {
				// Loads com.gallerex.thridparty.login.<short name>LoginManager. That class needs a
				// public constructor taking (LoginListener, BaseFragment). Every reflection
				// failure is only printed, which leaves m_loginManager null.
				final String className = UserType.FaceBook
						.getShortName() + "LoginManager";
				Class<?> cls = Class.forName("com.gallerex.thridparty.login."
						+ className);
				Constructor<?> ctor = cls.getConstructor(LoginManager.LoginListener.class,
						BaseFragment.class);
				m_loginManager = ((LoginManager) ctor.newInstance(
						loginListener, this));

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (java.lang.InstantiationException e) {
				e.printStackTrace();
			}
		}
	}

	public void onEvent(SocialService.UploadEvent event) {
		if (event.status == CommonParams.ResultStatus.SUCCESS) {
			resetAndGetFriendList();
		}
	}

	private void showLoading() {
		m_progressBar.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		// INVISIBLE keeps the bar's space in the layout, so hiding it does not shift the list.
		m_progressBar.setVisibility(View.INVISIBLE);
	}
}
