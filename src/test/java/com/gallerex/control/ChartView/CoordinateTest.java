/*
 * Checks how Axis.Coordinate places one chart layer inside the plot area. The rect given to
 * initialize carries the layer's top fraction in its top slot and its height fraction in its
 * bottom slot, both relative to CHART, and the padding supplies the axis text spaces.
 */
package com.gallerex.control.ChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.RectF;

import com.gallerex.control.ChartView.Axis.Coordinate;
import com.gallerex.core.manager.data.chart.ChartData.ChartPeriod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoordinateTest {
    // a 400x200 plot area whose top-left corner is 10 px right and 5 px down in the view
    private static final RectF CHART = new RectF(10, 5, 410, 205);
    /**
     * The asserts below show its bottom value, 15, as the X text space and its right value, 20, as
     * the Y text space.
     */
    private static final RectF PADDING = new RectF(10, 5, 20, 15);

    private static Coordinate layer(float top, float height) {
        Coordinate coordinate = new Coordinate();
        coordinate.initialize(new RectF(0, top, 1, height), CHART, ChartPeriod.CP_1D, PADDING);
        return coordinate;
    }

    @Test
    public void layersTakeTheirShareOfThePlotArea() {
        // price on the top 70 %, volume on the bottom 30 %
        Coordinate price = layer(0, 0.7f);
        Coordinate volume = layer(0.7f, 0.3f);
        // Price spans 5 to 5 + 0.7 × 200 = 145; volume starts there and adds 0.3 × 200 = 60 to
        // reach 205.
        assertEquals(new RectF(10, 5, 410, 145), price.getLayerRectF());
        assertEquals(new RectF(10, 145, 410, 205), volume.getLayerRectF());
        assertEquals(CHART, price.getChartRectF());

        // (200, 100) falls inside 5 to 145, while (200, 180) lies below it, inside the volume
        // layer.
        assertTrue(price.containPoint(new Point(200, 100)));
        assertFalse(price.containPoint(new Point(200, 180)));
        assertTrue(volume.containPoint(new Point(200, 180)));
    }

    @Test
    public void withoutCandlesTheFirstSlotIsTheRightEdge() {
        Coordinate coordinate = layer(0, 1);
        // the width is split into candle count + 1 slots
        assertEquals(400, coordinate.getXInterval(), 0.001f);
        assertEquals(410, coordinate.getXFirstPosition(), 0.001f);
        assertEquals(15, coordinate.getXTextSpace(), 0.001f);
        assertEquals(20, coordinate.getYTextSpace(), 0.001f);
    }
}
