/*
 * Shows one contest's header and its daily leaderboard, and lets the user join, share and invite.
 * The contest comes from the fragment arguments or, when absent, is fetched by id; the ranking is
 * requested on every resume. Replies arrive as event-bus events, so this fragment is registered on
 * both social buses between onResume and onPause. Each ContestInfoEvent redraws the header through
 * initContestTitle, which works out the contest mode (1 not started, 0 running, 2 ended) from the
 * start and end dates. A join tap sends joinContest; the JoinContestEvent refetches info and
 * ranking with m_bJoinThenInvite set, and the next info event may then offer the invite dialog.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.control.ImageView.FDTImageView;
import com.gallerex.control.ProgressBar.BubbleProgressBar;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.SocialContest;
import com.gallerex.core.manager.data.social.SocialLeader;
import com.gallerex.core.manager.data.social.SocialLeaders;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.ContestApi;
import com.gallerex.core.manager.data.social.account.RankingLoader;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Contest_Invite_Picker;
import com.gallerex.popup.Popup_Sharing;
import com.gallerex.social.AnimatedListAdapter;
import com.gallerex.social.ClickCallback;
import com.gallerex.social.LeaderboardAdapter;
import com.gallerex.social.MarginAnimation;
import com.gallerex.social.SlideAnimation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment for one contest's leaderboard; initContestTitle depends on m_adapter, m_vMe,
 * m_tvLastUpdate and m_pbJoin, so it can run only after onCreateView has found them.
 */
public class Fragment_Discover_Leaderboard_Contest extends BaseFragment {
	
	/**
	 * Holds one image request per leader row; created in onCreateView and refilled from scratch on
	 * each ranking event.
	 */
	private LeaderboardAdapter m_adapter;
	private TextView m_tvLastUpdate;
	private ListView m_list;
	private ProgressBar m_progressBar;
	private ProgressBar m_pbJoin;
	
	/**
	 * Row for the current user, filled through the adapter's fillItemView; its leaderitem_extend
	 * child starts collapsed by a negative bottom margin.
	 */
	private View m_vMe;
	
	/**
	 * Contest id from the "contestid" argument, replaced by ContestID whenever contest info
	 * arrives; used for ranking loads, info fetches and the invite picker.
	 */
	private String m_strTargetID = null;
	private SocialContest m_contest = null;
	/**
	 * From the arguments, default true; when false the user's own row is hidden and the adapter is
	 * told to show ranks.
	 */
	private boolean m_bIsContestGoing = true;
	/**
	 * Set when a join succeeds (JoinContestEvent) or passed in the arguments; cleared by the next
	 * successful info event, which may then show the invite dialog.
	 */
	private boolean m_bJoinThenInvite = false;
	/**
	 * Set when the user leaves for the school search; on the next onResume the contest info is
	 * refetched and the flag cleared, so the new school setting is seen.
	 */
	private boolean m_bSearchedSchool = false;
	
	/**
	 * -1 until the header has been drawn, then 1 before the start, 0 while running, 2 after the
	 * end; a change of value switches the adapter's index source.
	 */
	private int m_iContestMode = -1;
	
	private View m_imgShare;
	private View m_tvShare;
	
	/**
	 * A user who is not logged in is sent to view 70001 and nothing is shared. Otherwise the panel
	 * root is snapshotted into a bitmap, a banner is added, and the result goes to the sharing
	 * popup; any exception during capture leaves the screen unchanged.
	 */
	private View.OnClickListener m_shareClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// not logged in yet
			if (DataManager2.getInstance()
					.getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
				BaseApplication.getInstance().getServiceManager()
						.openViewAt(70001, null, false);
			} else {
				try {
					View pSharingView = getView().findViewById(
							AppResources.Id.dis_leader_contest_panel_root);
					// The drawing cache is switched on only long enough to build the bitmap from
					// it.
					pSharingView.setDrawingCacheEnabled(true);
					Bitmap bmp = Bitmap.createBitmap(pSharingView
							.getDrawingCache());
					pSharingView.setDrawingCacheEnabled(false);
					new Popup_Sharing(BaseApplication.getInstance().getSession())
							.show(AppUtils.addShareBanner(bmp));
				} catch (Exception ex) {
				}
			}
		}
	};
	
	/**
	 * Created on the first invite tap and reused by later ones.
	 */
	private Popup_Contest_Invite_Picker m_tContestInvitePicker = null;
	
	/**
	 * Converts a server GMT time in "yyyy-MM-dd HH:mm:ss" to local text through AppUtils, then
	 * parses it. If parsing fails the current time is returned, so a bad date gives a difference
	 * of about zero with "now" and the contest is treated as already started or ended.
	 */
	private static Date getLocalDateTime(String pDateTime) {
        SimpleDateFormat _sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        Date _d = null;
        
        try {
        	_d = _sdf1.parse(AppUtils.convertGmtToLocal(pDateTime, "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
            
            _d = new Date();
        }
        
        return _d;
    }
	
	/**
	 * Fills the header from m_contest and sets the contest mode, the user's row and the adapter's
	 * prize texts. It is called from onCreateView with the root view and from each
	 * ContestInfoEvent with getView(); with no contest yet it returns and waits for the info
	 * event.
	 */
	private void initContestTitle(final View pContestTitleView) {
		if (pContestTitleView == null || m_contest == null) {
			return;
		}
		
		// Kept so the adapter's index source is changed only when this call moves the contest into
		// a different mode.
		int iConMode = m_iContestMode;
		
		ImageView imgPhoto = (ImageView) pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_img_photo);
		ImageView imgGoing = (ImageView) pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_img_going);
		TextView tvTitle = (TextView) pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_title);
		TextView tvTime = (TextView) pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_time);
		TextView tvStatus = (TextView) pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_detail);
		TextView tvJoin = (TextView) pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_join);
		TextView tvJoinTotal = (TextView) pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_join_total);
		TextView tvPrize = (TextView) pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_money);
		TextView tvPrizeTotal = (TextView) pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_money_total);
		TextView tvDay = (TextView) pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_day);
		TextView tvNote = (TextView) pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_day_title);
		
		// share
		m_imgShare = pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_img_share);
		if (m_imgShare != null) {
			m_imgShare.setVisibility(View.VISIBLE);
			m_imgShare.setOnClickListener(m_shareClickListener);
		}
		m_tvShare = pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_share);
		if (m_tvShare != null) {
			m_tvShare.setVisibility(View.VISIBLE);
			m_tvShare.setOnClickListener(m_shareClickListener);
		}
		
		final View tvJoinNow = pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_joinnow);
		
		final View tvJoined = pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_panel_joined);
		
		final View tvNotFit = pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_not_eligible);
		
		View tvRanking = pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_ranking);
		
		// Join tap: a user who is not logged in is sent to view 70001. An eligible user with no
		// join in flight gets the spinner and a join request, answered later by JoinContestEvent.
		// An ineligible user sees the school search dialog when the contest is a school contest
		// and no school is set, and the not-eligible dialog otherwise.
		tvJoinNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_contest != null) {
					if (DataManager2.getInstance()
							.getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
						BaseApplication.getInstance().getServiceManager()
								.openViewAt(70001, null, false);
					} else {
						if  (m_contest.Eligibility) {
							// isLoading stops repeated taps from sending a second join request
							// while one is pending; it is set before setJoinBtnStatus so the
							// spinner replaces the buttons at once.
							if (!m_contest.isLoading) {
								m_contest.isLoading = true;
								setJoinBtnStatus(pContestTitleView);
								ForexApplication.getInstance2().getSocialManager().getSocialMail()
									.joinContest(m_contest.ContestID, ForexApplication.getInstance2().getDataManager().getAccountData().getUserId());
							}
						} else {
							if (m_contest.IsSchoolContest && !m_contest.UserSchoolSetting) {
								showSearchSchoolDialog();
							} else {
								showNotEligibleDialog();
							}
						}
					}
				}
			}
		});
		
		tvTitle.setText(m_contest.ContestName);
		
		tvTime.setText(m_contest.m_strTimeRange);
		
		// Null, empty or "null" counts become "0"; numeric text is truncated to a whole number,
		// e.g. "12.0" becomes "12"; text that does not parse is shown as it is.
		String strJoinTotal = m_contest.ContestantsCurrentTotal;
		if (strJoinTotal == null || strJoinTotal.equals("") || strJoinTotal.equals("null")) {
			strJoinTotal = String.valueOf(0);
		} else {
			try {
				int join_total = (int) Double.parseDouble(strJoinTotal);
				
				strJoinTotal = String.valueOf(join_total);
			} catch (Exception e) {
				// keep the original text
			}
		}
		
		// Same normalising for prize and current amount (to "0") and for coin mark and name (to
		// empty), so the strings built below never contain "null".
		String strPrize = m_contest.ContestMaxCoins;
		if (strPrize == null || strPrize.equals("") || strPrize.equals("null")) {
			strPrize = String.valueOf(0);
		}
		
		String coinMark = m_contest.CoinMark;
		if (coinMark == null || coinMark.equals("") || coinMark.equals("null")) {
			coinMark = "";
		}
		
		String coinName = m_contest.CoinName;
		if (coinName == null || coinName.equals("") || coinName.equals("null")) {
			coinName = "";
		}
		
		String strCurrentAmount = m_contest.ContestCurrentAmount;
		if (strCurrentAmount == null || strCurrentAmount.equals("") || strCurrentAmount.equals("null")) {
			strCurrentAmount = String.valueOf(0);
		}
		
		tvJoin.setText(strJoinTotal + BaseApplication.getInstance().getResources().getString(AppResources.StringIds.discover_contest_joined));
		
		// Version "3" contests with a positive active-user threshold show the "of N to activate"
		// line; all others show the plain joined label.
		if (m_contest.ContestVesion.equals("3") 
				&& AppUtils.StringUtils.isIntGreaterThan(m_contest.ContestActiveUserSum, 0)) {
			tvJoinTotal.setText(getString(AppResources.StringIds.discover_contest_list_row_of_n_to_activate, m_contest.ContestActiveUserSum));
		} else {
			tvJoinTotal.setText(AppResources.StringIds.contest_list_joined);
		}
		
		// Must run before the date branches: the ended branch hides all join controls afterwards,
		// and doing it the other way round would show a join button on a finished contest.
		setJoinBtnStatus(pContestTitleView);
		
		BubbleProgressBar pbContest = (BubbleProgressBar) pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_progress);
		
		Date dateStart = Fragment_Discover_Leaderboard_Contest.getLocalDateTime(m_contest.StartDate);
		// The current time, used to measure days to the start and to the end.
		Date dateJoin = new Date();
		Date dateEnd = Fragment_Discover_Leaderboard_Contest.getLocalDateTime(m_contest.EndDate);
		
		// Milliseconds until the start; a positive value means the contest has not started yet.
		long diff = dateStart.getTime() - dateJoin.getTime();
		
		if (diff > 0) {
			// Whole days by integer division, e.g. 36 hours is 129,600,000 ms / 86,400,000 = 1.
			tvDay.setText(String.valueOf(diff / (1000 * 60 * 60 * 24)));
			tvNote.setText(AppResources.StringIds.contest_list_days_to_start);
			
			// ContestEnable marks whether the contest is already activated; that decides the dot
			// and status text, and below it also decides whether the threshold marker is drawn.
			boolean bIsAuto = AppUtils.StringUtils.isYes(m_contest.ContestEnable);
			
			if (bIsAuto) {
				imgGoing.setImageResource(AppResources.drawable.contest_dot_start);
				tvStatus.setText(AppResources.StringIds.discover_contest_status_title_activated);
			} else {
				imgGoing.setImageResource(AppResources.drawable.contest_dot_stop);
				tvStatus.setText(AppResources.StringIds.discover_contest_status_title_inactivated);
			}
			
			// Versions "2" and "3" show coin amounts and the progress bar; any other version shows
			// only the reward text.
			if (m_contest.ContestVesion.equals("2")
					|| m_contest.ContestVesion.equals("3")) {
				tvPrize.setText(coinName + " " + coinMark + AppUtils.formatNumberText(strCurrentAmount));
				
				tvPrizeTotal.setVisibility(View.VISIBLE);
				tvPrizeTotal.setText(BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_total_money_pre)
						+ coinMark
						+ AppUtils.formatNumberText(strPrize)
						+ BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_total_money_suf));
				
				pbContest.setVisibility(View.VISIBLE);
				pbContest.stopAnimation();
				pbContest.setPrefix(coinMark);
				// The bar's range is the total prize, truncated to an int. Its value is reset to
				// zero before the current amount is set, so every redraw starts the bar from
				// empty.
				pbContest.setRange((int) Double.parseDouble(strPrize), 0);
				pbContest.setValue(0, false);
				pbContest.setValue((int) Double.parseDouble(strCurrentAmount), true);
				
				String priceUnit = m_contest.PriceUnit;
				String minCount = m_contest.ContestActiveUserSum;
				
				// The threshold marker appears only for a contest that is not yet activated and
				// has a price unit, a prize and a minimum user count.
				if (!bIsAuto &&
						!AppUtils.StringUtils.isBlankOrNullText(priceUnit) &&
						!AppUtils.StringUtils.isBlankOrNullText(strPrize) &&
						!AppUtils.StringUtils.isBlankOrNullText(minCount)) {
					pbContest.setMiddleEnabled(true);
					pbContest.setMiddleDrawable(AppResources.drawable.contest_user_needed);
					// Portion = priceUnit / prize * minCount, e.g. 10 / 1000 * 20 = 0.2, a fifth
					// of the bar, labelled with the minimum count.
					pbContest.setMiddlePortion(Float.parseFloat(priceUnit) / Float.parseFloat(strPrize) * Float.parseFloat(minCount));
					pbContest.setMiddleValue(minCount);
				} else {
					pbContest.setMiddleEnabled(false);
				}
			} else {
				pbContest.setVisibility(View.GONE);
				
				tvPrize.setText(m_contest.ContestReward);
				tvPrizeTotal.setVisibility(View.GONE);
			}
			
			// No live ranking exists before the start, so the last-update line is hidden.
			m_tvLastUpdate.setVisibility(View.INVISIBLE);
			// not started yet
			m_iContestMode = 1;
		} else {
			// Already started: measure the time left until the end instead.
			diff = dateEnd.getTime() - dateJoin.getTime();
			
			if (diff > 0) {
				imgGoing.setImageResource(AppResources.drawable.contest_dot_start);
				
				tvStatus.setText(AppResources.StringIds.contest_leader_status_title_started);
				tvDay.setText(String.valueOf(diff / (1000 * 60 * 60 * 24)));
				tvNote.setText(AppResources.StringIds.contest_list_days_to_end);
				
				if (m_contest.ContestVesion.equals("2")
						|| m_contest.ContestVesion.equals("3")) {
					pbContest.setVisibility(View.VISIBLE);
					
					pbContest.setVisibility(View.VISIBLE);
					pbContest.stopAnimation();
					pbContest.setPrefix(coinMark);
					pbContest.setRange((int) Double.parseDouble(strPrize), 0);
					pbContest.setValue(0, false);
					pbContest.setValue((int) Double.parseDouble(strCurrentAmount), true);
					
					pbContest.setMiddleEnabled(false);
					
					tvPrize.setText(coinName + " " + coinMark + AppUtils.formatNumberText(strCurrentAmount));
					
					tvPrizeTotal.setVisibility(View.VISIBLE);
					tvPrizeTotal.setText(BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_total_money_pre)
							+ coinMark
							+ AppUtils.formatNumberText(strPrize)
							+ BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_total_money_suf));
				} else {
					pbContest.setVisibility(View.GONE);
					
					tvPrize.setText(m_contest.ContestReward);
					
					tvPrizeTotal.setVisibility(View.GONE);
				}
				
				// Only a running contest shows when the ranking was last updated.
				m_tvLastUpdate.setVisibility(View.VISIBLE);
				// running
				m_iContestMode = 0;
			} else {
				// Ended: the progress bar and join controls go away. imgPhoto is switched to the
				// small photo view, so the icon loaded further down goes there.
				pbContest.setVisibility(View.GONE);
				
				imgPhoto.setVisibility(View.GONE);
				
				imgPhoto = (ImageView) pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_img_photo_small);
				
				imgPhoto.setVisibility(View.VISIBLE);
				
				imgGoing.setImageResource(AppResources.drawable.contest_dot_stop);
				
				tvStatus.setText(AppResources.StringIds.contest_leader_status_title_endded);
				
				pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_view_space).setVisibility(View.GONE);
				
				tvRanking.setVisibility(View.GONE);
				tvJoinNow.setVisibility(View.GONE);
				tvJoined.setVisibility(View.GONE);
				tvNotFit.setVisibility(View.GONE);
				
				tvDay.setText(String.valueOf(0));
				tvNote.setText(AppResources.StringIds.contest_list_days);
				
				if (m_contest.ContestVesion.equals("2")
						|| m_contest.ContestVesion.equals("3")) {
					tvPrize.setText(coinName + " " + coinMark + AppUtils.formatNumberText(strCurrentAmount));
					
					tvPrizeTotal.setVisibility(View.VISIBLE);
					tvPrizeTotal.setText(BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_total_money_pre)
							+ coinMark
							+ AppUtils.formatNumberText(strPrize)
							+ BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_total_money_suf));
					
					// ContestBonus holds one prize per rank separated by ';', e.g. "500;200" gives
					// two rank texts, each prefixed with the win label, coin name and mark; a null
					// bonus gives an empty list.
					String[] prize_Bonus = m_contest.ContestBonus == null ? new String[0] : m_contest.ContestBonus.split(";");
	            	List<String> tRankTexts = new ArrayList<String>();
	            	
	            	for (String str : prize_Bonus) {
	            		tRankTexts.add(BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_prize_win) + coinName + " " + coinMark + str);
	            	}
	            	
	            	m_adapter.setRankTexts(tRankTexts);
				} else {
					tvPrize.setText(m_contest.ContestReward);
					
					tvPrizeTotal.setVisibility(View.GONE);
					
					// Same split for other versions, with no coin name or mark before each prize.
					String[] prize_Bonus = m_contest.ContestBonus == null ? new String[0] : m_contest.ContestBonus.split(";");
	            	List<String> tRankTexts = new ArrayList<String>();
	            	
	            	for (String str : prize_Bonus) {
	            		tRankTexts.add(BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_prize_win) + str);
	            	}
	            	
	            	m_adapter.setRankTexts(tRankTexts);
				}
				
				m_tvLastUpdate.setVisibility(View.INVISIBLE);
				// ended
				m_iContestMode = 2;
			}
		}
		
		// A blank or "null" icon URL shows the default drawable. Otherwise Volley's image listener
		// shows that same drawable as the default and error image while the URL is loaded into
		// imgPhoto.
		String strURL = m_contest.ContestIcon;
		
		if (strURL == null || strURL.equals("") || strURL.equals("null")) {
			imgPhoto.setImageResource(AppResources.drawable.november_contest_button_joined);
		} else {
			ImageRequest<String> imgRequest = new ImageRequest<String>(strURL, ImageLoader.getImageListener(imgPhoto
                    ,AppResources.drawable.november_contest_button_joined
                    ,AppResources.drawable.november_contest_button_joined));
            imgRequest.load(strURL,80,ImageRequest.CacheMode.Non);
            imgRequest.load(strURL);
		}
		
		
		// The expandable part of the user's row is measured with no size limits and given a bottom
		// margin of minus its height, e.g. 120 px tall gives a margin of -120, so it starts folded
		// away.
		final View extend = m_vMe.findViewById(AppResources.Id.leaderitem_extend);
		extend.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		
		int heightExtend = extend.getMeasuredHeight();
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) extend.getLayoutParams();
        lp.bottomMargin = 0 - heightExtend;
        extend.requestLayout();
		
		// When the contest is not going, the user's row is hidden and ranks are shown in the list.
		// When it is going, the row is shown only if the user is in the contest.
		if (!m_bIsContestGoing) {
			m_vMe.setVisibility(View.GONE);
			m_adapter.setShowRank(true);
		} else {
			if (m_contest.InContest) {
				m_vMe.setVisibility(View.VISIBLE);
				// Each tap folds the extend view with SlideAnimation when it is visible and opens
				// it with MarginAnimation otherwise. The adapter is then told about the change
				// with index -1, the same index fillItemView uses for this row.
				m_vMe.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Animation animation;

						if (extend.getVisibility() == View.VISIBLE) {
							animation = new SlideAnimation(extend,
									200,
									new AnimatedListAdapter.OnFinishListener() {
										@Override
										public void onFinish() {
										}
									});
						} else {
							animation = new MarginAnimation(extend,
									200,
									new AnimatedListAdapter.OnFinishListener() {
										@Override
										public void onFinish() {
										}
									});
						}
						extend.startAnimation(animation);

						m_adapter.updateExpansion(-1, m_list);
					}
				});
			} else {
				m_vMe.setVisibility(View.GONE);
			}
		}
		
		// Before the start the adapter ignores the server's indexes; in every other mode it uses
		// them. This matches the rule used when the adapter is built in onCreateView.
		if (iConMode != m_iContestMode) {
			m_adapter.setIndexSource(m_iContestMode == 1 ? LeaderboardAdapter.IndexSource.Ignored : LeaderboardAdapter.IndexSource.Remote);
		}
	}
	
	/**
	 * Shows the spinner and asks for the contest's daily ranking with the current token; the
	 * answer arrives as a RankingEvent, which hides the spinner again.
	 */
	private void reload() {
		showLoading();
		
		ForexApplication.getInstance2().getSocialManager().getSocialProfiles().loadRanking(
				RankingLoader.RankingType.CONTESTS,
				RankingLoader.RankingPeriod.DAY,
				m_strTargetID,
				CommonParams.getAuthToken());
	}
	
	/**
	 * The "activated" wording is used when there is no contest, no positive active-user threshold,
	 * or the contest is already enabled; otherwise the message includes the threshold count. The
	 * invite button opens the shared picker for m_strTargetID.
	 */
	private void showInviteDialog() {
		String strTitle = null;
		String strMsg = null;
		
		if (m_contest == null || !AppUtils.StringUtils.isIntGreaterThan(m_contest.ContestActiveUserSum, 0) || AppUtils.StringUtils.isYes(m_contest.ContestEnable)) {
			strTitle = BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_joined_and_invite_activated_title);
			
			strMsg = BaseApplication.getInstance().getString(
					AppResources.StringIds.contest_list_dialog_joined_and_invite_activated_msg);
		} else {
			strTitle = BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_joined_and_invite_title);
			
			strMsg = BaseApplication.getInstance().getString(
					AppResources.StringIds.contest_list_dialog_joined_and_invite_msg, m_contest.ContestActiveUserSum);
		}
		
		BaseActivity.DialogAction actionClose = new BaseActivity.DialogAction(
                BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_btn_close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
		
		BaseActivity.DialogAction actionInvite = new BaseActivity.DialogAction(
                BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_btn_invite_friends),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    	if (m_tContestInvitePicker == null) {
                    		m_tContestInvitePicker = new Popup_Contest_Invite_Picker(Fragment_Discover_Leaderboard_Contest.this.getActivity(), m_strTargetID);
                    	}
                    	
                    	m_tContestInvitePicker.show();
                    }
                });
		
		BaseApplication.getInstance().getSession().showDialog(strTitle, strMsg, Gravity.CENTER, actionInvite, actionClose);
	}
	
	/**
	 * Has only a close button, which does nothing more than close the dialog.
	 */
	private void showNotEligibleDialog() {
		String strTitle = BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_title);
		
		String strMsg = BaseApplication.getInstance().getString(
				AppResources.StringIds.contest_list_dialog_msg_not_eligible);
		
		BaseActivity.DialogAction actionClose = new BaseActivity.DialogAction(
                BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_btn_close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
		
		BaseApplication.getInstance().getSession().showDialog(strTitle, strMsg, Gravity.CENTER, null, actionClose);
	}
	
	/**
	 * Search opens view 70006 and sets m_bSearchedSchool, so returning to this fragment refetches
	 * the contest and picks up the new school eligibility.
	 */
	private void showSearchSchoolDialog() {
		String strTitle = BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_title);
		
		String strMsg = BaseApplication.getInstance().getString(
				AppResources.StringIds.contest_list_dialog_msg_no_shcool);
		
		BaseActivity.DialogAction actionClose = new BaseActivity.DialogAction(
                BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_btn_close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
		
		BaseActivity.DialogAction actionSearch = new BaseActivity.DialogAction(
                BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_btn_search_school),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    	Bundle args = new Bundle();
                    	args.putBoolean("IsFromEditProfile", true); // once the school is saved its list goes back to this contest
                    	BaseApplication.getInstance().getServiceManager()
            			.openViewAt(70006, args, false);
                    	
                    	m_bSearchedSchool = true;
                    }
                });
		
		BaseApplication.getInstance().getSession().showDialog(strTitle, strMsg, Gravity.CENTER, actionSearch, actionClose);
	}
	
	/**
	 * Groups the views of one header entry.
	 */
	class HeaderView {
        View m_vContent;
        ImageView m_imgPhoto;
        ImageView m_imgPL;
        ImageView m_imgCountry;
        
        TextView m_tvName;
        TextView m_tvTime;
        TextView m_tvPrize;
        TextView m_tvPL;
        TextView m_tvRanking;
        
        View m_vExtend;
        
        ImageView m_imgCrown;
    }
	
	/**
	 * Arguments must be present. A null contest is allowed and makes onResume fetch it by id; a
	 * mode of -1 means it is not known yet.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle bundle = getArguments();
        
        m_strTargetID = bundle.getString("contestid", null);
        
        m_contest = (SocialContest) bundle
				.getSerializable("LeaderContestTag");
        
        m_bIsContestGoing = bundle.getBoolean("LeaderContestGoingTag", true);
        
        m_bJoinThenInvite = bundle.getBoolean("LeaderContestJoinThenInviteTag", false);
        
        m_iContestMode = bundle.getInt("ContestMode", -1);
        
    }

	/**
	 * Builds the view. The adapter is created before initContestTitle because that call writes
	 * prize texts and index source into it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View rootView = inflater.inflate(AppResources.Layout.discover_leaderboard_contest, container, false);
		
		// HEADER
		try {
			View VContestTitle = rootView.findViewById(AppResources.Id.dis_leader_contest_header);
			
			ImageView imgPhoto = (ImageView) VContestTitle.findViewById(AppResources.Id.discover_contest_detail_header_img_photo);
			
			imgPhoto.setImageResource(AppResources.drawable.november_contest_button_joined);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		
		m_tvLastUpdate = (TextView) rootView.findViewById(AppResources.Id.dis_leader_contest_tv_lastupdate);
		
		m_list = (ListView) rootView.findViewById(AppResources.Id.dis_leader_contest_list);
		
		m_progressBar = (ProgressBar) rootView.findViewById(AppResources.Id.dis_leader_contest_progressBar);
		
		// The join spinner is looked up from the root, so the header must be part of this layout.
		m_pbJoin = (ProgressBar) rootView.findViewById(AppResources.Id.discover_contest_detail_header_pb_join);
		
		m_vMe = rootView.findViewById(AppResources.Id.dis_leader_contest_panel_me);
		
		m_adapter = new LeaderboardAdapter(
				getActivity(),
				new ArrayList<ImageRequest<SocialLeader>>(),
				m_iContestMode == 1 ? LeaderboardAdapter.IndexSource.Ignored : LeaderboardAdapter.IndexSource.Remote);
		
		// Passed the whole root, since all header ids are searched from it; with no contest yet
		// this returns early and the header is filled by the later info event.
		initContestTitle(rootView);
		
		TextView emptyText = (TextView)rootView.findViewById(android.R.id.empty);
		m_list.setEmptyView(emptyText);
		
		m_list.setSelector(new ColorDrawable(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.order_bid_ask_bg)));
        
        m_list.setAdapter(m_adapter);
        
        m_adapter.setClickCallback(new ClickCallback(){
            public void beforeClick() {
            }
            public void afterClick() {
            }
        });
        
        // Keeps the loading spinner drawn above the list.
        m_progressBar.bringToFront();
        
		return rootView;
	}
	
	/**
	 * Runs on the main thread. Both cached and fresh results replace the contest and its id and
	 * redraw the header. Because the join-then-invite flag is cleared on the first of these, the
	 * invite dialog is offered at most once per join, and only when CanInviteFriends is yes. On
	 * failure, a canceled contest gets a dialog whose close button opens view 99992; any other
	 * error gets a toast.
	 */
	public void onEventMainThread(ContestApi.ContestInfoEvent event) {
		hideLoading();
		
		SocialContest tContest = null;
		
		if (event.status == CommonParams.ResultStatus.SUCCESS || event.status == CommonParams.ResultStatus.CACHE) {
			tContest = event.contest;
			
			m_contest = tContest;
			
			m_strTargetID = tContest.ContestID;
			
			initContestTitle(getView());
			
			if (m_bJoinThenInvite) {
				m_bJoinThenInvite = false;
				if (AppUtils.StringUtils.isYes(tContest.CanInviteFriends)) {
					showInviteDialog();
				}
			}
		} else {
			if (isCancelled(event.message)) {
				BaseActivity.DialogAction actionCancel = new BaseActivity.DialogAction(
		                BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_btn_close),
		                new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int id) {
		                    	BaseApplication.getInstance().getServiceManager().openViewAt(99992, null, false);
		                    }
		                });
				
				BaseApplication.getInstance().getSession().showDialog(null, event.message, Gravity.CENTER, actionCancel, null);
			} else {
				Toast.makeText(getActivity(), event.message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Compares the server's error text, ignoring case, with the fixed canceled message.
	 */
	private boolean isCancelled(String strErrMsg) {
    	return "This game has been canceled.".equalsIgnoreCase(strErrMsg);
    }
	
	/**
	 * May be delivered off the main thread, so the work is posted to the UI thread. Nothing runs
	 * if the fragment has no activity. The flag is set before the fetch so the resulting info
	 * event offers the invite dialog.
	 */
	public void onEvent(ContestApi.JoinContestEvent event) {
		Activity pActivity = getActivity();
		
		if (pActivity != null) {
			pActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showLoading();
					
					m_bJoinThenInvite = true;
					ForexApplication.getInstance2().getSocialManager().getSocialMail().fetchContestInfo(m_strTargetID);
					
					ForexApplication.getInstance2().getSocialManager().getSocialProfiles().loadRanking(
							RankingLoader.RankingType.CONTESTS,
							RankingLoader.RankingPeriod.DAY,
							m_strTargetID,
							CommonParams.getAuthToken());
				}
			});
		}
	}
	
	/**
	 * Events are ignored once the fragment is detached. Cached or fresh leaders rebuild the list
	 * on the UI thread; a failed load only hides the spinner and keeps the rows already shown.
	 */
	public void onEvent(final RankingLoader.RankingEvent event) {
        final CommonParams.ResultStatus status = event.status;
        
        Activity pActivity = getActivity();
        
        if (pActivity != null) {
        	if (status == CommonParams.ResultStatus.CACHE || status == CommonParams.ResultStatus.SUCCESS) {
        		final SocialLeaders tLeaders = event.leaders;
        		
        		if (tLeaders != null) {
    	            pActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
        			// Cleared first, so a cached result followed by a fresh one does not list the
        			// same leaders twice.
        			m_adapter.clear();
        			
        			int iSize = tLeaders.size();
        			
        			String strRanking = null;
    	            
    	            for (int _index = 0; _index < iSize; _index++) {
    	                SocialLeader _leader = tLeaders.get(_index);
    	                
    	                strRanking = _leader.ranking;
    	                
    	                // The parse only tests whether the server rank is numeric. A numeric rank
    	                // is replaced by the list position, a non-numeric one by "-", e.g. "3",
    	                // "5", "x" become "1", "2", "-".
    	                try {
    	                	Integer.parseInt(strRanking);
    	                	_leader.ranking = String.valueOf(_index + 1);
    	                } catch (Exception e) {
    	                	_leader.ranking = "-";
    	                }
    	                
    	                // Each row's avatar is requested at 60 dp and reported back to the
    	                // adapter.
    	                ImageRequest<SocialLeader> _request = new ImageRequest<SocialLeader>(_leader, m_adapter);
    	                
    	                _request.load(_leader.servingurl, (int)AppUtils.dpToPx(60f), ImageRequest.CacheMode.Non);
    	                
    	                m_adapter.add(_request);
    	            }
        			
							m_adapter.notifyDataSetChanged();
							
							m_tvLastUpdate.setText(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.discover_Leader_Board_LastUpdated) + tLeaders.getLastUpdate());
							
							// The user's own entry takes its rank from where their userid sits in
							// the rebuilt list; if that lookup does not give a number, the
							// server's rank is kept.
							SocialLeader _leader = tLeaders.getLeaderMe();
			                
			                if (_leader != null) {
			                	
			                	try {
					                int _ranking = Integer.parseInt(m_adapter.rankingOf(_leader.userid));
					                
					                _leader.ranking = String.valueOf(_ranking);
			                	} catch (Exception e) {
			                	}
			                	
			                	// Filled with index -1 because this row is not part of the list.
			                	m_adapter.fillItemView(new ImageRequest<SocialLeader>(_leader, m_adapter), m_vMe, getActivity(), -1);
			                    
			                    FDTImageView imgPhoto = (FDTImageView) m_vMe.findViewById(AppResources.Id.leaderitem_avatar);
		                        
		                        String strURL = _leader.servingurl;
		                        
		                        if (strURL == null || strURL.equals("") || strURL.equals("null")) {
		                            imgPhoto.setImageResource(AppResources.drawable.avatar_small);
		                        } else {
		                            ImageRequest<String> imgRequest = new ImageRequest<String>(strURL, ImageLoader.getImageListener(imgPhoto, AppResources.drawable.avatar_small, AppResources.drawable.avatar_small));
		                            imgRequest.load(strURL, (int)AppUtils.dpToPx(60f), ImageRequest.CacheMode.Non);
		                            imgRequest.load(strURL);
		                        }
			                }
			                
			                hideLoading();
						}
    	            	
    	            });
    	            
        		}
        	} else {
        		// Failed status: only the spinner is hidden.
        		pActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						hideLoading();
					}
    	            	
    	            });
        	}
        }
    }
	
	/**
	 * Registers on both buses before any request is made so the replies reach this fragment.
	 * Ranking is reloaded on every resume. With no contest, it is fetched by id, or without an id
	 * the fragment logs and goes back. With a contest, a pending join-then-invite or a return from
	 * school search triggers a refetch.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		ForexApplication.getInstance2().getSocialManager().getSocialProfiles().getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager().getSocialMail().getEventBus().register(this);
		m_adapter.register();
		
		reload();
		
		if (m_contest == null) {
			if (!AppUtils.StringUtils.isBlankOrNullText(m_strTargetID)) {
				showLoading();
				
				ForexApplication.getInstance2().getSocialManager().getSocialMail().fetchContestInfo(m_strTargetID);
			} else {
				Logger.error("", new Object[0]);
				
				BaseApplication.getInstance().getServiceManager().goBack();
			}
		} else {
			if (m_bJoinThenInvite || m_bSearchedSchool) {
				m_bSearchedSchool = false;
				ForexApplication.getInstance2().getSocialManager().getSocialMail().fetchContestInfo(m_contest.ContestID);
			}
		}
	}
	
	/**
	 * Unregisters from both buses, so events posted while paused never reach this fragment.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		ForexApplication.getInstance2().getSocialManager().getSocialProfiles().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialMail().getEventBus().unregister(this);
		m_adapter.unregister();
	}

	/**
	 * Builds a black title bar with the contest title, a hidden left button and an "about" button.
	 * When a contest is loaded, the about button opens view 81003 with that contest, in normal
	 * mode for an eligible user not yet in it and in joined mode otherwise.
	 */
	@Override
	public View getTitleBar() {
		FrameLayout pLayout = new FrameLayout(getActivity());
		pLayout.setBackgroundColor(Color.BLACK);
		pLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(AppResources.Layout.title_bar, pLayout);
		
		FDTTextView tvTitle = (FDTTextView) view.findViewById(AppResources.Id.textView1);
		tvTitle.setText(getString(AppResources.StringIds.dis_contest));
		
		Button btnFilter = (Button) view.findViewById(AppResources.Id.button1);
		btnFilter.setVisibility(View.INVISIBLE);
		
		Button btnAction = (Button) view.findViewById(AppResources.Id.button2);
		
		btnAction.setVisibility(View.VISIBLE);
		
		btnAction.setText(getString(AppResources.StringIds.dis_about));
		
		btnAction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_contest != null) {
					Bundle tBundle = new Bundle();
					tBundle.putSerializable("JoinContestTag", m_contest);
					
					tBundle.putSerializable("JoinPageMode",
							(m_contest.Eligibility && !m_contest.InContest)
									? Fragment_Discover_Contests_Join.JoinPageMode.NORNAL
									: Fragment_Discover_Contests_Join.JoinPageMode.JOINED);
					
					tBundle.putBoolean("FromListTag", false);
					
					BaseApplication.getInstance().getServiceManager()
					.openViewAt(81003, tBundle, false);
				}
			}
		});
		
		return pLayout;
	}
	
	/**
	 * INVISIBLE keeps the spinner's space in the layout, so hiding it does not move the other
	 * views.
	 */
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
	 * Shows exactly one of the spinner, join button, joined panel or not-eligible text, and always
	 * hides the ranking view. A pending join wins; then "CANJOIN" shows join, "JOINED" shows
	 * joined, and any other value, including null, shows not eligible.
	 */
	private void setJoinBtnStatus(View pContestTitleView) {
		final View tvJoinNow = pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_joinnow);
		
		final View tvJoined = pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_panel_joined);
		
		final View tvNotFit = pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_not_eligible);
		
		View tvRanking = pContestTitleView.findViewById(AppResources.Id.discover_contest_detail_header_tv_ranking);
		
		tvRanking.setVisibility(View.INVISIBLE);
		
		if (m_contest.isLoading) {
			m_pbJoin.setVisibility(View.VISIBLE);
			
			tvJoinNow.setVisibility(View.INVISIBLE);
			tvJoined.setVisibility(View.INVISIBLE);
			tvNotFit.setVisibility(View.INVISIBLE);
		} else {
			if ("CANJOIN".equals(m_contest.ContestJoinButton)) {
				
				m_pbJoin.setVisibility(View.INVISIBLE);
				
				tvJoinNow.setVisibility(View.VISIBLE);
				
				tvJoined.setVisibility(View.INVISIBLE);
				
				tvNotFit.setVisibility(View.INVISIBLE);
			} else if ("JOINED".equals(m_contest.ContestJoinButton)) {
				m_pbJoin.setVisibility(View.INVISIBLE);
				
				tvJoinNow.setVisibility(View.INVISIBLE);
				
				tvJoined.setVisibility(View.VISIBLE);
				
				tvNotFit.setVisibility(View.INVISIBLE);
			} else {
				m_pbJoin.setVisibility(View.INVISIBLE);
				
				tvJoinNow.setVisibility(View.INVISIBLE);
				
				tvJoined.setVisibility(View.INVISIBLE);
				
				tvNotFit.setVisibility(View.VISIBLE);
			}
		}
	}
}
