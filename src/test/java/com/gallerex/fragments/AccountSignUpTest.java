package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.gallerex.core.manager.data.account.LoginManager.LoginMethod;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign up with phone and SMS code on the register page, then the new user is logged in.
 * The code comes from the social stub's log, where the stub writes the SMS it would send.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSignUpTest {

    /** Types the phone number on the register page and asks for a code; returns the page. */
    private Fragment_Register_Pager askForCode(String phone) throws Exception {
        Fragment_Register_Pager page = tabPage(loginScreen(), R.id.tv_register, Fragment_Register_Pager.class);
        type(page, R.id.et_mobile, phone);
        tap(page, R.id.btn_get_valicode);
        return page;
    }

    @Test
    public void signsUpWithPhoneAndSmsCode() throws Exception {
        startAsGuest();
        String phone = newPhone();
        Fragment_Register_Pager page = askForCode(phone);
        type(page, R.id.et_valicode, verifyCodeFor(dialDigits() + phone, 1));
        tap(page, R.id.btn_next);

        Fragment_Register form = waitForScreen(Fragment_Register.class);
        // Done is off until the fields are filled
        assertFalse(form.getView().findViewById(R.id.btn_finish).isEnabled());
        type(form, R.id.et_nickname, "newtrader");
        type(form, R.id.et_password, "secret123");
        type(form, R.id.et_mail, phone + "@example.com");
        tap(form, R.id.btn_finish);

        waitForLoginState(LoginState.LOGIN_OK);
        assertEquals(LoginMethod.PHONE, login().getLoginMethod());

        // the school step, skipped: the portfolio, whose tab is the marked one, so the Discover tab opens Discover
        waitForScreen(Fragment_Select_School.class);
        TimelineScreens.tapTitle(controller.get(), R.id.tv_right);
        waitForScreen(Fragment_Portfolio_Multiple.class);
        // its title bar names the new user's group, as it does for a user who logs in
        waitUntil("the portfolio's title reads the group name", () -> string(R.string.portfolio_list_titlebar)
                .equals(((TextView) TimelineScreens.shown(controller.get(), R.id.textView1)).getText().toString()));
        DiscoverMeSettingsTest.tapTab(controller.get(), 99992);
        waitForScreen(Fragment_Discover.class);
    }

    @Test
    public void aWrongCodeAndAUsedPhoneShowTheAppsMessages() throws Exception {
        startAsGuest();
        String phone = newPhone();
        Fragment_Register_Pager page = askForCode(phone);
        String code = verifyCodeFor(dialDigits() + phone, 1);
        type(page, R.id.et_valicode, code.equals("123456") ? "654321" : "123456");
        tap(page, R.id.btn_next);
        waitForToast(string(R.string.pin_code_error));

        // the same number once it belongs to an account
        login().registerByPhone(dialDigits() + phone, "secret123", "");
        waitForLoginState(LoginState.LOGIN_OK);
        // the login page is for guests
        login().logout();
        waitForLoginState(LoginState.LOGIN_NOT);
        page = askForCode(phone);
        type(page, R.id.et_valicode, verifyCodeFor(dialDigits() + phone, 2));
        tap(page, R.id.btn_next);
        waitForDialogText(string(R.string.sign_has_registered));
    }
}
