/*
 * Hosts a web page inside an FDTWebContainer. Its address is built from the social API base plus
 * the screen density, scheme, language, market, platform and account version name. Back presses go
 * first to the page's own history. On resume, an argument flag can open a separate academy page
 * once. The title bar adds a search icon whose target depends on login state, and building the
 * title bar clears four stored new-item flags and refreshes badges.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.net.NetworkUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.common.view.FDTWebContainer;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.forex.AppResources;

public class Fragment_Discover extends BaseFragment
{
    /**
     * Set in onCreateView and cleared in onDestroyView. While it is null, back presses go straight
     * to the base class.
     */
    private FDTWebContainer m_webContainer = null;

    /**
     * Argument key. Any non-null string stored under it makes onResume open the academy URL.
     */
    public static final String SHOW_ACADEMY = "academy";

    @Override
    public void loginOK()
    {
    }

    @Override
    public boolean onBackPress()
    {
        if (m_webContainer != null)
        {
            // When goBack returns true, the page stepped back in its history and the press is
            // consumed. Otherwise the base class handles it.
            if (m_webContainer.goBack())
                return true;
            else
                return super.onBackPress();
        }
        else
            return super.onBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(AppResources.Layout.discover, container, false);

        m_webContainer = (FDTWebContainer) view.findViewById(AppResources.Id.webview);

        String url = BaseActivity.getSocialApi();
        // replace drops every "/apis/" occurrence. A base such as host/apis/ becomes host, and
        // then host/discover/frontend/v1/? below.
        url = url.replace("/apis/", "");
        url += "/discover/frontend/v1/?";

        String sProtocolID = BaseApplication.getInstance().getScheme();

        // The density is truncated, so 2.75 gives width=2.
        int nDensity = (int) BaseApplication.getInstance().getScreenDensity();

        String sParam =
                "width=" + nDensity + "&protocol=" + sProtocolID + "&language=" + AppConfig.getLanguage()
                        + "&market=" + AppConfig.getMarket() + "&platform=android" + "&version="
                        + DataManager2.getInstance().getAccountData().getVersionName();

        url += sParam;

        // When offline, cached content is used even if it is stale, so a page seen before can
        // still show. When online, the normal cache rules apply.
        if (NetworkUtils.isNetworkAvailable(getActivity()))
            m_webContainer.setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            m_webContainer.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        m_webContainer.loadUrl(url);
        m_webContainer.setZoomEnable(false);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Dropping the reference lets onBackPress fall back to the base class once the view is
        // gone.
        m_webContainer = null;
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Bundle bundle = getArguments();
        // getString returns null when the key is absent, so this branch runs only when a value was
        // put under SHOW_ACADEMY.
        if (bundle != null && bundle.getString(SHOW_ACADEMY) != null)
        {
            // Clearing the key in the argument bundle makes later resumes skip this branch, so the
            // academy page opens only once for each set of arguments.
            bundle.putString(SHOW_ACADEMY, null);

            // Read from the in-memory cache, with an empty string as the default.
            String academyurl = PreferenceCache.getInstance().getMemoryString("Academy_Url", "");
            BaseApplication.getInstance().getSession().openWebView(academyurl);
        }
    }

    @Override
    public View getTitleBar()
    {
        FrameLayout fl = new FrameLayout(getActivity());
        fl.setBackgroundColor(Color.BLACK);
        fl.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        View titleBar = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar, fl);

        ((FDTTextView) titleBar.findViewById(AppResources.Id.textView1)).setText(AppResources.StringIds.dis_title);

        ((Button) titleBar.findViewById(AppResources.Id.button1)).setVisibility(View.INVISIBLE);

        ((Button) titleBar.findViewById(AppResources.Id.button2)).setVisibility(View.INVISIBLE);

        ImageView imgSearch = (ImageView) titleBar.findViewById(AppResources.Id.buttonRight1);
        imgSearch.setImageResource(AppResources.drawable.top_search);
        imgSearch.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Bundle extras = new Bundle();

                // A user who is not logged in gets view 70001 with ViewID 99975 in its extras. A
                // logged-in user goes to 99975 directly.
                if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK)
                {
                    extras.putInt("ViewID", 99975);
                    BaseApplication.getInstance().getServiceManager().openViewAt(70001, extras, false);
                }
                else
                    BaseApplication.getInstance().getServiceManager().openViewAt(99975, null, false);
            }
        });

        // Each flag defaults to true, so a flag that was never stored counts as set and triggers
        // the reset below.
        boolean bShowDot =
                PreferenceCache.getInstance().getPrefBoolean("ClubShowNew", StorageConstants.appTag, true)
                        || PreferenceCache.getInstance().getPrefBoolean("IncubatorShowNew", StorageConstants.appTag,
                                true)
                        || PreferenceCache.getInstance().getPrefBoolean("AcademyShowNew", StorageConstants.appTag, true)
                        || PreferenceCache.getInstance().getPrefBoolean("ContestsShowDot", StorageConstants.appTag, true);
        if (bShowDot)
        {
            // All four flags are stored as the string "false". The next build then finds them all
            // false and skips both the reset and the badge refresh.
            PreferenceCache.getInstance().putPref("ClubShowNew", Boolean.FALSE.toString(), StorageConstants.appTag);
            PreferenceCache.getInstance()
                    .putPref("IncubatorShowNew", Boolean.FALSE.toString(), StorageConstants.appTag);
            PreferenceCache.getInstance().putPref("AcademyShowNew", Boolean.FALSE.toString(), StorageConstants.appTag);
            PreferenceCache.getInstance().putPref("ContestsShowDot", Boolean.FALSE.toString(), StorageConstants.appTag);
            BaseApplication.getInstance().getServiceManager().refreshBadges();
        }

        return fl;
    }
}
