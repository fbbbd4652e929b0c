/*
 * Builds the settings screen from a fixed set of rows. initData gives each row a title and an
 * icon, and all rows go through one click listener that dispatches on the view id to open other
 * views, external links, a cache-clearing confirmation or a toast. The title bar holds a logout
 * button that opens a popup created in onCreateView, so the content view must exist before that
 * button is tapped; loginOK re-enables the button after login. A notification row toggles the
 * stored setting and the IM manager together. onResume shows the current market-data refresh mode
 * as the subtitle of the market-net row.
 */
package com.gallerex.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.handler.MainViewManager;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.account.PaymentHandler;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.popup.PopupConfirm;
import com.gallerex.popup.Popup_Logout;
import com.gallerex.thridparty.im.NotificationSettings;

public class Fragment_Me_Settings extends BaseFragment {
	private Button m_btnLogout;
	private Popup_Logout m_popupLogout;
	/**
	 * Filled in onCreate from string resources; a null or empty value makes the matching community
	 * row ignore taps.
	 */
	private String m_strCommunityUrl1 = "";
	private String m_strCommunityUrl2 = "";
	/**
	 * Found in onCreateView and written in onResume, which relies on the view having been created
	 * first.
	 */
	private FDTFontText m_MarketNetsSubTitle;

	private ImageView m_NotificationswitchImg;

	private void initData(View itemView, String title, int drawableId) {
		// Every row shares m_listener, so a new row needs both this call and a branch for its id
		// in the listener.
		itemView.setOnClickListener(m_listener);
		((FDTTextView) itemView.findViewById(AppResources.Id.Settings_list_item_tv_title)).setText(title);
		((ImageView) itemView.findViewById(AppResources.Id.Settings_list_item_imgLeft)).setImageResource(drawableId);
	}

	/**
	 * Shows the toast_clear_cache layout centred on screen for the long duration; the empty text
	 * given to makeText is replaced by the custom view.
	 */
	private void showToast() {
		LayoutInflater inflater = LayoutInflater.from(BaseApplication.getInstance());
		View v = inflater.inflate(AppResources.Layout.toast_clear_cache, null);
		Toast t = Toast.makeText(BaseApplication.getInstance(), "", Toast.LENGTH_LONG);
		t.setDuration(Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.setView(v);
		t.show();
	}

	private View.OnClickListener m_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int viewId = v.getId();

			if (viewId == AppResources.Id.settings_community1) {
				if (m_strCommunityUrl1 != null && !m_strCommunityUrl1.equals("")) {
					Intent in = new Intent("android.intent.action.VIEW", Uri.parse(m_strCommunityUrl1));
					startActivity(in);
				}
			} else if (viewId == AppResources.Id.settings_community2) {
				if (m_strCommunityUrl2 != null && !m_strCommunityUrl2.equals("")) {
					Intent in = new Intent("android.intent.action.VIEW", Uri.parse(m_strCommunityUrl2));
					startActivity(in);
				}
			} else if (viewId == AppResources.Id.settings_userFeedback) {
				// Each openViewAt call names its target view by number and passes no Bundle,
				// except for the two web-view rows below.
				BaseApplication.getInstance().getServiceManager().openViewAt(99985, null, false);
			} else if (viewId == AppResources.Id.settings_accountReset) {
				// account reset has no action here

			} else if (viewId == AppResources.Id.settings_net) {
				BaseApplication.getInstance().getServiceManager().openViewAt(66665, null, false);
			} else if (viewId == AppResources.Id.settings_aboutUs) {
				BaseApplication.getInstance().getServiceManager().openViewAt(99981, null, false);
			} else if (viewId == AppResources.Id.settings_resetPassword) {
				// Only accounts of type Normal reach the reset-password view, and other types get
				// a short toast. onCreateView also disables this row for accounts without a
				// password.
				if (DataManager2.getInstance().getAccountData().getUserType() == LoginManager.UserType.Normal) {
					BaseApplication.getInstance().getServiceManager().openViewAt(99987, null, false);
				} else {
					// only normal accounts may reset the password
					Toast.makeText(BaseApplication.getInstance().getSession(), AppResources.StringIds.me_setting_resetpassword_utype, Toast.LENGTH_SHORT).show();
				}
			} else if (viewId == AppResources.Id.clear_cache) {
				// The cache is cleared only after the user confirms in the popup, and the toast is
				// shown right after the clear call.
				PopupConfirm secondPopupConfirm = new PopupConfirm(getActivity(), new PopupConfirm.IOnConfirmListener() {

					@Override
					public void onConfirm() {
						ForexApplication.getInstance2().clearCache();
						showToast();
					}

				});

				// Colours are looked up by resource name when the row is tapped: red for confirm,
				// blue for cancel.
				secondPopupConfirm.setConfirmColor(ResourceUtil.getColor(BaseApplication.getInstance(), "color_main_red"));
				secondPopupConfirm.setCancelColor(ResourceUtil.getColor(BaseApplication.getInstance(), "color_main_blue"));
				secondPopupConfirm.show(AppResources.StringIds.clear_cache_message);
			} 
			else if (viewId == AppResources.Id.terms_conditions) {
				Bundle data = new Bundle();
				String str = ForexApplication.getInstance2().getResources().getString(AppResources.StringIds.privacy_policy);
				// A Privacy_Policy_Url cached in the memory store takes precedence, with the
				// privacy_policy string resource as the fallback. Both web rows open view 86011,
				// passing the URL and title under the WebViewUrlTag and WebViewTitleTag keys.
				data.putString("WebViewUrlTag", PreferenceCache.getInstance().getMemoryString("Privacy_Policy_Url", str));
				data.putString("WebViewTitleTag", BaseApplication.getInstance().getResources()
						.getString(AppResources.StringIds.me_setting_terms_and_conditions));
				BaseApplication.getInstance().getServiceManager().openViewAt(86011, data, false);
			}
			else if (viewId == AppResources.Id.use_market_data) {
				Bundle data = new Bundle();
				// Unlike the terms row, this URL always comes straight from the string resource.
				data.putString("WebViewUrlTag", ForexApplication.getInstance2().getResources().getString(AppResources.StringIds.use_market_data));
				data.putString("WebViewTitleTag", BaseApplication.getInstance().getResources()
						.getString(AppResources.StringIds.me_setting_use_to_market_data));
				BaseApplication.getInstance().getServiceManager().openViewAt(86011, data, false);
			}
			else if (viewId == AppResources.Id.settings_pincode) {
				BaseApplication.getInstance().getServiceManager().openViewAt(86016, null, false);
			}
		}
	};

	@Override
	public View getTitleBar() {
		FrameLayout fgl = new FrameLayout(getActivity());
		// The title bar uses the plain title_bar layout on black; the left button is hidden and
		// the right one becomes the logout button.
		fgl.setBackgroundColor(Color.BLACK);
		fgl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(AppResources.Layout.title_bar, fgl);
		((FDTTextView) view.findViewById(AppResources.Id.textView1)).setText(AppResources.StringIds.settings_title);
		((Button) view.findViewById(AppResources.Id.button1)).setVisibility(View.INVISIBLE);
		m_btnLogout = ((Button) view.findViewById(AppResources.Id.button2));
		m_btnLogout.setText(AppResources.StringIds.settings_logout);
		m_btnLogout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				m_popupLogout.show();
			}
		});

		// An account that cannot auto-login starts with logout disabled until loginOK turns it
		// back on.
		if (!ForexApplication.getInstance2().getDataManager().getAccountData().canAutoLogin()) {
			m_btnLogout.setEnabled(false);
		}

		return fgl;
	}

	/**
	 * Empty hook called after all rows are set up and before the logout popup is built, so a
	 * subclass can adjust the inflated layout here.
	 */
	protected void customView(View view) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(AppResources.Layout.settings, container, false);

		View layout = view.findViewById(AppResources.Id.settings_community1);
		String title = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.settings_list_title_community1);
		initData(layout, title, AppResources.drawable.icon_community1);
		layout = view.findViewById(AppResources.Id.settings_community2);
		title = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.settings_list_title_community2);
		initData(layout, title, AppResources.drawable.icon_community2);
		layout = view.findViewById(AppResources.Id.settings_accountReset);
		title = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_setting_account_reset);
		initData(layout, title, AppResources.drawable.icon_profile_reset_account);
		layout = view.findViewById(AppResources.Id.settings_userFeedback);
		title = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.settings_list_title_user_feedback);
		initData(layout, title, AppResources.drawable.icon_feedback);
		layout = view.findViewById(AppResources.Id.settings_resetPassword);
		title = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.settings_list_title_reset_password);
		initData(layout, title, AppResources.drawable.icon_reset_password);
		layout = view.findViewById(AppResources.Id.clear_cache);
		title = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.settings_list_title_clear_cache);
		initData(layout, title, AppResources.drawable.icon_clear_cache);
		// The market-net row also keeps its subtitle view, which onResume fills with the current
		// refresh mode.
		layout = view.findViewById(AppResources.Id.settings_net);
		m_MarketNetsSubTitle = (FDTFontText) layout.findViewById(AppResources.Id.Settings_list_item_tv_subTitle);
		title = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.settings_list_title_market_net);
		initData(layout, title, AppResources.drawable.market_refresh);
		layout = view.findViewById(AppResources.Id.settings_aboutUs);
		title = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.settings_list_title_about_us);
		initData(layout, title, AppResources.drawable.icon_information);
		layout = view.findViewById(AppResources.Id.terms_conditions);
		title = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_setting_terms_and_conditions);
		initData(layout, title, AppResources.drawable.icon_terms);
		layout = view.findViewById(AppResources.Id.use_market_data);
		title = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_setting_use_to_market_data);
		initData(layout, title, AppResources.drawable.icon_data);
		layout = view.findViewById(AppResources.Id.settings_pincode);
		title = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.setting_passcode);
		// The passcode row reuses the reset-password icon.
		initData(layout, title, AppResources.drawable.icon_reset_password);
		
		//disable Reset Password when the account has no password
		layout = view.findViewById(AppResources.Id.settings_resetPassword);

		// Both states are set explicitly: without a password the title is greyed and the row
		// disabled; otherwise the title is black and the row enabled.
		if (!DataManager2.getInstance().getAccountData().hasPassword()) {
			((TextView) (layout.findViewById(AppResources.Id.Settings_list_item_tv_title))).setTextColor(getResources().getColor(AppResources.ColorRes.sys_grey));
			layout.setEnabled(false);
		} else {
			((TextView) (layout.findViewById(AppResources.Id.Settings_list_item_tv_title))).setTextColor(getResources().getColor(android.R.color.black));
			layout.setEnabled(true);
		}
		customView(view);

		m_popupLogout = new Popup_Logout(getActivity(), new Popup_Logout.PopupLogoutListener() {

			@Override
			public void didClickLogout() {
				// Logout first clears the account. It then opens view 70001 with 99995 as both
				// LoginBackViewID and ViewID, and finally selects the tab of view 99995.
				ForexApplication.getInstance2().getDataManager().getAccountData().logout();
				MainViewManager mainViewManager = BaseApplication.getInstance().getServiceManager();
				Bundle bundle = new Bundle();
				bundle.putInt("LoginBackViewID", 99995);
				bundle.putInt("ViewID", 99995);
				mainViewManager.openViewAt(70001, bundle, false);
				mainViewManager.selectTabByViewId(99995);
			}
		});

		// Notification Settings
		View notificationsSettingslayout = view.findViewById(AppResources.Id.settings_notificationSettings);
		((FDTTextView) (notificationsSettingslayout.findViewById(AppResources.Id.settings_notificationSettings_fdttv_title)))
				.setText(AppResources.StringIds.settings_list_title_notifications_settings);
		m_NotificationswitchImg = (ImageView) (notificationsSettingslayout.findViewById(AppResources.Id.settings_notificationSettings_fdttv_switch));

		// The switch icon starts from the stored setting, so it matches the state the toggle below
		// will flip.
		if (NotificationSettings.isDisplayNotification()) {
			m_NotificationswitchImg.setImageResource(AppResources.drawable.me_notification_on);
		} else {
			m_NotificationswitchImg.setImageResource(AppResources.drawable.me_notification_off);
		}

		notificationsSettingslayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The stored flag is read again on every tap, and the preference, the IM manager
				// and the icon are updated together in each branch.
				if (NotificationSettings.isDisplayNotification()) {
					NotificationSettings.setDisplayNotification(false);
					ForexApplication.getInstance2().getImManager().setNotificationEnabled(false);
					m_NotificationswitchImg.setImageResource(AppResources.drawable.me_notification_off);

				} else {
					NotificationSettings.setDisplayNotification(true);
					ForexApplication.getInstance2().getImManager().setNotificationEnabled(true);
					m_NotificationswitchImg.setImageResource(AppResources.drawable.me_notification_on);
				}
			}
		});

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_strCommunityUrl1 = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.settings_communityUrl1);
		m_strCommunityUrl2 = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.settings_communityUrl2);

	}

	@Override
	public void loginOK() {
		// The check skips the update while the fragment has no content view.
		if (getView() != null) {
			m_btnLogout.setEnabled(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();

		AppDefine.Quote_SnapShot snapShotStrategy;

		// The default depends on the platform: GENERAL uses NORMAL, and every other platform uses
		// REALTIME.
		if (AppConfig.Platform.current() == AppConfig.Platform.GENERAL) {
			snapShotStrategy = AppDefine.Quote_SnapShot.NORMAL;
		} else {
			snapShotStrategy = AppDefine.Quote_SnapShot.REALTIME;
		}

		try {
			// A stored name replaces the default. When nothing is stored, the empty string makes
			// valueOf throw and the catch keeps the default. A stored "SAVING" shows the thrift
			// text; nothing stored on GENERAL shows the normal text.
			snapShotStrategy = AppDefine.Quote_SnapShot.valueOf(PreferenceCache.getInstance().getPrefString("Quote_SnapShot", StorageConstants.appTag, ""));
		} catch (Exception e) {

		}

		switch (snapShotStrategy) {
			case REALTIME:
				m_MarketNetsSubTitle.setText(AppResources.StringIds.market_net_item_timely);
				break;
			case NORMAL:
				m_MarketNetsSubTitle.setText(AppResources.StringIds.market_net_item_normal);
				break;
			case SAVING:
				m_MarketNetsSubTitle.setText(AppResources.StringIds.market_net_item_thrift);
				break;
		}
	}

	public void onEvent(final PaymentHandler.ProductListEvent e) {

	}
}
