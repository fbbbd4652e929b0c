/*
 * Shows the signed-in user's social inbox as a paged list that can be pulled to refresh. onResume
 * registers this fragment on the inbox and banner event buses, fetches the private group list and,
 * when no rows are held yet, asks the inbox manager for the first page. Results arrive through
 * onEvent and are posted to the UI thread. construtSocialInfo turns each message into a
 * SocialInfo, which is wrapped in an ImageRequest and kept in m_arSocialInfo; the adapter reads
 * that same list directly. Row buttons accept or decline group invites and join requests, or open
 * a contest invite picker, and tapping a row marks it read and opens a related view.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gallerex.common.net.NetworkUtils;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.control.ImageView.FDTImageView;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.alert.HtmlUtils;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialInBox;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.GroupApi;
import com.gallerex.core.manager.data.social.account.InBoxManager;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Contest_Invite_Picker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Fragment_Notification_Social extends BaseFragment implements
		OnScrollListener, OnItemClickListener {

	/**
	 * Backing list shared with the adapter: the adapter keeps this same reference, so additions,
	 * removals and clears here show up after notifyDataSetChanged. The button listeners index into
	 * it with the position tag set in getView.
	 */
	private ArrayList<ImageRequest<SocialInfo>> m_arSocialInfo = new ArrayList<ImageRequest<SocialInfo>>();
	/**
	 * Private groups from the latest successful GroupListEvent; the whole list is replaced on each
	 * success, and checkGroupJoined searches it.
	 */
	private ArrayList<SocialGroup> mGroupData = new ArrayList<SocialGroup>();

	/**
	 * Recomputed after every page: true when the page was full. reloadMoreSocial asks for another
	 * page only while this is true.
	 */
	private boolean m_bIsNeedLoadMore = false;
	/**
	 * Offset 0 marks a first-page load, and refreshSocialInfoArr clears the list when a result
	 * carries it.
	 */
	private final int SOCIAL_INIT_OFFSET = 0;
	/**
	 * Page size for every inbox request; a result with at least this many new messages keeps
	 * further loading enabled.
	 */
	private final int SOCIAL_HIT_COUNT = 10;

	private RelativeLayout m_layoutLoadMore;
	private SwipeRefreshLayout m_swipeContainer;
	private SocialInfoAdapter mAdapter;

	private ArrayList<Object> m_arIconInfo = new ArrayList<Object>();
	/** First visible position */
	private int m_nFirst = 0;
	/** Visible count */
	private int m_nVisibleCount = 0;
	/** Total count */
	private int m_nTotalCount = 0;

	public Fragment_Notification_Social() {
		super();
	}

	@Override
	public void loginOK() {
	}

	@Override
	public View getTitleBar() {
		return null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Sets the inherited isAlone flag as soon as the fragment is attached, before its view is
		// created.
		isAlone = true;
	}

	/**
	 * Cached child views of one row, stored as the row view's tag so that recycled rows skip
	 * findViewById. button3 is kept as a plain View because it only needs a listener, a tag and a
	 * visibility.
	 */
	private class Holder {
		public ImageView button1;
		public ImageView button2;
		public View button3;

		public FDTImageView icon;
		public FDTTextView content;
		public ImageView typeIcon;
		public FDTTextView date;

		public View m_vRoot;

	}

	/**
	 * Display model for one inbox message, built by construtSocialInfo. typeIcon is a drawable
	 * resource id, and m_bHasRead picks the row background and is set to true when the row is
	 * tapped. A row whose m_strContent ends up empty is never added to the list.
	 */
	private class SocialInfo {
		public String m_strTitle;
		public String m_strContent;
		public String m_strDate;
		public String m_strIconUrl;
		public String m_strTargetUserId;
		public String m_strGroupId;
		public String m_strPostId;
		public SocialType m_tAction;
		public boolean m_bHasRead;
		public int typeIcon;

		public String m_strContestId;

		public String m_strInBoxId;

	}

	/**
	 * Maps the numeric action code of an inbox message to a type. Codes do not follow declaration
	 * order (ContestEndSoon is 27 and ContestInvitation 26), so lookup goes through the code map
	 * and never through ordinals. Unknown uses Integer.MIN_VALUE so it cannot clash with a real
	 * code.
	 */
	public enum SocialType {

		BeginFollowed(4), // start followed
		PostInGroup(14),
		PostLiked(5), // user's post is 'Liked'
		Commented(6), // post is 'Commented'
		MentionInPost(7), // mention in other's post
		MentionInComment(8), // mention in other's comment
		CreateGroup(9), // someone created a 'Group'

		GroupInvite(10), // invite someone to join the Group
		AcceptedGroup(11), // Your invitation was accepted
		KickOutGroup(12), // you are kicked out of <GRP>
		DeleteGroup(13),

		RequestJoinGroup(16),
		ApprovedJoinGroup(17),

		EconCalendar(18),
		CommentLike(19),

		ContestPerformance(15),
		ContestPerformanceTopN(20),
		ContestFinalRanking(21),
		ContestBeenCancelled(22),
		ContestBeenActivated(23),
		ContestNeedMorePeopleToActivate(24),
		ContestStartSoon(25),
		ContestEndSoon(27),
		ContestInvitation(26),

		EconCalendarHtml(33),
		ReferalCodeConfirmed(34),

		ContestPerformanceDaily(35),

		Fuel(36),

		Unknown(Integer.MIN_VALUE);

		private int m_action;
		/**
		 * Code-to-type table, filled on the first call to valueOf(int).
		 */
		private static Map<Integer, SocialType> m_tActionMap = new HashMap<Integer, SocialType>();

		SocialType(int action) {
			m_action = action;
		}

		int getAction() {
			return m_action;
		}

		/**
		 * Fills the table only while it is empty, so later calls do no work. All codes are
		 * distinct, so every type, Unknown included, gets its own key.
		 */
		private static void initAction() {
			if (m_tActionMap.size() <= 0) {
				for (SocialType t : SocialType.values()) {
					m_tActionMap.put(t.getAction(), t);
				}
			}
		}

		/**
		 * Overloads the generated valueOf(String) with a lookup by code. Example: 26 returns
		 * ContestInvitation; 30 has no entry, so the result is Unknown.
		 */
		public static SocialType valueOf(int action) {
			initAction();
			SocialType ret = m_tActionMap.get(action);

			if (null == ret) {
				ret = Unknown;
			}

			return ret;
		}
	}

	/**
	 * Linear search of mGroupData for a group with the given id. Entries with a null id are
	 * skipped. Returns null when there is no match, which also happens while the group list has
	 * not arrived yet.
	 */
	private SocialGroup checkGroupJoined(String groupId) {
		SocialGroup group;
		Iterator<SocialGroup> iterator = mGroupData.iterator();
		while (iterator.hasNext()) {
			group = iterator.next();
			if (group.groupid != null && group.groupid.equals(groupId)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Renders rows straight from the fragment's list. The three listeners are shared by all rows,
	 * and each one finds its row through the Integer position tag on the clicked view.
	 */
	private class SocialInfoAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<ImageRequest<SocialInfo>> mData;
		private OnClickListener mButton1Callback;
		private OnClickListener mButton2Callback;

		private OnClickListener mButton3Callback;

		public SocialInfoAdapter(Context context,
				ArrayList<ImageRequest<SocialInfo>> data,
				OnClickListener button1Callback, OnClickListener button2Callback, OnClickListener button3Callback) {
			mInflater = LayoutInflater.from(context);
			mData = data;

			mButton1Callback = button1Callback;
			mButton2Callback = button2Callback;

			mButton3Callback = button3Callback;
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return mData.get(position);
		}

		public long getItemId(int position) {
			// Rows have no stable ids, so the position serves as the id.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(
						AppResources.Layout.notification_social_row, null);
				holder = new Holder();

				holder.icon = (FDTImageView) convertView
						.findViewById(AppResources.Id.icon);
				holder.content = (FDTTextView) convertView
						.findViewById(AppResources.Id.content);
				holder.typeIcon = (ImageView) convertView
						.findViewById(AppResources.Id.type_icon);
				holder.date = (FDTTextView) convertView
						.findViewById(AppResources.Id.date);

				holder.button1 = (ImageView) convertView
						.findViewById(AppResources.Id.button1);
				holder.button2 = (ImageView) convertView
						.findViewById(AppResources.Id.button2);
				holder.button3 = convertView
						.findViewById(AppResources.Id.button3);

				holder.m_vRoot = convertView
						.findViewById(AppResources.Id.notification_social_row_panel_root);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			ImageRequest<SocialInfo> request = mData.get(position);
			SocialInfo info = request.getData();

			String url = info.m_strIconUrl;
			// Null, empty and the literal text "null" all count as no icon and show the
			// placeholder avatar.
			if (url == null || url.equals("") || url.equals("null")) {
				holder.icon
						.setImageResource(AppResources.drawable.avatar_small);
			} else {
				// Until the ImageRequest holds a bitmap for this url, getBitmap returns null and
				// the placeholder is shown instead.
				if (request.getBitmap(url) != null)
					holder.icon.setImageBitmap(request.getBitmap(url));
				else
					holder.icon
							.setImageResource(AppResources.drawable.avatar_small);
			}

			holder.content.setFDTText(info.m_strContent);

			holder.typeIcon.setImageResource(info.typeIcon);

			// The stored time string is shown as a time relative to now.
			holder.date.setFDTText(AppUtils.formatRelativeTimeString(info.m_strDate));

			// Each branch sets the visibility of all three buttons because convertView is
			// recycled. Without that, a row reused from an invite would keep its accept and deny
			// buttons.
			if (SocialType.GroupInvite == info.m_tAction
					|| SocialType.RequestJoinGroup == info.m_tAction) {
				holder.button1
						.setImageResource(AppResources.drawable.notifications_accept_request_btn);
				holder.button1.setOnClickListener(mButton1Callback);
				// The tag is rewritten on every bind, so after a row is removed and the list
				// redrawn, the tag again matches the item's current index.
				holder.button1.setTag(position);
				holder.button1.setVisibility(View.VISIBLE);

				holder.button2
						.setImageResource(AppResources.drawable.notifications_deny_request_btn);
				holder.button2.setOnClickListener(mButton2Callback);
				holder.button2.setTag(position);
				holder.button2.setVisibility(View.VISIBLE);
				
				holder.button3.setVisibility(View.GONE);
				
			} else if (SocialType.ContestNeedMorePeopleToActivate == info.m_tAction) {
				holder.button1.setVisibility(View.GONE);
				holder.button2.setVisibility(View.GONE);
				
				holder.button3.setOnClickListener(mButton3Callback);
				holder.button3.setTag(position);
				holder.button3.setVisibility(View.VISIBLE);
				
			} else {
				holder.button1.setVisibility(View.GONE);
				holder.button2.setVisibility(View.GONE);
				holder.button3.setVisibility(View.GONE);
			}
			
			// The background is set in both branches for the same recycling reason: a reused
			// unread row would otherwise keep its highlight.
			if (info.m_bHasRead) {
				holder.m_vRoot.setBackgroundColor(Color.WHITE);
			} else {
				holder.m_vRoot
						.setBackgroundColor(BaseApplication.getInstance()
								.getResources()
								.getColor(
										AppResources.ColorRes.notification_unread_bg));
			}

			return convertView;
		}
	};

	/**
	 * Accept handler. A group invite is joined; a join request is approved, with the requester's
	 * id lowercased. The row is removed at once, without waiting for the request's outcome, which
	 * later arrives as a GroupActionResult toast. Other types do nothing.
	 */
	private OnClickListener mButton1Click = new OnClickListener() {
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			SocialInfo info = m_arSocialInfo.get(position).getData();

			if (SocialType.GroupInvite == info.m_tAction) {
				ForexApplication.getInstance2().getSocialManager().getInBoxManager()
						.joinGroup(info.m_strGroupId, null);
				// Removing the row shifts every later row down one index; notifyDataSetChanged
				// redraws the list so their tags are reset.
				m_arSocialInfo.remove(position);
				mAdapter.notifyDataSetChanged();

			} else if (SocialType.RequestJoinGroup == info.m_tAction) {

				ForexApplication.getInstance2().getSocialManager().getInBoxManager()
						.approveJoinGroup(info.m_strGroupId,
								info.m_strTargetUserId.toLowerCase(), null);
				m_arSocialInfo.remove(position);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Decline handler, mirroring the accept handler: a group invite is declined, a join request is
	 * disapproved, and the row is removed at once.
	 */
	private OnClickListener mButton2Click = new OnClickListener() {
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			SocialInfo info = m_arSocialInfo.get(position).getData();

			if (SocialType.GroupInvite == info.m_tAction) {
				ForexApplication.getInstance2().getSocialManager().getInBoxManager()
						.declineGroupInvite(info.m_strGroupId, null);
				m_arSocialInfo.remove(position);
				mAdapter.notifyDataSetChanged();

			} else if (SocialType.RequestJoinGroup == info.m_tAction) {

				ForexApplication.getInstance2().getSocialManager().getInBoxManager()
						.disapproveJoinGroup(info.m_strGroupId,
								info.m_strTargetUserId.toLowerCase(), null);
				m_arSocialInfo.remove(position);
				mAdapter.notifyDataSetChanged();
			}

		}
	};

	/**
	 * Opens the contest invite picker for the row's contest id; the row stays in the list.
	 */
	private OnClickListener mButton3Click = new OnClickListener() {
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			SocialInfo info = m_arSocialInfo.get(position).getData();
			if (SocialType.ContestNeedMorePeopleToActivate == info.m_tAction) {
				Popup_Contest_Invite_Picker popup = new Popup_Contest_Invite_Picker(
						Fragment_Notification_Social.this.getActivity(),
						info.m_strContestId);
				popup.show();

			}

		}
	};

	/**
	 * Inflates the list, the swipe container and the hidden load-more row. The adapter is created
	 * here, so loading and refreshing work only after this method has run.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				AppResources.Layout.notification_social, container, false);

		m_swipeContainer = (SwipeRefreshLayout) v
				.findViewById(AppResources.Id.swipe_container);

		m_swipeContainer
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// The spinner stays on until onEvent(InBoxResult) turns it off.
						m_swipeContainer.setRefreshing(true);
						m_layoutLoadMore.setVisibility(View.VISIBLE);
						// Reloads from offset 0; the list is cleared only when that result
						// arrives, so old rows stay visible in the meantime.
						querySocial(SOCIAL_HIT_COUNT, SOCIAL_INIT_OFFSET);
					}

				});

		ListView listView = (ListView) v
				.findViewById(AppResources.Id.listview);
		mAdapter = new SocialInfoAdapter(getActivity(), m_arSocialInfo,
				mButton1Click, mButton2Click, mButton3Click);
		listView.setAdapter(mAdapter);
		LinearLayout vEmpty = (LinearLayout) v
				.findViewById(android.R.id.empty);

		// Catches OutOfMemoryError from decoding the empty-state image, so the list still gets its
		// empty view, only without the picture.
		try {
			ImageView emptyImgView = (ImageView) vEmpty
					.findViewById(AppResources.Id.empty_view_img);
			emptyImgView
					.setImageResource(AppResources.drawable.notifications_no_data);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		listView.setEmptyView(vEmpty);

		listView.setSelector(new ColorDrawable(BaseApplication.getInstance()
				.getResources()
				.getColor(AppResources.ColorRes.order_bid_ask_bg)));

		listView.setOnItemClickListener(this);

		listView.setOnScrollListener(this);

		m_layoutLoadMore = (RelativeLayout) v
				.findViewById(AppResources.Id.notitication_rlayout_social_reload);
		// Hidden until querySocial shows it for a request.
		m_layoutLoadMore.setVisibility(View.GONE);

		return v;
	}

	/**
	 * Copies ids, the action type, the icon url and the time, and treats a hasread value of
	 * exactly "1" as read. A non-empty htmlmsg from the server becomes the content. Otherwise each
	 * type builds its own text from the bold sender name, a localized phrase and the bold group
	 * name or message text. typeIcon is set per type in both cases. Example: for a group invite
	 * with no htmlmsg, the content is the bold user name, a space, the invite phrase, a space and
	 * the bold group name.
	 */
	private SocialInfo construtSocialInfo(SocialInBox.InBoxMsg msg,
			Resources res, boolean isRead) {
		SocialInfo info = new SocialInfo();

		info.m_strGroupId = msg.group_id;
		info.m_tAction = SocialType.valueOf(msg.action);

		info.m_strIconUrl = msg.servingurl;
		info.m_strDate = msg.time;
		info.m_strTargetUserId = msg.from_userid;
		info.m_strPostId = msg.post_id;
		info.m_strInBoxId = msg.inbox_id;
		info.m_bHasRead = msg.hasread.equals("1");
		info.m_strContestId = msg.contest_id;

        // Content comes from htmlmsg first; the switch below fills content only when htmlmsg was
        // empty, but it always chooses the icon.
        boolean isHasHtmlMsg = !TextUtils.isEmpty(msg.htmlmsg);
		if (isHasHtmlMsg) {
			info.m_strContent = msg.htmlmsg;
		}

		switch (info.m_tAction) {
		case BeginFollowed:
			if (!isHasHtmlMsg) {
				info.m_strContent = HtmlUtils.formatBold(msg.user) + " "
						+ res.getString(AppResources.StringIds.notification_social_msg_start_follower);
			}

			info.typeIcon = AppResources.drawable.notifications_follow;
			break;
		case PostInGroup:

			if (!isHasHtmlMsg) {
				// The post text is escaped rather than bolded and follows the group name after a
				// colon with no space.
				info.m_strContent = HtmlUtils.formatBold(msg.user) + " "
						+ res.getString(AppResources.StringIds.notification_social_msg_post_in_group) + " "
						+ HtmlUtils.formatBold(msg.group_name) + ":"
						+ HtmlUtils.escapeHtml(msg.comment);
			}

			info.typeIcon = AppResources.drawable.notifications_group;
			break;
		case PostLiked:

			if (!isHasHtmlMsg) {
				info.m_strContent = HtmlUtils.formatBold(msg.user) + " "
						+ res.getString(AppResources.StringIds.notification_social_msg_like_post) + " "
						+ HtmlUtils.formatBold(msg.comment);
			}

			info.typeIcon = AppResources.drawable.notifications_like;
			break;
		case Commented:

			if (!isHasHtmlMsg) {
				info.m_strContent = HtmlUtils.formatBold(msg.user) + " "
						+ res.getString(AppResources.StringIds.notification_social_msg_left_comment) + " "
						+ HtmlUtils.formatBold(msg.comment);
			}

			info.typeIcon = AppResources.drawable.notifications_comment;
			break;
		case MentionInPost:

			if (!isHasHtmlMsg) {
				info.m_strContent = HtmlUtils.formatBold(msg.user) + " "
						+ res.getString(AppResources.StringIds.notification_social_msg_metioned_in_post) + " "
						+ HtmlUtils.formatBold(msg.comment);
			}

			info.typeIcon = AppResources.drawable.notifications_comment;
			break;
		case MentionInComment:

			if (!isHasHtmlMsg) {
				info.m_strContent = HtmlUtils.formatBold(msg.user) + " "
						+ res.getString(AppResources.StringIds.notification_social_msg_metioned_in_comment) + " "
						+ HtmlUtils.formatBold(msg.comment);
			}

			info.typeIcon = AppResources.drawable.notifications_comment;
			break;

		case CreateGroup:
			if (!isHasHtmlMsg) {
				// Unlike the other cases, no space is put between the bold user name and the
				// phrase.
				info.m_strContent = HtmlUtils.formatBold(msg.user) + res.getString(AppResources.StringIds.notification_social_msg_create_group) + " " + HtmlUtils.formatBold(msg.group_name);
			}

			info.typeIcon = AppResources.drawable.notifications_group;
			break;

		case GroupInvite:
			if (!isHasHtmlMsg) {
				info.m_strContent = HtmlUtils.formatBold(msg.user) + " "
						+ res.getString(AppResources.StringIds.notification_social_msg_invite_join) + " "
						+ HtmlUtils.formatBold(msg.group_name);
			}

			info.typeIcon = AppResources.drawable.notifications_group;
			break;
		case AcceptedGroup:
			if (!isHasHtmlMsg) {
				info.m_strContent = HtmlUtils.formatBold(msg.user) + " "
						+ res.getString(AppResources.StringIds.notification_social_msg_accepted_invitation) + " "
						+ HtmlUtils.formatBold(msg.group_name);
			}

			info.typeIcon = AppResources.drawable.notifications_group_accepted;
			break;
		case KickOutGroup:
			if (!isHasHtmlMsg) {
				info.m_strContent = HtmlUtils.formatBold(msg.user) + " "
						+ res.getString(AppResources.StringIds.notification_social_msg_kicked_out) + " "
						+ HtmlUtils.formatBold(msg.group_name);
			}

			info.typeIcon = AppResources.drawable.notifications_kickout;
			break;

		case DeleteGroup:
			if (!isHasHtmlMsg) {
				info.m_strContent = HtmlUtils.formatBold(msg.user) + " "
						+ res.getString(AppResources.StringIds.notification_social_msg_delete_group) + " "
						+ HtmlUtils.formatBold(msg.group_name);
			}

			info.typeIcon = AppResources.drawable.notifications_deletegroup;
			break;

		case RequestJoinGroup:
			if (!isHasHtmlMsg) {
				info.m_strContent = HtmlUtils.formatBold(msg.user) + " "
						+ res.getString(AppResources.StringIds.notification_social_request_join_group) + " "
						+ HtmlUtils.formatBold(msg.group_name);
			}

			info.typeIcon = AppResources.drawable.notifications_group;
			break;

		case ApprovedJoinGroup:
			if (!isHasHtmlMsg) {
				info.m_strContent = HtmlUtils.formatBold(msg.user) + " "
						+ res.getString(AppResources.StringIds.notification_social_approved_join_group) + " "
						+ HtmlUtils.formatBold(msg.group_name);
			}

			info.typeIcon = AppResources.drawable.notifications_group_accepted;
			break;

		// With a country, the text reads "[currency] country newstime <b>label</b> msg"; without
		// one, it reads "[currency] msg <b>label</b> newstime". The label is a localized string,
		// and the bold tags are written by hand here.
		case EconCalendar:
			if (!isHasHtmlMsg) {
				StringBuilder builder = new StringBuilder("");
				if (AppUtils.isNotEmpty(msg.country)) {

					builder.append("[").append(msg.currency).append("]");
					builder.append(" ");
					builder.append(msg.country);
					builder.append(" ");
					builder.append(msg.newstime);
					builder.append(" ");

					builder.append("<b>")
							.append(BaseApplication.getInstance().getString(
									AppResources.StringIds.notification_social_econ_calendar))
							.append("</b>");
					builder.append(" ");

					builder.append(msg.msg);

				} else {
					builder.append("[").append(msg.currency).append("]");
					builder.append(" ");
					builder.append(msg.msg);
					builder.append(" ");
					builder.append("<b>")
							.append(BaseApplication.getInstance().getString(
									AppResources.StringIds.notification_social_econ_calendar))
							.append("</b>");
					builder.append(" ");
					builder.append(msg.newstime);
				}

				info.m_strContent = builder.toString();
			}

			info.typeIcon = AppResources.drawable.notifications_comment;

			break;
		case CommentLike:
			if (!isHasHtmlMsg) {
				info.m_strContent = HtmlUtils.formatBold(msg.user)
						+ " "
						+ res.getString(AppResources.StringIds.notification_social_msg_comment_like)
						+ " " + HtmlUtils.formatBold(msg.msg);
			}

			info.typeIcon = AppResources.drawable.notifications_like;
			break;

		case ContestInvitation:

			if (!isHasHtmlMsg) {
				info.m_strContent = msg.msg;
			}

			info.typeIcon = AppResources.drawable.notifications_group;
			break;
			
		case EconCalendarHtml:

			if (!isHasHtmlMsg) {
				info.m_strContent = msg.msg;
			}

			info.typeIcon = AppResources.drawable.notifications_comment;
			break;
			
		case ReferalCodeConfirmed:
			
			// For this type the target user is msg.userid instead of the sender id, so tapping the
			// row opens that user.
			info.m_strTargetUserId = msg.userid;
			
			if (!isHasHtmlMsg) {
				info.m_strContent = msg.msg;
			}

			info.typeIcon = AppResources.drawable.notifications_group;
			break;
			
		// All the contest types listed here fall through to the Fuel case and share its content
		// rule and its flame icon.
		case ContestPerformance:
		case ContestPerformanceTopN:
		case ContestFinalRanking:
			
		case ContestBeenCancelled:
		case ContestBeenActivated:
		case ContestNeedMorePeopleToActivate:
		case ContestStartSoon:
		case ContestEndSoon:
			
		case Fuel:

			if (!isHasHtmlMsg) {
				info.m_strContent = msg.msg;
			}

			info.typeIcon = AppResources.drawable.fuel_flame_orange;
			break;
			
		// The daily contest update uses the cup icon instead.
		case ContestPerformanceDaily:
			
			if (!isHasHtmlMsg) {
				info.m_strContent = msg.msg;
			}
			
			info.typeIcon = AppResources.drawable.notifications_cup;
			break;
			
		// Reached only by Unknown. It blanks the content even when htmlmsg was set, so
		// refreshSocialInfoArr always drops such messages.
		default:
			info.m_strTitle = "";
			info.m_strContent = "";
			info.m_strDate = "";
			break;
		}

		return info;
	}

	/**
	 * Shows the load-more row and starts an inbox load. The result comes back asynchronously as an
	 * InBoxResult on the inbox event bus.
	 */
	private void querySocial(int nHitCount, int nOffset) {
		m_layoutLoadMore.setVisibility(View.VISIBLE);
		ForexApplication.getInstance2().getSocialManager().getInBoxManager().loadInBox(nHitCount, nOffset);
	}

	/**
	 * Redraws the list from m_arSocialInfo; it only notifies the adapter.
	 */
	private void refresSocialUI(final int nAddIndex, final int nDataCount,
			final Resources res) {
		mAdapter.notifyDataSetChanged();

	}

	/**
	 * Offset 0 clears the list first. Each new message becomes a SocialInfo, messages with empty
	 * content are skipped, and the rest start an icon load of size 100 without caching and are
	 * appended. Example: arData holds 20 messages and nDataCount is 10, so indexes 10 to 19 are
	 * read. Loading stays enabled when nDataCount is 10 and stops when it is 7, whatever number of
	 * rows was skipped.
	 */
	private void refreshSocialInfoArr(int offset, final int nDataCount,
			final ArrayList<SocialInBox.InBoxMsg> arData, boolean isRead) {
		if (offset == SOCIAL_INIT_OFFSET) {
			m_arSocialInfo.clear();
		}

		Resources res = BaseApplication.getInstance().getResources();

		// Reads only the nDataCount messages this result added at the end of arData (all of them
		// for a first page); rows already in the list are kept as they are and not rebuilt.
		for (int idx = arData.size() - nDataCount; idx < arData.size(); ++idx) {
			SocialInfo info = construtSocialInfo(arData.get(idx), res, isRead);
			// Skips rows with nothing to show, such as Unknown types.
			if (!AppUtils.isNotEmpty(info.m_strContent)) {
				continue;
			}
			// Uses mAdapter, so this needs onCreateView to have run.
			ImageRequest<SocialInfo> request = new ImageRequest<SocialInfo>(info, mAdapter);
			request.load(info.m_strIconUrl, 100, ImageRequest.CacheMode.Non);

			m_arSocialInfo.add(request);
		}

		// a full page means more items may follow
		m_bIsNeedLoadMore = nDataCount >= SOCIAL_HIT_COUNT;
		refresSocialUI(offset, nDataCount, res);
	}

	/**
	 * Requests the next page only after a full page and only when a network is available. The
	 * offset is the number of rows held now: with 10 rows, the next request starts at 10.
	 */
	private void reloadMoreSocial() {
		if (m_bIsNeedLoadMore && NetworkUtils.isNetworkAvailable(ForexApplication.getInstance2())) {
			m_layoutLoadMore.setVisibility(View.VISIBLE);
			int nIndex = m_arSocialInfo.size();

			querySocial(SOCIAL_HIT_COUNT, nIndex);
		}
	}

	/**
	 * Bus callback. The list work is posted to the view so it runs on the UI thread, and nothing
	 * is changed once the view is gone. event.count is passed as the offset (0 clears),
	 * event.total as the number of new messages at the end of event.messages, and event.success as
	 * the isRead argument. When hasMore is false, no rows are added and only the load-more row is
	 * hidden.
	 */
	public void onEvent(final InBoxManager.InBoxResult event) {
		if (null != getView()) {
			getView().post(new Runnable() {
				@Override
				public void run() {

					if (event.hasMore) {
						refreshSocialInfoArr(event.count, event.total, event.messages, event.success);
						// The load-more row stays visible for the stored first page (success set); it
						// is hidden for other successful results and for any failure.
						if (!event.success) {
							m_layoutLoadMore.setVisibility(View.GONE);
						}
					} else {
						m_layoutLoadMore.setVisibility(View.GONE);
					}
				}
			});
		}

		// Runs directly, not inside the posted runnable, and also when there is no view.
		m_swipeContainer.setRefreshing(false);

	}

	/**
	 * Caches the private groups for checkGroupJoined; a failed fetch keeps the previous list.
	 */
	public void onEvent(GroupApi.GroupListEvent event) {
		if (CommonParams.ResultStatus.SUCCESS == event.status) {
			mGroupData.clear();
			mGroupData.addAll(event.groups);

		}
	}

	/**
	 * Shows a centered toast for a group action: the accept text when it succeeded with
	 * notifyUser, the decline text when it succeeded without it, and the result's own message when
	 * it failed. It is posted to the view, so nothing is shown once the view is gone.
	 */
	public void onEvent(final InBoxManager.GroupActionResult groupEvent) {
		if (null != getView()) {
			getView().post(new Runnable() {
				@Override
				public void run() {
					String message = "";
					if (groupEvent.success) {
						if (groupEvent.notifyUser) {
							message = BaseApplication
									.getInstance()
									.getResources()
									.getString(
											AppResources.StringIds.notification_social_accpet_success);
						} else {
							message = BaseApplication
									.getInstance()
									.getResources()
									.getString(
											AppResources.StringIds.notification_social_decline_success);
						}

					} else {
						message = groupEvent.message;
					}

					Toast toast = Toast.makeText(Fragment_Notification_Social.this
							.getActivity(), message, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			});
		}
	}

	/**
	 * Marks the message read on the server and locally, so the row turns white at once, then opens
	 * a view chosen by type. User types pass "userid", post types "postid", group types "groupid"
	 * and contest types "contestid". EconCalendar, EconCalendarHtml, ContestBeenCancelled,
	 * ContestNeedMorePeopleToActivate and Unknown are only marked read.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The cast holds because the adapter's items all come from m_arSocialInfo.
		ImageRequest<SocialInfo> request = (ImageRequest<SocialInfo>) mAdapter.getItem(position);
		SocialInfo info = request.getData();
		ForexApplication.getInstance2().getSocialManager().getInBoxManager().setInBoxRead(info.m_strInBoxId);

		info.m_bHasRead = true;
		mAdapter.notifyDataSetChanged();

		switch (info.m_tAction) {
		case BeginFollowed:
		case AcceptedGroup:
		case DeleteGroup:
		case RequestJoinGroup:
		case ReferalCodeConfirmed:
			Bundle bundle = new Bundle();
			bundle.putString("userid", info.m_strTargetUserId);
			BaseApplication.getInstance().getServiceManager().openViewAt(
					85001, bundle, false);

			break;
		case PostInGroup:
		case PostLiked:
		case Commented:
		case MentionInPost:
		case MentionInComment:
		case CommentLike:
			Bundle bundle2 = new Bundle();
			bundle2.putString("postid", info.m_strPostId);
			BaseApplication.getInstance().getServiceManager().openViewAt(
					83002, bundle2, false);
			break;
		case CreateGroup:
		case GroupInvite:
		case KickOutGroup:
		case ApprovedJoinGroup:
			// A group found in the cached private list opens one view; any other group opens
			// another view with only its id.
			SocialGroup group = checkGroupJoined(info.m_strGroupId);
			Bundle bundle3;
			if (group != null) {
				bundle3 = new Bundle();
				bundle3.putString("groupid", group.groupid);
				BaseApplication.getInstance().getServiceManager().openViewAt(
						82009, bundle3, false);
			} else {
				// The new SocialGroup only carries the id into the bundle.
				group = new SocialGroup();
				group.groupid = info.m_strGroupId;
				bundle3 = new Bundle();
				bundle3.putString("groupid", group.groupid);
				BaseApplication.getInstance().getServiceManager().openViewAt(
						82007, bundle3, false);
			}
			break;
		case ContestPerformance:
		case ContestPerformanceTopN:
		case ContestFinalRanking:
			
		case ContestPerformanceDaily:

			// Contest views open only when the message carried a contest id; otherwise the tap
			// only marks the row read.
			if (!TextUtils.isEmpty(info.m_strContestId)) {
				Bundle bundleCtPerf = new Bundle();
				bundleCtPerf.putString("contestid", info.m_strContestId);
				BaseApplication.getInstance().getServiceManager().openViewAt(85008, bundleCtPerf, false);
			}

			break;
		
		case ContestBeenActivated:
		case ContestStartSoon:
		case ContestEndSoon:
		case ContestInvitation:
			
			if (!TextUtils.isEmpty(info.m_strContestId)) {
				Bundle bundleCt = new Bundle();
				bundleCt.putString("contestid", info.m_strContestId);
				BaseApplication.getInstance().getServiceManager().openViewAt(81003, bundleCt, false);
			}
			
			break;
		case Fuel:
			
			Bundle b = new Bundle();
			b.putBoolean("IsAlone", false);
			BaseApplication.getInstance().getServiceManager().openViewAt(99977, b, false);

			break;

		default:
			break;
		}

	}

	/**
	 * Stops bus delivery before asking the inbox manager to clear its stored messages. The rows in
	 * m_arSocialInfo are kept, so onResume does not reload them.
	 */
	@Override
	public void onPause() {
		ForexApplication.getInstance2().getSocialManager().getInBoxManager().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().unregister(this);
		
		ForexApplication.getInstance2().getSocialManager().getInBoxManager().clearInBoxMessages();
		
		super.onPause();
	}

	/**
	 * Does nothing unless an account is logged in. It registers on both buses before fetching
	 * groups, and it loads the first page only when the list is empty, so a return to this screen
	 * keeps the existing rows.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (DataManager2.getInstance().getAccountData().isLoggedIn()) {
			ForexApplication.getInstance2().getSocialManager().getInBoxManager().getEventBus().register(this);
			ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().register(this);
			ForexApplication.getInstance2().getSocialManager().getSocialBanners()
					.fetchGroups(GroupApi.GroupListType.PRIVATE, CommonParams.getAuthToken());
			if (m_arSocialInfo.size() == 0) {
				querySocial(SOCIAL_HIT_COUNT, SOCIAL_INIT_OFFSET);
			}
		} 
	}

	/**
	 * Keeps the latest scroll figures for onScrollStateChanged, which gets none of its own.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		m_nFirst = firstVisibleItem;
		m_nVisibleCount = visibleItemCount;
		m_nTotalCount = totalItemCount;
	}

	/**
	 * Acts only when scrolling stops. Example: first 5, visible 5, total 10 gives 5 + 5 = 10, so
	 * if the last child's bottom equals the list height the next page is requested. A list shorter
	 * than the screen ends above the bottom edge, so it never loads more; with no child, the
	 * bottom stays -1 and never matches.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// load more once the last row sits exactly at the bottom of the list
			View vLastChild = view.getChildAt(m_nVisibleCount - 1);
			int nLastChildBottom = -1;
			if (vLastChild != null) {
				nLastChildBottom = vLastChild.getBottom();
			}
			if ((m_nVisibleCount + m_nFirst == m_nTotalCount)
					&& nLastChildBottom == view.getHeight()) {
				reloadMoreSocial();
			}
		}
	}

}
