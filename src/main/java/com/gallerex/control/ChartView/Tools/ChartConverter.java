package com.gallerex.control.ChartView.Tools;

import android.graphics.RectF;

/**
 * Maps a layer's share of the chart onto the canvas.
 */
public class ChartConverter {
    /**
     * @param rectfEdgeSize the layer's share of the chart: left and top offsets, right the width and
     *                      bottom the height, each a fraction 0..1 of the chart
     * @param rectChartSize the chart area; only its width and height are used
     * @param rectfPadding  the chart area's left and top offsets on the canvas
     * @return the layer's rectangle in canvas coordinates
     */
    public static RectF ConvertToRect(RectF rectfEdgeSize, RectF rectChartSize, RectF rectfPadding) {
        float fLeft = rectfPadding.left + rectfEdgeSize.left * rectChartSize.width();
        float fTop = rectfPadding.top + rectfEdgeSize.top * rectChartSize.height();
        return new RectF(fLeft, fTop, fLeft + rectfEdgeSize.right * rectChartSize.width(),
                fTop + rectfEdgeSize.bottom * rectChartSize.height());
    }
}
