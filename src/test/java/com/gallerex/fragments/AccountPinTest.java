package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.*;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.control.PINView.PINView;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the PIN lock is set twice-entered, and changed only after the current PIN. */
@RunWith(RobolectricTestRunner.class)
public class AccountPinTest {

    private static PINView pinOf(BaseFragment screen) {
        return (PINView) screen.getView().findViewById(R.id.pin_setting_pin_view);
    }

    private static void enter(PINView pin, String digits) throws InterruptedException {
        for (char c : digits.toCharArray())
            pin.findViewWithTag(String.valueOf(c)).performClick();
        settle(100);
    }

    private static String savedPin() {
        return PreferenceCache.getInstance().getPrefString("PINCodeKey", StorageConstants.appTag, "");
    }

    @Test
    public void setsThePinAndChangesItWithTheCurrentOne() throws Exception {
        startAsGuest();
        Bundle args = new Bundle();
        args.putBoolean(Fragment_PIN_Setting.FROM_LOGIN_TAG, true);
        PINView pin = pinOf(open(86016, args));
        enter(pin, "1234");
        enter(pin, "1234");
        assertEquals("1234", savedPin());

        // from the settings: the current PIN first; a wrong one changes nothing
        pin = pinOf(open(86016, null));
        enter(pin, "0000");
        enter(pin, "5678");
        enter(pin, "5678");
        assertEquals("1234", savedPin());
        enter(pin, "1234");
        // the two new entries must match
        enter(pin, "5678");
        enter(pin, "8765");
        assertEquals("1234", savedPin());
        enter(pin, "5678");
        enter(pin, "5678");
        assertEquals("5678", savedPin());
    }
}
