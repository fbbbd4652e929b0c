/*
 * Shows a web page in a full-screen web container with a title bar whose close button goes back
 * and whose menu button opens a popup menu. The URL and initial title come from the fragment
 * arguments under the two public keys. Page titles reported by the container replace the initial
 * title, and the back key walks the container's history before falling back to the base fragment.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.view.FDTWebContainer;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.forex.AppResources;
import com.gallerex.popup.Popup_WebView_Menu;

public class Fragment_WebView extends BaseFragment implements View.OnClickListener,
		FDTWebContainer.TitleListener {

	private FDTWebContainer m_wv;
	private FDTTextView m_titleView;
	/**
	 * Argument keys callers use to pass the URL and title; a missing key yields an empty string.
	 */
	public static final String WEBVIEW_URL_TAG = "WebViewUrlTag";
	public static final String WEBVIEW_TITLE_TAG = "WebViewTitleTag";
	private String m_strUrl = "";
	private String m_strTitle = "";
	private Popup_WebView_Menu m_popup;

	public View getTitleBar() {

		FrameLayout frameTitle = new FrameLayout(getActivity());
		frameTitle.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Inflating with a parent attaches the layout and returns that parent, so the frame itself
		// is returned.
		View titleBar = inflater.inflate(
				AppResources.Layout.title_bar_simple, frameTitle);
		
		m_titleView = (FDTTextView) titleBar
				.findViewById(AppResources.Id.titleView);
		m_titleView.setText(m_strTitle);

		ImageView leftButton = (ImageView) titleBar
				.findViewById(AppResources.Id.leftBtn);
		leftButton.setImageResource(AppResources.drawable.toolbar_delete);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		ImageView rightButton = (ImageView) titleBar
				.findViewById(AppResources.Id.rightBtn);
		rightButton.setImageResource(AppResources.drawable.toolbar_menu);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);

		return titleBar;
	}

	@Override
	public void loginOK() {

	}
	
	public boolean onBackPress() {

		// While the page has history, back stays inside the web view; otherwise the base fragment
		// handles it.
		if(m_wv.goBack()) {
			return true;
		}
		else {
			return super.onBackPress();
		}
	}

	public void onClick(View clicked) {
		// Left closes the screen through the service manager; right opens the menu popup built in
		// onCreateView.
		if (clicked.getId() == AppResources.Id.leftBtn) {
			BaseApplication.getInstance().getServiceManager().goBack();
		}
		
		else if (clicked.getId() == AppResources.Id.rightBtn) {
			m_popup.show();
		}
		

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments both stay empty, so no page loads and the title is blank.
			m_strUrl = bundle.getString(WEBVIEW_URL_TAG, "");
			m_strTitle = bundle.getString(WEBVIEW_TITLE_TAG, "");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		m_wv = new FDTWebContainer(BaseApplication.getInstance().getSession());
		m_wv.setWebviewListener(this);

		// An empty URL leaves the container blank instead of loading anything.
		if (!TextUtils.isEmpty(m_strUrl)) {
			m_wv.loadUrl(m_strUrl);
		}

		// Built after the container exists because the menu acts on it.
		m_popup = new Popup_WebView_Menu(this.getActivity(), m_wv);

		return m_wv;
	}

	@Override
	public void onTitleReceived(String title) {
		// Titles reported by the page replace the one taken from the arguments.
		m_titleView.setText(title);
	}

}
