/*
 * A WebView that sets itself up in each constructor. It turns on JavaScript, DOM storage, file
 * access, zoom, wide-viewport layout and geolocation, and turns off saving form data. It then
 * attaches this package's chrome client and download listener and removes certain JavaScript
 * interfaces by name through WebViewUtil.
 */
package com.gallerex.control.WebView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class FDTWebView extends WebView {

	public FDTWebView(Context context) {
		super(context);
		init(context);
	}

	public FDTWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FDTWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		initSettings(context);
		setWebChromeClient(new FDTWebChromeClient());
		setDownloadListener(new FDTDownloadListener());
	}

	private void initSettings(Context context) {
		WebSettings settings = this.getSettings();
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);

		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSaveFormData(false);
		settings.setGeolocationEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// Runs after the settings are applied, so interface objects registered under those names
		// are taken off the view and page scripts cannot call them.
		WebViewUtil.removeJavascriptInterfaces(this);
	}
}
