package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Log in with id and password on the login screen; auto-login at the next start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountLoginTest {

    @Test
    public void logsInWithIdAndPasswordAndKeepsTheLoginForTheNextStart() throws Exception {
        MainActivity app = startAsGuest();
        // a guest's tap on the portfolio's "Add" opens the login page
        waitForScreen(Fragment_Portfolio_Multiple.class);
        TimelineScreens.tapTitle(app, R.id.buttonRight1);
        Fragment_Login_NNew host = waitForScreen(Fragment_Login_NNew.class);
        Fragment_Login_Pager page = tabPage(host, R.id.tv_login, Fragment_Login_Pager.class);
        // Log in is off while the fields are empty as the page opens, and on once both hold text
        assertFalse(page.getView().findViewById(R.id.btn_login).isEnabled());
        if (page.m_LoginWay != LoginManager.LoginMethod.ID_EMAIL) {
            // the phone way shows the link to the other way in words
            TimelineScreens.waitForText(page, AccountScreens.string(R.string.sign_in_with_fdt_or_email));
            tap(page, R.id.tv_login_by_mail);
        }
        AppHarness.screenshot(app, "login_page");
        type(page, R.id.et_mobile, "demo");
        type(page, R.id.et_password, "demo1234");
        assertTrue(page.getView().findViewById(R.id.btn_login).isEnabled());
        tap(page, R.id.btn_login);
        waitForLoginState(LoginState.LOGIN_OK);
        assertEquals("demo", login().getUserId());
        waitUntil("the login page moved on", () -> !(current() instanceof Fragment_Login_NNew));
        // the saved login is what the next start logs in with
        assertTrue(login().canAutoLogin());
    }

    @Test
    public void aWrongPasswordShowsTheAppsError() throws Exception {
        startAsGuest();
        logInOnScreen("demo", "not-the-password");
        waitForLoginState(LoginState.LOGIN_FAIL);
        waitForToast(DataManager2.getInstance().getCommonData().getErrorMessage("LGW001", "wrong password"));
        assertFalse(login().isLoggedIn());
    }

    @Test
    public void theSavedLoginLogsInAtStart() throws Exception {
        // what a successful login leaves in the preferences (LoginManager.processLoginResult)
        PreferenceCache prefs = PreferenceCache.getInstance();
        prefs.putPref("LOGIN_USERTYPE", "1", StorageConstants.appTag);
        prefs.putPref("LOGIN_LOGINTYPE", "-1", StorageConstants.appTag);
        prefs.putPref("LOGIN_USER_ID", "demo", StorageConstants.appTag);
        prefs.putPref("LOGIN_PASSWD", PreferenceCache.encodeBase64("demo1234"), StorageConstants.appTag);

        startAsGuest();
        waitForLoginState(LoginState.LOGIN_OK);
        assertEquals("demo", login().getUserId());
    }
}
