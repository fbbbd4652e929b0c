/*
 * Runs a PIN entry flow driven by the PINView's onFinish callback and three fields. m_bIsFromLogin
 * comes from the arguments. m_bIsChecked means the current PIN has been verified or none is
 * stored. m_strPinCode holds a first entry that is waiting for confirmation. An unverified entry
 * is compared with the stored PIN, a verified one is kept as the first entry, and the next entry
 * must equal it. A match saves the PIN and navigates away; a mismatch drops the first entry. The
 * title bar is built, and onBackPress returns false, only outside login mode.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.control.PINView.PINView;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.forex.AppResources;

/**
 * Two modes. Opened from login, the user enters a new PIN twice. Otherwise the current PIN, if any, must
 * match first, then the new one is entered twice. The PIN is stored under "PINCodeKey".
 */
public class Fragment_PIN_Setting extends BaseFragment {

	public static final String FROM_LOGIN_TAG = "FromLoginTag";
	private boolean m_bIsFromLogin = false;
	private PINView m_pin;
	private Bundle m_bundle;

	private String m_strPinCode = null;
	private boolean m_bIsChecked = false;

	/**
	 * An exact string comparison with the stored PIN, which reads as "" when none is stored. So
	 * checkPIN("") is true exactly when no PIN, or an empty one, is saved.
	 */
	private boolean checkPIN(String str) {
		String strTemp = PreferenceCache.getInstance().getPrefString(
				"PINCodeKey", StorageConstants.appTag, "");
		boolean bIsCurrent = false;
		if (strTemp.equals(str)) {
			bIsCurrent = true;
		}
		return bIsCurrent;
	}

	@Override
	public View getTitleBar() {
		View returnView = null;

		// In login mode the method returns null.
		if (m_bIsFromLogin) {

		} else {
			FrameLayout layout = new FrameLayout(getActivity());
			layout.setBackgroundColor(0xFF000000);

			FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

			layout.setLayoutParams(layoutParam);

			LayoutInflater li = LayoutInflater.from(getActivity());
			// Inflating into a root attaches the views to it and returns that root, so
			// titleBarView is the FrameLayout itself and the lookups search inside it.
			View titleBarView = li.inflate(AppResources.Layout.title_bar, layout);

			FDTTextView FDTTextView = (FDTTextView) titleBarView
					.findViewById(AppResources.Id.textView1);
			FDTTextView.setText(BaseApplication.getInstance().getResources()
					.getString(AppResources.StringIds.pin_setting_title));

			Button btnLeft = (Button) titleBarView.findViewById(AppResources.Id.button1);
			btnLeft.setVisibility(View.INVISIBLE);

			Button btnRight = (Button) titleBarView.findViewById(AppResources.Id.button2);
			btnRight.setVisibility(View.INVISIBLE);

			returnView = layout;
		}

		return returnView;
	}

	@Override
	public void loginOK() {
	}

	@Override
	public boolean onBackPress() {
		return m_bIsFromLogin;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, m_bundle stays null and login mode stays off. The login-only branches
		// that read m_bundle can therefore only run when arguments exist.
		m_bundle = getArguments();
		if (m_bundle != null) {
			m_bIsFromLogin = m_bundle.getBoolean(FROM_LOGIN_TAG, false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Each new view starts unverified, so coming back here asks for the current PIN again; with
		// no PIN stored there is none to ask for, and a new one is entered twice.
		m_bIsChecked = checkPIN("");
		m_strPinCode = null;

		View rootView = null;

		if (m_bIsFromLogin) {
			rootView = inflater.inflate(AppResources.Layout.popup_pin_view, container,
					false);
		} else {
			rootView = inflater.inflate(AppResources.Layout.pin_setting, container, false);
		}

		m_pin = (PINView) rootView.findViewById(AppResources.Id.pin_setting_pin_view);

		// A PIN is asked for directly in login mode or when nothing has to be verified; otherwise
		// the current PIN is asked for first.
		if (m_bIsFromLogin || m_bIsChecked) {
			m_pin.setTitle(BaseApplication.getInstance().getString(
					AppResources.StringIds.pin_view_title_set));
		} else {
			m_pin.setTitle(BaseApplication.getInstance().getString(
					AppResources.StringIds.pin_view_title_current));
		}

		m_pin.setListener(new PINView.IPINListener() {

			@Override
			public void onFinish(String str) {

				if (m_bIsFromLogin || m_bIsChecked) {
					// No first entry is held yet, so this entry is kept and the view switches to
					// re-entry.
					if (m_strPinCode == null) {
						m_strPinCode = str;
						m_pin.clearData();
						m_pin.setErrorMsg(" ");

						m_pin.setTitle(BaseApplication.getInstance().getString(
								AppResources.StringIds.pin_view_title_reenter));
					} else if (m_strPinCode.equals(str)) {

						// The PIN is saved, then the entry state is reset so the view starts a
						// fresh round.
						PreferenceCache.getInstance().putPref("PINCodeKey", str,
								StorageConstants.appTag);
						m_strPinCode = null;
						m_pin.clearData();
						m_pin.setErrorMsg("");
						m_pin.setTitle(BaseApplication.getInstance().getString(
								AppResources.StringIds.pin_view_title_set));

						if (m_bIsFromLogin) {
							// An optional TabIndex string selects a tab; a non-numeric value is
							// logged and skipped, and navigation still goes on.
							String tabIndex = m_bundle.getString("TabIndex");
							if (tabIndex != null) {
								try {
									int index = Integer.valueOf(tabIndex);
									BaseApplication.getInstance()
											.getServiceManager()
											.selectTab(index);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}

							// getInt returns 0 for a missing key. With no ViewID the screen goes
							// back; a positive id reopens that view with the same bundle.
							final int tViewId = m_bundle.getInt("ViewID");

							if (tViewId > 0) {
								Activity tActivity = getActivity();
								if (tActivity != null) {
									tActivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											BaseApplication.getInstance().getServiceManager().openViewAt(tViewId, m_bundle, false);
										}
									});
								}
							} else {
								BaseApplication.getInstance()
										.getServiceManager()
										.goBack();
							}
						} else {
							BaseApplication.getInstance().getServiceManager()
									.goBack();
						}

					} else {
						// A confirmation mismatch drops the first entry only. m_bIsChecked stays
						// as it is, so a verified user starts again at the first entry rather than
						// at verification.
						m_strPinCode = null;
						m_pin.clearData();
						m_pin.setErrorMsg(BaseApplication.getInstance()
								.getString(AppResources.StringIds.pin_view_error_msg));
						m_pin.setTitle(BaseApplication.getInstance().getString(
								AppResources.StringIds.pin_view_title));
					}

				} else {
					// Verification branch: a match only sets the flag and the title, so the next
					// entry counts as the first new PIN. A wrong PIN leaves the state unchanged.
					if (checkPIN(str)) {
						m_bIsChecked = true;
						m_pin.setTitle(BaseApplication.getInstance().getString(
								AppResources.StringIds.pin_view_title_set));
						m_pin.clearData();
						m_pin.setErrorMsg("");
					} else {
						m_pin.clearData();
						m_pin.setErrorMsg(BaseApplication.getInstance()
								.getString(AppResources.StringIds.pin_view_error));
					}
				}
			}
		});

		return rootView;
	}
}
