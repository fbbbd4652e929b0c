package com.gallerex.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the account tests do on screen: start as a guest, open screens by id, type, tap, read. */
final class AccountScreens {
    static final long WAIT = 15000;

    private AccountScreens() {
    }

    /** The started app's activity as the system drives it (pause, stop, restart, resume). */
    static ActivityController<MainActivity> controller;

    /** Starts the app against the stubs and waits for the guest token. */
    static MainActivity startAsGuest() throws Exception {
        ActivityController<MainActivity> app = AppHarness.startApp();
        controller = app;
        waitUntil("guest token", () -> {
            String token = ForexApplication.getInstance2().getConnectManager().getToken();
            return token != null && !token.isEmpty();
        });
        return controller.get();
    }

    /**
     * Runs the main looper with its clock moving along with real time (so that delayed messages
     * and layout passes run) while the app's network threads work, until the condition holds.
     */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT;
        while (!condition.getAsBoolean()) {
            assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
            settle(50);
        }
    }

    static void settle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LoginManager login() {
        return DataManager2.getInstance().getAccountData();
    }

    static void waitForLoginState(LoginManager.LoginState state) throws InterruptedException {
        waitUntil("login state " + state, () -> login().getLoginState() == state);
    }

    /** Opens a screen by its menu id, as the app's own buttons do. */
    static BaseFragment open(int viewId, Bundle args) throws InterruptedException {
        BaseApplication.getInstance().getServiceManager().openViewAt(viewId, args, false);
        settle(300);
        return current();
    }

    static BaseFragment current() {
        return BaseApplication.getInstance().getServiceManager().currentFragment();
    }

    static <T> T waitForScreen(Class<T> type) throws InterruptedException {
        waitUntil(type.getSimpleName() + " laid out", () -> type.isInstance(current()) && current().getView() != null
                && current().getView().getWidth() > 0);
        return type.cast(current());
    }

    /** A page of the login screen's pager (Fragment_Login_Pager or Fragment_Register_Pager). */
    static <T extends Fragment> T page(Fragment_Login_NNew host, Class<T> type) throws InterruptedException {
        waitUntil("page " + type.getSimpleName(), () -> pageOrNull(host, type) != null);
        return pageOrNull(host, type);
    }

    private static <T extends Fragment> T pageOrNull(Fragment_Login_NNew host, Class<T> type) {
        for (Fragment f : host.getChildFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null)
                return type.cast(f);
        return null;
    }

    static void type(Fragment screen, int id, String text) {
        ((TextView) screen.getView().findViewById(id)).setText(text);
    }

    static void tap(Fragment screen, int id) throws InterruptedException {
        AppHarness.tap(screen.getView().findViewById(id));
        settle(100);
    }

    /** Text of the app's latest toast (ToastUtils puts it in toast_delete_post_tv). */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null)
            return null;
        TextView tv = (TextView) toast.getView().findViewById(R.id.toast_delete_post_tv);
        return tv == null ? ShadowToast.getTextOfLatestToast() : tv.getText().toString();
    }

    static void waitForToast(String text) throws InterruptedException {
        waitUntil("toast \"" + text + "\" (latest: " + latestToast() + ")", () -> text.equals(latestToast()));
    }

    /** The texts of the latest dialog the app showed. */
    static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.getWindow() != null)
            collect(d.getWindow().getDecorView(), texts);
        return texts;
    }

    static void waitForDialogText(String text) throws InterruptedException {
        waitUntil("dialog with \"" + text + "\"", () -> dialogTexts().contains(text));
    }

    private static void collect(View v, List<String> into) {
        if (v instanceof TextView && ((TextView) v).getText() != null)
            into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), into);
    }

    static String string(int id, Object... args) {
        return BaseApplication.getInstance().getString(id, args);
    }

    /** A phone number no one has used yet. */
    static String newPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** The nth verify code (from 1) the social stub wrote to its log for this phone number. */
    static String verifyCodeFor(String phone, int nth) throws Exception {
        Pattern p = Pattern.compile("verify code for " + Pattern.quote(phone) + " \\(\\w*\\): (\\d+)");
        List<String> codes = new ArrayList<>();
        waitUntil("verify code " + nth + " for " + phone + " in target/social.SocialServer.log", () -> {
            try {
                File log = new File("target/social.SocialServer.log");
                Matcher m = p.matcher(log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "");
                codes.clear();
                while (m.find())
                    codes.add(m.group(1));
                return codes.size() >= nth;
            } catch (Exception e) {
                return false;
            }
        });
        return codes.get(nth - 1);
    }

    /** The dial code of the country the phone screens start with (the account's country). */
    static String dialDigits() {
        return com.gallerex.web.manager.cache.SchoolCache.findConcentration(login().getCountry2()).scName.replace("+", "");
    }

    /**
     * Waits until a page of a pager has slid in, the screen drawn meanwhile as the display draws its frames (a pager
     * moves on as it is drawn).
     */
    static void slidIn(Fragment screen, View page) throws InterruptedException {
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getView().getWidth(), screen.getView().getHeight(), Bitmap.Config.ARGB_8888));
        int[] at = new int[2];
        waitUntil("the page slid in", () -> {
            screen.getView().draw(frame);
            page.getLocationInWindow(at);
            return at[0] == 0;
        });
    }

    /** The login screen's tab (tv_login, tv_register) tapped: its page, once it has slid in. */
    static <T extends Fragment> T tabPage(Fragment_Login_NNew host, int tab, Class<T> type) throws InterruptedException {
        tap(host, tab);
        T page = page(host, type);
        slidIn(host, page.getView());
        return page;
    }

    /** A guest's way to the login screen: the Me tab, its profile page, the arrow at the right of the profile's header. */
    static Fragment_Login_NNew loginScreen() throws Exception {
        Fragment_Me me = MePagesTest.meProfile(controller.get());
        tap(me, R.id.me_tab_profile_Header_Enter_img);
        return waitForScreen(Fragment_Login_NNew.class);
    }

    /** Taps a view of the latest popup window the app opened (a PopupWindow, not a dialog). */
    static void tapInPopup(int id) throws InterruptedException {
        waitUntil("popup with " + id, () -> {
            android.widget.PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(id).getWidth() > 0;
        });
        AppHarness.tap(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
        settle(100);
    }

    /** Logs in on the login screen with an id or e-mail and a password. */
    static void logInOnScreen(String id, String password) throws Exception {
        Fragment_Login_Pager page = tabPage(loginScreen(), R.id.tv_login, Fragment_Login_Pager.class);
        if (page.m_LoginWay != LoginManager.LoginMethod.ID_EMAIL)
            tap(page, R.id.tv_login_by_mail);
        type(page, R.id.et_mobile, id);
        type(page, R.id.et_password, password);
        tap(page, R.id.btn_login);
    }

    /** A new user signed up by phone through the login manager (the app then logs it in). */
    static String signUpNewUser(String password) throws InterruptedException {
        String phone = newPhone();
        login().registerByPhone(phone, password, phone + "@example.com");
        waitForLoginState(LoginManager.LoginState.LOGIN_OK);
        return phone;
    }
}
