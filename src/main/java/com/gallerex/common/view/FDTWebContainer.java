/*
 * Wraps a web view in a layout with a progress bar and an empty view holding a refresh button.
 * loadUrl, loadUrlWithHeaders, goBack and refresh, when they start a load, show the loader and
 * clear the failure flag; an error on the current url sets the flag and shows the empty view, and
 * a finished page reveals the web view only while the flag is clear. While attached it listens on
 * EventBus for network changes and retries a failed page once a connection is reported. Page
 * titles go to an optional TitleListener.
 */
package com.gallerex.common.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;
import com.gallerex.common.AppConfig;
import com.gallerex.common.net.NetChangeEvent;
import com.gallerex.control.WebView.FDTWebChromeClient;
import com.gallerex.control.WebView.FDTWebView;
import com.gallerex.control.WebView.FDTWebViewClient;
import com.gallerex.control.WebView.FDTWebViewCustomFunctionController;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.forex.AppResources;

import java.util.Map;

public class FDTWebContainer extends RelativeLayout implements
		View.OnClickListener {
	private ProgressBar progressBar;
	private FDTWebView webView;
	private View emptyView;
	private String url;
	/**
	 * Set by showError and cleared by showLoading; it stops onPageFinished from revealing a failed
	 * page and lets a reconnect event trigger refresh.
	 */
	private boolean loadFailed;
	private FDTWebViewCustomFunctionController customFunctionController;
	private TitleListener titleListener;

	public FDTWebContainer(Context context) {
		super(context);
		init(context);
	}

	public FDTWebContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FDTWebContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){
		View container = LayoutInflater.from(context).inflate(AppResources.Layout.webview_container, this);
		this.progressBar = (ProgressBar) container.findViewById(AppResources.Id.webview_progressBar);
		this.emptyView = container.findViewById(AppResources.Id.webview_empty);
		emptyView.findViewById(AppResources.Id.webview_refresh).setOnClickListener(this);
		
		// Built on the application context and added at index 0, so the progress bar and empty
		// view from the layout are drawn above it.
		this.webView = new FDTWebView(context.getApplicationContext());
		this.webView.setWebViewClient(new WebClient());
		this.webView.setWebChromeClient(new ChromeClient());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(this.webView, 0, params);
	}
	
	/**
	 * Setting loadFailed here makes the following onPageFinished leave the empty view on screen.
	 */
	private void showError(boolean error){
		if(error){
			loadFailed = error;
		}
		this.emptyView.setVisibility(VISIBLE);
		this.webView.setVisibility(INVISIBLE);
		this.progressBar.setVisibility(INVISIBLE);
	}
	
	private void notifyTitle(String title){
		// Null, empty and any title containing ".htm" are not passed on, e.g. "page.html" is
		// dropped.
		if(this.titleListener != null && title != null && title.length() > 0 && title.indexOf(".htm") == -1){
			this.titleListener.onTitleReceived(title);
		}
	}
	
	private void showLoading(){
		loadFailed = false;
		this.emptyView.setVisibility(INVISIBLE);
		this.progressBar.setVisibility(VISIBLE);
	}
	
	private void showContent(){
		if(!this.loadFailed){
			this.progressBar.setVisibility(INVISIBLE);
			this.emptyView.setVisibility(INVISIBLE);
			this.webView.setVisibility(VISIBLE);
		}
	}
	
	public void loadUrl(String url){
		this.url = url;
		this.webView.loadUrl(url);
		this.showLoading();
	}
	
	public void loadUrlWithHeaders(String url,Map<String, String> additionalHttpHeaders ){
		this.url = url;
		this.webView.loadUrl(url,additionalHttpHeaders);
		this.showLoading();
	}
	
	public boolean goBack(){
		boolean handle = false;
		if(webView.canGoBack()){
			webView.goBack();
			this.showLoading();
			handle = true;
		}
		return handle;
	}
	
	/**
	 * Prefers reloading the web view's current url, falls back to the last url given to loadUrl,
	 * and with neither returns without changing the view state.
	 */
	public void refresh(){
		if(!TextUtils.isEmpty(this.webView.getUrl())){
			webView.reload();
		}else if(!TextUtils.isEmpty(this.url)){
			this.webView.loadUrl(this.url);
		}else {
			return;
		}
		this.showLoading();
	}
	
	/**
	 * Falls back to the last requested url when the web view reports none, e.g. before the first
	 * page has started.
	 */
	public String getUrl(){
		String url = webView.getUrl();
		if(TextUtils.isEmpty(url)){
			url = this.url;
		}
		return url;
	}
	
	@Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removes the web view, so a re-attach adds it back at index 0 below
        // the overlays.
        if (this.webView.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(this.webView, 0, params);
        }
        // Registered only while attached and unregistered on detach, so onEvent is delivered only
        // to an attached container.
        EventBus.getDefault().register(this);
    }

	@Override
	public void onClick(View v) {
		if(v.getId() == AppResources.Id.webview_refresh){
			this.refresh();
		}
		
	}

	@Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeView(this.webView);
        EventBus.getDefault().unregister(this);
    }
	
	

	public void onEvent(NetChangeEvent e) {
		// Retries only after a recorded failure and only when the event reports a connection.
		if (this.loadFailed && e.isConnected()) {
			this.refresh();
		}
	}
	
	private class WebClient extends FDTWebViewClient{
		@Override
		protected FDTWebViewCustomFunctionController getCustomFunctionController(){
			return FDTWebContainer.this.customFunctionController;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
            // The title is read here only on KitKat and later; on older versions only
            // onReceivedTitle passes it on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                notifyTitle(view.getTitle());
            }
			showContent();
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Errors whose failing url differs from the url the web view currently shows do not
			// switch to the error view.
			if(failingUrl.equalsIgnoreCase(view.getUrl())){
				showError(true);
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is consumed: deep links go to doDeepLink, urls starting with http
            // go through loadUrl so the loader shows, and any other scheme is dropped.
            if(this.isDeepLink(url)){
                this.doDeepLink(view,url);
            }else if(url.startsWith("http")){
                FDTWebContainer.this.loadUrl(url);
            }
            return true;
        }
	}
	
	private class ChromeClient extends FDTWebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// The bar is shown below 100 but not hidden at 100; showContent or showError hides it.
			if (newProgress < 100) {
				FDTWebContainer.this.progressBar.setVisibility(VISIBLE);
			}
			FDTWebContainer.this.progressBar.setProgress(newProgress);
		}
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			notifyTitle(title);
		}
	}
	
	public void setCacheMode(int mode){
		WebSettings settings = webView.getSettings();
        settings.setCacheMode(mode);
	}
	
	public void setCustomFunctionController(FDTWebViewCustomFunctionController customFunctionController) {
		this.customFunctionController = customFunctionController;
	}
	
	/**
	 * Besides zoom, this replaces the user agent with Android/app name/language/version name
	 * joined by slashes.
	 */
	public void setZoomEnable(boolean enable){
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(enable);
		settings.setBuiltInZoomControls(enable);
		settings.setDisplayZoomControls(false);
        StringBuilder agentWordsBuilder = new StringBuilder();
        agentWordsBuilder.append("Android");
        agentWordsBuilder.append("/");
        agentWordsBuilder.append(AppConfig.getAppName());
        agentWordsBuilder.append("/");
        agentWordsBuilder.append(AppConfig.getLanguage());
        agentWordsBuilder.append("/");
        agentWordsBuilder.append(DataManager2.getInstance().getAccountData().getVersionName());
        settings.setUserAgentString(agentWordsBuilder.toString());
	}
	
	public void setWebviewListener(TitleListener listener){
		this.titleListener = listener;
	}
	
	public interface TitleListener{
		public void onTitleReceived(String title);
	}
}
