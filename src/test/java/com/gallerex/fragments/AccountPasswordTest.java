package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallerex.core.manager.data.account.LoginManager.LoginMethod;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: forgot password by mail and by phone, change password, and the change screen's checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest {

    @Test
    public void forgotPasswordByMailShowsWhereTheMailWent() throws Exception {
        startAsGuest();
        Bundle args = new Bundle();
        args.putString("data", "alice@example.com");
        Fragment_Input_Mail input = (Fragment_Input_Mail) open(70004, args);
        tap(input, R.id.btn_send_mail);

        Fragment_SendMail_Success sent = waitForScreen(Fragment_SendMail_Success.class);
        assertEquals("alice@example.com", ((TextView) sent.getView().findViewById(R.id.tv_mail)).getText().toString());
    }

    @Test
    public void forgotPasswordByPhoneSetsANewPassword() throws Exception {
        startAsGuest();
        String phone = newPhone();
        login().registerByPhone(dialDigits() + phone, "secret123", "");
        waitForLoginState(LoginState.LOGIN_OK);

        Bundle args = new Bundle();
        args.putString("data", phone);
        args.putString("country_code", login().getCountry2());
        Fragment_GetPwdBack_ByMobile screen = (Fragment_GetPwdBack_ByMobile) open(70005, args);
        tap(screen, R.id.btn_get_valicode);
        type(screen, R.id.et_valicode, verifyCodeFor(dialDigits() + phone, 1));
        type(screen, R.id.et_password, "newpass123");
        tap(screen, R.id.btn_finish);
        waitForToast(string(R.string.reset_password_success));

        login().logout();
        waitForLoginState(LoginState.LOGIN_NOT);
        login().loginByPhone(LoginMethod.PHONE, dialDigits() + phone, "newpass123");
        waitForLoginState(LoginState.LOGIN_OK);
    }

    private static void typeIn(BaseFragment screen, int row, String text) {
        ((TextView) screen.getView().findViewById(row).findViewById(R.id.fdt_edittext)).setText(text);
    }

    private static Fragment_Password_Reset fillChangeForm(String old, String pass, String repeat) throws Exception {
        Fragment_Password_Reset screen = (Fragment_Password_Reset) open(99987, null);
        typeIn(screen, R.id.pass_reset_layout_old_pass, old);
        typeIn(screen, R.id.pass_reset_layout_new_pass, pass);
        typeIn(screen, R.id.pass_forget_layout_repeat_pass, repeat);
        tap(screen, R.id.resetPassword_btn_save);
        return screen;
    }

    @Test
    public void changesThePassword() throws Exception {
        startAsGuest();
        signUpNewUser("secret123");
        fillChangeForm("secret123", "better1234", "better1234");
        waitForDialogText(string(R.string.password_reset_success));
        assertEquals("better1234", login().getPassword());
    }

    @Test
    public void theChangeScreenChecksItsFieldsBeforeSending() throws Exception {
        startAsGuest();
        signUpNewUser("secret123");

        fillChangeForm("secret123", "", "");
        waitForDialogText(string(R.string.password_reset_error_msg_empty_pass));
        // eight characters at least
        fillChangeForm("secret123", "short12", "short12");
        waitForDialogText(string(R.string.sign_up_err_pw_simple));
        Fragment_Password_Reset screen = fillChangeForm("secret123", "better1234", "better12345");
        View repeatError = screen.getView().findViewById(R.id.pass_forget_layout_repeat_pass).findViewById(R.id.fdt_tv_error_msg);
        assertTrue(repeatError.getVisibility() == View.VISIBLE);
        fillChangeForm("wrong-old", "better1234", "better1234");
        waitForDialogText(string(R.string.password_reset_error_msg_pass_error));
        // nothing was sent: the password is still the old one
        assertEquals("secret123", login().getPassword());
    }
}
