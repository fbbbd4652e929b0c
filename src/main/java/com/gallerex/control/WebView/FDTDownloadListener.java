/*
 * Sends each download that the WebView asks for to WebViewUtil.startIntentView, so its URL opens
 * outside the app.
 */
package com.gallerex.control.WebView;

import android.webkit.DownloadListener;

public class FDTDownloadListener implements DownloadListener{
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		WebViewUtil.startIntentView(url);
	}
}
