package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;

import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.core.manager.data.account.LoginManager.UserType;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Facebook and QQ sign-in. The login page of this (English) build offers Facebook only (WeChat and QQ are
 * offered in Chinese); the Facebook stand-in reports the sign-in as cancelled, which the app answers itself; a
 * sign-in id goes through the gateway's user mapping.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountThirdPartyTest {

    @Test
    public void aCancelledFacebookSignInShowsTheAppsMessageAndThePageStays() throws Exception {
        MainActivity activity = startAsGuest();
        Fragment_Login_NNew login = loginScreen();
        Fragment_Login_Pager page = tabPage(login, R.id.tv_login, Fragment_Login_Pager.class);
        AppHarness.screenshot(activity, "login_facebook");
        tapAndSeeTheCancelledMessage(page, R.id.rl_login_by_facebook, login);

        signUpNewUser("secret123");
        Fragment_Me me = MePagesTest.meProfile(activity);
        tap(me, R.id.me_tab_profile_connection_btn);
        Fragment_Me_Social_Connections connections = waitForScreen(Fragment_Me_Social_Connections.class);
        AppHarness.screenshot(activity, "connections_facebook");
        tapAndSeeTheCancelledMessage(connections, R.id.social_connections_btn_4, connections);
    }

    /** The Facebook stand-in answers cancelled: the app's toast comes and the screen stays. */
    private static void tapAndSeeTheCancelledMessage(Fragment screen, int button, BaseFragment stays) throws Exception {
        int shown = ShadowToast.shownToastCount();
        tap(screen, button);
        String message = string(R.string.sys_network_unavailable);
        waitUntil("the toast " + message, () -> ShadowToast.shownToastCount() > shown && message.equals(latestToast()));
        assertSame(stays, current());
    }

    @Test
    public void aQQIdSignsInToTheSameUserEachTime() throws Exception {
        startAsGuest();
        String openId = "openid-" + newPhone();
        // what the login page does once the QQ sign-in answered (Fragment_Login_Pager.thirdPartyLogin)
        login().loginBy3rdParty(UserType.QQ, openId, null);
        waitForLoginState(LoginState.LOGIN_OK);
        assertEquals(UserType.QQ, login().getUserType());
        String user = login().getUserId();

        login().logout();
        waitForLoginState(LoginState.LOGIN_NOT);
        login().loginBy3rdParty(UserType.QQ, openId, null);
        waitForLoginState(LoginState.LOGIN_OK);
        assertEquals(user, login().getUserId());
    }
}
