/*
 * Drives a newly signed-up user from Me to the social connections page, binds a phone by
 * verification code and a mail address through their binding screens, and reads the page's state
 * texts. A second test attaches a QQ id through the login manager and polls the QQ row.
 * Navigation, typing and waiting come from AccountScreens, with MePagesTest and TimelineScreens
 * supplying the profile page and the dialog tap.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.gallerex.core.manager.data.account.LoginManager.UserType;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Bind a phone and a mail address, and the social connections page that shows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountBindingTest {

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the
     * fragment has no view.
     */
    private static String text(BaseFragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** Me, its profile page, Connections. */
    private static BaseFragment connections(MainActivity activity) throws Exception {
        tap(MePagesTest.meProfile(activity), R.id.me_tab_profile_connection_btn);
        return waitForScreen(Fragment_Me_Social_Connections.class);
    }

    /** Taps the row; a bound row (the phone and mail given at sign-up) asks first whether to change it: Confirm. */
    private static BaseFragment bindingScreen(BaseFragment connections, int row, Class<? extends BaseFragment> screen) throws Exception {
        tap(connections, row);
        // Either outcome ends the wait, because the page shows the question only for a bound row.
        waitUntil("the binding screen or the question", () -> screen.isInstance(current())
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirm is tapped only when the question, not the screen, appeared.
        if (!screen.isInstance(current()))
            TimelineScreens.tapInDialog(R.id.confirm);
        return waitForScreen(screen);
    }

    @Test
    public void boundPhoneAndMailShowOnTheConnectionsPage() throws Exception {
        MainActivity activity = startAsGuest();
        signUpNewUser("secret123");
        String phone = newPhone();

        // Row 0 is the phone, row 1 the mail and row 3 QQ on this page.
        BaseFragment bindPhone = bindingScreen(connections(activity), R.id.social_connections_btn_0, Fragment_Bind_Phone.class);
        // Bind is off until the number and the code are typed
        assertFalse(bindPhone.getView().findViewById(R.id.btn_next).isEnabled());
        type(bindPhone, R.id.et_mobile, phone);
        tap(bindPhone, R.id.btn_get_valicode);
        // The code is asked for with dialDigits() put before the typed number, the same prefix the
        // page later shows after a plus.
        type(bindPhone, R.id.et_valicode, verifyCodeFor(dialDigits() + phone, 1));
        tap(bindPhone, R.id.btn_next);
        waitUntil("back from binding the phone", () -> !(current() instanceof Fragment_Bind_Phone));

        // The connections page is waited for anew rather than reusing the fragment from before the
        // phone binding.
        BaseFragment bindMail = bindingScreen(waitForScreen(Fragment_Me_Social_Connections.class), R.id.social_connections_btn_1, Fragment_Bind_Mail.class);
        type(bindMail, R.id.et_mail_or_id, "bound-" + phone + "@example.com");
        tap(bindMail, R.id.btn_send_mail);
        waitUntil("back from binding the mail", () -> !(current() instanceof Fragment_Bind_Mail));

        BaseFragment page = waitForScreen(Fragment_Me_Social_Connections.class);
        // Polled, because the mail row need not show the address as soon as the page is back.
        waitUntil("the bound mail on the page",
                () -> text(page, R.id.social_connections_tv_state_1).equals("bound-" + phone + "@example.com"));
        AppHarness.screenshot(activity, "connections_bound");
        // The phone row reads "+", the dial digits and the number.
        assertEquals("+" + dialDigits() + phone, text(page, R.id.social_connections_tv_state_0));
    }

    @Test
    public void anAttachedQQAccountShowsAsBound() throws Exception {
        MainActivity activity = startAsGuest();
        signUpNewUser("secret123");
        BaseFragment connections = connections(activity);
        // what the page asks once the QQ sign-in answered with this id
        login().detachUserMapping(UserType.QQ, "openid-" + newPhone());
        // The QQ row's state text is polled until it reads the binding string.
        waitUntil("the QQ row bound", () -> text(connections, R.id.social_connections_tv_state_3)
                .equals(string(R.string.me_social_connections_binding)));
    }
}
