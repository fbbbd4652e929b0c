package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.account.LoginManager.LoginMethod;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The web pages of Me, Settings and the academy: each opens by its row or link with a page from the social stub. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MePagesTest {
    private MainActivity activity;

    @Test
    public void eachPageOpensWithContentFromTheStub() throws Exception {
        activity = startAsGuest();
        login().loginByPassword(LoginMethod.ID_EMAIL, "demo", "demo1234"); // the referral row is for a signed-in user
        waitForLoginState(LoginState.LOGIN_OK);

        // Me tab, its profile page: FAQ, referral, the two community rows
        Fragment_Me me = meProfile(activity);
        assertPage(me, R.id.me_tab_profile_FAQ_btn, "faq");
        assertPage(me, R.id.me_tab_profile_community1_btn, "community1");
        assertPage(me, R.id.me_tab_profile_community2_btn, "community2");
        tap(me, R.id.me_tab_profile_ReferralCode_btn);
        Fragment_ReferralCode referral = waitForScreen(Fragment_ReferralCode.class);
        TextView code = referral.getView().findViewById(R.id.me_referral_code_tv_code);
        waitUntil("the referral code from the stub", () -> code.getText().length() == 6);
        AppHarness.screenshot(activity, "page_referral");
        back(Fragment_Me.class);

        // Settings (the gear on Me's title bar): about, use of market data, terms (privacy)
        TimelineScreens.tapTitle(activity, R.id.iv_setting);
        Fragment_Me_Settings settings = waitForScreen(Fragment_Me_Settings.class);
        assertPage(settings, R.id.use_market_data, "use_market_data");
        assertPage(settings, R.id.terms_conditions, "privacy");
        tap(settings, R.id.settings_aboutUs);
        Fragment_Me_AboutUs about = waitForScreen(Fragment_Me_AboutUs.class);
        AppHarness.screenshot(activity, "page_about");
        assertContent(shadowOf((WebView) about.getView().findViewById(R.id.about_us_webView)).getLastLoadedUrl(), "about");

        // Academy: a link into the app (as in an announcement or a chat) opens Discover, which opens the academy page
        BaseApplication.getInstance().getServiceManager().openUrl(BaseApplication.getInstance().getScheme() + "://fdt/discover/academy");
        Fragment_WebView academy = waitForScreen(Fragment_WebView.class);
        AppHarness.screenshot(activity, "page_academy");
        assertContent(academy.getArguments().getString(Fragment_WebView.WEBVIEW_URL_TAG), "academy");
    }

    /**
     * Taps the Me tab, then its profile page; at the first visit, closes the fuel popup, then taps away the page's
     * tip and the bubble that points at the wallet.
     */
    static Fragment_Me meProfile(Activity activity) throws Exception {
        DiscoverMeSettingsTest.tapTab(activity, 99980); // a tab's tag is its screen's id
        Fragment_Me me = waitForScreen(Fragment_Me.class);
        AppHarness.tap(((ViewGroup) me.getView().findViewById(R.id.me_tab_control)).getChildAt(1));
        View tip = me.getView().findViewById(R.id.me_tab_profile_tip_mask);
        slidIn(me, (View) tip.getParent());
        if (tip.isShown()) {
            TimelineScreens.tapInDialog(R.id.popup_fuel_tv_only_description_close);
            AppHarness.screenshot(activity, "me_profile_tip");
            AppHarness.tap(tip);
            ViewGroup bubble = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            AppHarness.tap(((ViewGroup) bubble.getChildAt(0)).getChildAt(0));
            settle(100);
        }
        AppHarness.screenshot(activity, "me_profile");
        return me;
    }

    /** Taps the row, checks the web page it opens, and goes back to the screen of the row. */
    private void assertPage(BaseFragment screen, int row, String name) throws Exception {
        tap(screen, row);
        Fragment_WebView web = waitForScreen(Fragment_WebView.class);
        AppHarness.screenshot(activity, "page_" + name);
        assertContent(web.getArguments().getString(Fragment_WebView.WEBVIEW_URL_TAG), name);
        back(screen.getClass());
    }

    private void back(Class<? extends BaseFragment> to) throws InterruptedException {
        activity.onBackPressed();
        waitForScreen(to);
    }

    /** The page at the url is the stub's page of that name. */
    private static void assertContent(String url, String name) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(url + ": " + page, page.contains("<h1>" + name + "</h1>"));
        }
    }
}
