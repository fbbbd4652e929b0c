/*
 * Tests the school profile twice over: through SchoolWebManager's calls and through the Me > Edit
 * profile > School screens. The first test saves a profile, reads it back through events that a
 * DiscoverScreens.Events collects from the manager's bus, and then checks that the edit screen
 * shows the saved school. The second test drives the concentration search by taps and checks the
 * stub's stored user. Each test logs the demo user in and waits for LOGIN_OK before anything else.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.login;
import static com.gallerex.fragments.AccountScreens.waitForLoginState;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static com.gallerex.fragments.AccountScreens.settle;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.DiscoverScreens.me;
import static com.gallerex.fragments.DiscoverScreens.social;
import static com.gallerex.fragments.DiscoverScreens.socialManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;
import com.gallerex.web.manager.SchoolWebManager;
import com.gallerex.web.manager.data.SchoolProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The school verification profile and concentrations, through the JSON API. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // screens drawn as a device draws them
public class DiscoverSchoolProfileTest {
    /**
     * One collector per test instance; await removes each event it returns, so the save reply and
     * the load reply are taken in turn.
     */
    private final DiscoverScreens.Events events = new DiscoverScreens.Events();

    @Test
    public void aProfileWithAStudentIdPhotoGoesUnderReview() throws Exception {
        MainActivity app = DiscoverScreens.start();
        login().loginByPassword(LoginManager.LoginMethod.ID_EMAIL, "demo", "demo1234");
        waitForLoginState(LoginManager.LoginState.LOGIN_OK);
        SchoolWebManager web = socialManager().getWebManager();
        // The collector is registered before saveSchoolProfile, so the reply posted on this bus is
        // caught.
        web.getEventBus().register(events);

        SchoolProfile profile = new SchoolProfile();
        profile.school_key = "ntu";
        profile.school_name = "National Taiwan University";
        profile.start_year = "2015";
        profile.end_year = "2019";
        profile.url1 = "http://127.0.0.1/upload/card-front.jpg";
        web.saveSchoolProfile(profile, true, false);
        // await turns the main looper up to 300 times with 20 ms pauses, so the reply has about
        // six seconds before an AssertionError.
        SchoolWebManager.SetSchoolProfileEvent saved = events.await(SchoolWebManager.SetSchoolProfileEvent.class);
        assertEquals(ResultStatus.SUCCESS, saved.status);
        assertTrue(saved.firstFlag);

        web.loadSchoolProfile();
        SchoolProfile back = events.await(SchoolWebManager.SchoolProfileEvent.class).profile;
        assertEquals("ntu", back.school_key);
        // After a save with a student-id photo, the stub reports is_verified as "1".
        assertEquals("1", back.is_verified);
        // only the photo's name was sent
        assertTrue(back.url1, back.url1.endsWith("/upload/card-front.jpg"));

        // After the API checks, the same profile is reached through the UI: the Me profile, the
        // title's edit button, then the School row.
        MePagesTest.meProfile(app);
        TimelineScreens.tapTitle(app, R.id.me_tab_profile_EditProfile_btn);
        tap(waitForScreen(Fragment_Me_EditProfile.class), R.id.me_edit_profile_School_tv);
        Fragment_Me_EditSchool screen = waitForScreen(Fragment_Me_EditSchool.class);
        TextView school = screen.getView().findViewById(R.id.me_edit_school_tv_school);
        // The edit screen loads the school asynchronously, so the name is polled rather than read
        // once.
        waitUntil("the saved school on screen", () -> "National Taiwan University".equals(school.getText().toString()));
    }

    @Test
    public void aConcentrationIsSearchedAddedAndSavedByTaps() throws Exception {
        MainActivity app = DiscoverScreens.start();
        login().loginByPassword(LoginManager.LoginMethod.ID_EMAIL, "demo", "demo1234");
        waitForLoginState(LoginManager.LoginState.LOGIN_OK);
        MePagesTest.meProfile(app);
        TimelineScreens.tapTitle(app, R.id.me_tab_profile_EditProfile_btn);
        tap(waitForScreen(Fragment_Me_EditProfile.class), R.id.me_edit_profile_School_tv);
        Fragment_Me_EditSchool school = waitForScreen(Fragment_Me_EditSchool.class);
        // The title's button2 is the one tapped at the end to save, so the test waits until it is
        // enabled before opening concentrations.
        waitUntil("the school profile", () -> TimelineScreens.shown(app, R.id.button2).isEnabled());
        tap(school, R.id.me_edit_school_btn_concentration);

        Fragment_Me_Search_Concentration search = waitForScreen(Fragment_Me_Search_Concentration.class);
        EditText query = (EditText) TimelineScreens.shown(app, R.id.title_bar_search_edt_search);
        query.setText("Fin");
        // "Fin" has to both match Finance and leave Economics out, so the wait checks the hit and
        // the missing row together.
        waitUntil("Finance found alone", () -> ImScreens.rowOf(search, R.id.me_search_concentration_list, "Finance") >= 0
                && ImScreens.rowOf(search, R.id.me_search_concentration_list, "Economics") < 0);
        AppHarness.screenshot(app, "me_search_concentration");
        query.setText("Astrophysics");
        // A name with no matching concentration still gets a row that adds it; the wait is for
        // that row's text before its index is looked up.
        waitUntil("the row that adds it on screen", () -> TimelineScreens.shows(search.getView(), "Astrophysics"));
        // rowOf runs again here because the list changed with the new query.
        ImScreens.tapItem(search, R.id.me_search_concentration_list, ImScreens.rowOf(search, R.id.me_search_concentration_list, "Astrophysics"));

        Fragment_Me_EditSchool back = waitForScreen(Fragment_Me_EditSchool.class);
        TimelineScreens.waitForText(back, "Astrophysics");
        AppHarness.screenshot(app, "me_edit_school_concentration");
        TimelineScreens.tapTitle(app, R.id.button2);
        // The value is read from the stub's store for the logged-in user, so it confirms that the
        // save reached the server and not just the screen.
        waitUntil("the concentration saved", () -> "Astrophysics".equals(social.store.user(me()).concentration_name));
    }

    /**
     * Turns an AssertionError from TimelineScreens.shown into false, so a caller can ask whether a
     * view is there without failing the test.
     */
    private static boolean shows(MainActivity app, int id) {
        try {
            return TimelineScreens.shown(app, id) != null;
        } catch (AssertionError e) {
            return false;
        }
    }
}
