package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.open;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static com.gallerex.fragments.DiscoverScreens.me;
import static com.gallerex.fragments.DiscoverScreens.social;
import static com.gallerex.fragments.DiscoverScreens.socialManager;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.social.SocialBASchool;
import com.gallerex.core.manager.data.social.account.GroupApi;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.R;
import com.gallerex.web.manager.school.model.SchoolRecord;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 32 and 5: schools and their brand ambassadors; picking a school after sign-up. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSchoolsTest {

    @Test
    public void schoolsWithAmbassadorsAreListed() throws Exception {
        DiscoverScreens.start();
        DiscoverScreens.Events events = new DiscoverScreens.Events();
        GroupApi groups = socialManager().getSocialBanners();
        groups.getEventBus().register(events);
        groups.fetchSchools();
        List<SocialBASchool> schools = events.await(GroupApi.SchoolListEvent.class).schools;
        assertEquals("National Taiwan University", schools.get(0).Name);
        assertEquals(2, schools.get(0).BA_List.size());

        open(81004, null);
        waitForScreen(Fragment_Discover_BA_School.class);
        waitUntil("the schools on screen", () -> {
            ListView list = AccountScreens.current().getView().findViewById(R.id.dis_group_list);
            return list.getAdapter().getCount() == schools.size();
        });
    }

    @Test
    public void aSchoolPickedFromTheCountrysListIsSaved() throws Exception {
        DiscoverScreens.start();
        PreferenceCache.getInstance().putMemoryString("SchoolCountryCode", "CN");
        open(70006, null);
        Fragment_Select_School screen = waitForScreen(Fragment_Select_School.class);
        ListView list = screen.getView().findViewById(R.id.lv_school);
        // the header, the two schools of the country in name order, and the adapter's blank end row
        waitUntil("the schools of CN", () -> list.getCount() == 4);
        SchoolRecord first = (SchoolRecord) list.getItemAtPosition(1);
        assertEquals("pku", first.schoolKey);

        AppHarness.tap(AppHarness.rowAt(list, 1));
        tap(screen, R.id.btn_confirm);
        waitUntil("the school saved", () -> "pku".equals(social.store.user(me()).school_key));
        assertEquals("CN", social.store.user(me()).school_region);
    }
}
