/*
 * Shows a list of social-trading leaders as rows whose detail panel can be expanded, and runs the
 * follow and payment actions started from those rows. getItemView inflates a row once and
 * collapses its panel, and bindView then calls fillItemView to set the texts, colours and click
 * listeners, adds the optional rank styling and starts the avatar load. A follow choice in the
 * shared Popup_Follow marks the row as loading and sends the request. The reply comes back as an
 * event and reaches onEvent only after register has subscribed this adapter; unregister ends the
 * subscription. mClickCallback brackets each action: beforeClick when it starts, afterClick when
 * its follow event, payment result or upload dialog finishes.
 */
package com.gallerex.social;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.control.Dashboard.Dashboard;
import com.gallerex.control.ImageView.FDTImageView;
import com.gallerex.core.manager.data.DataManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.Product;
import com.gallerex.core.manager.data.social.SocialLeader;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.FollowApi;
import com.gallerex.core.manager.data.social.account.PaymentHandler;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Follow;
import com.gallerex.popup.Popup_Sharing;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.school.model.SchoolRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each list item is an ImageRequest that wraps a SocialLeader, read through getData, and also
 * drives that leader's avatar download.
 */
public class LeaderboardAdapter extends AnimatedListAdapter<ImageRequest<SocialLeader>> {
	/**
	 * Chooses what the row's index label shows: Generated shows item.ranking, Remote shows
	 * item.seq, and Ignored shows "-" and also hides the extra percentage panel.
	 */
	public static enum IndexSource {
		Ignored,
		Generated,
		Remote
	};

	private Context mContext;

	/**
	 * Holds 35 until the constructor replaces it with the dpToPx result.
	 */
	private int sizeDp = 35;

	private Popup_Follow mPopupFollow = null;

	/**
	 * Gets beforeClick when a follow or payment action starts and afterClick when its result,
	 * error or dialog ends it, so the owner can block or restore its UI around the action.
	 */
	private ClickCallback mClickCallback = null;

	private ClickCallback mItemClickCallback = null;

	/**
	 * Rank texts and per-position name and avatar sizes are applied only while this is true.
	 */
	private boolean mShowRanking = false;

	/**
	 * Indexed by list position; a position with no entry hides its rank text.
	 */
	private List<String> mRankTexts = new ArrayList<String>();

	/**
	 * These hold dp numbers only until the constructor converts them once; bindView passes them
	 * with COMPLEX_UNIT_PX, so they must already be pixel values.
	 */
	private float mDefaultSize = 16, mThirdSize = 16, mSecondSize = 16, mFirstSize = 16;

	private float mDefaultAvatarSize = 40, mThirdAvatarSize = 40, mSecondAvatarSize = 40, mFirstAvatarSize = 40;

	private boolean mShowSchool = true;

	private IndexSource mIndexSource = IndexSource.Generated;

	/**
	 * Shared by every upload dialog this adapter opens; close and contactUs call afterClick to end
	 * the action that beforeClick started.
	 */
	private PaymentHandler.PaymentDialogListener uploadDialogListener = new PaymentHandler.PaymentDialogListener() {

		public void close() {
			if (mClickCallback != null) {
				mClickCallback.afterClick();
			}
		}

		public void tryAgain() {

		}

		public void contactUs() {
			if (mClickCallback != null) {
				mClickCallback.afterClick();
			}
		}
	};

	/**
	 * Defaults the row index to IndexSource.Generated, which shows each leader's ranking field.
	 */
	public LeaderboardAdapter(Context context, List<ImageRequest<SocialLeader>> objects) {
		this(context, objects, IndexSource.Generated);
	}

	/**
	 * Sets the expand animation and the panel view id, converts the size fields to pixels and
	 * builds the follow popup once, for all rows to share.
	 */
	public LeaderboardAdapter(Context context, List<ImageRequest<SocialLeader>> objects, IndexSource source) {
		super(context, objects);
		setAnimationDuration(200);
		setExpandViewId(AppResources.Id.leaderitem_extend);
		mContext = context;
		sizeDp = (int) AppUtils.dpToPx(sizeDp);

		// Each follow choice calls beforeClick first. The matching afterClick comes later, from
		// onEvent(FollowEvent) for free follow and unfollow or from onEvent(PaymentResult) for a
		// premium follow.
		mPopupFollow = new Popup_Follow(mContext, new Popup_Follow.PopupFollowListener() {
			@Override
			public void didClickFollow(String userId, FollowApi.FollowType result) {
				if (mClickCallback != null) {
					mClickCallback.beforeClick();
				}
				// Free follow and unfollow show a progress bar on the row at once; markLoading
				// sets isLoading so the next bind draws it, until the follow event clears it.
				if (result == FollowApi.FollowType.FREEFOLLOW) {
					markLoading(userId);
					ForexApplication.getInstance2().getSocialManager().getSocialGroups().followUser(userId, FollowApi.FollowType.FREEFOLLOW);
				} else if (result == FollowApi.FollowType.UNFOLLOW) {
					markLoading(userId);
					ForexApplication.getInstance2().getSocialManager().getSocialGroups().followUser(userId, FollowApi.FollowType.UNFOLLOW);
				} else if (result == FollowApi.FollowType.PREMIUMFOLLOW) {
					Product product = new Product();
					product.price = (float) 0.1;
					product.packageName = "dshdshsdhs";
					product.productId = "pf";
					product.params = new HashMap<String, String>();
					product.params.put("userid", userId);
					PaymentHandler payment = ForexApplication.getInstance2().getPaymentManager();
					if ((payment != null) && (product != null)) {
						payment.payment(product);
					}
				}
			}
		});

		// Converted exactly once here; converting again would scale them twice.
		mDefaultSize = AppUtils.dpToPx(mDefaultSize);
		mThirdSize = AppUtils.dpToPx(mThirdSize);
		mSecondSize = AppUtils.dpToPx(mSecondSize);
		mFirstSize = AppUtils.dpToPx(mFirstSize);

		mDefaultAvatarSize = AppUtils.dpToPx(mDefaultAvatarSize);
		mThirdAvatarSize = AppUtils.dpToPx(mThirdAvatarSize);
		mSecondAvatarSize = AppUtils.dpToPx(mSecondAvatarSize);
		mFirstAvatarSize = AppUtils.dpToPx(mFirstAvatarSize);

		mIndexSource = source;
	}

	/**
	 * Must run after fillItemView, because the rank styling below overrides the name text size
	 * that the row layout gives it.
	 */
	private void bindView(View view, final int position) {
		ImageRequest<SocialLeader> req = getItem(position);
		final SocialLeader item = req.getData();
		fillItemView(req, view, mContext, position);
		if (mShowRanking) {
			TextView ranktext = (TextView) view.findViewById(AppResources.Id.leaderitem_win);
			TextView nametext = (TextView) view.findViewById(AppResources.Id.leaderitem_name);
			ImageView avatarImage = (ImageView) view.findViewById(AppResources.Id.leaderitem_avatar);

			RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) avatarImage.getLayoutParams();
			// For example, with three rank texts, positions 0 to 2 show their text and position 5
			// hides the rank view.
			if (mRankTexts.size() > position) {
				ranktext.setText(mRankTexts.get(position));
				ranktext.setVisibility(View.VISIBLE);
			} else {
				ranktext.setVisibility(View.GONE);
			}
			// The top three positions get their own name and avatar sizes; position 3 and later
			// use the default pair.
			switch (position) {
			case 0:
				nametext.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFirstSize);
				layoutparams.width = (int) mFirstAvatarSize;
				layoutparams.height = (int) mFirstAvatarSize;
				break;
			case 1:
				nametext.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSecondSize);
				layoutparams.width = (int) mSecondAvatarSize;
				layoutparams.height = (int) mSecondAvatarSize;
				break;
			case 2:
				nametext.setTextSize(TypedValue.COMPLEX_UNIT_PX, mThirdSize);
				layoutparams.width = (int) mThirdAvatarSize;
				layoutparams.height = (int) mThirdAvatarSize;
				break;
			default:
				nametext.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultSize);
				layoutparams.width = (int) mDefaultAvatarSize;
				layoutparams.height = (int) mDefaultAvatarSize;
				break;
			}
			nametext.setIncludeFontPadding(false);
			avatarImage.setLayoutParams(layoutparams);
			avatarImage.invalidate();
		}

		// swallow clicks on the expanded panel so they don't reach the row
		View toggleView = view.findViewById(AppResources.Id.leaderitem_extend);
		toggleView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
			}
		});

		// updateExpansion is given the row's parent cast to ListView, so this row must sit
		// directly in a ListView; the item callback brackets the expand or collapse.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickCallback != null) {
					mItemClickCallback.beforeClick();
				}
				updateExpansion(position, (ListView) view.getParent());
				if (mItemClickCallback != null) {
					mItemClickCallback.afterClick();
				}
			}
		});

		final FDTImageView avatarImage = (FDTImageView) view.findViewById(AppResources.Id.leaderitem_avatar);
		String url = item.servingurl;
		// The listener is set again on every bind, so a recycled row updates the avatar it now
		// shows; an error response shows the default avatar.
		req.setAdapter(null);
		req.setImageListener(new com.android.volley.toolbox.ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(com.android.volley.VolleyError error) {
				avatarImage.setImageResource(AppResources.drawable.avatar_small);
			}

			@Override
			public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer result, boolean reused) {
				avatarImage.setImageBitmap(result.getBitmap());
			}
		});

		// An empty url or the literal text "null" skips the request and shows the default avatar.
		if ((url != null) && !url.equals("") && !url.equals("null")) {
			avatarImage.setImageBitmap(req.getBitmap(url));
		} else {
			avatarImage.setImageResource(AppResources.drawable.avatar_small);
		}
	}

	/**
	 * Only newly inflated rows get the live-platform hiding and the collapsed margin; recycled
	 * rows are passed straight to bindView.
	 */
	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(AppResources.Layout.discover_leaderboard_item, null);

			View target = convertView.findViewById(AppResources.Id.leaderitem_extend);
			// On the live platform the share and social panels are hidden; if a NoSuchFieldError
			// occurs while hiding them, its stack trace is printed and the row is still built.
			if (AppConfig.Platform.isLive()) {
				try {
					target.findViewById(AppResources.Id.dis_leader_item_share_panel).setVisibility(View.GONE);
					target.findViewById(AppResources.Id.leaderboard_item_panel_social).setVisibility(View.GONE);
					target.findViewById(AppResources.Id.leaderboard_item_panel_social_upperline).setVisibility(View.GONE);
				} catch (NoSuchFieldError e) {
					e.printStackTrace();
				}
			}
			// start collapsed: pull the expandable panel up by its own height
			int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			// UNSPECIFIED specs measure the panel at its natural size. For example, a measured
			// height of 120 px gives a bottomMargin of -120.
			target.measure(wSpec, hSpec);
			int height = target.getMeasuredHeight();

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) target.getLayoutParams();

			int margin = 0;
			margin = -height;

			params.bottomMargin = margin;

			target.requestLayout();
		}

		bindView(convertView, position);
		return convertView;
	}

	/**
	 * Reads all display data from the wrapped SocialLeader. Texts inside the expandable panel come
	 * from target and row-level views from view, and fresh click listeners are attached on each
	 * call so they capture the current item.
	 */
	public void fillItemView(ImageRequest<SocialLeader> request, View view, final Context mContext, int position) {
		final SocialLeader item = request.getData();
		final View target = view.findViewById(AppResources.Id.leaderitem_extend);

		FDTImageView avatarBg = (FDTImageView) view.findViewById(AppResources.Id.leaderitem_avatar);

		// "F" and "M" pick fixed colours. Null or any other value gives white.
		if ((item.sex != null) && item.sex.equals("F")) {
			avatarBg.setRoundBackgroundColor(Color.parseColor("#E930B0"));
		} else if ((item.sex != null) && item.sex.equals("M")) {
			avatarBg.setRoundBackgroundColor(Color.parseColor("#007AFF"));
		} else {
			avatarBg.setRoundBackgroundColor(Color.WHITE);
		}

		// Only a user type whose hasBadge flag is set puts an icon on the avatar; an empty
		// identify skips the lookup.
		if (!TextUtils.isEmpty(item.identify)) {
			SocialService.UserType usertype = SocialService.UserType.fromCode(item.identify);
			if (usertype.hasBadge) {
				avatarBg.setBadge(usertype.icon);
			}
		}

		// school badge
		View schoolbadge = view.findViewById(AppResources.Id.leaderitem_panel_school);

		SchoolRecord school = null;
		// The cache is searched only for a non-empty key that is not the text "null"; the badge
		// shows only when a record is found and mShowSchool is true.
		if ((item.school_key != null) && !item.school_key.equals("") && !item.school_key.equals("null")) {
			school = SchoolCache.getSchoolByKey(item.school_key);
		}
		if ((school != null) && mShowSchool) {
			schoolbadge.setVisibility(View.VISIBLE);
			// If the cached display name equals either of these two generic names, the leader's
			// own school_name is shown instead.
			if (school.getDisplayName().equals("其他") || school.getDisplayName().equals("Other School")) {
				((TextView) view.findViewById(AppResources.Id.leaderitem_tv_school)).setText(item.school_name);
			} else {
				((TextView) view.findViewById(AppResources.Id.leaderitem_tv_school)).setText(school.getDisplayName());
			}
		} else {
			schoolbadge.setVisibility(View.GONE);
		}

		// dashboard
		Dashboard dash = (Dashboard) target.findViewById(AppResources.Id.leaderitem_dashboard);
		dash.setTitle(mContext.getResources().getString(AppResources.StringIds.dis_item_winratio));
		dash.setEdge(0, 100);
		dash.setTitleSize(13);

		// The dial runs from 0 to 100. A null or non-numeric winratio throws here and the dial
		// falls back to 0.
		try {
			dash.setValue(Float.valueOf(item.winratio));
		} catch (Exception e) {
			dash.setValue(0.0f);
		}

		TextView tradenum = ((TextView) target.findViewById(AppResources.Id.leaderitem_trades));
		tradenum.setText(item.numtrades);

		TextView flwnum = ((TextView) target.findViewById(AppResources.Id.leaderitem_followers));
		flwnum.setText(String.valueOf(item.followers));

		// index
		TextView index = (TextView) view.findViewById(AppResources.Id.leaderitem_index);
		// Both index fields are strings set straight into the label; none of them is formatted
		// here.
		switch (mIndexSource) {
			case Ignored:
				index.setText("-");
				break;
			case Generated:
				index.setText(item.ranking);
				break;
			case Remote:
				index.setText(item.seq);
				break;
			default:
				index.setText("-");
				break;
		}

		// user name
		TextView tv_name = (TextView) view.findViewById(AppResources.Id.leaderitem_name);
		// An empty username or the literal text "null" falls back to showing the userid.
		if ((item.username != null) && !item.username.equals("") && !item.username.equals("null")) {
			tv_name.setText(item.username);
		} else {
			tv_name.setText(item.userid);
		}

		// country icon
		((ImageView) view.findViewById(AppResources.Id.leaderitem_country)).setImageResource(ResourceUtil.getDrawableId(mContext,
				item.country.toLowerCase()));

		final TextView money = (TextView) target.findViewById(AppResources.Id.leaderitem_money);
		money.setText(item.pl + "%");

		TextView pl = (TextView) target.findViewById(AppResources.Id.leaderitem_pl);
		// The sign of pl picks the colour: for example, "3.5" is up, "-2" is down and "0" is blue.
		// Text that does not parse falls back to item.isUp(), and in that case only the money view
		// is recoloured.
		try {
			double m = Double.parseDouble(item.pl);
			if (m > 0) {
				money.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.sys_up));
				pl.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.sys_up));
			} else if (m < 0) {
				money.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.sys_down));
				pl.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.sys_down));
			} else {
				money.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.sys_blue));
				pl.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.sys_blue));
			}
		} catch (Exception e) {
			money.setTextColor(item.isUp() ? mContext.getResources().getColor(AppResources.ColorRes.sys_up) : mContext
					.getResources().getColor(AppResources.ColorRes.sys_down));
		}

		// extra icon and text
		if (mIndexSource == IndexSource.Ignored) {
			// Ignored hides this panel as well as blanking the index.
			view.findViewById(AppResources.Id.leaderitem_panel_ext).setVisibility(View.GONE);
		} else {
			view.findViewById(AppResources.Id.leaderitem_panel_ext).setVisibility(View.VISIBLE);
			final ImageView extimg = (ImageView) view.findViewById(AppResources.Id.leaderitem_extimg);
			final TextView exttext = (TextView) view.findViewById(AppResources.Id.leaderitem_exttext);
			exttext.setText(item.pl_per + "%");
			// The arrow is shown only for a non-zero pl_per; if pl_per does not parse, item.isUp()
			// picks both the arrow and the colour.
			try {
				double m = Double.parseDouble(item.pl_per);
				if (m > 0) {
					extimg.setVisibility(View.VISIBLE);
					extimg.setImageResource(AppResources.drawable.ranking_up);
					exttext.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.sys_up));
				} else if (m < 0) {
					extimg.setVisibility(View.VISIBLE);
					extimg.setImageResource(AppResources.drawable.ranking_down);
					exttext.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.sys_down));
				} else {
					extimg.setVisibility(View.GONE);
					extimg.setImageResource(AppResources.drawable.ranking_down);
					exttext.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.sys_blue));
				}
			} catch (Exception e) {
				extimg.setImageResource(item.isUp() ? AppResources.drawable.ranking_up : AppResources.drawable.ranking_down);
				exttext.setTextColor(item.isUp() ? mContext.getResources().getColor(AppResources.ColorRes.sys_up) : mContext
						.getResources().getColor(AppResources.ColorRes.sys_down));
			}
		}

		// start date
		TextView start = ((TextView) target.findViewById(AppResources.Id.leaderitem_startdate));
		start.setText(this.mContext.getResources().getString(AppResources.StringIds.dis_item_since) + item.since);

		// follow / profile
		View profilePanel = view.findViewById(AppResources.Id.leaderitem_profile);
		View followPanel = view.findViewById(AppResources.Id.leaderitem_follow);
		View sharePanel = view.findViewById(AppResources.Id.dis_leader_item_share_panel);

		ProgressBar progressBarLayout = (ProgressBar) view.findViewById(AppResources.Id.leaderitem_follow_progressBar);

		final TextView followText = (TextView) followPanel.findViewById(AppResources.Id.leaderitem_follow_text);
		final ImageView followImage = (ImageView) followPanel.findViewById(AppResources.Id.leaderitem_follow_img);
		String isfollowing = item.isfollowing;
		// The signed-in user's own row hides the follow button with INVISIBLE, which keeps its
		// space, so rows stay aligned.
		if (item.userid.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())) {
			followPanel.setVisibility(View.INVISIBLE);
		} else {
			followPanel.setVisibility(View.VISIBLE);
			int size = (int) AppUtils.dpToPx(12);
			ViewGroup.MarginLayoutParams parentparams = null;
			// While a follow request is pending, the progress bar replaces the icon and text until
			// onEvent(FollowEvent) clears isLoading.
			if (item.isLoading) {
				parentparams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(size, size));
				followPanel.setBackgroundResource(AppResources.drawable.sys_btn_round_bg);
				progressBarLayout.setVisibility(View.VISIBLE);
				followPanel.findViewById(AppResources.Id.leaderitem_follow_panel).setVisibility(View.GONE);
			} else {
				// "1" selects the free-follow style and any value ending in "2" the premium style;
				// every other value, such as "0", shows the plain follow button with an icon twice
				// as wide.
				if (isfollowing.equals("1")) {
					followPanel.setBackgroundResource(AppResources.drawable.leaderitem_click_freefollow);
					parentparams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(size, size));
					followImage.setImageResource(AppResources.drawable.leaderitem_click_follow_icon_freefollow);
					followText.setText(ResourceUtil.getStringId(BaseApplication.getInstance(), "following"));
					followText.setTextColor(Color.WHITE);
					progressBarLayout.setVisibility(View.GONE);
					followPanel.findViewById(AppResources.Id.leaderitem_follow_panel).setVisibility(View.VISIBLE);
				} else if (isfollowing.endsWith("2")) {
					followPanel.setBackgroundResource(AppResources.drawable.leaderitem_click_premiumfollow);
					parentparams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(size, size));
					followImage.setImageResource(AppResources.drawable.leaderitem_click_follow_icon_premiumfollow);
					followText.setText(ResourceUtil.getStringId(BaseApplication.getInstance(), "following"));
					followText.setTextColor(Color.WHITE);
					progressBarLayout.setVisibility(View.GONE);
					followPanel.findViewById(AppResources.Id.leaderitem_follow_panel).setVisibility(View.VISIBLE);
				} else {
					followPanel.setBackgroundResource(AppResources.drawable.leaderitem_click_profile);
					parentparams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(size * 2, size));
					followImage.setImageResource(AppResources.drawable.leaderitem_click_follow_icon_unfollow);
					followText.setText(ResourceUtil.getStringId(BaseApplication.getInstance(), "follow"));
					progressBarLayout.setVisibility(View.GONE);
					followPanel.findViewById(AppResources.Id.leaderitem_follow_panel).setVisibility(View.VISIBLE);
					try {
						Resources r = BaseApplication.getInstance().getResources();
						XmlResourceParser xml = r.getXml(AppResources.drawable.dis_leader_button_text);
						followText.setTextColor(ColorStateList.createFromXml(this.mContext.getResources(), xml));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The icon's right margin is a quarter of the 12 dp size; for example, a size of 24 px
			// gives a 6 px gap before the text.
			parentparams.setMargins(0, 0, size / 4, 0);
			followImage.setLayoutParams(parentparams);
		}

		// A user who is not logged in is sent to view 70001. Otherwise the user's own row opens
		// view 99977 with IsAlone set to false, and any other row opens view 85001 with that
		// userid.
		profilePanel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if ((DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK)) {
					BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
				} else {
					if (item.userid.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("IsAlone", false);
						BaseApplication.getInstance().getServiceManager().openViewAt(99977, bundle, false);
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("userid", item.userid);
						BaseApplication.getInstance().getServiceManager().openViewAt(85001, bundle, false);
					}
				}
			}
		});

		// Does nothing while the row is loading or when there is no payment manager. Payment data
		// that has not been uploaded opens the upload dialog first, bracketed by beforeClick;
		// otherwise the popup opens with the current follow state.
		followPanel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if ((DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK)) {
					BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
				} else if (!item.isLoading) {
					PaymentHandler payment = ForexApplication.getInstance2().getPaymentManager();
					if (payment != null) {
						boolean isPaymentUpload = payment.hasNotUploadedData();
						if (isPaymentUpload) {
							if (mClickCallback != null) {
								mClickCallback.beforeClick();
							}

							payment.showUploadedDialog(
									null,
									BaseApplication.getInstance().getResources()
											.getString(AppResources.StringIds.payment_transaction_failed_network),
									uploadDialogListener);
						} else {
							// fromCode turns the stored isfollowing code into the follow type from
							// which the popup offers its choices.
							if ((item.isfollowing != null) && (mPopupFollow != null)) {
								mPopupFollow.show(item.username, item.userid,
										FollowApi.FollowType.fromCode(item.isfollowing), item.servingurl);
							}
						}
					}
				}
			}
		});

		sharePanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK)) {
					BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
				} else {
					// Shares only while the detail panel is visible: a bitmap is built from the
					// row's drawing cache, the cache is switched off, and the image gets a share
					// banner before the popup opens.
					if (view.findViewById(AppResources.Id.leaderitem_extend).getVisibility() == View.VISIBLE) {
						view.setDrawingCacheEnabled(true);
						Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
						view.setDrawingCacheEnabled(false);
						Popup_Sharing sharePopup = new Popup_Sharing(LeaderboardAdapter.this.mContext);
						sharePopup.show(AppUtils.addShareBanner(bitmap));
					}
				}
			}
		});

	}

	/**
	 * Scans the rows in order and returns the ranking of the first one with a matching userid, or
	 * "-" when there is no match or the list is empty.
	 */
	public String rankingOf(String userid) {
		int size = getCount();
		String ranking = "-";
		for (int i = 0; i < size; i++) {
			ImageRequest<SocialLeader> request = getItem(i);
			SocialLeader item = request.getData();
			if (item.userid.equals(userid)) {
				ranking = item.ranking;
				break;
			}
		}
		return ranking;
	}

	/**
	 * Only the first matching row is marked, and the list is refreshed only when a match is found.
	 */
	private void markLoading(String userId) {
		for (int i = 0; i < getCount(); i++) {
			SocialLeader item = getItem(i).getData();
			if (item.userid.equals(userId)) {
				item.isLoading = true;
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Subscribes to both the social-group bus and the payment bus, so the onEvent methods below
	 * run; call it before starting follows and pair it with unregister.
	 */
	public void register() {
		ForexApplication.getInstance2().getSocialManager().getSocialGroups().getEventBus().register(this);
		// listen for payment result
		PaymentHandler payment = ForexApplication.getInstance2().getPaymentManager();
		if (payment != null) {
			payment.getEventBus().register(this);
		}
	}

	public void setClickCallback(ClickCallback callback) {
		mClickCallback = callback;
	}

	/**
	 * Refreshes the list only when the source really changes.
	 */
	public void setIndexSource(IndexSource source) {
		if (mIndexSource != source) {
			mIndexSource = source;
			notifyDataSetChanged();
		}
	}

	/**
	 * A null list becomes an empty one, so bindView never sees null. The list is kept as given,
	 * not copied, and no refresh is triggered, so new texts appear on the next bind.
	 */
	public void setRankTexts(List<String> texts) {
		if (texts == null) {
			mRankTexts = new ArrayList<String>();
		} else {
			mRankTexts = texts;
		}
	}

	public void setShowSchool(boolean show) {
		mShowSchool = show;
	}

	/**
	 * Mirrors register; the payment bus is skipped when no payment manager exists, just as it is
	 * in register.
	 */
	public void unregister() {
		ForexApplication.getInstance2().getSocialManager().getSocialGroups().getEventBus().unregister(this);

		// stop listening for payment result
		PaymentHandler payment = ForexApplication.getInstance2().getPaymentManager();
		if (payment != null) {
			payment.getEventBus().unregister(this);
		}
	}

	/**
	 * Triggers no refresh; the change shows once rows are bound again.
	 */
	public void setShowRank(boolean show) {
		mShowRanking = show;
	}

	/**
	 * Success ends the action with afterClick, and an error shows a toast first. UNDONE reopens
	 * the upload dialog and leaves afterClick to that dialog's listener; any other status does
	 * nothing.
	 */
	public void onEvent(PaymentHandler.PaymentResult result) {
		if (result.status == PaymentHandler.PaymentStatus.SUCCESS) {
			if (mClickCallback != null) {
				mClickCallback.afterClick();
			}
		} else if (result.status == PaymentHandler.PaymentStatus.ERROR) {
			Toast.makeText(BaseApplication.getInstance().getSession(), AppResources.StringIds.payment_transaction_failed, Toast.LENGTH_SHORT)
					.show();
			if (mClickCallback != null) {
				mClickCallback.afterClick();
			}
		} else if (result.status == PaymentHandler.PaymentStatus.UNDONE) {
			result.payment.showUploadedDialog(
					null,
					BaseApplication.getInstance().getResources()
							.getString(AppResources.StringIds.payment_transaction_failed_network), uploadDialogListener);
		}
	}

	/**
	 * The loading flag on the first matching row is cleared whatever the outcome, so a failed
	 * request returns the button to its earlier state.
	 */
	public void onEvent(FollowApi.FollowEvent result) {
		int size = getCount();
		SocialLeader leaderItem = null;
		for (int i = 0; i < size; i++) {
			ImageRequest<SocialLeader> request = getItem(i);
			SocialLeader item = request.getData();
			if (item.userid.equals(result.userId)) {
				leaderItem = item;
				break;
			}
		}
		if (leaderItem != null) {
			leaderItem.isLoading = false;
			// On success the new follow code is stored, so the next bind restyles the button.
			if (result.status == CommonParams.ResultStatus.SUCCESS) {
				leaderItem.isfollowing = result.followType.getCode();
			}
			notifyDataSetChanged();
		}

		// Runs even when no row matches, which keeps afterClick paired with the beforeClick from
		// the follow popup.
		if (mClickCallback != null) {
			mClickCallback.afterClick();
		}
	}

}
