/*
 * Static helpers for web views: removing JavaScript interfaces by name, and opening a URL in an
 * external app with an ACTION_VIEW intent.
 */
package com.gallerex.control.WebView;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.gallerex.forex.ForexApplication;

import java.lang.reflect.Method;

public class WebViewUtil {



	/**
	 * 	处理JS安全漏洞
	 */
	public static void removeJavascriptInterfaces(WebView webView) {
		try {
			// The method is looked up by reflection. If the lookup or any call throws, the
			// remaining names are skipped and nothing is reported.
			Method removeJavascriptInterfaces = webView.getClass().getMethod("removeJavascriptInterface", new Class[]{String.class});
			removeJavascriptInterfaces.invoke(webView, "searchBoxJavaBridge_");
			removeJavascriptInterfaces.invoke(webView, "accessibility");
			removeJavascriptInterfaces.invoke(webView, "accessibilityTraversal");
		} catch (Exception e) {
		}
	}

	/**
	 * 	启动系统浏览器打开网页
	 */
	public static void startIntentView(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK lets the activity start from the application object rather than an
			// activity. A bad URL or a missing handler app is swallowed by the empty catch.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ForexApplication.getInstance2().startActivity(intent);
		} catch (Exception ex) {
		}
	}

}
