/*
 * Drives the password flows on screen. A forgotten password goes by id or mail, where an unknown
 * id is refused and then the success screen repeats the address. It also goes by phone, with the
 * SMS code read through verifyCodeFor. The password is also changed from Settings, where the form
 * checks its fields. forgotPassword gets the login tab into the wanted way and taps Forgot
 * password, and fillChangeForm fills the three rows and closes any dialog that follows. Every test
 * first calls startAsGuest, which sets the shared controller that changeScreen reads.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.gallerex.core.manager.data.account.LoginManager.LoginMethod;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Forgot password by mail and by phone, change password, and the change screen's checks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountPasswordTest {

    @Test
    public void forgotPasswordByMailShowsWhereTheMailWent() throws Exception {
        startAsGuest();
        forgotPassword(LoginMethod.ID_EMAIL, "alice@example.com");
        settle(300);
        // After Forgot password the app shows a PopupWindow, not a dialog, so the screenshot is
        // taken from the latest popup's root view.
        AppHarness.screenshot(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView(), "password_forgot_choice");
        // In this popup tv_second leads to the mail input screen. The phone test taps tv_first for
        // the phone screen.
        tapInPopup(R.id.tv_second);
        Fragment_Input_Mail input = waitForScreen(Fragment_Input_Mail.class);
        // an id no one has says so
        type(input, R.id.et_mail_or_id, "no-such-user");
        tap(input, R.id.btn_send_mail);
        waitForToast(string(R.string.sign_pwd_fdt_or_email_no));
        type(input, R.id.et_mail_or_id, "alice@example.com");
        tap(input, R.id.btn_send_mail);

        Fragment_SendMail_Success sent = waitForScreen(Fragment_SendMail_Success.class);
        // The success screen shows exactly the address that was typed.
        assertEquals("alice@example.com", ((TextView) sent.getView().findViewById(R.id.tv_mail)).getText().toString());
        // Done leads back to the login page, not to the filled form again
        tap(sent, R.id.btn_finish);
        waitForScreen(Fragment_Login_NNew.class);
    }

    @Test
    public void forgotPasswordByPhoneSetsANewPassword() throws Exception {
        startAsGuest();
        String phone = newPhone();
        // The account is registered under the dial code plus the number. verifyCodeFor searches
        // the log under the same key, while the screens are typed the bare number.
        login().registerByPhone(dialDigits() + phone, "secret123", "");
        waitForLoginState(LoginState.LOGIN_OK);
        // the login page is for guests
        login().logout();
        waitForLoginState(LoginState.LOGIN_NOT);

        forgotPassword(LoginMethod.PHONE, phone);
        tapInPopup(R.id.tv_first);
        Fragment_GetPwdBack_ByMobile screen = waitForScreen(Fragment_GetPwdBack_ByMobile.class);
        tap(screen, R.id.btn_get_valicode);
        // The number is new and got one code, so the 1st code is the right one. A second request
        // would need nth 2.
        type(screen, R.id.et_valicode, verifyCodeFor(dialDigits() + phone, 1));
        type(screen, R.id.et_password, "newpass123");
        tap(screen, R.id.btn_finish);
        waitForToast(string(R.string.reset_password_success));

        // A login with the new password proves the reset reached the account.
        login().loginByPhone(LoginMethod.PHONE, dialDigits() + phone, "newpass123");
        waitForLoginState(LoginState.LOGIN_OK);
    }

    /** The login page of a guest, its login tab in this way (phone or id/mail), the id typed, Forgot password tapped. */
    private static Fragment_Login_Pager forgotPassword(LoginMethod way, String id) throws Exception {
        Fragment_Login_Pager page = tabPage(loginScreen(), R.id.tv_login, Fragment_Login_Pager.class);
        // The page shows one login way at a time. tv_login_by_mail switches it, so it is tapped
        // only when the current way differs from the one wanted.
        if (page.m_LoginWay != way)
            tap(page, R.id.tv_login_by_mail);
        // The id goes into et_mobile in either way.
        type(page, R.id.et_mobile, id);
        tap(page, R.id.tv_forget_password);
        return page;
    }

    /**
     * Every form row holds its own fdt_edittext, so the row id is looked up first and then the
     * shared child id inside it.
     */
    private static void typeIn(BaseFragment screen, int row, String text) {
        ((TextView) screen.getView().findViewById(row).findViewById(R.id.fdt_edittext)).setText(text);
    }

    /** Me, its profile page, Settings, Reset password. */
    private static Fragment_Password_Reset changeScreen() throws Exception {
        // controller is set by startAsGuest, which must have run earlier in the test.
        tap(DiscoverMeSettingsTest.settingsFromMe(controller.get()), R.id.settings_resetPassword);
        return waitForScreen(Fragment_Password_Reset.class);
    }

    /** Fills the form, taps Save and waits for the dialog with this message (none: no dialog), which it closes by OK. */
    private static void fillChangeForm(Fragment_Password_Reset screen, String old, String pass, String repeat, String message) throws Exception {
        typeIn(screen, R.id.pass_reset_layout_old_pass, old);
        typeIn(screen, R.id.pass_reset_layout_new_pass, pass);
        typeIn(screen, R.id.pass_forget_layout_repeat_pass, repeat);
        tap(screen, R.id.resetPassword_btn_save);
        // Passing null means no dialog is expected, as for the mismatched repeat, which shows an
        // error in the row instead.
        if (message != null) {
            waitForDialogText(message);
            // OK closes the dialog, so the next fill starts on the bare form.
            TimelineScreens.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Test
    public void changesThePassword() throws Exception {
        startAsGuest();
        signUpNewUser("secret123");
        fillChangeForm(changeScreen(), "secret123", "better1234", "better1234", string(R.string.password_reset_success));
        // The change screen closes itself after the success dialog.
        waitUntil("back from the change screen", () -> !(current() instanceof Fragment_Password_Reset));
        // The login manager now holds the new password.
        assertEquals("better1234", login().getPassword());
    }

    @Test
    public void theChangeScreenChecksItsFieldsBeforeSending() throws Exception {
        startAsGuest();
        signUpNewUser("secret123");

        Fragment_Password_Reset screen = changeScreen();
        // An empty new password gets the empty-password message.
        fillChangeForm(screen, "secret123", "", "", string(R.string.password_reset_error_msg_empty_pass));
        // eight characters at least
        fillChangeForm(screen, "secret123", "short12", "short12", string(R.string.sign_up_err_pw_simple));
        // A repeat that differs from the new password opens no dialog. The error shows under the
        // repeat row, and the next line reads it.
        fillChangeForm(screen, "secret123", "better1234", "better12345", null);
        View repeatError = screen.getView().findViewById(R.id.pass_forget_layout_repeat_pass).findViewById(R.id.fdt_tv_error_msg);
        assertTrue(repeatError.isShown());
        AppHarness.screenshot(controller.get(), "password_change_repeat_error");
        // A wrong old password gets its own dialog. The assertion below covers all four attempts.
        fillChangeForm(screen, "wrong-old", "better1234", "better1234", string(R.string.password_reset_error_msg_pass_error));
        // nothing was sent: the password is still the old one
        assertEquals("secret123", login().getPassword());
    }
}
