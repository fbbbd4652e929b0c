/*
 * Shows a feed of social posts with pull-to-refresh and loading of more posts at the bottom, plus
 * an optional header panel of suggested traders to follow. Feed and follow requests go through the
 * social managers, and their results come back as event-bus events while the fragment is resumed,
 * because onResume registers and onPause unregisters. The onEvent handlers rebuild m_rows in place
 * and notify the shared ItemDelegateAdapter. When a refresh returns no posts, a placeholder row is
 * shown instead, and its numLike field carries the height left below the header. A timestamp kept
 * in preferences decides when the suggested-trader panel may be loaded again.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.core.manager.data.social.SocialWishTrader;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.FollowApi;
import com.gallerex.core.manager.data.social.account.FollowApi.FollowType;
import com.gallerex.core.manager.data.social.account.PaymentHandler;
import com.gallerex.core.manager.data.social.account.PaymentHandler.PaymentDialogListener;
import com.gallerex.core.manager.data.social.account.SocialPostRepository;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.image.ImageRequest.CacheMode;
import com.gallerex.popup.Popup_Follow;
import com.gallerex.social.ItemDelegateAdapter;
import com.gallerex.social.ItemWrapper;
import com.gallerex.social.SocialPostAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Fragment_Timelines_Posts extends BaseFragment {

	protected ListView m_listView;
	protected SwipeRefreshLayout m_swipeContainer;
	protected ProgressBar m_progressBar;
	/**
	 * List adapter built over m_rows, with m_manager attached as the delegate that renders the
	 * post rows.
	 */
	private ItemDelegateAdapter m_postAdapter;
	/**
	 * Placeholder row shown when a refresh returns no posts. It is built once and added again on
	 * each empty refresh, and its view_type 1 is the mark that updateEmptyView looks for.
	 */
	private ItemWrapper<ImageRequest<SocialPost>> m_SocialAdapterItemEmpty;
	private SocialPostAdapter m_manager;
	/**
	 * Shared by the adapter and every event handler. The adapter was built over this exact list,
	 * so it must be changed in place and followed by notifyDataSetChanged, never replaced.
	 */
	private List<ItemWrapper> m_rows = new ArrayList<ItemWrapper>();
	/**
	 * This and the two count fields below hold the last values reported by onScroll, which
	 * onScrollStateChanged reads to detect the bottom of the list.
	 */
	protected int m_nFirst;
	protected int m_nTotalCount;
	protected int m_nVisibleCount;

	// suggest header
	private LinearLayout m_lvSuggestedHeader;
	/**
	 * Header height recorded by the header's layout listener and subtracted in getHeaderHeight. It
	 * is set to 0 when the user closes the panel.
	 */
	protected int m_nHeaderHeight;
	/**
	 * Compared by isMe so that a suggested-trader row for the current channel gets no follow
	 * button.
	 */
	private String m_sUserId;
	/**
	 * Position in the wish-trader list whose follow popup was opened. onEvent(FollowEvent) writes
	 * a following status only while this is not -1, then resets it to -1.
	 */
	protected int m_nSelectIndex;
	private Popup_Follow m_popupFollow;
	/**
	 * Mode last picked in the follow popup. It decides whether a successful follow is stored as
	 * "1" or "2".
	 */
	private FollowType m_modeFunction = FollowType.FREEFOLLOW;
	private PaymentDialogListener m_Listener;
	/**
	 * Trader whose isLoading flag stays set while its follow popup is open. It is cleared by
	 * clearLoadingTrader when the popup is dismissed or a follow result arrives.
	 */
	private SocialWishTrader m_loadingTrader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isAlone = true;
		super.onCreateView(inflater, container, savedInstanceState);

		final View view = inflater.inflate(
				AppResources.Layout.page_fragment_list_base, container, false);

		m_listView = (ListView) view
				.findViewById(AppResources.Id.list_view);
		m_swipeContainer = (SwipeRefreshLayout) view
				.findViewById(AppResources.Id.swipe_container);
		m_progressBar = (ProgressBar) view
				.findViewById(AppResources.Id.list_progress_view);

		// Order matters here: the adapter must exist before initEmptyRowItem because the
		// placeholder's ImageRequest takes it as its listener. The header is added before
		// setAdapter because ListView accepts addHeaderView before an adapter is set.
		m_postAdapter = new ItemDelegateAdapter(getActivity(), m_rows);
		m_manager = new SocialPostAdapter(getActivity());
		m_postAdapter.attachDelegate(m_manager);
		initEmptyRowItem();
		initHeaderView();
		m_listView.setAdapter(m_postAdapter);
		// A successful repost reloads the feed from the start. The click hooks do nothing.
		m_manager.setEventListener(new SocialPostAdapter.PostEventListener() {
            @Override
            public void beforeClick() {
            }

            @Override
            public void afterClick() {
            }

            @Override
            public void onEventFinished(SocialPostRepository.RepostEvent event) {
                if (event.type == CommonParams.ResultStatus.SUCCESS) {
                    reload();
                }
            }
        });

		m_swipeContainer
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						reload();
					}
				});

		m_listView.setVerticalScrollBarEnabled(false);
		m_listView.setDividerHeight(0);

		m_listView.setBackgroundColor(BaseApplication.getInstance()
				.getResources().getColor(AppResources.ColorRes.sys_lightGray));
		// onScroll only caches positions. The next page is requested only once scrolling stops
		// with the last item fully shown. Example: first 8, visible 5, total 13 gives 8 + 5 = 13,
		// and the bottom of child 4 must also equal the list height.
		m_listView.setOnScrollListener(new OnScrollListener() {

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
					// getChildAt indexes on-screen children, not adapter positions, so
					// visibleCount - 1 is the last visible child. A missing child gives -1, which
					// never matches the height.
					View child = m_listView.getChildAt(m_nVisibleCount - 1);
					int bottom = (child == null) ? -1 : child.getBottom();
					if ((m_nVisibleCount + m_nFirst) == m_nTotalCount
							&& bottom == view.getHeight()) { // Last one
						queryNext();
					}
				}
			}
		});

		// Keeps the progress bar drawn above the list, which shares its parent.
		m_progressBar.bringToFront();
		m_sUserId = BaseApplication.getInstance().getChannel();
		return view;
	}

	private void initEmptyRowItem() {
		// The post is otherwise empty. view_type 1 is the only value that updateEmptyView checks
		// for.
		SocialPost post = new SocialPost();
		post.view_type = 1;
		ImageRequest<SocialPost> ir = new ImageRequest<SocialPost>(post,
				m_postAdapter);
		m_SocialAdapterItemEmpty = new ItemWrapper<ImageRequest<SocialPost>>(ir);
	}

	private void hideLoading() {
		m_progressBar.setVisibility(View.INVISIBLE);
	}

	private void showLoading() {
		m_progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void loginOK() {

	}

	/**
	 * Both loaders only show the spinner and differ in the boolean passed. The result arrives in
	 * onEvent(FeedEvent), which clears rows only when the returned event has refresh set.
	 */
	protected void queryNext() {
		showLoading();
		ForexApplication.getInstance2().getSocialManager().getSocialUsers()
				.loadFeed("", false);
	}

	protected void reload() {
		showLoading();
		ForexApplication.getInstance2().getSocialManager().getSocialUsers()
				.loadFeed("", true);
	}

	/**
	 * The swipe indicator and spinner are stopped in every case. On ERROR the rows stay as they
	 * were.
	 */
	public void onEvent(final SocialPostRepository.FeedEvent event) {
		m_swipeContainer.setRefreshing(false);
		if (event.type != CommonParams.ResultStatus.ERROR) {

			// Rows are cleared only on a refresh. An empty page after a load-more therefore keeps
			// the existing rows and adds no placeholder.
			if (event.refresh) {

				m_rows.clear();
				if (event.posts == null || event.posts.isEmpty()) {
					// set header height
					m_SocialAdapterItemEmpty.getValue().getData().numLike = getHeaderHeight();
					m_rows.add(m_SocialAdapterItemEmpty);
				}
			}

			if (event.posts != null) {
				for (SocialPost post : event.posts) {
					// Each post gets its own ImageRequest, which notifies m_postAdapter as its
					// images arrive.
					ImageRequest<SocialPost> ir = new ImageRequest<SocialPost>(
							post, m_postAdapter);
					// The avatar is requested at 100. The post image is requested at the screen
					// width and tagged with the post id.
					ir.load(post.userimg, 100, CacheMode.Non);
					ir.load(post.servingUrl, BaseApplication.getInstance()
							.getResources().getDisplayMetrics().widthPixels,
							CacheMode.Non, post.postid);
					m_rows.add(new ItemWrapper<ImageRequest<SocialPost>>(ir));
				}

				if (event.refresh) {
					// After a refresh the list jumps to the first post, just below the suggested
					// header.
					m_listView.setSelectionAfterHeaderView();
				}
			}

			m_postAdapter.notifyDataSetChanged();
		}
		hideLoading();
	}

	/**
	 * The adapter is notified through runOnUiThread. Nothing happens if the fragment has no
	 * activity.
	 */
	public void onEvent(final SocialPostRepository.PostStatusChangedEvent event) {
		final Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					m_postAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	public void onEvent(final SocialPostRepository.LikeEvent event) {
	}

	/**
	 * Removes the rows of a post deleted elsewhere, whose id is kept in memory under
	 * "DeletePostID". A row matches on either its postid or its repostid, and removeAll drops it
	 * even if it was collected twice. The key is then emptied so each deletion is applied once.
	 * The casts assume every row wraps an ImageRequest<SocialPost>.
	 */
	private void checkDeletePost() {
		String deletePostID = PreferenceCache.getInstance().getMemoryString(
				"DeletePostID", "");
		if (deletePostID != null && deletePostID.length() != 0) {
			List<ItemWrapper> Deletedlist = new ArrayList<ItemWrapper>();
			for (ItemWrapper item : m_rows) {

				String post_id = ((ImageRequest<SocialPost>) item.getValue())
						.getData().postid;
				String repost_id = ((ImageRequest<SocialPost>) item.getValue())
						.getData().repostid;
				if (!TextUtils.isEmpty(post_id)) {
					if (deletePostID.equals(post_id)) {
						Deletedlist.add(item);
					}
				}
				if (!TextUtils.isEmpty(repost_id)) {
					if (deletePostID.equals(repost_id)) {
						Deletedlist.add(item);
					}
				}
			}
			if (!Deletedlist.isEmpty()) {
				m_rows.removeAll(Deletedlist);
				// Also removes the reposts from the social users' store, using the same "-1" that
				// onResume passes to getCachedPosts.
				ForexApplication
						.getInstance2()
						.getSocialManager()
						.getSocialUsers()
						.removeReposts(deletePostID, "-1");
			}
			PreferenceCache.getInstance().putMemoryString("DeletePostID", "");
			m_postAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each registration here is matched by an unregister in onPause, so events reach this
		// fragment only while it is resumed.
		ForexApplication.getInstance2().getSocialManager().getSocialUsers()
				.getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager().getSocialSettings()
				.getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager().getSocialGroups()
				.getEventBus().register(this);

		m_manager.registerEventBus();
		// With no rows a full reload runs. Otherwise cached rows (non-null cacheId) are swapped
		// for the current cache, so pending posts show without a network load.
		if (m_rows.size() == 0) {
			reload();
		} else {
			List<ItemWrapper> list = new ArrayList<ItemWrapper>();
			Iterator<ItemWrapper> it = m_rows.iterator();
			while (it.hasNext()) {
				ItemWrapper item = it.next();
				String cacheID = ((ImageRequest<SocialPost>) item.getValue())
						.getData().cacheId;
				if (cacheID != null) {
					list.add(item);
				}
			}

			// Removal happens in a second pass so that m_rows is not changed while it is being
			// iterated.
			Iterator<ItemWrapper> itr = list.iterator();
			while (itr.hasNext()) {
				ItemWrapper<ImageRequest<SocialPost>> cacheItem = itr.next();
				m_rows.remove(cacheItem);
			}

			List<SocialPost> cacheList = ForexApplication.getInstance2()
					.getSocialManager().getSocialUsers()
					.getCachedPosts("-1");
			Iterator<SocialPost> itn = cacheList.iterator();
			while (itn.hasNext()) {
				SocialPost new_post = itn.next();
				ImageRequest<SocialPost> ir_new = new ImageRequest<SocialPost>(
						new_post, m_postAdapter);
				ir_new.load(new_post.userimg, 100, CacheMode.Non);
				ir_new.load(new_post.servingUrl,
						BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels,
						CacheMode.Non, new_post.postid);
				// Each cached post is inserted at index 0, which reverses the cache order. Cached
				// [A, B] becomes [B, A, older rows].
				m_rows.add(0,
						new ItemWrapper<ImageRequest<SocialPost>>(ir_new));
			}
		}

		// The suggested panel is loaded only while social settings are not enabled, and only when
		// no next-show time is stored or that time has passed. Closing the panel sets enabled,
		// which skips this from then on. The result arrives as WishTradersEvent.
		if (!ForexApplication.getInstance2().getSocialManager()
				.getSocialSettings().isEnabled()) {
			String showTime = PreferenceCache.getInstance().getPrefString(
					"NextShowTimeSuggestFriend", StorageConstants.appTag, "");
			if (TextUtils.isEmpty(showTime)
					|| (!TextUtils.isEmpty(showTime) && Long
							.parseLong(showTime) <= System.currentTimeMillis()))
				ForexApplication.getInstance2().getSocialManager()
						.getSocialSettings().loadWishTraders();
		}

		// Runs after the cache merge so that rows re-added from the cache are checked too.
		checkDeletePost();
	}

	/**
	 * Only SUCCESS triggers a reload. ERROR is ignored.
	 */
	public void onEventMainThread(SocialPostRepository.PostEvent event) {
		if (event.type == CommonParams.ResultStatus.SUCCESS) {
			reload();
		} else if (event.type == CommonParams.ResultStatus.ERROR) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		// Unregisters before super.onPause, mirroring the registrations in onResume.
		ForexApplication.getInstance2().getSocialManager().getSocialUsers()
				.getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialSettings()
				.getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialGroups()
				.getEventBus().unregister(this);
		m_manager.unregisterEventBus();
		super.onPause();
	}

	@Override
	public View getTitleBar() {
		return null;
	}

	@Override
	public void onSameTabClick() {
		if (m_listView != null) {
			m_listView.smoothScrollToPosition(0);
		}
	}

	// suggest header
	private void initHeaderView() {
		// The header container is created once and kept. removeHeaderView only detaches it, so
		// updateHeader can add it again. m_listView must already be assigned.
		m_lvSuggestedHeader = new LinearLayout(BaseApplication.getInstance()
				.getSession());
		m_lvSuggestedHeader.setOrientation(LinearLayout.VERTICAL);
		m_lvSuggestedHeader
				.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

					@Override
					public void onLayoutChange(View v, int left, int top,
							int right, int bottom, int oldLeft, int oldTop,
							int oldRight, int oldBottom) {
						// Each layout pass records the header height and resizes the placeholder
						// row so that it fills the space left.
						m_nHeaderHeight = v.getHeight();
						updateEmptyView();
					}
				});
		m_listView.addHeaderView(m_lvSuggestedHeader);
	}

	/**
	 * On SUCCESS with a selection, the status becomes "1" for a free follow or "2" for a premium
	 * follow. An unfollow keeps the default "0". ERROR always writes "0". The header is then
	 * rebuilt, and updateHeader skips traders at "1" or "2", so a newly followed trader leaves the
	 * panel.
	 */
	public void onEvent(final FollowApi.FollowEvent event) {
		String status = "0";// default state
		if (event.status == CommonParams.ResultStatus.SUCCESS) {
			if (m_nSelectIndex != -1) {
				if (m_modeFunction == FollowType.FREEFOLLOW) {
					status = "1";
				} else if (m_modeFunction == FollowType.PREMIUMFOLLOW) {
					status = "2";
				}
				ForexApplication
						.getInstance2()
						.getSocialManager()
						.getSocialSettings()
						.updateWishTraderFollowing(event.userId, status);
			}
		} else if (event.status == CommonParams.ResultStatus.ERROR) {
			ForexApplication
					.getInstance2()
					.getSocialManager()
					.getSocialSettings()
					.updateWishTraderFollowing(event.userId, "0");
		}

		m_nSelectIndex = -1;
		clearLoadingTrader();
		ArrayList<SocialWishTrader> wishtraders = ForexApplication.getInstance2()
				.getSocialManager().getSocialSettings().getWishTraders();
		updateHeader(wishtraders);
	}

	public void onEvent(SocialService.WishTradersEvent event) {
		final ArrayList<SocialWishTrader> wishtraders = event.wishTraders;
		// updateHeader inflates with getActivity() and changes views, so the event is dropped when
		// the fragment is detached or has no view.
		if (this.getActivity() == null || this.getView() == null)
			return;
		if (event.status == CommonParams.ResultStatus.SUCCESS) {
			updateHeader(wishtraders);
		}
	}

	private void updateHeader(ArrayList<SocialWishTrader> wishtraders) {
		// With nothing to show, the panel is hidden. It is postponed only when settings report the
		// wish list as empty.
		if (wishtraders == null || wishtraders.isEmpty()) {
			if (ForexApplication.getInstance2().getSocialManager()
					.getSocialSettings().isWishListEmpty()) {
				// 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, two days, which fits in int before
				// being widened to long.
				updateNextTimeOfShowingSuggestFriendPanel(2 * 24 * 60 * 60 * 1000);
			}
			removeHeaderView();
			return;
		}

		// The popup and payment listener must exist before any row's follow button can be tapped.
		init();
		if (m_listView.getHeaderViewsCount() == 0) {
			// Older ListView versions reject addHeaderView while an adapter is set.
			m_listView.setAdapter(null);
			m_listView.addHeaderView(m_lvSuggestedHeader);
			m_listView.setAdapter(m_postAdapter);
		}
		// Children are rebuilt in this order: close row, one row per unfollowed "T" or "P" trader,
		// then the "more" row.
		m_lvSuggestedHeader.removeAllViews();

		LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(AppResources.Layout.timelines_wish_trader_header,
						null);
		ImageView m_deleteWishTraderPanel = (ImageView) view
				.findViewById(AppResources.Id.timelines_wish_header_delete_image);
		m_deleteWishTraderPanel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 4 * 24 * 60 * 60 * 1000 = 345,600,000 ms, four days. The height is zeroed before
				// removeHeaderView so that updateEmptyView gives the placeholder the full height.
				updateNextTimeOfShowingSuggestFriendPanel(4 * 24 * 60 * 60 * 1000);
				ForexApplication
						.getInstance2()
						.getSocialManager()
						.getSocialSettings().setEnabled(true);
				m_nHeaderHeight = 0;
				removeHeaderView();
			}
		});
		m_lvSuggestedHeader.addView(view);

		boolean isEmpty = true;
		// i is the position in the wish-trader list, not among the header's children, and becomes
		// m_nSelectIndex when a follow popup opens. Types other than "T" and "P" add no row.
		for (int i = 0; i < wishtraders.size(); i++) {
			if ("2".equals(wishtraders.get(i).isfollowing)
					|| "1".equals(wishtraders.get(i).isfollowing)) {
				continue;// skip traders already followed
			}
			String type = wishtraders.get(i).type;
			if ("T".equals(type)) {
				isEmpty = false;
				m_lvSuggestedHeader.addView(getTopTraderListItem(
						wishtraders.get(i), i));
			} else if ("P".equals(type)) {
				isEmpty = false;
				m_lvSuggestedHeader.addView(getPopularTraderListItem(
						wishtraders.get(i), i));
			}
		}

		// If every trader is followed or of another type, the panel is hidden for two days.
		if (isEmpty) {
			updateNextTimeOfShowingSuggestFriendPanel(2 * 24 * 60 * 60 * 1000);
			removeHeaderView();
		} else {
			LinearLayout view_more = (LinearLayout) LayoutInflater.from(
					getActivity()).inflate(
					AppResources.Layout.timelines_wish_trader_more_people,
					null);
			view_more.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseApplication.getInstance().getServiceManager()
							.openViewAt(87003, null, false);
				}
			});
			m_lvSuggestedHeader.addView(view_more);
		}
	}

	/**
	 * Stores now plus the offset in milliseconds as a string. onResume parses it and compares it
	 * with the current time.
	 */
	private void updateNextTimeOfShowingSuggestFriendPanel(long aTimeOfDay) {
		long time = System.currentTimeMillis() + aTimeOfDay;
		PreferenceCache.getInstance().putPref("NextShowTimeSuggestFriend",
				String.valueOf(time), StorageConstants.appTag);
	}

	/**
	 * Builds one popular-trader row: name, follower count, avatar and follow button. A tap on the
	 * row opens the trader's profile, or the own profile for the current account.
	 */
	private LinearLayout getPopularTraderListItem(
			final SocialWishTrader wish_trader, final int pIndex) {

		// find_people_popular_traders_list_itme
		LinearLayout list_item = (LinearLayout) LayoutInflater.from(
				BaseApplication.getInstance().getSession()).inflate(
				AppResources.Layout.find_people_popular_traders_list_itme, null);

		final ImageView tIvContactBadge = (ImageView) list_item
				.findViewById(AppResources.Id.find_people_popular_traders_list_item_photo_img);
		// The listener fills the avatar when the network image arrives. Until then the lines below
		// show a cached bitmap or the default avatar.
		final ImageRequest<SocialWishTrader> tWishTrader = new ImageRequest<SocialWishTrader>(
				wish_trader, new ImageListener() {

					public void onErrorResponse(VolleyError error) {
					}

					public void onResponse(ImageContainer response,
							boolean isImmediate) {
						tIvContactBadge.setImageBitmap(response.getBitmap());
					}

				});
		tWishTrader.load(tWishTrader.getData().serving_url, 100,
				ImageRequest.CacheMode.Non);

		// set title text
		TextView txtLine1 = (TextView) list_item
				.findViewById(AppResources.Id.find_people_popular_traders_list_item_line1);
		txtLine1.setText(tWishTrader.getData().username);

		String photoUrl = tWishTrader.getData().serving_url;
		// The literal text "null" is treated the same as a missing URL.
		if (!TextUtils.isEmpty(photoUrl) && !photoUrl.equals("null")) {
			Bitmap b = tWishTrader.getBitmap(photoUrl);
			if (b != null) {
				tIvContactBadge.setImageBitmap(b);
			} else {
				tIvContactBadge.setImageResource(AppResources.drawable.avatar_small);
			}
		} else {
			tIvContactBadge.setImageResource(AppResources.drawable.avatar_small);
		}

		// set follower text
		TextView txtLine2 = (TextView) list_item
				.findViewById(AppResources.Id.find_people_popular_traders_list_item_follower);
		txtLine2.setText(list_item.getContext().getString(
				AppResources.StringIds.find_people_follower_amount,
				tWishTrader.getData().followers));

		// set follow button
		Button btnFollow = (Button) list_item
				.findViewById(AppResources.Id.find_people_popular_traders_list_item_follow);
		// Hides the follow button by comparing with the channel id, while the row click below
		// compares with the account user id.
		if (isMe(tWishTrader.getData().user_id))
			btnFollow.setVisibility(View.INVISIBLE);
		else {
			setFollowButton(
					tWishTrader,
					btnFollow,
					(ProgressBar) list_item
							.findViewById(AppResources.Id.find_people_popular_traders_list_item_follow_progress));
			// set follow button
			btnFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// When not logged in, the row opens view 70001 instead of following.
					if (ForexApplication.getInstance2().getDataManager()
							.getAccountData().isLoggedIn()) {
						// isLoading ignores repeated taps while a popup for this trader is
						// pending.
						if (!tWishTrader.getData().isLoading) {
							tWishTrader.getData().isLoading = true;

							PaymentHandler handler = ForexApplication
									.getInstance2().getPaymentManager();
							if (handler != null) {
								// Pending payment data blocks following. The dialog is shown
								// instead of the popup.
								if (handler.hasNotUploadedData()) {
									handler.showUploadedDialog(
											null,
											BaseApplication
													.getInstance()
													.getResources()
													.getString(
															AppResources.StringIds.payment_transaction_failed_network),
											m_Listener);
								} else {
									if (tWishTrader.getData().isfollowing != null
											&& m_popupFollow != null) {
										m_nSelectIndex = pIndex;
										m_loadingTrader = tWishTrader.getData();
										m_popupFollow.show(
												tWishTrader.getData().username,
												tWishTrader.getData().user_id,
												FollowType
														.fromCode(tWishTrader
																.getData().isfollowing),
												tWishTrader.getData().serving_url);
									}
								}
							}
							// If no popup was opened for this trader, the flag is reset at once so
							// the button accepts the next tap. Otherwise it stays set until
							// clearLoadingTrader runs.
							if (m_loadingTrader != tWishTrader.getData()) {
								tWishTrader.getData().isLoading = false;
							}

						}
					} else {
						BaseApplication
								.getInstance()
								.getServiceManager()
								.openViewAt(70001, null,
										false);
					}
				}
			});
		}
		list_item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tWishTrader
						.getData()
						.user_id
						.equals(ForexApplication.getInstance2()
								.getDataManager().getAccountData().getUserId())) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("IsAlone", false);
					BaseApplication
							.getInstance()
							.getServiceManager()
							.openViewAt(99977, bundle,
									false);// open my profile
				} else {
					Bundle newBundle = new Bundle();
					newBundle.putString("userid",
							tWishTrader.getData().user_id);
					BaseApplication
							.getInstance()
							.getServiceManager()
							.openViewAt(85001,
									newBundle, false);
				}
			}
		});
		return list_item;
	}

	/**
	 * Returns false whenever the channel id is empty or null.
	 */
	private boolean isMe(String userId) {
		return !TextUtils.isEmpty(m_sUserId) && m_sUserId.equals(userId);
	}

	/**
	 * Same row logic as getPopularTraderListItem, except that it shows the ROI value with an up or
	 * down ranking mark instead of a follower count.
	 */
	private LinearLayout getTopTraderListItem(
			final SocialWishTrader wish_trader, final int pIndex) {

		// find_people_top_traders_list_itme
		LinearLayout list_item = (LinearLayout) LayoutInflater.from(
				BaseApplication.getInstance().getSession()).inflate(
				AppResources.Layout.find_people_top_traders_list_itme, null);

		final ImageView tIvContactBadge = (ImageView) list_item
				.findViewById(AppResources.Id.find_people_top_traders_list_item_photo_img);

		final ImageRequest<SocialWishTrader> tWishTrader = new ImageRequest<SocialWishTrader>(
				wish_trader, new ImageListener() {

					public void onErrorResponse(VolleyError error) {
					}

					public void onResponse(ImageContainer response,
							boolean isImmediate) {
						tIvContactBadge.setImageBitmap(response.getBitmap());
					}

				});
		tWishTrader.load(tWishTrader.getData().serving_url, 100,
				ImageRequest.CacheMode.Non);

		// set title text
		TextView txtLine1 = (TextView) list_item
				.findViewById(AppResources.Id.find_people_top_traders_list_item_line1);
		txtLine1.setText(tWishTrader.getData().username);

		String photoUrl = tWishTrader.getData().serving_url;
		if (!TextUtils.isEmpty(photoUrl) && !photoUrl.equals("null")) {
			Bitmap b = tWishTrader.getBitmap(photoUrl);
			if (b != null) {
				tIvContactBadge.setImageBitmap(b);
			} else {
				tIvContactBadge.setImageResource(AppResources.drawable.avatar_small);
			}
		} else {
			tIvContactBadge.setImageResource(AppResources.drawable.avatar_small);
		}

		// set ROI text
		TextView txtLine2 = (TextView) list_item
				.findViewById(AppResources.Id.find_people_top_traders_list_item_roi_value);
		ImageView imgLine2 = (ImageView) list_item
				.findViewById(AppResources.Id.find_people_top_traders_list_item_roi_ranking);
		txtLine2.setText(list_item.getContext().getString(
				AppResources.StringIds.find_people_roi_amount,
				tWishTrader.getData().roi, "%"));

		// The ROI text is parsed as a float. Zero or above shows the up icon and color, so "-1.5"
		// shows down and "0" shows up.
		if (Float.valueOf(tWishTrader.getData().roi) >= 0) {
			imgLine2.setImageResource(AppResources.drawable.ranking_up);
			txtLine2.setTextColor(list_item.getContext().getResources()
					.getColor(AppResources.ColorRes.sys_up));
		} else {
			imgLine2.setImageResource(AppResources.drawable.ranking_down);
			txtLine2.setTextColor(list_item.getContext().getResources()
					.getColor(AppResources.ColorRes.sys_down));
		}

		// set follow button
		Button btnFollow = (Button) list_item
				.findViewById(AppResources.Id.find_people_top_traders_list_item_follow);
		if (isMe(tWishTrader.getData().user_id))
			btnFollow.setVisibility(View.INVISIBLE);
		else {
			setFollowButton(
					tWishTrader,
					btnFollow,
					(ProgressBar) list_item
							.findViewById(AppResources.Id.find_people_top_traders_list_item_follow_progress));

			btnFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ForexApplication.getInstance2().getDataManager().getAccountData()
							.isLoggedIn()) {
						if (!tWishTrader.getData().isLoading) {
							tWishTrader.getData().isLoading = true;

							PaymentHandler handler = ForexApplication
									.getInstance2().getPaymentManager();
							if (handler != null) {
								if (handler.hasNotUploadedData()) {
									handler.showUploadedDialog(
											null,
											BaseApplication
													.getInstance()
													.getResources()
													.getString(
															AppResources.StringIds.payment_transaction_failed_network),
											m_Listener);
								} else {
									if (tWishTrader.getData().isfollowing != null
											&& m_popupFollow != null) {
										m_nSelectIndex = pIndex;
										m_loadingTrader = tWishTrader.getData();
										m_popupFollow.show(tWishTrader.getData().username,
												tWishTrader.getData().user_id,
												FollowType
														.fromCode(tWishTrader.getData().isfollowing),
												tWishTrader.getData().serving_url);
									}
								}
							}
							if (m_loadingTrader != tWishTrader.getData()) {
								tWishTrader.getData().isLoading = false;
							}
						}
					} else {
						BaseApplication
								.getInstance()
								.getServiceManager()
								.openViewAt(70001, null,
										false);
					}
				}
			});
		}

		list_item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tWishTrader
						.getData()
						.user_id
						.equals(ForexApplication.getInstance2()
								.getDataManager().getAccountData().getUserId())) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("IsAlone", false);
					BaseApplication
							.getInstance()
							.getServiceManager()
							.openViewAt(99977, bundle,
									false);// open my profile
				} else {
					Bundle newBundle = new Bundle();
					newBundle.putString("userid",
							tWishTrader.getData().user_id);
					BaseApplication
							.getInstance()
							.getServiceManager()
							.openViewAt(85001,
									newBundle, false);
				}
			}
		});
		return list_item;
	}

	/**
	 * Creates the payment listener and the follow popup lazily, once, so repeated header rebuilds
	 * reuse them.
	 */
	private void init() {
		if (m_Listener == null) {
			m_Listener = new PaymentDialogListener() {

				@Override
				public void close() {
				}

				@Override
				public void tryAgain() {
				}

				@Override
				public void contactUs() {
				}
			};
		}

		// create pop up window
		if (m_popupFollow == null) {
			m_popupFollow = new Popup_Follow(getActivity(),
					new Popup_Follow.PopupFollowListener() {
						@Override
						public void didClickFollow(String autherkey,
								FollowType modeFunction) {
							// The chosen mode is recorded before the request so that
							// onEvent(FollowEvent) can map success to a status. Premium follows go
							// through the payment handler's product query for the current account
							// instead of followUser.
							if (modeFunction == FollowType.FREEFOLLOW) {
								m_modeFunction = FollowType.FREEFOLLOW;
								ForexApplication
										.getInstance2()
										.getSocialManager()
										.getSocialGroups()
										.followUser(autherkey,
												FollowType.FREEFOLLOW);
							} else if (modeFunction == FollowType.UNFOLLOW) {
								m_modeFunction = FollowType.UNFOLLOW;
								ForexApplication
										.getInstance2()
										.getSocialManager()
										.getSocialGroups()
										.followUser(autherkey,
												FollowType.UNFOLLOW);
							} else if (modeFunction == FollowType.PREMIUMFOLLOW) {
								m_modeFunction = FollowType.PREMIUMFOLLOW;
								PaymentHandler handler = ForexApplication
										.getInstance2().getPaymentManager();
								if (handler != null) {
									handler.queryFollowProducts(
											autherkey,
											ForexApplication.getInstance2()
													.getDataManager()
													.getMarketData()
													.getCurrentAccount().getAccountId());
								}
							}
						}
					});
			m_popupFollow
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							// Dismissing the popup, whatever the choice, releases the pending
							// trader's loading flag.
							clearLoadingTrader();
						}
					});
		}
	}

	/**
	 * Lets the pending row's follow button accept taps again. It does nothing when no trader is
	 * pending.
	 */
	private void clearLoadingTrader() {
		if (m_loadingTrader != null) {
			m_loadingTrader.isLoading = false;
			m_loadingTrader = null;
		}
	}

	/**
	 * A null isfollowing leaves the views as inflated. Otherwise: loading shows the progress bar,
	 * "0" shows follow, "2" shows premium, and any other value shows following.
	 */
	private void setFollowButton(ImageRequest<SocialWishTrader> wish_trader,
			Button btnFollow, ProgressBar progress) {

		String isfollowing = wish_trader.getData().isfollowing;
		if (isfollowing != null) {
			if (wish_trader.getData().isLoading) {
				btnFollow.setVisibility(View.INVISIBLE);
				progress.setVisibility(View.VISIBLE);
			} else if ("0".equals(isfollowing)) {
				btnFollow
						.setBackgroundResource(AppResources.drawable.list_btn_follow);
				btnFollow.setVisibility(View.VISIBLE);
				progress.setVisibility(View.GONE);
			} else if ("2".equals(isfollowing)) {
				btnFollow
						.setBackgroundResource(AppResources.drawable.list_btn_follow_premium);
				btnFollow.setVisibility(View.VISIBLE);
				progress.setVisibility(View.GONE);
			} else {
				btnFollow
						.setBackgroundResource(AppResources.drawable.list_btn_following);
				btnFollow.setVisibility(View.VISIBLE);
				progress.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Example: a 1200 px view, 45 dp at density 2 (90 px) and a 300 px header give 1200 - 90 - 300
	 * = 810. getView() must be non-null.
	 */
	private int getHeaderHeight() {
		final int HEIGHT = (int) AppUtils.dpToPx(45);
		return getView().getHeight() - HEIGHT - m_nHeaderHeight;
	}

	/**
	 * Acts only when the first row is the placeholder (view_type 1). It then recomputes its height
	 * and redraws.
	 */
	private void updateEmptyView() {
		if (m_rows != null && !m_rows.isEmpty()) {// update empty view
			ItemWrapper item = m_rows.get(0);
			if (item != null
					&& ((ImageRequest<SocialPost>) item.getValue()).getData().view_type == 1) {
				((ImageRequest<SocialPost>) item.getValue()).getData().numLike = getHeaderHeight();
				m_postAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Empties and detaches the header container but keeps it for reuse, then resizes the
	 * placeholder to the freed space.
	 */
	private void removeHeaderView() {
		if (m_lvSuggestedHeader != null) {
			m_lvSuggestedHeader.removeAllViews();
		}
		if (m_listView != null) {
			m_listView.removeHeaderView(m_lvSuggestedHeader);
		}
		updateEmptyView();
	}
}
