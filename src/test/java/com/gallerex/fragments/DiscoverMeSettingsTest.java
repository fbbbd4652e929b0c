package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.open;
import static com.gallerex.fragments.AccountScreens.tap;
import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 39: the Me tab, its settings rows, and the about page with the app's version. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverMeSettingsTest {

    @Test
    public void settingsRowsLeadToTheAboutPage() throws Exception {
        DiscoverScreens.start();
        open(99980, null);
        waitForScreen(Fragment_Me.class);

        open(99983, null);
        Fragment_Me_Settings settings = waitForScreen(Fragment_Me_Settings.class);
        View about = settings.getView().findViewById(R.id.settings_aboutUs);
        assertEquals(BaseApplication.getInstance().getString(R.string.settings_list_title_about_us),
                ((TextView) about.findViewById(R.id.Settings_list_item_tv_title)).getText().toString());
        // a guest has no password to reset
        assertTrue(!settings.getView().findViewById(R.id.settings_resetPassword).isEnabled());

        tap(settings, R.id.settings_aboutUs);
        Fragment_Me_AboutUs aboutUs = waitForScreen(Fragment_Me_AboutUs.class);
        String version = ((TextView) aboutUs.getView().findViewById(R.id.AboutUs_tv_AppVersion)).getText().toString();
        assertTrue(version, version.startsWith(DataManager2.getInstance().getAccountData().getVersionName() + "-"));
    }
}
