/*
 * Drives Edit profile in Robolectric as the demo user and checks that the screen keeps its edits
 * across activity lifecycle changes and a country sub-screen, then that Save writes them to the
 * social stub's store. The test types a name and bio, picks Female and a birthday, returns a photo
 * twice through a simulated picker result, and picks Japan. It asserts what the screen shows, then
 * taps Save and polls the stored user. The helper `loaded` reassigns `edit`, so `text` and later
 * taps act on the screen that is current after each return.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.gallerex.core.manager.data.account.LoginManager.LoginMethod;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import social.Store;

/**
 * From the Me tab: Edit profile keeps what is typed and chosen while the system's photo picker covers the app
 * and while the country screen is open, and Save stores what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeEditProfileTest {
    private MainActivity app;
    private Fragment_Me_EditProfile edit;

    private String text(int row, int id) {
        View v = edit.getView().findViewById(row);
        // An id of 0 means the row view is itself the TextView, as for the bio field; otherwise
        // the TextView is looked up inside the row.
        return ((TextView) (id == 0 ? v : v.findViewById(id))).getText().toString();
    }

    /** The screen, once its profile has come from the social API. */
    private void loaded() throws Exception {
        edit = waitForScreen(Fragment_Me_EditProfile.class);
        // Both INVISIBLE and GONE count as done, since only VISIBLE means still loading.
        waitUntil("the profile loaded", () -> edit.getView() != null
                && edit.getView().findViewById(R.id.me_edit_profile_progressBar).getVisibility() != View.VISIBLE);
    }

    /** Photo, Album; the system's picker covers the app (paused, stopped), then restarts it with the photo. */
    private void pickPhoto(File photo) throws Exception {
        tap(edit, R.id.me_edit_profile_Photo_btn);
        TimelineProfileTest.drawDialog("me_edit_profile_camera_or_album");
        // Row 1 of the camera-or-album list is Album, whose tap starts a GET_CONTENT activity.
        AppHarness.tap(AppHarness.rowAt(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1));
        // Lets the main looper run so the started intent is recorded before it is read.
        settle(100);
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Mimics the picker covering the app; the result arrives after restart and before resume,
        // matching Android's order of onActivityResult before onResume.
        AccountScreens.controller.pause().stop().restart();
        shadowOf(app).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AccountScreens.controller.resume();
        // Waits again because coming back can reload the screen.
        loaded();
    }

    private static DatePicker datePicker(View v) {
        if (v instanceof DatePicker)
            return (DatePicker) v;
        // The loop condition guards the cast: a view that is not a ViewGroup skips the loop and
        // yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) v).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void editsStayThroughThePhotoPickerAndTheCountryScreenAndSaveStoresThem() throws Exception {
        app = DiscoverScreens.start();
        // Signing in with the stub's demo account, whose stored record is compared at the end.
        login().loginByPassword(LoginMethod.ID_EMAIL, "demo", "demo1234");
        waitForLoginState(LoginState.LOGIN_OK);
        Fragment_Me me = MePagesTest.meProfile(app);
        waitUntil("the edit profile button", () -> me.getView().findViewById(R.id.me_tab_profile_EditProfile_btn).isShown());
        tap(me, R.id.me_tab_profile_EditProfile_btn);
        loaded();
        // the account's phone shows in its (read-only) row
        assertEquals(DiscoverScreens.social.store.user("demo").phone, text(R.id.me_edit_profile_Phone_row, R.id.me_edit_profile_row_Context_edt));

        // a new name and bio, Female, a birthday
        ((TextView) edit.getView().findViewById(R.id.me_edit_profile_UserName_row).findViewById(R.id.me_edit_profile_row_Context_edt)).setText("Jane Trader");
        type(edit, R.id.me_edit_profile_Des_edt, "Swing trades the majors.");
        tap(edit, R.id.me_edit_profile_Gender_Female_tv);
        tap(edit, R.id.me_edit_profile_Birthday_tv);
        // DatePicker months are zero-based, so 4 is May, which reads back as "1990-05-17".
        datePicker(ShadowDialog.getLatestDialog().getWindow().getDecorView()).updateDate(1990, 4, 17);
        TimelineScreens.tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        // a photo from the album, twice (the second return to the app once threw)
        File photo = new File(TimelinePostNewTest.photo());
        pickPhoto(photo);
        // A second round trip through the picker covers the repeated return to the app.
        pickPhoto(photo);
        AppHarness.screenshot(app, "me_edit_profile_photo_picked");
        assertEquals("Jane Trader", text(R.id.me_edit_profile_UserName_row, R.id.me_edit_profile_row_Context_edt));
        assertEquals("Swing trades the majors.", text(R.id.me_edit_profile_Des_edt, 0));

        // a country from the country screen
        tap(edit, R.id.me_edit_profile_Country_tv);
        Fragment_Select_Country countries = waitForScreen(Fragment_Select_Country.class);
        ImScreens.tapItem(countries, R.id.lv_county, ImScreens.rowOf(countries, R.id.lv_county, "Japan"));
        loaded();
        AppHarness.screenshot(app, "me_edit_profile_country_picked");
        assertEquals("Jane Trader", text(R.id.me_edit_profile_UserName_row, R.id.me_edit_profile_row_Context_edt));
        assertEquals("Swing trades the majors.", text(R.id.me_edit_profile_Des_edt, 0));
        assertEquals("Japan", text(R.id.me_edit_profile_Country_tv, 0));
        assertEquals("1990-05-17", text(R.id.me_edit_profile_Birthday_tv, 0));
        // The chosen gender shows only as a background colour, so the check reads the
        // ColorDrawable's colour.
        assertEquals("Female shows chosen", app.getColor(R.color.me_edit_profile_gender_select),
                ((ColorDrawable) edit.getView().findViewById(R.id.me_edit_profile_Gender_Female_tv).getBackground()).getColor());

        // Save stores what the screen shows
        TimelineScreens.tapTitle(app, R.id.button2);
        Store.User stored = DiscoverScreens.social.store.user("demo");
        // The save is asynchronous; the remaining fields are asserted only once the name has
        // reached the record read just above.
        waitUntil("the profile saved", () -> "Jane Trader".equals(stored.username));
        assertEquals("Swing trades the majors.", stored.bio);
        assertEquals("F", stored.sex);
        // Upper-casing lets the stored country code match however its case was saved.
        assertEquals("JP", stored.country.toUpperCase());
        assertEquals("1990-05-17", stored.birthday);
        // The URL itself is the failure message, so an empty value shows up in the report.
        assertTrue(stored.servingUrl, !stored.servingUrl.isEmpty());
    }
}
