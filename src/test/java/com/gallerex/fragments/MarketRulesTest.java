/*
 * Tests the create-group popup's name rule on a bare activity, without the app. Before each test
 * the popup is shown with an empty name and laid out; each test then types into its field and
 * reads the OK button's enabled state, the over-limit warning and the count label. The callback
 * records a name only when it reports ok, so named stays null for a name that is refused.
 */
package com.gallerex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.gallerex.forex.AppHarness;
import com.gallerex.forex.R;
import com.gallerex.popup.Popup_Portfolio_Create_Group;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rule the group screens rest on: a group name fits the word limit and is not blank. */
@RunWith(RobolectricTestRunner.class)
public class MarketRulesTest {
    /**
     * The shown popup's dialog, taken as the latest one right after show.
     */
    private Dialog dialog;
    /**
     * The name the callback accepted; null until a callback arrives with ok true.
     */
    private String named;

    @Before
    public void showCreateGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Popup_Portfolio_Create_Group popup = new Popup_Portfolio_Create_Group(activity);
        popup.setCallback(new Popup_Portfolio_Create_Group.Popup_Create_Group_Callback() {
            @Override
            public void onEditGroupName(boolean ok, String groupName) {
                if (ok)
                    named = groupName;
            }
        });
        popup.show("");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog is laid out
        dialog = ShadowDialog.getLatestDialog();
    }

    private void enter(String name) {
        ((TextView) dialog.findViewById(R.id.etPort_Group)).setText(name);
    }

    private boolean okEnabled() {
        return dialog.findViewById(R.id.btn_Port_OK).isEnabled();
    }

    private boolean warned() {
        return dialog.findViewById(R.id.exceed_layout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aNameOverTheWordLimitIsRefused() {
        // the limit is the layout's 6; in English each letter is one word
        enter("abcdef");
        assertTrue(okEnabled());
        assertFalse(warned());

        enter("abcdefg");
        assertFalse(okEnabled());
        assertTrue(warned());
        // The count label shows the words typed, 7, one over the limit.
        assertEquals("7", ((TextView) dialog.findViewById(R.id.tvNumber1)).getText().toString());
    }

    @Test
    public void aWideCharacterCountsTwiceInEnglish() {
        // Three wide characters count as six words, exactly the limit, so OK stays enabled; four
        // count as eight and disable it.
        enter("\u4e2d\u6587\u4e2d");
        assertTrue(okEnabled());
        enter("\u4e2d\u6587\u4e2d\u6587");
        assertFalse(okEnabled());
    }

    @Test
    public void aBlankNameIsNotCreatedAndATrimmedOneIs() {
        enter("   ");
        // Only spaces: OK reports no name and the warning shows.
        AppHarness.tap(dialog.findViewById(R.id.btn_Port_OK));
        assertNull(named);
        assertTrue(warned());

        enter(" FX2 ");
        AppHarness.tap(dialog.findViewById(R.id.btn_Port_OK));
        // The spaces around the name are dropped before the callback gets it.
        assertEquals("FX2", named);
    }
}
