/*
 * Robolectric tests for the Me tab's settings screen, its about page, clearing the cache and
 * sending feedback, run with AppHarness shadows for the tab host, tab spec and toast.
 * settingsFromMe walks Me, then profile, then the title-bar gear, and most tests start from it.
 * draw renders views outside the activity window, such as dialogs and toasts, to PNG files, and
 * texts gathers the visible text those views show. The feedback tests read what the fake social
 * service stored through the live list DiscoverScreens.social.store.feedback.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.settle;
import static com.gallerex.fragments.AccountScreens.string;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.type;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab, its settings rows, the about page, clear cache and feedback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppHarness.DeviceTabHost.class, AppHarness.DeviceTabSpec.class, AppHarness.DeviceToast.class})
public class DiscoverMeSettingsTest {

    /** Taps the tab of the tab bar that opens viewId. */
    static void tapTab(Activity activity, int viewId) throws InterruptedException {
        // Integer.valueOf boxes the id so that findViewWithTag's equals test matches the tab's
        // Integer tag.
        AppHarness.tap(activity.findViewById(android.R.id.tabs).findViewWithTag(Integer.valueOf(viewId)));
        settle(300);
    }

    /** From any tab: the Me tab, its profile page, and the gear on its title bar. */
    static Fragment_Me_Settings settingsFromMe(Activity activity) throws Exception {
        // This reaches the Me profile page from whichever tab is open; the gear is then tapped on
        // the activity's title bar, not inside the fragment.
        MePagesTest.meProfile(activity);
        TimelineScreens.tapTitle(activity, R.id.iv_setting);
        Fragment_Me_Settings settings = waitForScreen(Fragment_Me_Settings.class);
        // Settle before the screenshot so the image shows the screen after it has finished
        // settling.
        settle(300);
        AppHarness.screenshot(activity, "me_settings");
        return settings;
    }

    /** Draws a view that is not in the activity's window (a dialog's, a toast's) to target/screens/NAME.png. */
    static void draw(View v, String name) throws Exception {
        // A view that was never laid out has width 0, so it is measured with AT_MOST 480x800 and
        // laid out at its measured size; for example, a toast measured at 300x120 yields a 300x120
        // bitmap.
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        // Math.max(1, …) keeps createBitmap from being given a zero width or height, which it
        // rejects.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The gray background keeps transparent parts of the view distinct in the saved image.
        canvas.drawColor(Color.GRAY);
        v.draw(canvas);
        // The path is relative to the working directory, and mkdirs' result is ignored because the
        // folder may already exist.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // Visits the tree depth-first in child order and checks only each TextView's own visibility.
    // It returns the list it was given, so callers can pass a fresh one inline.
    private static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE)
            into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), into);
        return into;
    }

    @Test
    public void settingsOpenFromMeAndLeadToTheAboutPage() throws Exception {
        Activity activity = DiscoverScreens.start();
        Fragment_Me_Settings settings = settingsFromMe(activity);
        View about = settings.getView().findViewById(R.id.settings_aboutUs);
        assertEquals(string(R.string.settings_list_title_about_us),
                ((TextView) about.findViewById(R.id.Settings_list_item_tv_title)).getText().toString());
        // a guest has no password to reset
        assertTrue(!settings.getView().findViewById(R.id.settings_resetPassword).isEnabled());

        tap(settings, R.id.settings_aboutUs);
        Fragment_Me_AboutUs aboutUs = waitForScreen(Fragment_Me_AboutUs.class);
        AppHarness.screenshot(activity, "me_about");
        String version = ((TextView) aboutUs.getView().findViewById(R.id.AboutUs_tv_AppVersion)).getText().toString();
        // The shown version must begin with the account data's version name followed by a dash,
        // such as a name of 2.1 showing as 2.1-….
        assertTrue(version, version.startsWith(DataManager2.getInstance().getAccountData().getVersionName() + "-"));

        // back on the Me tab, the profile page's Settings row leads there too
        activity.onBackPressed();
        // Each back press is followed by a wait, so the next back press acts on the screen that
        // has just been restored.
        waitForScreen(Fragment_Me_Settings.class);
        activity.onBackPressed();
        Fragment_Me me = waitForScreen(Fragment_Me.class);
        tap(me, R.id.me_tab_profile_Settings_btn);
        waitForScreen(Fragment_Me_Settings.class);
    }

    @Test
    public void clearCacheAsksAndReports() throws Exception {
        Activity activity = DiscoverScreens.start();
        Fragment_Me_Settings settings = settingsFromMe(activity);
        tap(settings, R.id.clear_cache);
        // This is the confirmation dialog opened by the clear_cache tap, taken as the most recent
        // dialog.
        Dialog ask = ShadowDialog.getLatestDialog();
        draw(ask.getWindow().getDecorView(), "me_settings_clear_cache_ask");
        assertTrue(texts(ask.getWindow().getDecorView(), new ArrayList<>()).contains(string(R.string.clear_cache_message)));

        // Confirming in the dialog triggers the clear, and the short settle lets the completion
        // toast appear before it is read.
        TimelineScreens.tapInDialog(R.id.confirm);
        settle(100);
        View toast = ShadowToast.getLatestToast().getView();
        draw(toast, "me_settings_clear_cache_done");
        // The toast must show exactly one visible text, the done message.
        assertEquals(List.of(string(R.string.clear_cache_done)), texts(toast, new ArrayList<>()));
    }

    /** Me -> Settings -> Send feedback. */
    private static Fragment_Me_UserFeedback feedbackFromSettings(Activity activity) throws Exception {
        tap(settingsFromMe(activity), R.id.settings_userFeedback);
        return waitForScreen(Fragment_Me_UserFeedback.class);
    }

    @Test
    public void feedbackReachesTheSocialServiceAndAnEmptyOneIsNot() throws Exception {
        Activity activity = DiscoverScreens.start();
        Fragment_Me_UserFeedback feedback = feedbackFromSettings(activity);
        settle(300);
        AppHarness.screenshot(activity, "me_feedback");
        // The live store list is taken before any send, so the asserts that follow see entries
        // added later.
        List<Map<String, String>> kept = DiscoverScreens.social.store.feedback;

        type(feedback, R.id.user_feedback_edt_mail, "reader@example.com");
        tap(feedback, R.id.user_feedback_btn_send);
        // With a mail address but no comment, nothing may reach the store even after a full
        // second.
        settle(1000);
        assertTrue(kept.isEmpty());

        type(feedback, R.id.user_feedback_edt_comment, "The charts are clear.");
        tap(feedback, R.id.user_feedback_btn_send);
        // Waiting for the success toast ensures the store has received the entry before its fields
        // are checked.
        AccountScreens.waitForToast(string(R.string.send_mail_success));
        assertEquals(1, kept.size());
        // The entry is stored under the current user's id together with the mail and comment as
        // typed.
        assertEquals(DiscoverScreens.me(), kept.get(0).get("userid"));
        assertEquals("reader@example.com", kept.get(0).get("mail"));
        assertEquals("The charts are clear.", kept.get(0).get("comment"));
        // After a successful send, the screen returns to settings on its own.
        waitUntil("back at the settings", () -> AccountScreens.current() instanceof Fragment_Me_Settings);
    }

    @Test
    public void feedbackThatCannotBeSentSaysSoAndStays() throws Exception {
        Activity activity = DiscoverScreens.start();
        Fragment_Me_UserFeedback feedback = feedbackFromSettings(activity);
        // the social service can't be reached
        PreferenceCache.getInstance().putMemoryString("SOCIAL_API", "http://127.0.0.1:1/apis/");

        // A comment is typed so the send is actually attempted and the failure comes from the
        // unreachable service.
        type(feedback, R.id.user_feedback_edt_comment, "The charts are clear.");
        tap(feedback, R.id.user_feedback_btn_send);
        AccountScreens.waitForToast(string(R.string.send_mail_fail));
        // On failure the feedback screen stays open, so the typed text is not lost.
        assertTrue(AccountScreens.current() instanceof Fragment_Me_UserFeedback);
    }
}
