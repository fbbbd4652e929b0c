/*
 * In-app browser shown in a full-screen dialog. Each show(url) creates a new WebView, adds it to
 * the web panel and loads the URL. The dismiss listener stops, clears and destroys that WebView,
 * then resets the current URL and the listener, so the same popup can be shown again with a fresh
 * page. PopupWebViewClient keeps m_strUrl, the address bar, the title and the back/forward icons
 * in step with navigation. The "more" panel uses m_strUrl to copy the address or open it in an
 * external app.
 */
package com.gallerex.popup;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.forex.AppResources;

public class Popup_WebView {

	/**
	 * An implementer returns true to stop the WebView from loading the URL. That answer replaces
	 * the WebViewClient's default.
	 */
	public interface IWebEventListener {
		public boolean shouldOverrideUrlLoading(WebView view, String url);
	}

	private PopupDialog m_popup;
	private LinearLayout m_vWebPanel;
	private ImageView m_imgBack, m_imgForward, m_imgMore, m_imgClose;
	private TextView m_tvTitle, m_tvAddress;
	private View m_vMorePanel;
	private Context m_context;
	private WebView m_wv;
	private Button m_btnCancel, m_btnCopy, m_btnOpen;
	/**
	 * Starts empty and is reset to empty on dismiss, so copying before any page has started puts
	 * empty text on the clipboard.
	 */
	private String m_strUrl = "";
	private IWebEventListener m_webListener;

	public Popup_WebView(Context context) {
		m_context = context;

		m_popup = new PopupDialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		FrameLayout vContainer = new FrameLayout(context);
		View v = LayoutInflater.from(context).inflate(
				AppResources.Layout.popup_webview, vContainer);
		m_vWebPanel = (LinearLayout) v
				.findViewById(AppResources.Id.popup_webview_panel_wv);

		m_imgBack = (ImageView) v
				.findViewById(AppResources.Id.popup_webview_img_pre);
		m_imgForward = (ImageView) v
				.findViewById(AppResources.Id.popup_webview_img_next);
		m_imgMore = (ImageView) v
				.findViewById(AppResources.Id.popup_webview_img_more);
		m_imgClose = (ImageView) v
				.findViewById(AppResources.Id.popup_webview_img_close);

		m_tvTitle = (TextView) v
				.findViewById(AppResources.Id.popup_webview_tv_title);
		m_tvAddress = (TextView) v
				.findViewById(AppResources.Id.popup_webview_tv_address);
		m_vMorePanel = (View) v
				.findViewById(AppResources.Id.popup_webview_panel_more);
		m_btnCancel = (Button) v
				.findViewById(AppResources.Id.popup_webview_btn_cancel);
		m_btnOpen = (Button) v
				.findViewById(AppResources.Id.popup_webview_btn_web);
		m_btnCopy = (Button) v
				.findViewById(AppResources.Id.popup_webview_btn_copy);

		// Returning true consumes every touch on the more panel, so taps on its blank area do not
		// fall through to the page underneath.
		m_vMorePanel.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		m_btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_vMorePanel.setVisibility(View.INVISIBLE);
			}
		});

		m_btnCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager c = (ClipboardManager) m_context
						.getSystemService(Context.CLIPBOARD_SERVICE);

				c.setText(m_strUrl);
				m_vMorePanel.setVisibility(View.INVISIBLE);
			}
		});

		m_btnOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no app can handle the ACTION_VIEW intent, or startActivity throws, the URL
				// and the exception are logged and the panel stays open.
				try{
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(m_strUrl));
					BaseApplication.getInstance().getSession().startActivity(intent);
					m_vMorePanel.setVisibility(View.INVISIBLE);
				}catch(Exception e){
					Crashlytics.log("m_strUrl = " + m_strUrl);
					Crashlytics.logException(e);
				}
			}
		});

		// The canGoBack and canGoForward checks make these icons do nothing at either end of the
		// history.
		m_imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_wv.canGoBack()) {
					m_wv.goBack();
				}
			}
		});

		m_imgForward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_wv.canGoForward()) {
					m_wv.goForward();
				}
			}
		});

		m_imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_popup.dismiss();
			}
		});

		m_imgMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_vMorePanel.setVisibility(View.VISIBLE);
			}
		});

		// The WebView is detached from the panel before it is destroyed, and then set to null. The
		// null check makes a second dismiss a no-op. Clearing m_webListener means a listener
		// applies to one showing only, so it has to be passed again with each show.
		m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				if (m_wv != null) {
					m_wv.stopLoading();
					m_wv.onPause();
					m_wv.clearCache(true);
					m_wv.clearHistory();
					m_wv.clearView();
					m_wv.freeMemory();

					m_webListener = null;
					m_vWebPanel.removeAllViews();
					m_wv.destroy();
					m_wv = null;
					m_strUrl = "";
				}
			}
		});

		m_popup.setupWindow();
		m_popup.setContentView(vContainer, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
				Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Called on every show. It builds a WebView with JavaScript enabled, zoom controls on and only
	 * one window, and routes navigation through PopupWebViewClient.
	 */
	private void createWebView() {
		m_wv = new WebView(m_context);
		m_wv.requestFocus();
		// This named JavaScript interface is removed before any page is loaded.
		m_wv.removeJavascriptInterface("searchBoxJavaBridge_");
		m_wv.setWebViewClient(new PopupWebViewClient());

		WebSettings settings = m_wv.getSettings();
		settings.setJavaScriptEnabled(true);

		settings.setSupportZoom(true);
		settings.setSupportMultipleWindows(false);
		settings.setBuiltInZoomControls(true);

		m_vWebPanel.addView(m_wv);
	}

	private class PopupWebViewClient extends WebViewClient {
		/**
		 * Runs whenever a history entry is added, so the icons switch to the "2" drawables only
		 * when that direction is possible. For example, on the first page canGoBack is false and
		 * web_back is shown; after following a link, web_back2 is shown.
		 */
		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			m_strUrl = url;
			m_tvAddress.setText(url);

			if (view.canGoBack()) {
				m_imgBack
						.setImageResource(AppResources.drawable.web_back2);
			} else {
				m_imgBack
						.setImageResource(AppResources.drawable.web_back);
			}

			if (view.canGoForward()) {
				m_imgForward
						.setImageResource(AppResources.drawable.web_forward2);
			} else {
				m_imgForward
						.setImageResource(AppResources.drawable.web_forward);
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			// The title is refreshed on every resource load, so it can change while the page is
			// still loading instead of only at the end.
			m_tvTitle.setText(view.getTitle());
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// When loading finishes, the URL, address, title and both icons are taken from the
			// WebView's state at that point.
			m_strUrl = url;
			m_tvAddress.setText(url);
			m_tvTitle.setText(view.getTitle());

			if (view.canGoBack()) {
				m_imgBack
						.setImageResource(AppResources.drawable.web_back2);
			} else {
				m_imgBack
						.setImageResource(AppResources.drawable.web_back);
			}

			if (view.canGoForward()) {
				m_imgForward
						.setImageResource(AppResources.drawable.web_forward2);
			} else {
				m_imgForward
						.setImageResource(AppResources.drawable.web_forward);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Only the stored URL changes here; the address text is left as it was until history
			// or the finished page updates it.
			m_strUrl = url;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The result starts as the base class's answer, and the listener's answer replaces it
			// completely when a listener is set. The address and stored URL are updated only when
			// loading goes ahead.
			boolean bOverride = super.shouldOverrideUrlLoading(view, url);
			if (m_webListener != null) {
				bOverride = m_webListener.shouldOverrideUrlLoading(view, url);
			}

			if (!bOverride) {
				m_tvAddress.setText(url);
				m_strUrl = url;
			}

			return bOverride;
		}
	}

	public void close() {
		m_popup.dismiss();
	}

	public void show(String strUrl) {
		// The WebView must exist before loadUrl, so it is created first and the dialog is shown
		// last.
		createWebView();

		m_wv.loadUrl(strUrl);
		m_popup.show();
	}

	/**
	 * The listener is stored before the load starts, so it already sees the first navigation.
	 */
	public void show(String strUrl, IWebEventListener listener) {
		m_webListener = listener;
		show(strUrl);
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void showAddress(int iVisibility) {
		m_tvAddress.setVisibility(iVisibility);
	}
}
