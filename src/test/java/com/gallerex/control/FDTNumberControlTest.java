/*
 * Checks FDTNumberControl's stepping, where child 0 is the minus button and child 2 the plus
 * button. Each step moves the value by the scale, or by a ScaleController when one is set, and in
 * every case tested a step that would pass the minimum stops at it. Quantity mode keeps whole
 * numbers.
 */
package com.gallerex.control;

import static org.junit.Assert.assertEquals;

import com.gallerex.control.NumberControl.FDTNumberControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import android.app.Activity;

import com.gallerex.forex.AppHarness;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class FDTNumberControlTest {
    private FDTNumberControl control;

    @Before
    public void setUp() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        control = new FDTNumberControl(screen);
        screen.setContentView(control); // on screen, laid out, for a finger
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private void minus() {
        // minus() and plus() depend on this child order in the control's layout.
        AppHarness.tap(control.getChildAt(0));
    }

    private void plus() {
        AppHarness.tap(control.getChildAt(2));
    }

    @Test
    public void stepsByTheScaleAndStopsAtTheMinimum() {
        control.setScaleValue(0.25f);
        control.setMinValue(1);
        control.setNumber("1.5");
        // 1.5 + 0.25 = 1.75; three minus steps then give 1.5, 1.25 and 1, and a fourth stays at
        // the minimum 1.
        plus();
        assertEquals("1.75", control.getValue());
        minus();
        minus();
        minus();
        assertEquals("1", control.getValue());
        minus();
        assertEquals("1", control.getValue());
        // a step from text that is no number starts at the minimum
        control.setText("abc");
        // Text that is not a number counts as the minimum 1, so one plus step gives 1.25.
        plus();
        assertEquals("1.25", control.getValue());
    }

    @Test
    public void quantityModeKeepsWholeNumbers() {
        control.setQuantity(true);
        control.setScaleValue(1000);
        control.setMinValue(1000);
        // Quantity mode drops the fraction, so 2500.7 becomes 2500 rather than 2501.
        control.setNumber("2500.7");
        assertEquals("2500", control.getValue());
        // 2500 + 1000 = 3500; later, from 1200 a minus step would reach 200, below the minimum, so
        // it stops at 1000.
        plus();
        assertEquals("3500", control.getValue());
        control.setNumber("1200");
        minus();
        assertEquals("1000", control.getValue());
    }

    @Test
    public void aScaleControllerDecidesTheNextValue() {
        // a price moved by one tick of 0.0001: 1 steps up, 2 steps down
        control.setScaleController(control.new ScaleController() {
            @Override
            public String getValue(double value, int addOrSub) {
                BigDecimal tick = new BigDecimal("0.0001");
                BigDecimal current = new BigDecimal(String.valueOf(value));
                return (addOrSub == 1 ? current.add(tick) : current.subtract(tick)).toPlainString();
            }
        });
        control.setMinValue(1.2344);
        control.setNumber("1.2345");
        // 1.2345 up one tick is 1.2346; two ticks down give 1.2344, the minimum, and a further
        // step is held there.
        plus();
        assertEquals("1.2346", control.getValue());
        minus();
        minus();
        assertEquals("1.2344", control.getValue());
        minus();
        assertEquals("1.2344", control.getValue());
    }
}
