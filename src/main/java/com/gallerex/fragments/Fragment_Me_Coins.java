/*
 * Shows the user's coin wallet: avatar, coin balance, a fuel-to-coin exchange row and a tip that
 * appears once. The screen is first filled from the cached social-settings user, then refreshed by
 * reload(), whose answer arrives as a SocialUserEvent that setUserProfile renders. Tapping the
 * exchange row opens a fuel popup whose callback sends a conversion request, and its result comes
 * back as a UserProfileEvent that updates the cached wallet and shows a toast. Both event buses
 * are registered in onResume and unregistered in onPause, so the onEvent handlers only receive
 * events between those calls.
 */
package com.gallerex.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.common.view.FindCoinsTipView;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.core.manager.data.social.account.UserAccountRequest;
import com.gallerex.core.manager.data.social.account.UserProfileManager;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Fuel;

public class Fragment_Me_Coins extends BaseFragment {
	private FDTTextView m_tvTitle;
	private ProgressBar m_progressBar;
	private ImageView m_vUserImg;
	private TextView m_tvCoins;
	private TextView m_tvCoinsDes;
	private TextView m_tvRowCoinsDes;
	private TextView m_tvRowCoins;
	private TextView m_tvRowGet;
	private Toast m_Toast;
	private Popup_Fuel m_Popup_Fuel;
	private Popup_Tip m_Popup_Tip;
	private Popup_Fuel.Popup_Fuel_Callback m_Popup_Fuel_Callback;
	private SwipeRefreshLayout m_swipeContainer;
	/**
	 * Last non-null profile given to setUserProfile; it stays null until a profile arrives, and
	 * the exchange row ignores taps while it is null.
	 */
	private SocialUser m_user = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate so it exists before any tap. It shows the progress bar and sends the
		// amount chosen in the popup with the account's user id; onEvent(UserProfileEvent) hides
		// the bar when the reply arrives.
		m_Popup_Fuel_Callback = new Popup_Fuel.Popup_Fuel_Callback() {

			@Override
			public void didClickedButton(String number) {
				showLoading();
				String userId = ForexApplication.getInstance2().getDataManager().getAccountData().getUserId();
				ForexApplication.getInstance2().getSocialManager().getSocialRankings()
						.convertFromFuel(UserAccountRequest.CoinRequestType.CONVERT_FROM_FUEL, number, userId);
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(AppResources.Layout.me_coins, container, false);
		m_swipeContainer = (SwipeRefreshLayout) v.findViewById(AppResources.Id.swipe_container);
		m_progressBar = (ProgressBar) v.findViewById(AppResources.Id.me_coins_progressBar);
		m_vUserImg = (ImageView) v.findViewById(AppResources.Id.me_coins_photo_img);
		m_tvCoins = (TextView) v.findViewById(AppResources.Id.me_coins_tv_coins);
		m_tvCoinsDes = (TextView) v.findViewById(AppResources.Id.me_coins_tv_coins_description);
		m_tvRowCoinsDes = (TextView) v.findViewById(AppResources.Id.me_coins_tv_row_coins_description);
		m_tvRowCoins = (TextView) v.findViewById(AppResources.Id.me_coins_tv_row_coins);
		m_tvRowGet = (TextView) v.findViewById(AppResources.Id.me_coins_tv_get);
		m_tvRowGet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup needs both fuel and wallet data, so the tap does nothing until a full
				// profile has loaded. A new popup is built on each tap and kept so onDestroyView
				// can dismiss it.
				if (m_user != null && m_user.fuelData != null && m_user.walletData != null) {
					m_Popup_Fuel = new Popup_Fuel(getActivity(), m_Popup_Fuel_Callback).setMode(
							Popup_Fuel.PopupFuelMode.HIDE_DESCRIPTION).setData(m_user);
					m_Popup_Fuel.show();
				}

			}
		});
		m_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				reload();
				// The swipe spinner is stopped at once; m_progressBar shows the pending load until
				// the profile event hides it.
				m_swipeContainer.setRefreshing(false);
			}
		});
		// Fills the views from the cached user so the screen is not empty before reload answers;
		// with a null user the layout defaults stay.
		SocialUser user = ForexApplication.getInstance2().getSocialManager().getSocialSettings().user;
		setUserProfile(user);
		return v;
	}

	/**
	 * Shows progress and asks for the profile by auth token; the reply arrives as a
	 * SocialUserEvent with source GETTER.
	 */
	private void reload() {
		showLoading();
		ForexApplication.getInstance2().getSocialManager().getSocialSettings()
				.loadUserProfileById(CommonParams.getAuthToken());
	}

	@Override
	public View getTitleBar() {
		// Title bar built in code: both text buttons are hidden and the right icon opens a web
		// view through the service manager, with the help URL and title passed under the bundle
		// keys it reads.
		FrameLayout titleBarRoot = new FrameLayout(getActivity());
		titleBarRoot.setBackgroundColor(Color.BLACK);
		titleBarRoot.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		View titleBarContent = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar, titleBarRoot);
		m_tvTitle = (FDTTextView) titleBarContent.findViewById(AppResources.Id.textView1);
		m_tvTitle.setText(AppResources.StringIds.me_profile_wallet);
		Button btnLeft1 = (Button) titleBarContent.findViewById(AppResources.Id.button1);
		btnLeft1.setVisibility(View.INVISIBLE);
		Button btnRight2 = (Button) titleBarContent.findViewById(AppResources.Id.button2);
		btnRight2.setVisibility(View.INVISIBLE);
		ImageView btnRight1 = (ImageView) titleBarContent.findViewById(AppResources.Id.buttonRight1);
		btnRight1.setImageResource(AppResources.drawable.icon_nav_question_default);
		btnRight1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString(
						"WebViewUrlTag",
						BaseApplication.getInstance().getResources()
								.getString(AppResources.StringIds.fuel_popup_learn_more_url));
				b.putString(
						"WebViewTitleTag",
						BaseApplication.getInstance().getResources()
								.getString(AppResources.StringIds.wallet_coins_learn_more_title));
				BaseApplication.getInstance().getServiceManager().openViewAt(86011, b, false);

			}
		});
		return titleBarRoot;
	}

	@Override
	public void loginOK() {
	}

	private void setUserProfile(SocialUser user) {
		if (user != null) {
			m_user = user;
			// A URL that is null, empty or the literal text "null" counts as missing and gets the
			// large placeholder avatar.
			if (user.servingUrl != null && !user.servingUrl.equals("") && !user.servingUrl.equals("null")) {
				ImageRequest request = new ImageRequest<>(user.servingUrl, ImageLoader.getImageListener(
						m_vUserImg, AppResources.drawable.avatar_large, AppResources.drawable.avatar_large));
				// The requested width is 90dp converted to pixels; the listener shows the
				// placeholder both while loading and on error.
				int imageWidth = (int) AppUtils.dpToPx(90F);
				request.load(user.servingUrl, imageWidth, ImageRequest.CacheMode.Non);
				request.load(user.servingUrl);
			} else {
				m_vUserImg.setImageResource(AppResources.drawable.avatar_large);
			}
			if (user.walletData != null) {
				m_tvCoins.setText(user.walletData.coin + "");
			}

			if (user.fuelData != null) {
				String fuelCoinDescription = BaseApplication.getInstance().getResources()
						.getString(AppResources.StringIds.wallet_coins_exchange_description);
				m_tvRowCoinsDes.setText(String.format(fuelCoinDescription, user.fuelData.fuelChangeCoinQuantity));
			}

			// Only the background changes: join style when fuel reaches the limit, cancel style
			// otherwise. With fuel 50 and limit 50 the join style is used; with 49 the cancel
			// style. Taps are still handled the same way.
			if (m_user.fuelData != null && m_user.walletData != null) {
				if (m_user.walletData.fuel >= m_user.fuelData.fuelCanChangeLimit) {
					m_tvRowGet.setBackgroundResource(AppResources.drawable.contestitem_click_join);
				} else {
					m_tvRowGet.setBackgroundResource(AppResources.drawable.fuel_click_cancel);
				}
			}

			String oneCoinString = BaseApplication.getInstance().getResources()
					.getString(AppResources.StringIds.wallet_coins_one_coins);
			// Two leading spaces: the span over index 0..1 swaps the first space for the coin
			// icon, and the second keeps a gap before the text.
			SpannableString oneCoinStringSlant = new SpannableString("  " + oneCoinString);
			Drawable dr = BaseApplication.getInstance().getResources()
					.getDrawable(AppResources.drawable.icon_coin_large_tradingassistant_me);
			int textSize = (int) m_tvRowCoins.getTextSize();
			// The icon is as wide as the text size, with its height scaled to keep the aspect
			// ratio; multiplying before dividing keeps integer precision. With textSize 42 and a
			// 60x80 drawable, the bounds are 42x56.
			dr.setBounds(0, 0, textSize, textSize * dr.getIntrinsicHeight() / dr.getIntrinsicWidth());
			ImageSpan imageSpan = new ImageSpan(dr, ImageSpan.ALIGN_BASELINE);
			oneCoinStringSlant.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			m_tvRowCoins.setText(oneCoinStringSlant);
		}
	}

	private void hideLoading() {
		m_progressBar.setVisibility(View.INVISIBLE);
	}

	private void showLoading() {
		m_progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Only profile loads from the GETTER source are handled. The view is updated only on success
	 * while still attached; on failure the old values stay, and the progress bar is hidden either
	 * way.
	 */
	public void onEvent(SocialService.SocialUserEvent event) {
		if (event.source == UserProfileManager.AccessMode.GETTER) {
			if (getActivity() != null && getView() != null) {
				if (event.status == CommonParams.ResultStatus.SUCCESS) {
					setUserProfile(event.user);
				}
				hideLoading();
			} else {
				hideLoading();
			}
		}
	}

	/**
	 * For a successful conversion, the returned fuel and coin counts are written into the cached
	 * user's wallet in place and the screen is redrawn. The success toast shows even if there is
	 * no cached user. Any UserProfileEvent received while attached hides the progress bar.
	 */
	public void onEvent(SocialService.UserProfileEvent event) {
		if (getActivity() != null) {
			if (event.callback == UserAccountRequest.CoinRequestType.CONVERT_FROM_FUEL) {
				if (event.status == CommonParams.ResultStatus.SUCCESS) {
					SocialUser user = ForexApplication.getInstance2().getSocialManager().getSocialSettings().user;
					if (user != null && user.walletData != null) {
						user.walletData.fuel = event.user.fuel;
						user.walletData.coin = event.user.coins;
						setUserProfile(user);
					}
					showToast(
							BaseApplication.getInstance().getResources()
									.getString(AppResources.StringIds.fuel_toast_exchange), true);
				} else {
					showToast(
							BaseApplication.getInstance().getResources()
									.getString(AppResources.StringIds.fuel_toast_exchange_fail), false);
				}
			}

			hideLoading();
		}
	}

	@Override
	public void onPause() {
		ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().unregister(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		// The buses are registered before reload so its reply event has a subscriber.
		super.onResume();
		ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().register(this);
		reload();
		// The coins tip is shown only once; the flag is cleared right after.
		if (PreferenceCache.getInstance().getPrefBoolean("CoinsTip", StorageConstants.appTag,
				true)) {
			// Posting waits until the view is laid out, so the tip can read the row's real screen
			// position.
			getView().post(new Runnable() {
				@Override
				public void run() {
					m_Popup_Tip = new Popup_Tip(getActivity(), m_tvRowGet);
					m_Popup_Tip.show();
				}
			});
			PreferenceCache.getInstance().putPref("CoinsTip", String.valueOf(false),
					StorageConstants.appTag);
		}
	}

	/**
	 * Translucent dialog holding a FindCoinsTipView, placed just below an anchor view by measuring
	 * where the anchor sits on screen.
	 */
	public class Popup_Tip {
		private Context m_Context;
		private PopupDialog m_popup;

		public Popup_Tip(Context context, View view) {
			m_Context = context;
			int[] loc = new int[2];
			m_popup = new PopupDialog(m_Context, android.R.style.Theme_Translucent_NoTitleBar);
			FrameLayout fl = new FrameLayout(m_Context);

			View popupView = new FindCoinsTipView(m_Context);
			fl.addView(popupView);

			view.getLocationOnScreen(loc);
			Rect rect = new Rect(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			// Top margin is the anchor's bottom edge on screen plus 5dp. An anchor ending at 600px
			// at density 2 gives a margin of 610px.
			flp.topMargin = rect.bottom + (int) AppUtils.dpToPx(5f);
			m_popup.setContentView(fl, flp, Gravity.TOP);

			m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {

				}
			});

		}

		/**
		 * Looks up the platform dimension named status_bar_height and returns it in pixels, or 0
		 * when no such resource is found.
		 */
		public int getStatusBarHeight() {
			int result = 0;
			int resourceId = BaseApplication.getInstance().getResources()
					.getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = BaseApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
			}
			return result;
		}

		public void dismiss() {
			m_popup.dismiss();
		}

		public boolean isShowing() {
			return m_popup.isShowing();
		}

		public void show() {
			m_popup.show();
		}

		/**
		 * Stores the listener in the dialog's own dismissListener field, apart from the
		 * DialogInterface listener set in the constructor.
		 */
		public void setOnDismissListener(final PopupDialog.DismissListener listener) {
			if (null != m_popup) {
				m_popup.dismissListener = listener;
			}
		}
	}

	/**
	 * One toast is built on first use and reused later. Its default content is replaced by the
	 * custom layout on a transparent background, and each call only changes the text and the
	 * success or failure icon. Duration is set to long after creation, and the toast is centered.
	 */
	private void showToast(String text, boolean isSuccess) {
		if (m_Toast == null) {
			View toastRoot = LayoutInflater.from(BaseApplication.getInstance()).inflate(
					AppResources.Layout.toast_delete_post, null);
			m_Toast = Toast.makeText(BaseApplication.getInstance(), "", Toast.LENGTH_SHORT);
			m_Toast.setDuration(Toast.LENGTH_LONG);
			m_Toast.setGravity(Gravity.CENTER, 0, 0);
			ViewGroup group = (ViewGroup) m_Toast.getView();
			group.setBackgroundColor(Color.TRANSPARENT);
			group.removeAllViews();
			group.addView(toastRoot);
		}
		TextView tv = (TextView) m_Toast.getView().findViewById(AppResources.Id.toast_delete_post_tv);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		if (isSuccess) {
			((ImageView) m_Toast.getView().findViewById(AppResources.Id.toast_delete_post_img))
					.setImageResource(AppResources.drawable.message_success);
		} else {
			((ImageView) m_Toast.getView().findViewById(AppResources.Id.toast_delete_post_img))
					.setImageResource(AppResources.drawable.message_failed);
		}
		m_Toast.show();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // Closes any popup still showing, since its dialog is not closed along with the fragment's
        // view.
        if (null != m_Popup_Fuel && m_Popup_Fuel.isShowing()) {
            m_Popup_Fuel.dismiss();
        }
        if (null != m_Popup_Tip && m_Popup_Tip.isShowing()) {
            m_Popup_Tip.dismiss();
        }
	}

}
