/*
 * Shows the signed-in user's profile tab: a header with the avatar inside a fuel circle, follower,
 * following and group counts, a school line and a background photo, above a list of row buttons.
 * Data comes in through the onEvent overloads, which receive events only between onResume, where
 * the fragment registers on four event buses, and onPause, where it unregisters. reload() asks for
 * the profile by auth token, and the answering GETTER SocialUserEvent fills the header through
 * setUserProfile. Row clicks go through m_listener, which sends most rows to page 70001 unless the
 * login state is LOGIN_OK. Host calls such as needResetAccount, needShowFAQ and needShowGuide only
 * set flags, which are used on the next reload or profile arrival.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.apptentive.android.sdk.Apptentive;
import com.gallerex.app.BaseActivity.DialogButton;
import com.gallerex.app.BaseApplication;
import com.gallerex.callback.HostCallbacks;
import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.common.net.NetChangeEvent;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.common.view.ProfileDownTipView;
import com.gallerex.control.ProgressBar.CircleProgress;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.core.manager.data.order.TradeManager;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.core.manager.data.social.account.UserAccountRequest.AccountResetEvent;
import com.gallerex.core.manager.data.social.account.UserAccountRequest.CoinRequestType;
import com.gallerex.core.manager.data.social.account.UserAccountRequest.CoinStatusEvent;
import com.gallerex.core.manager.data.social.account.UserProfileManager;
import com.gallerex.core.manager.data.social.account.UserProfileManager.UserListType;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Fuel;
import com.gallerex.popup.Popup_Fuel.PopupFuelMode;
import com.gallerex.popup.Popup_Fuel.Popup_Fuel_Callback;
import com.gallerex.popup.Popup_ResetAccount;
import com.gallerex.popup.Popup_User_Guide;
import com.gallerex.popup.Popup_User_Guide.GuideType;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.school.model.SchoolRecord;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Me_Profile_Fuel extends BaseFragment implements HostCallbacks
{
	/**
	 * Argument key read in onAttach. When there are no arguments, or the key is absent, isAlone
	 * becomes true.
	 */
	public static final String ISALONETAG = "IsAlone";

	/**
	 * Badge a row shows. changeRowBtnMode maps DOT to the dot view and NEW to the "new" image, and
	 * NORMAL hides both.
	 */
	public enum FunctionMode
	{
		NORMAL,
		NEW,
		DOT
	}

	private CircleProgress m_CircleProgress;
	/**
	 * Coin count from a successful AccountResetEvent, shown on the store row once the matching
	 * TradeManager.ResultEvent reports success.
	 */
	private int m_Coins;
	private ProgressBar m_progressBar;
	private FDTTextView m_tvTitle;
	private TextView m_tvFollowers;
	private TextView m_tvFollowing;
	private TextView m_tvGroups;
	private TextView m_tvSchoolProfiling;
	private TextView m_tvPopupClaim;
	private ImageView m_imgPhotoBG;
	private View m_maskPhotoBG;
	private Toast m_Toast;

	/**
	 * Mirrors setUserVisibleHint. It starts true, so a fragment that never gets a visibility hint
	 * still reloads in onResume. It also decides whether netChange is passed to the base class.
	 */
	private boolean m_bInViewPager = true;
	private boolean m_bIsLoading = false;
	private HostCallbacks.IMeProfile m_listenerMeProfile;
	/**
	 * Last profile passed to setUserProfile. It is null until the first successful GETTER event,
	 * and the fuel popups and the header enter button check it before use.
	 */
	private SocialUser m_user = null;
	private boolean m_CanBack = true;

	/**
	 * Community URLs are read from string resources in onCreate. The community listener opens a
	 * URL only when it is non-empty.
	 */
	protected View m_btnCommunity1;
	protected View m_btnCommunity2;
	protected String m_strCommunityUrl1 = "";
	protected String m_strCommunityUrl2 = "";

	private View m_btnStore;
	private View m_btnConnections;
	private View m_btnWallet;
	private View m_btnResetAccount;
	private View m_btnUserGuide;
	private View m_btnFAQ;
	private View m_btnAppUpdate;
	private View m_btnSettings;
	private View m_btnReferralCode;
	private View m_btnFDTPass;

	private View m_vTip;
	private View m_vTipMask;

	/**
	 * Created once in onCreate and handed to every Popup_Fuel this fragment opens, so every
	 * conversion request goes through the same path.
	 */
	private Popup_Fuel.Popup_Fuel_Callback m_Popup_Fuel_Callback;
	private Popup_Fuel m_Popup_Fuel;
	private Popup_Tip m_Popup_Tip;
	/**
	 * Set by needResetAccount. It is cleared and acted on only when a GETTER profile event
	 * succeeds.
	 */
	private boolean m_bNeedResetAccount = false;
	/**
	 * The FAQ and guide flags are set by the host and consumed by reload, which clicks the
	 * matching row for the user.
	 */
	private boolean m_bShowFAQ = false;
	private boolean m_bShowGuide = false;
	/**
	 * Set by initRowButton from customAccountResetListener(). When it is null, m_listener runs
	 * showResetAccountPopup itself.
	 */
	private View.OnClickListener m_listenerAccountReset = null;

	/**
	 * Handles profile loads. Only events whose source is the GETTER access mode count; other
	 * sources return before the loading spinner is touched.
	 */
	public void onEvent(final com.gallerex.core.manager.data.social.account.SocialService.SocialUserEvent event)
	{
		if (event.source != UserProfileManager.AccessMode.GETTER)
			return;
		if (getActivity() != null && getView() != null)
		{
			if (event.status == ResultStatus.SUCCESS)
			{
				if (event.user != null && event.user.walletData != null)
				{
					// The claim hint shows only when fuel is strictly above fuelCanChangeLimit.
					// With a limit of 100, fuel 100 keeps it hidden and fuel 101 shows it.
					m_CircleProgress.setValue(event.user.walletData.fuel, true);
					if (event.user.fuelData != null && event.user.walletData.fuel > event.user.fuelData.fuelCanChangeLimit)
					{
						m_tvPopupClaim.setVisibility(View.VISIBLE);

					}
					else
					{
						m_tvPopupClaim.setVisibility(View.INVISIBLE);
					}
				}
				// Runs for every successful event, even when wallet data is missing. The avatar,
				// counts and school line are refreshed regardless.
				setUserProfile(event.user);
				// The school key is written to preferences only when the loaded user id equals the
				// application channel.
				if (event.user.userid.equals(ForexApplication.getInstance2().getChannel()))
				{
					PreferenceCache.getInstance().putPref("user_school_key", event.user.school_key, StorageConstants.appTag);

				}

				// A reset requested through needResetAccount(true) fires once, after the profile
				// has arrived. The flag is cleared first, so later profile events do not repeat
				// the request.
				if (m_bNeedResetAccount)
				{
					m_bNeedResetAccount = false;
					showResetAccountPopup();
				}
			}
			hideLoading();
		}
		else
		{
			hideLoading();
		}
	}

	/**
	 * Handles coin results. For STORE and UPLOAD only success matters, while CONVERT_FROM_FUEL
	 * reports both outcomes to the user.
	 */
	public void onEvent(final com.gallerex.core.manager.data.social.account.SocialService.UserProfileEvent event)
	{
		if (getActivity() == null)
			return;

		if (event.status == ResultStatus.SUCCESS)
		{
			if (event.callback == CoinRequestType.STORE)
			{
				Bundle b = new Bundle();
				b.putSerializable("UserCoinTag", event.user);
				// The loaded user is passed to page 86007 under "UserCoinTag".
				BaseApplication.getInstance().getServiceManager().openViewAt(86007, b, false);
			}
			else if (event.callback == CoinRequestType.UPLOAD)
			{
				TextView tv = (TextView) m_btnStore.findViewById(AppResources.Id.me_tab_profile_Row_Detail_tv);
				// The store row detail becomes "(coins text)". For example, 120 coins gives "(120
				// " followed by the coins string resource and ")".
				tv.setText(String.format("(%d %s)", event.user.coins, getResources().getString(AppResources.StringIds.me_profile_coins)));
			}
		}

		if (event.callback == CoinRequestType.CONVERT_FROM_FUEL)
		{
			if (event.status == ResultStatus.SUCCESS)
			{
				// The new balances are written into the cached SocialUser shared through
				// getSocialSettings(), so its other readers see the converted fuel and coins. The
				// circle then animates to the new fuel value.
				SocialUser socialUser = ForexApplication.getInstance2().getSocialManager().getSocialSettings().user;
				if (socialUser != null && socialUser.walletData != null)
				{
					socialUser.walletData.fuel = event.user.fuel;
					socialUser.walletData.coin = event.user.coins;
					m_CircleProgress.setValue(socialUser.walletData.fuel, true);
					if (socialUser.fuelData != null && socialUser.walletData.fuel > socialUser.fuelData.fuelCanChangeLimit)
					{
						m_tvPopupClaim.setVisibility(View.VISIBLE);

					}
					else
					{
						m_tvPopupClaim.setVisibility(View.INVISIBLE);
					}
				}
				showToast(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.fuel_toast_exchange), true);
			}
			else
			{
				// A failed conversion changes no balance and only shows the failure toast with the
				// failed icon.
				showToast(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.fuel_toast_exchange_fail), false);
			}
		}
		hideLoading();
	}

	/**
	 * This is the reply to the getCoinStatus request made in showResetAccountPopup. Only a
	 * successful RESETACCOUNT reply opens Popup_ResetAccount, and the cached coin balance is
	 * updated before the popup reads the status.
	 */
	public void onEvent(final CoinStatusEvent response)
	{
		FragmentActivity activity = getActivity();
		if (activity == null)
			return;

		if (response.type == ResultStatus.SUCCESS && response.requestType == CoinRequestType.RESETACCOUNT)
		{
			Popup_ResetAccount popup = new Popup_ResetAccount(activity);
			SocialUser socialUser = ForexApplication.getInstance2().getSocialManager().getSocialSettings().user;
			if (socialUser != null && socialUser.walletData != null)
			{
				socialUser.walletData.coin = response.coinStatus.coins;
			}
			popup.show(response.coinStatus);
		}
		hideLoading();
	}

	/**
	 * Opens the user list page once a list arrives. Any result clears m_bIsLoading, but only a
	 * success with an attached activity navigates.
	 */
	public void onEvent(final UserProfileManager.UserListEvent event)
	{
		m_bIsLoading = false;
		final ResultStatus status = event.status;
		final ArrayList users = event.users;
		final UserListType listType = event.listType;
		Activity activity = getActivity();
		if (activity != null && status == ResultStatus.SUCCESS)
		{
			// The bundle is built and the page opened inside runOnUiThread, so this view work runs
			// on the main thread whichever thread delivered the event.
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Bundle b = new Bundle();
					b.putSerializable("users", users);
					// FOLLOWERS gets the followers title, and every other list type gets the
					// masters title.
					if (listType == UserListType.FOLLOWERS)
						b.putString("type", Fragment_Me_Profile_Fuel.this.getString(AppResources.StringIds.followers));
					else
						b.putString("type", Fragment_Me_Profile_Fuel.this.getString(AppResources.StringIds.masters));
					BaseApplication.getInstance().getServiceManager().openViewAt(85002, b, false);
					hideLoading();
				}
			});
		}
		else
		{
			hideLoading();
		}
	}

	/**
	 * Reports the outcome of an account reset. On success the store row shows m_Coins, as set
	 * earlier by AccountResetEvent.
	 */
	public void onEvent(final TradeManager.ResultEvent pEvent)
	{
		final Activity activity = getActivity();
		if (activity == null)
			return;

		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (pEvent.success)
				{
					BaseApplication.getInstance().getSession().showAlert(null, BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_setting_account_reset_success));

					TextView tv = (TextView) m_btnStore.findViewById(AppResources.Id.me_tab_profile_Row_Detail_tv);
					tv.setText(String.format("(%d %s)", m_Coins, getResources().getString(AppResources.StringIds.me_profile_coins)));
				}
				else
				{
					String text = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_setting_account_reset_err);
					// A non-empty message from the event replaces the generic reset error text.
					if (pEvent.message != null && !pEvent.message.equals(""))
						text = pEvent.message;

					BaseApplication.getInstance().getSession().showAlert(null, text);

				}

				// The transition is hidden on both success and failure, ending the wait that a
				// successful AccountResetEvent leaves open.
				ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
			}
		});
	}

	/**
	 * First step of a reset. On success it resets the market account with the returned coin id and
	 * keeps the coin count. The transition stays visible until the TradeManager.ResultEvent
	 * handler hides it.
	 */
	public void onEvent(AccountResetEvent event)
	{
		FragmentActivity activity = getActivity();
		if (activity == null)
			return;

		if (event.type == ResultStatus.SUCCESS && event.reset != null)
		{
			ForexApplication.getInstance2().getDataManager().getMarketData().resetAccount(event.reset.coin_id);

			// If coin_num is not a decimal integer, Integer.valueOf throws NumberFormatException.
			m_Coins = Integer.valueOf(event.reset.coin_num);
		}
		else
		{
			Toast.makeText(activity, AppResources.StringIds.payment_transaction_failed, Toast.LENGTH_SHORT).show();
			ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
		}
	}

	/**
	 * Returns "" when the key is empty or the school cache has no record for it.
	 */
	private String getSchoolNameById(String pSchoolKey)
	{
		String strResult = "";
		if (!TextUtils.isEmpty(pSchoolKey))
		{
			SchoolRecord record = SchoolCache.getSchoolByKey(pSchoolKey);
			if (record != null)
			{
				strResult = record.getDisplayName();
			}
		}
		return strResult;
	}

	/**
	 * Joins concentration and end year with a spaced dot, for example "Economics ● Y". If only one
	 * of them is present, that one is returned alone; if neither is present, the result is "".
	 */
	private String getSchoolProfilingSecondLine(SocialUser pUserData)
	{
		String strResult = "";
		if (!TextUtils.isEmpty(pUserData.concentration_name) && !TextUtils.isEmpty(pUserData.end_year))
		{
			strResult = pUserData.concentration_name + " " + "\u25CF" + " " + pUserData.end_year;
		}
		else if (!TextUtils.isEmpty(pUserData.concentration_name))
		{
			strResult = pUserData.concentration_name;
		}
		else if (!TextUtils.isEmpty(pUserData.end_year))
		{
			strResult = pUserData.end_year;
		}
		return strResult;
	}

	/**
	 * school_name takes priority, and the cached lookup by school_key is used only when the name
	 * is empty. The newline is added only when both lines exist, so a user with only a year gets a
	 * single line.
	 */
	private String getSchoolProfilingString(SocialUser pUserData)
	{
		StringBuilder sb = new StringBuilder();

		String strSecondLine = getSchoolProfilingSecondLine(pUserData);

		boolean bHasFirstLine = false;

		if (!TextUtils.isEmpty(pUserData.school_name))
		{
			bHasFirstLine = true;
			sb.append(pUserData.school_name);
		}
		else if (!TextUtils.isEmpty(pUserData.school_key))
		{
			String strSchoolName = this.getSchoolNameById(pUserData.school_key);
			if (!TextUtils.isEmpty(strSchoolName))
			{
				bHasFirstLine = true;
				sb.append(strSchoolName);
			}
		}

		if (!TextUtils.isEmpty(strSecondLine))
		{
			if (bHasFirstLine)
			{
				sb.append("\n");
			}
			sb.append(strSecondLine);
		}

		return sb.toString();
	}

	private void hideLoading()
	{
		m_progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Runs on touch-down on the tip mask. It does nothing unless the tip panel is visible;
	 * otherwise it hides the panel and mask and shows Popup_Tip pointing at the wallet row.
	 */
	private void hideTip()
	{
		if (m_vTip.getVisibility() == View.VISIBLE)
		{
			m_vTip.setVisibility(View.GONE);
			m_vTipMask.setVisibility(View.GONE);
			m_Popup_Tip = new Popup_Tip(m_vTipMask.getContext(), m_btnWallet);
			m_Popup_Tip.show();
		}
	}

	/**
	 * Fills a row's icon, title and detail text, sets its badge, and chooses its click listener.
	 */
	private void initRowButton(View pRootButton, int pIconResId, int pStringResId, String pDetail, FunctionMode pMode, View.OnClickListener pListenerAccountReset)
	{
		try
		{
			((ImageView) pRootButton.findViewById(AppResources.Id.me_tab_profile_Row_Icon_img)).setImageResource(pIconResId);
		}
		catch (OutOfMemoryError e)
		{
			// An OutOfMemoryError while setting the icon is swallowed, so the row still gets its
			// text, badge and listener.
			e.printStackTrace();
		}
		((TextView) pRootButton.findViewById(AppResources.Id.me_tab_profile_Row_Title_tv)).setText(pStringResId);
		((TextView) pRootButton.findViewById(AppResources.Id.me_tab_profile_Row_Detail_tv)).setText(pDetail);
		changeRowBtnMode(pRootButton, pMode);

		// The reset row always keeps m_listener, so the login and connection checks there run
		// before any custom listener.
		if (pRootButton == m_btnResetAccount)
		{
			// the reset row keeps the shared listener, which forwards to the custom one after its checks
			m_listenerAccountReset = pListenerAccountReset;
			pRootButton.setOnClickListener(m_listener);
		}
		else
		{
			// Other rows use a custom listener when one is given, as the community rows do.
			// Otherwise they use m_listener.
			if (pListenerAccountReset == null)
			{
				pRootButton.setOnClickListener(m_listener);
			}
			else
			{
				pRootButton.setOnClickListener(pListenerAccountReset);
			}
		}
	}

	/**
	 * Refreshes the tab. The steps run in this order: first-run fuel tip, any pending guide or FAQ
	 * click, then the profile request.
	 */
	private void reload()
	{
		showTip();

		// This is an else-if, so when both flags are set the guide opens now and the FAQ flag
		// stays set until the next reload. The click is posted so that it runs after the current
		// pass over the view.
		if (m_bShowGuide)
		{
			m_bShowGuide = false;
			if (m_btnUserGuide != null)
			{
				m_btnUserGuide.post(new Runnable()
				{
					@Override
					public void run()
					{
						m_btnUserGuide.performClick();
					}
				});
			}
		}
		else if (m_bShowFAQ)
		{
			m_bShowFAQ = false;
			if (m_btnFAQ != null)
			{
				m_btnFAQ.post(new Runnable()
				{
					@Override
					public void run()
					{
						m_btnFAQ.performClick();
					}
				});
			}
		}

		// The spinner shows only when no profile is displayed yet, so refreshing a profile that is
		// already shown happens without it.
		if (m_user == null && DataManager2.getInstance().getAccountData().getLoginState() == LoginState.LOGIN_OK)
		{
			showLoading();
		}

		if (DataManager2.getInstance().getAccountData().getLoginState() == LoginState.LOGIN_OK)
		{
			// The reply arrives as a GETTER SocialUserEvent, which hides the spinner and fills the
			// header.
			ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadUserProfileById(CommonParams.getAuthToken());
		}
		else if (m_listenerMeProfile != null)
			m_listenerMeProfile.setUserName(""); // a guest's profile names no one
	}

	/**
	 * Copies a loaded profile into the header views. It requires the views built by onCreateView;
	 * m_tvTitle exists only once getTitleBar has run.
	 */
	private void setUserProfile(SocialUser user)
	{
		m_user = user;
		if (m_tvTitle != null)
		{
			// An empty or null username falls back to the user id in the title. The host listener
			// still receives the raw username.
			if (user.username == null || user.username.equals(""))
				m_tvTitle.setText(user.userid);
			else
				m_tvTitle.setText(user.username);
		}
		if (m_listenerMeProfile != null)
		{
			m_listenerMeProfile.setUserName(user.username);
		}

		m_tvFollowers.setText(String.valueOf(user.numFollower));
		m_tvFollowing.setText(String.valueOf(user.numMaster));
		m_tvGroups.setText(String.valueOf(user.numGroup));
		// The literal string "null" counts as no avatar URL, the same as null or empty.
		if (user.servingUrl != null && !user.servingUrl.equals("") && !user.servingUrl.equals("null"))
		{
			ImageRequest rq = new ImageRequest<>(user.servingUrl, new ImageLoader.ImageListener()
			{
				@Override
				public void onErrorResponse(VolleyError pError)
				{
					m_CircleProgress.setBitmap(AppResources.drawable.avatar_large);
				}

				@Override
				public void onResponse(ImageLoader.ImageContainer pResponse, boolean pIsImmediate)
				{
					// A response is applied only when its request URL starts with the current
					// m_user's servingUrl. A late reply for a previous user therefore cannot
					// replace the avatar.
					if (m_user != null && m_user.servingUrl != null && pResponse != null && pResponse.getRequestUrl() != null && pResponse.getRequestUrl().startsWith(m_user.servingUrl))
					{
						Bitmap bmp = pResponse.getBitmap();
						if (bmp != null)
						{
							m_CircleProgress.setBitmap(bmp);
						}
						else
						{
							m_CircleProgress.setBitmap(AppResources.drawable.avatar_large);
						}
					}
				}
			});
			// The avatar is requested at 90dp converted to pixels, with the cache mode set to Non.
			int size = (int) AppUtils.dpToPx(90);
			rq.load(user.servingUrl, size, ImageRequest.CacheMode.Non);
			rq.load(user.servingUrl);
		}
		else
		{
			m_CircleProgress.setBitmap(AppResources.drawable.avatar_large);
		}

		if (user.background_Url != null && !user.background_Url.equals("") && !user.background_Url.equals("null"))
		{
			int drawableId = AppResources.drawable.mytimeline_background;
			// The default background serves as both the placeholder and the error image for the
			// background load.
			ImageRequest rq = new ImageRequest<>(user.background_Url, ImageLoader.getImageListener(m_imgPhotoBG, drawableId, drawableId));
			rq.load(user.background_Url, 600, ImageRequest.CacheMode.Non);
			try
			{
				rq.load(user.background_Url);
				m_maskPhotoBG.setVisibility(View.VISIBLE);
			}
			catch (OutOfMemoryError e)
			{
				m_maskPhotoBG.setVisibility(View.INVISIBLE);
				e.printStackTrace();
			}
		}
		else
		{
			m_imgPhotoBG.setImageResource(AppResources.drawable.mytimeline_background);
			m_maskPhotoBG.setVisibility(View.INVISIBLE);
		}

		String pSchoolProfiling = getSchoolProfilingString(m_user);

		// An empty school line is set to INVISIBLE rather than GONE, so the header keeps its
		// space.
		if (!TextUtils.isEmpty(pSchoolProfiling))
		{
			m_tvSchoolProfiling.setText(pSchoolProfiling);
			m_tvSchoolProfiling.setVisibility(View.VISIBLE);
		}
		else
		{
			m_tvSchoolProfiling.setText("");
			m_tvSchoolProfiling.setVisibility(View.INVISIBLE);
		}
	}

	private void showLoading()
	{
		m_progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * First-run tip. The "FuelTip" preference defaults to true. After the tip is shown once,
	 * "false" is stored, so later reloads only hide the panel.
	 */
	private void showTip()
	{
		boolean isShow = PreferenceCache.getInstance().getPrefBoolean("FuelTip", StorageConstants.appTag, true);
		if (isShow)
		{
			// m_user may still be null here on the first reload, since the profile request is made
			// after this call.
			m_Popup_Fuel = new Popup_Fuel(getActivity(), m_Popup_Fuel_Callback).setMode(PopupFuelMode.ONLY_DESCRIPTION).setData(m_user);
			m_Popup_Fuel.show();

			m_vTip.setVisibility(View.VISIBLE);
			m_vTipMask.setVisibility(View.VISIBLE);

			PreferenceCache.getInstance().putPref("FuelTip", String.valueOf(false), StorageConstants.appTag);
		}
		else
		{
			m_vTip.setVisibility(View.GONE);
			m_vTipMask.setVisibility(View.GONE);
		}
	}

	/**
	 * Only requests the coin status for the current account and shows the spinner. The popup opens
	 * later, in onEvent(CoinStatusEvent).
	 */
	private void showResetAccountPopup()
	{
		String userId = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getAccountId();
		ForexApplication.getInstance2().getSocialManager().getSocialRankings().getCoinStatus(CoinRequestType.RESETACCOUNT, userId);
		showLoading();
	}

	/**
	 * One toast is built lazily on the application context and reused. Its default content is
	 * replaced by the custom layout, and its duration ends up LENGTH_LONG.
	 */
	private void showToast(String pText, boolean pFlag)
	{
		if (m_Toast == null)
		{
			View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(AppResources.Layout.toast_delete_post, null);
			m_Toast = Toast.makeText(BaseApplication.getInstance(), "", Toast.LENGTH_SHORT);
			m_Toast.setDuration(Toast.LENGTH_LONG);
			m_Toast.setGravity(Gravity.CENTER, 0, 0);

			ViewGroup toastLayout = (ViewGroup) m_Toast.getView();
			toastLayout.setBackgroundColor(Color.TRANSPARENT);
			toastLayout.removeAllViews();
			toastLayout.addView(view);
		}

		TextView textView = (TextView) m_Toast.getView().findViewById(AppResources.Id.toast_delete_post_tv);
		textView.setText(pText);
		textView.setGravity(Gravity.CENTER);

		// A true flag shows the success icon and a false flag shows the failed icon.
		if (pFlag)
		{
			((ImageView) m_Toast.getView().findViewById(AppResources.Id.toast_delete_post_img)).setImageResource(AppResources.drawable.message_success);
		}
		else
		{
			((ImageView) m_Toast.getView().findViewById(AppResources.Id.toast_delete_post_img)).setImageResource(AppResources.drawable.message_failed);
		}

		m_Toast.show();
	}

	public void changeRowBtnMode(View pRootButton, FunctionMode pMode)
	{
		if (pMode == FunctionMode.DOT)
		{
			pRootButton.findViewById(AppResources.Id.me_tab_profile_Row_New_dot).setVisibility(View.VISIBLE);
			pRootButton.findViewById(AppResources.Id.me_tab_profile_Row_New_img).setVisibility(View.INVISIBLE);
		}
		else if (pMode == FunctionMode.NEW)
		{
			pRootButton.findViewById(AppResources.Id.me_tab_profile_Row_New_dot).setVisibility(View.INVISIBLE);
			pRootButton.findViewById(AppResources.Id.me_tab_profile_Row_New_img).setVisibility(View.VISIBLE);
		}
		else
		{
			pRootButton.findViewById(AppResources.Id.me_tab_profile_Row_New_dot).setVisibility(View.INVISIBLE);
			pRootButton.findViewById(AppResources.Id.me_tab_profile_Row_New_img).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only the two community button ids do anything. A click on either one is ignored while its
	 * URL is empty.
	 */
	protected View.OnClickListener createCommunityListener()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int id = v.getId();
				if (id == AppResources.Id.me_tab_profile_community1_btn)
				{
					if (m_strCommunityUrl1 != null && !m_strCommunityUrl1.equals(""))
					{
						BaseApplication.getInstance().getSession().openWebView(m_strCommunityUrl1);
					}
				}
				else if (id == AppResources.Id.me_tab_profile_community2_btn)
				{
					if (m_strCommunityUrl2 != null && !m_strCommunityUrl2.equals(""))
					{
						BaseApplication.getInstance().getSession().openWebView(m_strCommunityUrl2);
					}
				}
			}
		};
	}

	/**
	 * A new list is built on each call. This order is the order handed to Popup_User_Guide.
	 */
	protected List<GuideType> createGuideTypeLists()
	{
		List<GuideType> guideTypelist = new ArrayList<>();
		guideTypelist.add(GuideType.STOP_LOSS);
		guideTypelist.add(GuideType.ORDER_QUANTITY);
		guideTypelist.add(GuideType.PRICE_ALERT);
		guideTypelist.add(GuideType.QUICK_TRADE);
		guideTypelist.add(GuideType.ACCOUNT);
		guideTypelist.add(GuideType.PERFORMANCE);
		guideTypelist.add(GuideType.STOP_ORDER);
		guideTypelist.add(GuideType.STOP_ORDER2);
		guideTypelist.add(GuideType.LEADERBOARD);
		guideTypelist.add(GuideType.USER_VOTING);
		guideTypelist.add(GuideType.SOCIAL_GROUPS);
		guideTypelist.add(GuideType.TIMELINES);
		return guideTypelist;
	}

	/**
	 * Message, app update, FAQ, user guide and settings work without login. Every other id needs LOGIN_OK;
	 * otherwise page 70001 is opened.
	 */
	private OnClickListener m_listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Dispatches by view id. The first five branches work without login.
			int id = v.getId();
			if (id == AppResources.Id.me_tab_profile_Message_btn)
			{
				Apptentive.showMessageCenter(BaseApplication.getInstance().getSession());
			}
			else if (id == AppResources.Id.me_tab_profile_AppUpdate_btn)
			{
				ForexApplication.getInstance2().getConnectManager().updateApk(false);
			}
			else if (id == AppResources.Id.me_tab_profile_FAQ_btn)
			{
				// Storing "false" and resetting the badge keeps the dot away both now and when
				// onCreateView next reads "FAQShowDot". The same pattern applies to the guide and
				// wallet rows.
				PreferenceCache.getInstance().putPref("FAQShowDot", "false", StorageConstants.appTag);
				changeRowBtnMode(v, FunctionMode.NORMAL);
				BaseApplication.getInstance().getServiceManager().refreshBadges();
				BaseApplication.getInstance().getSession().openWebView(PreferenceCache.getInstance().getMemoryString("FAQ_Url", ""));
			}
			else if (id == AppResources.Id.me_tab_profile_UserGuide_btn)
			{
				PreferenceCache.getInstance().putPref("UserGuideShowDot", "false", StorageConstants.appTag);
				changeRowBtnMode(v, FunctionMode.NORMAL);
				BaseApplication.getInstance().getServiceManager().refreshBadges();
				List<GuideType> guideTypelist = createGuideTypeLists();
				Popup_User_Guide popup_UserGuide = new Popup_User_Guide(BaseApplication.getInstance().getSession(), guideTypelist);
				popup_UserGuide.show();
			}
			else if (id == AppResources.Id.me_tab_profile_Settings_btn)
			{
				BaseApplication.getInstance().getServiceManager().openViewAt(99983, null, false);
			}
			else
			{
				if (DataManager2.getInstance().getAccountData().getLoginState() == LoginState.LOGIN_OK)
				{
					if (id == AppResources.Id.me_tab_profile_EditProfile_btn)
					{
						BaseApplication.getInstance().getServiceManager().openViewAt(99982, null, false);
					}
					else if (id == AppResources.Id.me_tab_profile_ReferralCode_btn)
					{
						BaseApplication.getInstance().getServiceManager().openViewAt(86013, null, false);
					}
					else if (id == AppResources.Id.me_tab_profile_ResetAccount_btn)
					{
						// The reset is refused while the connection is not ready; a dialog with a
						// single OK button is shown instead.
						if (!ForexApplication.getInstance2().getConnectManager().isReady())
						{
							BaseApplication.getInstance().getSession().showButtonDialog(getString(AppResources.StringIds.lts_cant_get_new_data_now), getString(AppResources.StringIds.lts_updating_stop_update_data), new ArrayList<DialogButton>()
							{
								{
									add(new DialogButton(AppResources.StringIds.lts_ok_i_got_it, "1", null));
								}
							}, Gravity.CENTER);
						}
						else
						{
							// A custom reset listener receives the click only after both the login
							// check and the connection check have passed.
							if (m_listenerAccountReset == null)
							{
								showResetAccountPopup();
							}
							else
							{
								m_listenerAccountReset.onClick(v);
							}
						}
					}
					else if (id == AppResources.Id.me_tab_profile_Followers_btn)
					{
						Bundle b = new Bundle();
						b.putSerializable("UserListModeTag", UserListType.FOLLOWERS);
						b.putString("UserListTargetIDTag", CommonParams.getAuthToken());
						b.putString("AppTitleTag", getString(AppResources.StringIds.followers));
						BaseApplication.getInstance().getServiceManager().openViewAt(85002, b, false);
					}
					else if (id == AppResources.Id.me_tab_profile_Following_btn)
					{
						Bundle b = new Bundle();
						b.putSerializable("UserListModeTag", UserListType.FOLLOWING);
						b.putString("UserListTargetIDTag", CommonParams.getAuthToken());
						b.putString("AppTitleTag", getString(AppResources.StringIds.following));
						BaseApplication.getInstance().getServiceManager().openViewAt(85002, b, false);
					}
					else if (id == AppResources.Id.me_tab_profile_Groups_btn)
					{
						Bundle b = new Bundle();
						b.putString("userid", BaseApplication.getInstance().getChannel());
						BaseApplication.getInstance().getServiceManager().openViewAt(82005, b, false);
					}
					else if (id == AppResources.Id.me_tab_profile_Header_Enter_img)
					{
						// The profile detail page opens only once a profile has been loaded;
						// before that the click does nothing.
						if (m_user != null)
						{
							Bundle b = new Bundle();
							b.putSerializable("UserTag", m_user);
							BaseApplication.getInstance().getServiceManager().openViewAt(99978, b, false);
						}
					}
					else if (id == AppResources.Id.me_tab_profile_connection_btn)
					{
						BaseApplication.getInstance().getServiceManager().openViewAt(86017, null, false);
					}
					else if (id == AppResources.Id.me_tab_profile_fdtpass_btn)
					{
						BaseApplication.getInstance().getServiceManager().openViewAt(86018, null, false);
					}
					else if (id == AppResources.Id.me_tab_profile_wallet_btn)
					{
						PreferenceCache.getInstance().putPref("WalletNew", "false", StorageConstants.appTag);
						changeRowBtnMode(v, FunctionMode.NORMAL);
						BaseApplication.getInstance().getServiceManager().refreshBadges();
						BaseApplication.getInstance().getServiceManager().openViewAt(99989, null, false);
					}
				}
				else
				{
					BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
				}
			}
		}
	};

	/**
	 * Translucent dialog holding a down-arrow view placed just above an anchor view. A tap
	 * anywhere on it dismisses it.
	 */
	public class Popup_Tip
	{
		private Context m_Context;
		private PopupDialog m_popup;

		public int getStatusBarHeight()
		{
			int result = 0;
			// Returns 0 when the platform has no status_bar_height dimension.
			int resourceId = BaseApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0)
			{
				result = BaseApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
			}
			return result;
		}

		/**
		 * Needs the fragment's view and the anchor to be laid out, because it reads on-screen
		 * positions and heights.
		 */
		public Popup_Tip(Context pContext, View anchor)
		{
			m_Context = pContext;
			m_popup = new PopupDialog(m_Context, android.R.style.Theme_Translucent_NoTitleBar);
			FrameLayout popupRoot = new FrameLayout(m_Context);
			popupRoot.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (m_popup != null && m_popup.isShowing())
						m_popup.dismiss();
				}
			});

			View downArrow = new ProfileDownTipView(m_Context);
			popupRoot.addView(downArrow);
			int rowHeight = Fragment_Me_Profile_Fuel.this.getView().findViewById(AppResources.Id.me_tab_profile_tip_down).getHeight();
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
			android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			int _5dp = (int) AppUtils.dpToPx(5);
			// For example, an anchor top of 800px, a tip row height of 120px and 5dp equal to 15px
			// give a top margin of 695px.
			params.topMargin = anchorRect.top - rowHeight + _5dp;
			m_popup.setContentView(popupRoot, params, Gravity.TOP);
			m_popup.setOnDismissListener(new OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{

				}
			});
		}

		public void dismiss()
		{
			m_popup.dismiss();
		}

		public boolean isShowing()
		{
			return m_popup.isShowing();
		}

		/**
		 * Assigns the dialog's field directly and does nothing when there is no dialog.
		 */
		public void setOnDismissListener(PopupDialog.DismissListener pList)
		{
			if (m_popup != null)
			{
				m_popup.dismissListener = pList;
			}
		}

		public void show()
		{
			m_popup.show();
		}
	}

	/**
	 * Hook for the reset row. Returning null keeps the default showResetAccountPopup flow behind
	 * m_listener's checks.
	 */
	protected View.OnClickListener customAccountResetListener()
	{
		return null;
	}

	/**
	 * Builds a black title bar. The inflated title view is kept in m_tvTitle so that
	 * setUserProfile can update it later, and both bar buttons are hidden.
	 */
	@Override
	public View getTitleBar()
	{
		FrameLayout rootView = new FrameLayout(getActivity());
		rootView.setBackgroundColor(Color.BLACK);
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rootView.setLayoutParams(param);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(AppResources.Layout.title_bar, rootView);
		m_tvTitle = (FDTTextView) view.findViewById(AppResources.Id.textView1);
		m_tvTitle.setText((m_user != null) ? m_user.username : "");
		((Button) view.findViewById(AppResources.Id.button1)).setVisibility(View.INVISIBLE);
		((Button) view.findViewById(AppResources.Id.button2)).setVisibility(View.INVISIBLE);
		return rootView;
	}

	@Override
	public boolean isFuelMode()
	{
		return true;
	}

	/**
	 * Reloads only when the view exists, because reload touches view fields.
	 */
	@Override
	public void loginOK()
	{
		if (getView() != null)
		{
			reload();
		}
	}

	/**
	 * Stored only. showResetAccountPopup runs when the next GETTER profile event succeeds.
	 */
	@Override
	public void needResetAccount(boolean pFlag)
	{
		m_bNeedResetAccount = pFlag;
	}

	@Override
	public void needShowFAQ()
	{
		m_bShowFAQ = true;
	}

	@Override
	public void needShowGuide()
	{
		m_bShowGuide = true;
	}

	/**
	 * Network changes are passed to the base class only while this page is marked visible.
	 */
	@Override
	public void netChange(NetChangeEvent event)
	{
		if (m_bInViewPager)
		{
			super.netChange(event);
		}
	}

	/**
	 * Reads the "IsAlone" argument before the view is created.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		Bundle args = getArguments();
		if (args != null)
			isAlone = args.getBoolean(ISALONETAG, true);
		else
			isAlone = true;
	}

	@Override
	public boolean onBackPress()
	{
		// Returns the inverse of m_CanBack.
		return !m_CanBack;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		m_strCommunityUrl1 = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.settings_communityUrl1);
		m_strCommunityUrl2 = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.settings_communityUrl2);

		// A confirmed amount in the fuel popup shows the spinner and requests a conversion for the
		// current account. The result returns as a CONVERT_FROM_FUEL UserProfileEvent.
		m_Popup_Fuel_Callback = new Popup_Fuel_Callback()
		{
			@Override
			public void didClickedButton(String fuel)
			{
				showLoading();
				String userId = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getAccountId();
				ForexApplication.getInstance2().getSocialManager().getSocialRankings().convertFromFuel(CoinRequestType.CONVERT_FROM_FUEL, fuel, userId);
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(AppResources.Layout.me_tab_profile_fuel, container, false);
		m_tvPopupClaim = (TextView) view.findViewById(AppResources.Id.me_tab_profile_Header_popup_claim_tv);

		String strBlank = getResources().getString(AppResources.StringIds.fuel_popup_arrow_text);
		String strClaimNow = getResources().getString(AppResources.StringIds.fuel_popup_arrow_sub_text);

		// The arrow text and the claim text go on two lines. The post at the end of this method
		// removes the icon when the text does not fit in exactly two lines.
		SpannableString span = new SpannableString(strBlank + "\n" + strClaimNow);
		m_tvPopupClaim.setText(span);

		Drawable dr = BaseApplication.getInstance().getResources().getDrawable(AppResources.drawable.fuel_claim_coin_coin);

		int textSize = (int) m_tvPopupClaim.getTextSize();
		double ratio = 1.8;
		int width = (int) (textSize * ratio);
		// Example: text size 40, drawable size 60x50 and ratio 1.8 give a width of 72. For the
		// height, 40*60/50 = 48, and 48*1.8 = 86.4, which becomes 86. The integer division happens
		// before the ratio is applied.
		int height = (int) (textSize * dr.getIntrinsicHeight() / dr.getIntrinsicWidth() * ratio);
		dr.setBounds(0, 0, width, height);
		m_tvPopupClaim.setCompoundDrawables(dr, null, null, null);
		m_tvPopupClaim.setCompoundDrawablePadding((int) (textSize * 0.3));

		m_progressBar = (ProgressBar) view.findViewById(AppResources.Id.me_tab_profile_progressBar);
		m_tvSchoolProfiling = (TextView) view.findViewById(AppResources.Id.me_tab_profile_Header_university_concentration_graduation_year_tv);
		m_tvFollowers = (TextView) view.findViewById(AppResources.Id.me_tab_profile_Header_Followers_tv);
		m_tvFollowing = (TextView) view.findViewById(AppResources.Id.me_tab_profile_Header_Following_tv);
		m_tvGroups = (TextView) view.findViewById(AppResources.Id.me_tab_profile_Header_Groups_tv);

		m_imgPhotoBG = (ImageView) view.findViewById(AppResources.Id.me_tab_profile_header_photobg_img);
		m_imgPhotoBG.setImageResource(AppResources.drawable.mytimeline_background);
		m_maskPhotoBG = view.findViewById(AppResources.Id.me_tab_profile_header_photobg_mask);

		m_CircleProgress = (CircleProgress) view.findViewById(AppResources.Id.me_tab_profile_circle_progress);
		m_CircleProgress.setBallmask(AppResources.drawable.fuel_circle_reverse);
		m_CircleProgress.setBitmap(AppResources.drawable.avatar_large);
		m_CircleProgress.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Until the profile has fuel and wallet data, tapping the circle does nothing.
				if (m_user != null && m_user.fuelData != null && m_user.walletData != null)
				{
					m_Popup_Fuel = new Popup_Fuel(getActivity(), m_Popup_Fuel_Callback).setMode(PopupFuelMode.HIDE_DESCRIPTION).setData(m_user);
					m_Popup_Fuel.show();
				}
			}
		});

		// The circle starts from the cached user, without animation. If a cached user exists but
		// has no wallet data, the circle and hint keep their layout defaults.
		SocialUser socialUser = ForexApplication.getInstance2().getSocialManager().getSocialSettings().user;
		if (socialUser != null)
		{
			if (socialUser.walletData != null)
			{
				m_CircleProgress.setValue(socialUser.walletData.fuel, false);
				if (socialUser.fuelData != null && socialUser.walletData.fuel > socialUser.fuelData.fuelCanChangeLimit)
				{
					m_tvPopupClaim.setVisibility(View.VISIBLE);

				}
				else
				{
					m_tvPopupClaim.setVisibility(View.INVISIBLE);
				}
			}
		}
		else
		{
			m_CircleProgress.setValue(0, false);
			m_tvPopupClaim.setVisibility(View.INVISIBLE);
		}

		m_btnConnections = view.findViewById(AppResources.Id.me_tab_profile_connection_btn);
		m_btnWallet = view.findViewById(AppResources.Id.me_tab_profile_wallet_btn);
		m_btnFDTPass = view.findViewById(AppResources.Id.me_tab_profile_fdtpass_btn);

		m_btnStore = view.findViewById(AppResources.Id.me_tab_profile_Store_btn);
		m_btnCommunity1 = view.findViewById(AppResources.Id.me_tab_profile_community1_btn);
		m_btnCommunity2 = view.findViewById(AppResources.Id.me_tab_profile_community2_btn);
		m_btnReferralCode = view.findViewById(AppResources.Id.me_tab_profile_ReferralCode_btn);
		m_btnResetAccount = view.findViewById(AppResources.Id.me_tab_profile_ResetAccount_btn);
		m_btnAppUpdate = view.findViewById(AppResources.Id.me_tab_profile_AppUpdate_btn);
		m_btnFAQ = view.findViewById(AppResources.Id.me_tab_profile_FAQ_btn);
		m_btnUserGuide = view.findViewById(AppResources.Id.me_tab_profile_UserGuide_btn);
		m_btnSettings = view.findViewById(AppResources.Id.me_tab_profile_Settings_btn);

		// Each preference defaults to true, so a fresh install shows the FAQ and guide dots and
		// the wallet "new" badge.
		FunctionMode FAQmode = FunctionMode.NORMAL;
		FAQmode = PreferenceCache.getInstance().getPrefBoolean("FAQShowDot", StorageConstants.appTag, true) ? FunctionMode.DOT : FunctionMode.NORMAL;

		FunctionMode GuideMode = FunctionMode.NORMAL;
		GuideMode = PreferenceCache.getInstance().getPrefBoolean("UserGuideShowDot", StorageConstants.appTag, true) ? FunctionMode.DOT : FunctionMode.NORMAL;

		FunctionMode WalletMode = FunctionMode.NORMAL;
		WalletMode = PreferenceCache.getInstance().getPrefBoolean("WalletNew", StorageConstants.appTag, true) ? FunctionMode.NEW : FunctionMode.NORMAL;

		// One listener is shared by both community rows and dispatches by view id.
		View.OnClickListener listener = createCommunityListener();
		initRowButton(m_btnCommunity1, AppResources.drawable.icon_list_community1_link, AppResources.StringIds.settings_list_title_community1, "", FunctionMode.NORMAL, listener);
		initRowButton(m_btnCommunity2, AppResources.drawable.icon_list_community2_link, AppResources.StringIds.settings_list_title_community2, "", FunctionMode.NORMAL, listener);
		initRowButton(m_btnConnections, AppResources.drawable.icon_list_socailaccount_link, AppResources.StringIds.me_social_connections_title, "", FunctionMode.NORMAL, null);
		initRowButton(m_btnFDTPass, AppResources.drawable.icon_list_qrcode_link, AppResources.StringIds.me_profile_fdt_pass, "", FunctionMode.NORMAL, null);
		initRowButton(m_btnStore, AppResources.drawable.icon_profile_store, AppResources.StringIds.me_profile_store, "", FunctionMode.NORMAL, null);
		initRowButton(m_btnReferralCode, AppResources.drawable.icon_profile_invite_friends, AppResources.StringIds.me_profile_referral_code_title, "", FunctionMode.NORMAL, null);
		initRowButton(m_btnResetAccount, AppResources.drawable.icon_list_resetaccount_link, AppResources.StringIds.me_setting_account_reset, "", FunctionMode.NORMAL, customAccountResetListener());
		initRowButton(m_btnAppUpdate, AppResources.drawable.icon_profile_app_update, AppResources.StringIds.me_profile_app_update, "", FunctionMode.NORMAL, null);

		initRowButton(m_btnFAQ, AppResources.drawable.icon_list_faq_link, AppResources.StringIds.me_profile_faq, "", FAQmode, null);
		initRowButton(m_btnUserGuide, AppResources.drawable.icon_profile_user_guide, AppResources.StringIds.me_profile_user_guide, "", GuideMode, null);
		initRowButton(m_btnSettings, AppResources.drawable.icon_profile_setting, AppResources.StringIds.me_profile_settings, "", FunctionMode.NORMAL, null);
		initRowButton(m_btnWallet, AppResources.drawable.icon_wallet, AppResources.StringIds.me_profile_wallet, "", WalletMode, null);

		// The store row and its underline are always hidden here.
		m_btnStore.setVisibility(View.GONE);
		view.findViewById(AppResources.Id.me_tab_profile_Store_underline).setVisibility(View.GONE);

		// App update, FAQ and referral rows are hidden, together with their underlines, when their
		// in-memory URL is empty.
		if (PreferenceCache.getInstance().getMemoryString("APK_URL", "").equals(""))
		{
			m_btnAppUpdate.setVisibility(View.GONE);
			view.findViewById(AppResources.Id.me_tab_profile_AppUpdate_underline).setVisibility(View.GONE);
		}
		if (PreferenceCache.getInstance().getMemoryString("FAQ_Url", "").equals(""))
		{
			m_btnFAQ.setVisibility(View.GONE);
			view.findViewById(AppResources.Id.me_tab_profile_FAQ_underline).setVisibility(View.GONE);
		}
		if (PreferenceCache.getInstance().getMemoryString("Referral_Url", "").equals(""))
		{
			m_btnReferralCode.setVisibility(View.GONE);
			view.findViewById(AppResources.Id.me_tab_profile_ReferralCode_underline).setVisibility(View.GONE);
		}
		View messageBtn = view.findViewById(AppResources.Id.me_tab_profile_Message_btn);
		View editProfileBtn = view.findViewById(AppResources.Id.me_tab_profile_EditProfile_btn);
		messageBtn.findViewById(AppResources.Id.me_tab_profile_Message_dot).setVisibility(View.INVISIBLE);
		editProfileBtn.findViewById(AppResources.Id.me_tab_profile_EditProfile_dot).setVisibility(View.INVISIBLE);

		messageBtn.setOnClickListener(m_listener);
		editProfileBtn.setOnClickListener(m_listener);

		view.findViewById(AppResources.Id.me_tab_profile_Followers_btn).setOnClickListener(m_listener);
		view.findViewById(AppResources.Id.me_tab_profile_Following_btn).setOnClickListener(m_listener);
		view.findViewById(AppResources.Id.me_tab_profile_Groups_btn).setOnClickListener(m_listener);
		view.findViewById(AppResources.Id.me_tab_profile_Header_Enter_img).setOnClickListener(m_listener);

		m_vTip = view.findViewById(AppResources.Id.me_tab_profile_tip_panel);
		m_vTipMask = view.findViewById(AppResources.Id.me_tab_profile_tip_mask);
		// Every touch on the mask is consumed, so nothing underneath receives it. Only ACTION_DOWN
		// dismisses the tip.
		m_vTipMask.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				if (arg1.getAction() == MotionEvent.ACTION_DOWN)
				{
					hideTip();
				}
				return true;
			}
		});

		// drop the coin icon when the claim text does not take exactly two lines
		m_tvPopupClaim.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (m_tvPopupClaim.getLineCount() != 2)
				{
					m_tvPopupClaim.setCompoundDrawablesRelative(null, null, null, null);
				}
			}
		});

		return view;
	}

	/**
	 * Dismisses any showing fuel or tip popup, so that neither outlives the view it belongs to.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		if (m_Popup_Fuel != null)
		{
			if (m_Popup_Fuel.isShowing())
			{
				m_Popup_Fuel.dismiss();
			}
		}

		if (m_Popup_Tip != null)
		{
			if (m_Popup_Tip.isShowing())
			{
				m_Popup_Tip.dismiss();
			}
		}
	}

	/**
	 * Unregistering from all four buses stops onEvent delivery while paused, so no handler runs
	 * against a paused fragment.
	 */
	@Override
	public void onPause()
	{
		ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().unregister(this);
		ForexApplication.getInstance2().getDataManager().getMarketData().getEventBus().unregister(this);
		super.onPause();
	}

	/**
	 * Registers on the same four buses that onPause leaves. It reloads only while this page is
	 * marked visible.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().register(this);
		ForexApplication.getInstance2().getDataManager().getMarketData().getEventBus().register(this);

		if (m_bInViewPager)
		{
			reload();
		}
	}

	@Override
	public void setIMeProfile(HostCallbacks.IMeProfile cb)
	{
		m_listenerMeProfile = cb;
	}

	/**
	 * Becoming visible after the view exists triggers a reload. Becoming hidden only updates
	 * m_bInViewPager.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		m_bInViewPager = isVisibleToUser;
		if (isVisibleToUser && getView() != null)
		{
			reload();
		}
	}

	/**
	 * Host-triggered fuel popup in SHOW_DESCRIPTION mode. Like the circle click, it does nothing
	 * until the profile has fuel and wallet data.
	 */
	@Override
	public void showPopupFuel()
	{
		if (m_user != null && m_user.fuelData != null && m_user.walletData != null)
		{
			m_Popup_Fuel = new Popup_Fuel(getActivity(), m_Popup_Fuel_Callback).setMode(PopupFuelMode.SHOW_DESCRIPTION).setData(m_user);
			m_Popup_Fuel.show();
		}
	}
}
