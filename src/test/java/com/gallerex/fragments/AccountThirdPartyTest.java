package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.core.manager.data.account.LoginManager.UserType;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7: WeChat and QQ sign-in. The SDK stand-ins report the apps as not installed, which the
 * login page answers itself; a sign-in id goes through the gateway's user mapping.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountThirdPartyTest {

    @Test
    public void theLoginPageTellsThatWeChatAndQQAreNotInstalled() throws Exception {
        startAsGuest();
        Fragment_Login_Pager page = page((Fragment_Login_NNew) open(70001, new Bundle()), Fragment_Login_Pager.class);
        tap(page, R.id.rl_login_by_wechat);
        waitForDialogText(string(R.string.wechat_is_not_installed));
        tap(page, R.id.rl_login_by_qq);
        waitForDialogText(string(R.string.qq_is_not_installed));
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
