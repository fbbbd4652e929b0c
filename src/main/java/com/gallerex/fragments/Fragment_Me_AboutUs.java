/*
 * Shows an about page with a fixed title and both title-bar buttons hidden. A WebView loads the
 * address held in a string resource, with JavaScript and zoom enabled, and a text view below it
 * shows the app version name and the connection environment.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.forex.AppResources;

public class Fragment_Me_AboutUs extends BaseFragment {

    @Override
    public View getTitleBar() {
        final FrameLayout l = new FrameLayout(getActivity());
        l.setBackgroundColor(Color.BLACK);
        l.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(AppResources.Layout.title_bar, l);
        FDTTextView tvTitle = (FDTTextView) view.findViewById(AppResources.Id.textView1);
        tvTitle.setText(AppResources.StringIds.about_us_title);

        Button mCloseButton = (Button) view.findViewById(AppResources.Id.button1);
        mCloseButton.setVisibility(View.INVISIBLE);

        Button mSettingButton = (Button) view.findViewById(AppResources.Id.button2);
        mSettingButton.setVisibility(View.INVISIBLE);
        return l;
    }

    /**
     * Setting even an empty WebViewClient keeps link navigation inside this WebView instead of
     * handing it to another app.
     */
    private class MyWebViewClient extends WebViewClient {


    }

    @Override
    public void loginOK() {

    }

    private WebView m_wv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(AppResources.Layout.about_us, container, false);
        m_wv = (WebView) root.findViewById(AppResources.Id.about_us_webView);
        m_wv.requestFocus();
        m_wv.setWebViewClient(new MyWebViewClient());

        WebSettings webSettings = m_wv.getSettings();
        // JavaScript and zoom are enabled; a link that opens a new window loads in this view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBuiltInZoomControls(true);

        // The string resource holds the address to load, not page text.
        String str = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.about_us_app_content);
        m_wv.loadUrl(str);

        FDTTextView tvAboutAppVersion = (FDTTextView) root.findViewById(AppResources.Id.AboutUs_tv_AppVersion);
        getActivity();
        // Shows the version name and the environment name joined by a hyphen, for example a
        // version name followed by "-" and the environment.
        tvAboutAppVersion.setText(DataManager2.getInstance().getAccountData().getVersionName() + "-" + BaseApplication.getInstance().getConnectEnv().getEnv());
        return root;
    }

}
