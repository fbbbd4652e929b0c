/*
 * Drives a PINView placed in a plain Robolectric activity by tapping its keys, which are found by
 * their tags, and records every code the listener's onFinish receives. The tests check that DEL
 * removes the last digit, that a PIN finishes on its fourth digit, and that clearData lets a new
 * PIN start.
 */
package com.gallerex.control;

import static org.junit.Assert.assertEquals;

import com.gallerex.control.PINView.PINView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import android.app.Activity;

import com.gallerex.forex.AppHarness;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PINViewTest {
    private PINView pin;
    private final List<String> finished = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        pin = new PINView(screen);
        screen.setContentView(pin); // on screen, laid out, for a finger
        // Runs the main looper's pending work so the view is laid out before any tap reaches it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        pin.setListener(new PINView.IPINListener() {
            @Override
            public void onFinish(String code) {
                finished.add(code);
            }
        });
    }

    private void press(String... keys) {
        for (String key : keys)
            AppHarness.tap(pin.findViewWithTag(key));
    }

    @Test
    public void theFourthDigitFinishesThePin() {
        // 1 and 2, then DEL, leave 1; 3 and 4 then make 134, only three digits, so nothing has
        // finished yet.
        press("1", "2", "DEL", "3", "4");
        assertEquals(0, finished.size());
        // 5 completes 1345 and fires onFinish.
        press("5", "6");
        // the sixth digit does not fit a four-digit PIN
        assertEquals(1, finished.size());
        assertEquals("1345", finished.get(0));
    }

    @Test
    public void clearDataStartsANewPin() {
        press("1", "2", "3", "4");
        pin.clearData();
        // DEL on the just-cleared, empty entry removes nothing, so 9876 arrives whole as the
        // second finished code.
        press("DEL", "9", "8", "7", "6");
        assertEquals(2, finished.size());
        assertEquals("9876", finished.get(1));
    }
}
