/*
 * Logs the demo account in through the login screen, then logs it out with the settings screen's
 * logout button and the confirmation dialog it opens. It then checks that the app is back to a
 * guest: the login state is not-logged-in, auto-login is off, the login screen shows, and the Me
 * profile shows no "demo". withText searches the window's view tree, both to find the logout
 * button and to prove the name is gone.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log out from the settings' title bar through Popup_Logout, back to a guest. */
@RunWith(RobolectricTestRunner.class)
public class AccountLogoutTest {

    /** The visible view in the window that shows this text. */
    private static View withText(View v, String text) {
        // A view matches only if its own visibility is VISIBLE, it is a TextView, and its text
        // equals the given string exactly. The parents' visibility is not checked here.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        // The search is depth-first, in child order, and the first match ends it.
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        // Null here means no match in this subtree, and the final assertNull rests on that.
        return null;
    }

    @Test
    public void logsOutBackToGuest() throws Exception {
        MainActivity activity = startAsGuest();
        logInOnScreen("demo", "demo1234");
        waitForLoginState(LoginState.LOGIN_OK);

        DiscoverMeSettingsTest.settingsFromMe(activity);
        // The button is found by its shown text, the settings_logout string, and not by a view id.
        View logout = withText(activity.getWindow().getDecorView(), string(R.string.settings_logout));
        assertNotNull("the settings' logout button", logout);
        AppHarness.tap(logout);
        // The first tap only opens the dialog. logout_btn_logout inside the dialog confirms it.
        TimelineScreens.tapInDialog(R.id.logout_btn_logout);

        waitForLoginState(LoginState.LOGIN_NOT);
        // After logout the saved credentials must not sign the user back in on their own.
        assertFalse(login().canAutoLogin());
        waitForScreen(Fragment_Login_NNew.class);

        // the guest's Me names no one on its profile tab
        DiscoverMeSettingsTest.tapTab(activity, 99980);
        Fragment_Me me = waitForScreen(Fragment_Me.class);
        // Child 1 of me_tab_control is the tab the comment above calls the profile tab.
        AppHarness.tap(((android.view.ViewGroup) me.getView().findViewById(R.id.me_tab_control)).getChildAt(1));
        // The 300 ms let the tab switch lay out before the screenshot and the text search.
        settle(300);
        AppHarness.screenshot(activity, "me_guest_profile");
        // Passes only if no visible TextView anywhere in the window reads exactly "demo".
        assertNull(withText(activity.getWindow().getDecorView(), "demo"));
    }
}
