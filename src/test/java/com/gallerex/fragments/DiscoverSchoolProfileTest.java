package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.login;
import static com.gallerex.fragments.AccountScreens.open;
import static com.gallerex.fragments.AccountScreens.waitForLoginState;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;
import static com.gallerex.fragments.DiscoverScreens.socialManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.forex.R;
import com.gallerex.web.manager.SchoolWebManager;
import com.gallerex.web.manager.data.ConcentrationItem;
import com.gallerex.web.manager.data.SchoolProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 33: the school verification profile and concentrations, through the JSON API. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSchoolProfileTest {
    private final DiscoverScreens.Events events = new DiscoverScreens.Events();

    @Test
    public void aProfileWithAStudentIdPhotoGoesUnderReview() throws Exception {
        DiscoverScreens.start();
        login().loginByPassword(LoginManager.LoginMethod.ID_EMAIL, "demo", "demo1234");
        waitForLoginState(LoginManager.LoginState.LOGIN_OK);
        SchoolWebManager web = socialManager().getWebManager();
        web.getEventBus().register(events);

        SchoolProfile profile = new SchoolProfile();
        profile.school_key = "ntu";
        profile.school_name = "National Taiwan University";
        profile.start_year = "2015";
        profile.end_year = "2019";
        profile.url1 = "http://127.0.0.1/upload/card-front.jpg";
        web.saveSchoolProfile(profile, true, false);
        SchoolWebManager.SetSchoolProfileEvent saved = events.await(SchoolWebManager.SetSchoolProfileEvent.class);
        assertEquals(ResultStatus.SUCCESS, saved.status);
        assertTrue(saved.firstFlag);

        web.loadSchoolProfile();
        SchoolProfile back = events.await(SchoolWebManager.SchoolProfileEvent.class).profile;
        assertEquals("ntu", back.school_key);
        assertEquals("1", back.is_verified);
        // only the photo's name was sent
        assertTrue(back.url1, back.url1.endsWith("/upload/card-front.jpg"));

        web.loadConcentrations("fin", null, true);
        ConcentrationItem finance = events.await(SchoolWebManager.ConcentrationItemsEvent.class).items.data.get(0);
        assertEquals("Finance", finance.name);
        web.addConcentration("Astrophysics");
        SchoolWebManager.AddConcentrationEvent added = events.await(SchoolWebManager.AddConcentrationEvent.class);
        assertEquals(ResultStatus.SUCCESS, added.status);
        assertEquals("Astrophysics", added.concentrationName);

        open(87001, null);
        Fragment_Me_EditSchool screen = waitForScreen(Fragment_Me_EditSchool.class);
        TextView school = screen.getView().findViewById(R.id.me_edit_school_tv_school);
        waitUntil("the saved school on screen", () -> "National Taiwan University".equals(school.getText().toString()));
    }
}
