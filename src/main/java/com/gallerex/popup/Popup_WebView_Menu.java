/*
 * Shows a menu dialog with three buttons acting on the FDTWebContainer passed in: open its current
 * URL through WebViewUtil.startIntentView, reload it, or cancel. This object is the click listener
 * for all three buttons. onClick chooses the action by view id and closes the dialog after any
 * press.
 */
package com.gallerex.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.common.view.FDTWebContainer;
import com.gallerex.control.WebView.WebViewUtil;
import com.gallerex.forex.AppResources;

public class Popup_WebView_Menu implements View.OnClickListener {
	private PopupDialog m_popup;
	private Context m_context;
	private FDTWebContainer m_webview;

	public Popup_WebView_Menu(Context context, FDTWebContainer webview) {
		m_context = context;
		m_webview = webview;

		m_popup = new PopupDialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		FrameLayout f = new FrameLayout(context);
		View v = LayoutInflater.from(context).inflate(
				AppResources.Layout.menu_webview, f);

		// All three buttons share this listener, so onClick has to tell them apart by view id.
		v.findViewById(AppResources.Id.menu_web_btn_cancel).setOnClickListener(
				this);
		v.findViewById(AppResources.Id.menu_web_btn_open_browse)
				.setOnClickListener(this);
		v.findViewById(AppResources.Id.menu_web_btn_refresh)
				.setOnClickListener(this);

		m_popup.setupWindow();

		m_popup.setContentView(f, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);
	}

	@Override
	public void onClick(View arg0) {
		// The cancel button matches neither id, so for it only the dismiss below runs.
		if (arg0.getId() == AppResources.Id.menu_web_btn_open_browse) {
			WebViewUtil.startIntentView(m_webview.getUrl());
		} else if (arg0.getId() == AppResources.Id.menu_web_btn_refresh) {
			m_webview.refresh();
		}
		m_popup.dismiss();
	}

	public void show() {
		m_popup.show();
	}
}
