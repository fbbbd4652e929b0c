/*
 * Builds a vertical, centred panel that starts invisible and holds one button, whose tap asks the
 * service manager to open a view by a fixed id. Pages call updateLoginView to show the panel when
 * the account is not logged in and hide it otherwise.
 */
package com.gallerex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

public class LoginCheckView extends LinearLayout implements
		View.OnClickListener {

	public LoginCheckView(Context context) {
		super(context);
		init(context);
	}

	public LoginCheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoginCheckView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The fixed id lets updateLoginView find this panel inside any page layout.
		this.setId(AppResources.Id.login_check_view);
		this.setVisibility(INVISIBLE);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		this.setBackgroundColor(context.getResources().getColor(
				AppResources.ColorRes.sys_lightGray));
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(AppResources.Layout.login_check, this);
		contentView.findViewById(AppResources.Id.login_check_btn)
				.setOnClickListener(this);
	}

	/**
	 * UI MANAGEMENT
	 */

	// CHANGE VISIBILITY

	public static boolean updateLoginView(final View layout) {

		// VIEW EXISTS IN PAGE
		if (layout != null) {
			// The given view may be the panel itself or a layout containing it; true comes back
			// when logged in or when no panel is found, false only when the panel was just shown.
			View view = layout;
			if (view.getId() != AppResources.Id.login_check_view) {
				view = layout.findViewById(AppResources.Id.login_check_view);
			}
			if (view != null) {

				// USER IS LOGGED IN
				if (DataManager2.getInstance().getAccountData().isLoggedIn()) {
					view.setVisibility(INVISIBLE);
					return true;
				}

				// USER NEEDS TO LOG IN
				else {
					view.setVisibility(VISIBLE);
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResources.Id.login_check_btn) {
			ForexApplication.getInstance2().getServiceManager().openViewAt(70001, null, false);
		}
	}
}
