/*
 * Lets the user pick one of three quote snapshot modes (REALTIME, NORMAL or SAVING) from three
 * rows, marks the chosen row with its indicator image, stores the choice under "Quote_SnapShot"
 * and navigates back. When the view is built, the indicator starts on the stored mode. If nothing
 * valid is stored, it starts on NORMAL for the GENERAL platform and REALTIME otherwise. After each
 * pick, the connect manager is told to disconnect, but only while the device is online over a
 * network other than Wifi.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.net.NetworkType;
import com.gallerex.common.net.NetworkUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

public class Fragment_Me_Market_Net extends BaseFragment {

	/**
	 * The three row views, filled in onCreateView. selected() matches the clicked view against
	 * them by identity to choose the mode, so they must be set before any click arrives.
	 */
	private View m_ItemTimely;
	private View m_ItemNormal;
	private View m_ItemThrift;

	@Override
	public void loginOK() {

	}

	@Override
	public View getTitleBar() {

		FrameLayout vLayout = new FrameLayout(getActivity());
		vLayout.setBackgroundColor(Color.BLACK);
		vLayout.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// With a non-null root, inflate attaches title_bar to vLayout and returns vLayout itself.
		// The lookups below therefore search the attached title layout.
		View vTitle = inflater.inflate(AppResources.Layout.title_bar, vLayout);
		FDTTextView fdtTextView = (FDTTextView) vTitle
				.findViewById(AppResources.Id.textView1);
		fdtTextView.setText(AppResources.StringIds.market_net_title);

		Button btnBack = (Button) vTitle.findViewById(AppResources.Id.button1);
		// INVISIBLE rather than GONE, so both buttons still take up their space in the title
		// layout.
		btnBack.setVisibility(View.INVISIBLE);

		View btnSetting = vTitle
				.findViewById(AppResources.Id.button2);
		btnSetting.setVisibility(View.INVISIBLE);

		return vLayout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(AppResources.Layout.me_market_net,
				container, false);

		// One listener serves all three rows. selected() updates the indicator and stores the
		// mode, then goBack leaves the screen, so every tap commits a choice at once.
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				selected(v);

				BaseApplication.getInstance().getServiceManager().goBack();

			}

		};

		m_ItemTimely = view.findViewById(AppResources.Id.market_net_item_timely);
		setItemTitle(m_ItemTimely, AppResources.StringIds.market_net_item_timely);
		m_ItemTimely.setOnClickListener(clickListener);

		m_ItemNormal = view.findViewById(AppResources.Id.market_net_item_normal);
		setItemTitle(m_ItemNormal, AppResources.StringIds.market_net_item_normal);
		m_ItemNormal.setOnClickListener(clickListener);

		m_ItemThrift = view.findViewById(AppResources.Id.market_net_item_thrift);
		setItemTitle(m_ItemThrift, AppResources.StringIds.market_net_item_thrift);
		m_ItemThrift.setOnClickListener(clickListener);

		// The platform default is set before the stored value is read. With nothing stored,
		// valueOf("") throws, the empty catch swallows it, and the default stays, e.g. NORMAL on
		// GENERAL.
		AppDefine.Quote_SnapShot defaultSnapShot = AppDefine.Quote_SnapShot.NORMAL;
		if (AppConfig.Platform.current() != AppConfig.Platform.GENERAL) {
			defaultSnapShot = AppDefine.Quote_SnapShot.REALTIME;
		}

		View vSelected = null;

		try {

			// The stored string must match a constant name exactly. It is the value selected()
			// writes with toString().
			defaultSnapShot = AppDefine.Quote_SnapShot
					.valueOf(PreferenceCache.getInstance().getPrefString(
							"Quote_SnapShot", StorageConstants.appTag, ""));

		} catch (Exception e) {

		}

		// Only the stored mode's indicator is made visible here. The other two keep whatever
		// visibility the layout gives them.
		switch (defaultSnapShot) {
		case REALTIME:
			vSelected = m_ItemTimely
					.findViewById(AppResources.Id.market_net_row_img_profilling);
			break;
		case NORMAL:
			vSelected = m_ItemNormal
					.findViewById(AppResources.Id.market_net_row_img_profilling);
			break;
		case SAVING:
			vSelected = m_ItemThrift
					.findViewById(AppResources.Id.market_net_row_img_profilling);
			break;
		default:
			break;
		}

		if (vSelected != null) {
			vSelected.setVisibility(View.VISIBLE);
		}

		return view;
	}

	/**
	 * Sets the row's name TextView from a string resource id. The row must contain
	 * market_net_row_tv_name.
	 */
	private void setItemTitle(View vItem, int iResID) {
		TextView tv = (TextView) vItem
				.findViewById(AppResources.Id.market_net_row_tv_name);
		tv.setText(iResID);
	}

	/**
	 * If the tapped row has no ImageView indicator, nothing changes. Otherwise all three
	 * indicators are hidden first and the tapped one is shown, so exactly one stays visible.
	 */
	private void selected(View view) {

		View vSelected = view
				.findViewById(AppResources.Id.market_net_row_img_profilling);

		if (vSelected == null || !(vSelected instanceof ImageView))
			return;

		// visible
		m_ItemTimely.findViewById(
				AppResources.Id.market_net_row_img_profilling).setVisibility(
				View.INVISIBLE);
		m_ItemNormal.findViewById(
				AppResources.Id.market_net_row_img_profilling).setVisibility(
				View.INVISIBLE);
		m_ItemThrift.findViewById(
				AppResources.Id.market_net_row_img_profilling).setVisibility(
				View.INVISIBLE);

		vSelected.setVisibility(View.VISIBLE);

		// NORMAL is stored when the view is none of the three rows.
		AppDefine.Quote_SnapShot mode = AppDefine.Quote_SnapShot.NORMAL;

		if (view == m_ItemTimely) {

			mode = AppDefine.Quote_SnapShot.REALTIME;

		} else if (view == m_ItemNormal) {

			mode = AppDefine.Quote_SnapShot.NORMAL;

		} else if (view == m_ItemThrift) {

			mode = AppDefine.Quote_SnapShot.SAVING;

		}

		PreferenceCache.getInstance().putPref("Quote_SnapShot",
				mode.toString(), StorageConstants.appTag);

		// Disconnects only when a network is available and its type is not Wifi. With no network
		// or on Wifi, the connection is left alone.
		if (NetworkUtils.isNetworkAvailable(BaseApplication.getInstance()) && 
			NetworkUtils.getNetworkType(BaseApplication
					.getInstance()) != NetworkType.Wifi) {

			ForexApplication.getInstance2().getConnectManager().disconnect();

		}

	}
}
