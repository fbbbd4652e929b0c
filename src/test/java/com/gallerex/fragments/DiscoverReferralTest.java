/*
 * Robolectric tests that log the demo user in, open screens through protocol links on the Discover
 * web page, and wait for those screens to fill in from the social stub. Each test starts the app
 * through loggedIn, follows one link with DiscoverScreens.follow, then polls the view with
 * waitUntil, because the screen's data arrives after the screen opens. codeOf reads another user's
 * referral code straight from the social API, so the entry step has a code the stub issued to a
 * different user.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.dialogTexts;
import static com.gallerex.fragments.AccountScreens.login;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.type;
import static com.gallerex.fragments.AccountScreens.waitForLoginState;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The referral code, a friend's code, and the pass with its QR code. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverReferralTest {

    @Test
    public void showsTheOwnCodeAndTakesAFriendsCode() throws Exception {
        DiscoverScreens.follow(loggedIn(), "invitefriends");
        Fragment_ReferralCode screen = waitForScreen(Fragment_ReferralCode.class);
        TextView code = screen.getView().findViewById(R.id.me_referral_code_tv_code);
        // The own code is fetched after the screen opens, so the test polls until it has six
        // characters, the same length codeOf asserts for any code.
        waitUntil("the own code", () -> code.getText().length() == 6);

        // User 1001's code is typed, so the confirm path gets a code that belongs to someone other
        // than the logged-in user.
        type(screen, R.id.me_referral_code_edt_code, codeOf("1001"));
        tap(screen, R.id.me_referral_code_btn_confirm);
        String success = BaseApplication.getInstance().getString(R.string.referral_code_success);
        waitUntil("the confirmation", () -> dialogTexts().contains(success));
    }

    @Test
    public void thePassShowsItsQrCode() throws Exception {
        DiscoverScreens.follow(loggedIn(), "pass");
        Fragment_Me_FDTPass pass = waitForScreen(Fragment_Me_FDTPass.class);
        ImageView qr = pass.getView().findViewById(R.id.me_fdt_pass_img_code);
        // The QR image is set later than the screen, so a null drawable means it has not been
        // drawn yet.
        waitUntil("the QR code", () -> qr.getDrawable() != null);
    }

    /**
     * Blocks until LOGIN_OK, so the links followed afterwards open as the demo user and not as a
     * guest.
     */
    private static MainActivity loggedIn() throws Exception {
        MainActivity app = DiscoverScreens.start();
        login().loginByPassword(LoginManager.LoginMethod.ID_EMAIL, "demo", "demo1234");
        waitForLoginState(LoginManager.LoginState.LOGIN_OK);
        return app;
    }

    /** Another user's code, as that user's app would show it. */
    private static String codeOf(String userid) throws Exception {
        // The user id is passed as auth_token, so the reply is that user's code;
        // try-with-resources closes the stream.
        try (InputStream in = new URL(BaseActivity.getSocialApi() + "getReferralCode?auth_token=" + userid).openStream()) {
            Map<?, ?> reply = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
            // The code sits under meta.referralCode; a reply without meta or without the key fails
            // here with an exception rather than an assertion.
            String code = (String) ((Map<?, ?>) reply.get("meta")).get("referralCode");
            assertEquals(6, code.length());
            return code;
        }
    }
}
