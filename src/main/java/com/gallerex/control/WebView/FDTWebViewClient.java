/*
 * Base WebViewClient for pages that talk to the app through URLs containing "://fdt". Under the
 * app's own scheme, doDeepLink serves three paths: it hands a token back to the page through a
 * setToken script, opens a URL in an in-app web view, or opens a URL in an external app. Every
 * other URL goes first to the subclass's custom function controller, and to the service manager if
 * the controller is null or declines.
 */
package com.gallerex.control.WebView;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallerex.app.BaseApplication;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public abstract class FDTWebViewClient extends WebViewClient {

	/**
	 * Splits a query string on '&' and URL-decodes each key and value. Pairs without '=' or with
	 * an empty key are skipped, and a repeated key keeps its last value, so "a=1&b&a=2" gives
	 * {a=2}.
	 */
	public static Map<String, String> parseUrlParams(final String input) {
		Map<String, String> map = new HashMap<String, String>();
		StringTokenizer st = new StringTokenizer(input, "&");
		while (st.hasMoreTokens()) {
			String pair = st.nextToken();
			int ind = pair.indexOf('=');
			if (ind > 0) {
				String val = pair.substring(ind + 1);
				String key = pair.substring(0, ind);
				map.put(URLDecoder.decode(key), URLDecoder.decode(val));
			}
		}
		return map;
	}

	protected boolean isDeepLink(String url) {
		return (url == null) ? false : url.contains("://fdt");
	}

	protected abstract FDTWebViewCustomFunctionController getCustomFunctionController();

	protected void doDeepLink(WebView view, String url) {
		try {
			final String fdtScheme = BaseApplication.getInstance().getScheme() + "://";
			if (url.startsWith(fdtScheme)) {
				String path = url.substring((fdtScheme + "fdt/").length());
				if (path.startsWith("request/getToken")) {
					final String token = BaseApplication.getInstance().getTokenForUrl(view.getUrl());
					if (!TextUtils.isEmpty(token)) {
						// The token is looked up for the page currently loaded. An empty string is
						// sent when there is none, so the page's setToken is called in both cases.
						view.loadUrl("javascript:setToken('" + token + "')");
					} else {
						view.loadUrl("javascript:setToken('')");
					}
					return;
				}

				if (path.startsWith("insidewebview")) {
					// Cuts off the literal prefix so that only the query string reaches
					// parseUrlParams. The url entry is null when the query has no url key.
					Map<String, String> map = parseUrlParams(path.substring(("insidewebview?").length()));
					String morePageUrl = map.get("url");
					BaseApplication.getInstance().getSession().openWebView(morePageUrl);
					return;
				}

				if (path.startsWith("outsidewebview")) {
					Map<String, String> map = parseUrlParams(path.substring(("outsidewebview?").length()));
					String outsideLink = map.get("url");
					if (!TextUtils.isEmpty(outsideLink)) {
						WebViewUtil.startIntentView(outsideLink);
					}
					return;
				}

			}
			// Reached for URLs under other schemes and for unknown paths under the app scheme. A
			// null controller, or a false from doFunction, sends the URL to the service manager.
			FDTWebViewCustomFunctionController _customFunctionController = getCustomFunctionController();
			Uri uri = Uri.parse(url);
			if (_customFunctionController == null ||!_customFunctionController.doFunction(uri)){
			    BaseApplication.getInstance().getServiceManager().openUrl(url);
			}
		} catch (Exception e) {
			// Any failure, including a null url, is printed and otherwise ignored.
			e.printStackTrace();
		}
	}

}
