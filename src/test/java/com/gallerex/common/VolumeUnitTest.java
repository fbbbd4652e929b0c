package com.gallerex.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Volumes from 100,000 up read in the build's units: the English "0K" and "00M" move the point by their zeros. */
@RunWith(RobolectricTestRunner.class)
public class VolumeUnitTest {

    @Test
    public void largeVolumesReadInThousandsAndMillions() {
        assertEquals("99999", AppUtils.formatChineseUnit(99999, 2));
        assertEquals("125K", AppUtils.formatChineseUnit(125000, 2));
        assertEquals("123.46K", AppUtils.formatChineseUnit(123456, 2));
        assertEquals("-150M", AppUtils.formatChineseUnit(-150000000, 2));
    }
}
