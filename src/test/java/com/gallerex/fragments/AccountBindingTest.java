package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.gallerex.core.manager.data.account.LoginManager.UserType;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: bind a phone and a mail address, and the social connections page that shows them. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingTest {

    private static String text(BaseFragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void boundPhoneAndMailShowOnTheConnectionsPage() throws Exception {
        startAsGuest();
        signUpNewUser("secret123");
        String phone = newPhone();

        BaseFragment bindPhone = open(70008, null);
        type(bindPhone, R.id.et_mobile, phone);
        tap(bindPhone, R.id.btn_get_valicode);
        type(bindPhone, R.id.et_valicode, verifyCodeFor(dialDigits() + phone, 1));
        tap(bindPhone, R.id.btn_next);
        waitUntil("back from binding the phone", () -> !(current() instanceof Fragment_Bind_Phone));

        BaseFragment bindMail = open(70009, null);
        type(bindMail, R.id.et_mail_or_id, "bound-" + phone + "@example.com");
        tap(bindMail, R.id.btn_send_mail);
        waitUntil("back from binding the mail", () -> !(current() instanceof Fragment_Bind_Mail));

        BaseFragment connections = open(86017, null);
        waitUntil("the bound mail on the page",
                () -> text(connections, R.id.social_connections_tv_state_1).equals("bound-" + phone + "@example.com"));
        assertEquals("+" + dialDigits() + phone, text(connections, R.id.social_connections_tv_state_0));
    }

    @Test
    public void anAttachedQQAccountShowsAsBound() throws Exception {
        startAsGuest();
        signUpNewUser("secret123");
        BaseFragment connections = open(86017, null);
        // what the page asks once the QQ sign-in answered with this id
        login().detachUserMapping(UserType.QQ, "openid-" + newPhone());
        waitUntil("the QQ row bound", () -> text(connections, R.id.social_connections_tv_state_3)
                .equals(string(R.string.me_social_connections_binding)));
    }
}
