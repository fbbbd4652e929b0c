package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.control.PINView.PINView;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The PIN lock is set twice-entered, and changed only after the current PIN. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppHarness.DeviceTabHost.class, AppHarness.DeviceTabSpec.class, AppHarness.DeviceToast.class})
public class AccountPinTest {

    /** Settings -> PIN: the PIN screen it opens. */
    private static PINView pinFromSettings(Activity activity, Fragment_Me_Settings settings, String name) throws Exception {
        tap(settings, R.id.settings_pincode);
        Fragment_PIN_Setting screen = waitForScreen(Fragment_PIN_Setting.class);
        settle(300);
        AppHarness.screenshot(activity, name);
        return (PINView) screen.getView().findViewById(R.id.pin_setting_pin_view);
    }

    private static void enter(PINView pin, String digits) throws InterruptedException {
        for (char c : digits.toCharArray())
            AppHarness.tap(pin.findViewWithTag(String.valueOf(c)));
        settle(100);
    }

    private static String savedPin() {
        return PreferenceCache.getInstance().getPrefString("PINCodeKey", StorageConstants.appTag, "");
    }

    @Test
    public void setsThePinAndChangesItWithTheCurrentOne() throws Exception {
        Activity activity = startAsGuest();
        Fragment_Me_Settings settings = DiscoverMeSettingsTest.settingsFromMe(activity);
        // no PIN yet: a new one, twice; Back leaves the screen without one
        pinFromSettings(activity, settings, "pin_set");
        activity.onBackPressed();
        settings = waitForScreen(Fragment_Me_Settings.class);
        PINView pin = pinFromSettings(activity, settings, "pin_set");
        enter(pin, "1234");
        enter(pin, "1234");
        assertEquals("1234", savedPin());
        settings = waitForScreen(Fragment_Me_Settings.class);

        // now the current PIN first; a wrong one changes nothing and says so
        pin = pinFromSettings(activity, settings, "pin_change");
        enter(pin, "0000");
        assertTrue(AppHarness.screenshot(activity, "pin_wrong").contains(string(R.string.pin_view_error)));
        enter(pin, "5678");
        enter(pin, "5678");
        assertEquals("1234", savedPin());
        enter(pin, "1234");
        // the right one asks for the new PIN, and the error is gone
        List<String> texts = AppHarness.screenshot(activity, "pin_new");
        assertTrue(texts.toString(), texts.contains(string(R.string.pin_view_title_set)) && !texts.contains(string(R.string.pin_view_error)));
        // the two new entries must match
        enter(pin, "5678");
        enter(pin, "8765");
        assertEquals("1234", savedPin());
        enter(pin, "5678");
        enter(pin, "5678");
        assertEquals("5678", savedPin());
    }
}
