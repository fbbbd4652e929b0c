/*
 * Shows a EULA dialog that the back key and outside taps cannot close. Agreeing stores a
 * completion flag in the preferences and closes the dialog; disagreeing shows an alert and closes
 * it. The link text opens the EULA link in a web view popup. One shared click listener dispatches
 * on view id.
 */
package com.gallerex.popup;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.forex.AppResources;

public class Popup_EULA extends Popup_Simple_ScrollView {

	@Override
	protected boolean customizeView(Context context, View view) {
		view.findViewById(AppResources.Id.eula_btn_disagree).setOnClickListener(m_onClickListener);
		view.findViewById(AppResources.Id.eula_btn_agree).setOnClickListener(m_onClickListener);
		view.findViewById(AppResources.Id.eula_tv_link).setOnClickListener(m_onClickListener);
		return true;
	}

	private OnClickListener m_onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();

			if (id == AppResources.Id.eula_btn_agree) {
				// Stores "done" under END_USER_LICENSE_AGREEMENT_DONE with the app tag before
				// dismissing.
				PreferenceCache.getInstance().putPref("END_USER_LICENSE_AGREEMENT_DONE", "done", StorageConstants.appTag);
				m_popup.dismiss();
			} else if (id == AppResources.Id.eula_btn_disagree) {
				// The alert gets this same listener, so a click on its button falls through to the
				// final branch, unless its id matches one above, and shows the EULA again.
				new Popup_Alert(m_context).setTitle(AppResources.StringIds.eula_disagree_title).setMessage(AppResources.StringIds.eula_disagree_content).setButton(AppResources.StringIds.eula_disagree_ok, this).show();
				m_popup.dismiss();
			} else if (id == AppResources.Id.eula_tv_link) {
				new Popup_WebView(m_context).show(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.eula_link));
			} else {
				show();
			}

		}

	};

	public Popup_EULA(Context context) {
		super(context);
		// Back presses and outside taps are ignored, which leaves the agree and disagree buttons
		// as the ways to close it.
		m_popup.setCancelable(false);
		m_popup.setCanceledOnTouchOutside(false);
	}

	@Override
	protected int getCloseViewId() {
		return AppResources.Id.eula_btn_agree;
	}

	@Override
	protected int getLayoutRes() {
		return AppResources.Layout.popup_eula;
	}

}
