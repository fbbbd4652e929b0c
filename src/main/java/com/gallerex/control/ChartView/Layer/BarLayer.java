/*
 * Draws one volume bar per candle from the start index. When the touch point lies inside the layer
 * rectangle, it also draws crosshair data and reports the touched candle's values to the callback.
 * Bar colour compares the candle's open and close fields, and bar height maps volume through the
 * coordinate's min and max. Touch lookup happens in the same loop: point.x is matched to the gap
 * between the previous bar's X and the current one. The values come from the previous candle, or
 * from the first candle when the gap lies before it.
 */
package com.gallerex.control.ChartView.Layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.gallerex.common.AppUtils;
import com.gallerex.control.ChartView.Axis.Coordinate;
import com.gallerex.core.manager.data.chart.Candle;
import com.gallerex.core.manager.data.chart.ChartData;

import java.util.HashMap;
import java.util.List;
import com.gallerex.control.ChartView.Layer.Layer.ChartTypeEnum;

class BarLayer extends BasicLayer
{
    public BarLayer()
    {
    }

    @Override
    public ChartTypeEnum getLayerTypeEnum()
    {
        return ChartTypeEnum.BAR;
    }

    @Override
    public void onDrawLayer(Canvas canvas, Paint paint, Point point)
    {
        String strPrice = null, strYTime = null;
        String open = null, close = null, hight = null, low = null, volume = null;
        HashMap<String, String> hashMapValue = new HashMap<String, String>();
        Coordinate coordinate = m_callback.getCoordinate();
        int nX = point.x;

        List<Candle> arrCandleList = m_callback.getCandleDataList();
        if (arrCandleList != null && arrCandleList.size() > 0)
        {
            int nSize = arrCandleList.size();
            int nStartIndex = coordinate.getStartIndex();

            float xBegin = coordinate.getXFirstPosition();
            float xBetween = coordinate.getXInterval();
            float yTimes = 0;
            float xOldTimes = 0;

            float yBegin = coordinate.getLayerRectF().bottom;// 坐标起始点的Y坐标
            float yMax = coordinate.getMaxValue();
            float yMin = coordinate.getMinValue();
            float fihyYOffset = yMax - yMin;// Y轴的差值

            // Here the full layer height maps to the value range.
            float yInterval = coordinate.getLayerRectF().bottom - coordinate.getLayerRectF().top;// Y轴差值对应的像素值
            // Bar half-width is a third of the slot spacing, capped at 5 pixels, e.g. spacing 9
            // gives 3 and spacing 30 gives 5.
            float xDeviation = xBetween / 3;
            xDeviation = Math.min(xDeviation, 5);

            paint.setAntiAlias(true);
            paint.setColor(m_callback.getColor());
            paint.setStrokeWidth(2);

            int sysUpColor = m_callback.getSysUpColor();
            int sysDownColor = m_callback.getSysDownColor();
            int sysEvenColor = m_callback.getSysEvenColor();

            for (int i = nStartIndex; i < nSize; i++)
            {
                long nTByte = 0;
                nTByte = arrCandleList.get(i).volume;

                // nYClose is read from the open field and nYOpen from the close field, and the
                // rest of the method uses them that way.
                float nYClose = (float) arrCandleList.get(i).open;
                float nYOpen = (float) arrCandleList.get(i).close;
                float xTimes = xBegin + (i - nStartIndex) * xBetween;
                yTimes = yBegin - (nTByte - yMin) * yInterval / fihyYOffset;

                float fTempBegin = yBegin - (nYClose - yMin) * yInterval / fihyYOffset;
                float fTempEnd = yBegin - (nYOpen - yMin) * yInterval / fihyYOffset;

                // Touches at or right of the last bar's X match no gap, leaving all strings null.
                if (xOldTimes <= point.x && point.x < xTimes)
                {
                    // Inverse of the Y mapping: the touch Y is converted back to a value and
                    // formatted with the callback's digit count.
                    strPrice = AppUtils.formatDecimal((yBegin - point.y) * fihyYOffset / yInterval + yMin, m_callback.getDigit());
                    ChartData.ChartPeriod period = m_callback.getChartType();
                    if (i == nStartIndex)
                    {
                        volume = String.valueOf(arrCandleList.get(i).volume);
                        open = String.valueOf((float) arrCandleList.get(i).close);
                        close = String.valueOf((float) arrCandleList.get(i).open);
                        hight = String.valueOf((float) arrCandleList.get(i).high);
                        low = String.valueOf((float) arrCandleList.get(i).low);
                        strYTime = getDisplayX(period, arrCandleList.get(i));
                        // nX snaps the crosshair to the X of the bar whose values are reported.
                        nX = (int) xTimes;
                    }
                    else
                    {
                        volume = String.valueOf(arrCandleList.get(i - 1).volume);
                        open = String.valueOf((float) arrCandleList.get(i - 1).close);
                        close = String.valueOf((float) arrCandleList.get(i - 1).open);
                        hight = String.valueOf((float) arrCandleList.get(i - 1).high);
                        low = String.valueOf((float) arrCandleList.get(i - 1).low);
                        strYTime = getDisplayX(period, arrCandleList.get(i - 1));
                        nX = (int) xOldTimes;
                    }
                }
                xOldTimes = xTimes;

                // 根据开收的大小决定显示的颜色
                if (nYClose > nYOpen)
                {
                    // Open above close uses the down colour, equal uses the even colour, and
                    // anything else uses the up colour.
                    paint.setColor(sysDownColor);
                }
                else if (nYClose == nYOpen)
                {
                    paint.setColor(sysEvenColor);
                }
                else
                {
                    paint.setColor(sysUpColor);
                }

                // Each bar runs from the volume's Y down to the layer bottom and is centred on
                // xTimes.
                canvas.drawRect(xTimes - xDeviation, yTimes, xTimes + xDeviation, yBegin, paint);
            }

        }

        // The crosshair and feedback run even with no candles, and any value not found is sent as
        // an empty string.
        if (coordinate.getLayerRectF().contains(point.x, point.y))
        {
            setCrossData(canvas, paint, strYTime, strPrice, new Point(nX, point.y));

            // 返回当前刻度的值
            if (m_callback != null)
            {
                open = (open == null) ? "" : open;
                close = (close == null) ? "" : close;
                hight = (hight == null) ? "" : hight;
                low = (low == null) ? "" : low;
                volume = (volume == null) ? "" : volume;

                // The local names are swapped twice, so "Close" ends up carrying the candle's
                // close field and "Open" its open field.
                hashMapValue.put("Close", open);
                hashMapValue.put("Open", close);
                hashMapValue.put("High", hight);
                hashMapValue.put("Low", low);
                hashMapValue.put("Volumn", volume);

                m_callback.pointFeedback(hashMapValue);
            }
        }
    }
}
