/*
 * Tests the school lists: the ambassador schools fetched through GroupApi and shown on Discover,
 * and the school picker reached after sign-up or from Edit school. The pickers are driven by taps,
 * and their outcome is read from the social stub's store for the current user, found with
 * DiscoverScreens.me. schoolsFromEditSchool holds the shared path of logging in and opening the
 * school list. The sign-up test instead takes its verification code from the stub's verifyCodes
 * map.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.type;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static com.gallerex.fragments.DiscoverScreens.me;
import static com.gallerex.fragments.DiscoverScreens.social;
import static com.gallerex.fragments.DiscoverScreens.socialManager;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.SocialBASchool;
import com.gallerex.core.manager.data.social.account.GroupApi;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;
import com.gallerex.web.manager.school.model.SchoolRecord;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Schools and their brand ambassadors; picking a school after sign-up. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSchoolsTest {

    @Test
    public void schoolsWithAmbassadorsAreListed() throws Exception {
        MainActivity app = DiscoverScreens.start();
        DiscoverScreens.Events events = new DiscoverScreens.Events();
        GroupApi groups = socialManager().getSocialBanners();
        groups.getEventBus().register(events);
        groups.fetchSchools();
        // await returns the first SchoolListEvent, and its schools are the reference list for the
        // screen check below.
        List<SocialBASchool> schools = events.await(GroupApi.SchoolListEvent.class).schools;
        assertEquals("National Taiwan University", schools.get(0).Name);
        assertEquals(2, schools.get(0).BA_List.size());

        DiscoverScreens.follow(app, "school");
        waitForScreen(Fragment_Discover_BA_School.class);
        // The list fills after the screen opens, so its adapter count is polled until it equals
        // the number the API returned; current() is read on each poll, so the screen on top is the
        // one checked.
        waitUntil("the schools on screen", () -> {
            ListView list = AccountScreens.current().getView().findViewById(R.id.dis_group_list);
            return list.getAdapter().getCount() == schools.size();
        });
    }

    @Test
    public void aSchoolPickedFromTheCountrysListIsSaved() throws Exception {
        MainActivity app = DiscoverScreens.start();
        // a guest's tap on the portfolio's "Add" opens the login page, whose Sign up tab signs up by phone
        waitForScreen(Fragment_Portfolio_Multiple.class);
        TimelineScreens.tapTitle(app, R.id.buttonRight1);
        // The Sign up tab is reached through tv_register on the login page, and its pager fragment
        // takes the phone number.
        Fragment_Register_Pager page = AccountScreens.tabPage(waitForScreen(Fragment_Login_NNew.class), R.id.tv_register, Fragment_Register_Pager.class);
        String phone = AccountScreens.newPhone();
        type(page, R.id.et_mobile, phone);
        tap(page, R.id.btn_get_valicode);
        String[] code = new String[1];
        // Keys in verifyCodes end with the phone number, so the filter matches on that suffix;
        // peek stores the code in a one-element array because a lambda can only write through an
        // effectively final holder.
        waitUntil("the code sent", () -> social.store.verifyCodes.keySet().stream().filter(k -> k.endsWith(phone))
                .peek(k -> code[0] = social.store.verifyCodes.get(k)).count() > 0);
        type(page, R.id.et_valicode, code[0]);
        tap(page, R.id.btn_next);
        Fragment_Register form = waitForScreen(Fragment_Register.class);
        type(form, R.id.et_nickname, "newtrader");
        type(form, R.id.et_password, "secret123");
        type(form, R.id.et_mail, phone + "@example.com");
        // Set before Finish, so the school list that follows opens on CN.
        PreferenceCache.getInstance().putMemoryString("SchoolCountryCode", "CN"); // as the country screen leaves it
        tap(form, R.id.btn_finish);
        Fragment_Select_School screen = waitForScreen(Fragment_Select_School.class);
        ListView list = screen.getView().findViewById(R.id.lv_school);
        // the header, the two schools of the country in name order, and the adapter's blank end row
        waitUntil("the schools of CN", () -> list.getCount() == 4);
        // Position 0 is the header, so position 1 is the first school in name order, pku.
        SchoolRecord first = (SchoolRecord) list.getItemAtPosition(1);
        assertEquals("pku", first.schoolKey);

        // The row's own view is tapped, so the pick goes through the list's click handling as a
        // user's tap would.
        AppHarness.tap(AppHarness.rowAt(list, 1));
        tap(screen, R.id.btn_confirm);
        // The save goes to the social API after Confirm, so the store is polled; the region is
        // read only after the key has arrived.
        waitUntil("the school saved", () -> "pku".equals(social.store.user(me()).school_key));
        assertEquals("CN", social.store.user(me()).school_region);
    }

    @Test
    public void aSchoolSearchedByNameFromEditSchoolIsSaved() throws Exception {
        MainActivity app = DiscoverScreens.start();
        Fragment_Select_School schools = schoolsFromEditSchool(app);
        ListView list = schools.getView().findViewById(R.id.lv_school);
        // The search row opens Fragment_Search_School_New on top of the list.
        AppHarness.tap(schools.getView().findViewById(R.id.ll_search_school));
        Fragment_Search_School_New search = waitForScreen(Fragment_Search_School_New.class);
        // Select school before any school is picked does nothing
        tap(search, R.id.btn_finish);
        // The search screen is still the current one, which shows that the early tap had no
        // effect.
        assertEquals(search, AccountScreens.current());
        type(search, R.id.et_school, "Stan");
        ListView found = search.getView().findViewById(R.id.lv_school);
        // "Stan" is expected to match exactly one school, which row 0 then picks.
        waitUntil("Stanford found", () -> found.getCount() == 1);
        AppHarness.tap(AppHarness.rowAt(found, 0));
        tap(search, R.id.btn_finish);
        Fragment_Me_EditSchool school = waitForScreen(Fragment_Me_EditSchool.class);
        // Finish returns to Edit school, which has to show the picked name before the title's
        // button2 saves it.
        TimelineScreens.waitForText(school, "Stanford University");
        TimelineScreens.tapTitle(app, R.id.button2);
        waitUntil("the school saved", () -> "stanford".equals(social.store.user(me()).school_key));
    }

    @Test
    public void aSchoolPickedBeforeTheCountryChangesCannotBeSaved() throws Exception {
        MainActivity app = DiscoverScreens.start();
        Fragment_Select_School schools = schoolsFromEditSchool(app);
        ListView list = schools.getView().findViewById(R.id.lv_school);
        // Row 1, the first school after the header, is picked before the country changes.
        AppHarness.tap(AppHarness.rowAt(list, 1));
        // another country: its list has no school picked, so Done stays off and leaves nothing
        AppHarness.tap(schools.getView().findViewById(R.id.rl_search_country));
        Fragment_Select_Country countries = waitForScreen(Fragment_Select_Country.class);
        ImScreens.tapItem(countries, R.id.lv_county, ImScreens.rowOf(countries, R.id.lv_county, "Japan"));
        // Picking Japan returns to the same Fragment_Select_School instance, not a new one.
        assertEquals(schools, waitForScreen(Fragment_Select_School.class));
        tap(schools, R.id.btn_confirm);
        // Confirm leaves this screen on top, which is how the test sees that nothing was saved.
        assertEquals(schools, AccountScreens.current());
    }

    /** Logs in the demo user and opens Me > Edit profile > School > school list, once it lists its schools. */
    private static Fragment_Select_School schoolsFromEditSchool(MainActivity app) throws Exception {
        AccountScreens.login().loginByPassword(LoginManager.LoginMethod.ID_EMAIL, "demo", "demo1234");
        AccountScreens.waitForLoginState(LoginManager.LoginState.LOGIN_OK);
        MePagesTest.meProfile(app);
        TimelineScreens.tapTitle(app, R.id.me_tab_profile_EditProfile_btn);
        tap(waitForScreen(Fragment_Me_EditProfile.class), R.id.me_edit_profile_School_tv);
        tap(waitForScreen(Fragment_Me_EditSchool.class), R.id.me_edit_school_btn_school);
        Fragment_Select_School schools = waitForScreen(Fragment_Select_School.class);
        ListView list = schools.getView().findViewById(R.id.lv_school);
        // More than two rows means at least one school beyond the header and the blank end row
        // that the sign-up test counts.
        waitUntil("the schools", () -> list.getCount() > 2);
        return schools;
    }
}
