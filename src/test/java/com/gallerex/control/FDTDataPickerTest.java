/*
 * Drives FDTDataPicker on a Robolectric activity: a tap on a row must report index and text to the
 * listener and check that row, and the checked position must stay within the data when the
 * selection text or the data changes. setUp lays the picker out before each test so rows exist to
 * tap.
 */
package com.gallerex.control;

import static org.junit.Assert.assertEquals;

import com.gallerex.control.DataPicker.FDTDataPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;

import com.gallerex.forex.AppHarness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FDTDataPickerTest {
    private FDTDataPicker picker;
    /**
     * Records each click as "index:text", so a test can assert index, text and order at once.
     */
    private final List<String> clicked = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new FDTDataPicker(screen);
        picker.setOnItemSelectedListener(new FDTDataPicker.FDTDataPickerListener() {
            // Change events are ignored; only clicks are recorded.
            @Override
            public void onItemChanged(FDTDataPicker.Event_PickResult data) {
            }

            @Override
            public void onItemClicked(FDTDataPicker.Event_PickResult data) {
                clicked.add(data.m_nIndex + ":" + data.m_strData);
            }
        });
        picker.setData(new ArrayList<String>(Arrays.asList("Albania", "Brazil", "Chile")));
        screen.setContentView(picker); // on screen, laid out, for a finger
        // Runs pending main-looper work so layout finishes before a row is looked up.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTapPicksAndReportsTheItem() {
        // Row 1 is Brazil in the data set in setUp.
        AppHarness.tap(AppHarness.rowAt(picker, 1));
        assertEquals(Arrays.asList("1:Brazil"), clicked);
        assertEquals(1, picker.getCheckedItemPosition());
    }

    @Test
    public void thePickedItemStaysInsideTheData() {
        picker.setSelecItem("Chile");
        assertEquals(2, picker.getCheckedItemPosition());
        // a text that is not in the data changes nothing
        picker.setSelecItem("Zambia");
        assertEquals(2, picker.getCheckedItemPosition());
        // shorter data moves the pick onto its last item
        picker.setData(new ArrayList<String>(Arrays.asList("Albania", "Brazil")));
        // Position 2 is out of range once Chile is gone, so the pick moves to the new last index,
        // 1.
        assertEquals(1, picker.getCheckedItemPosition());
    }
}
