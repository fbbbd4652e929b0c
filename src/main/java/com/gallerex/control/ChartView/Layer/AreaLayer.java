/*
 * Draws a price line with a filled area beneath it for the candles from the coordinate's start
 * index to the end, using the Coordinate for X spacing and Y scale. A single pass draws line
 * segments and dots in the getSysBgColor colour and builds a closed Path. The path runs from the
 * chart bottom up to the first point, along the closes, and back down. The highest point found
 * becomes the top of an optional vertical gradient, and the shared Paint is reset at the end.
 */
package com.gallerex.control.ChartView.Layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;

import com.gallerex.control.ChartView.Axis.Coordinate;
import com.gallerex.core.manager.data.chart.Candle;

import java.util.List;
import com.gallerex.control.ChartView.Layer.Layer.ChartTypeEnum;

class AreaLayer extends BasicLayer
{
    public AreaLayer()
    {
    }

    @Override
    public ChartTypeEnum getLayerTypeEnum()
    {
        return ChartTypeEnum.AREA;
    }

    @Override
    public void onDrawLayer(Canvas canvas, Paint paint, Point point)
    {
        List<Candle> arrCandleList = m_callback.getCandleDataList();
        if (arrCandleList != null && arrCandleList.size() > 0)
        {
            int nSize = arrCandleList.size();
            Coordinate coordinate = m_callback.getCoordinate();
            int nStartIndex = coordinate.getStartIndex();

            float xBegin = coordinate.getXFirstPosition();
            float xBetween = coordinate.getXInterval();
            float nYLocation = 0;

            float yBegin = coordinate.getYFirstPosition();// 坐标起始点的Y坐标

            float yMax = coordinate.getMaxValue();
            float yMin = coordinate.getMinValue();
            float fihyYOffset = yMax - yMin;// Y轴的差值

            // Pixel height of the whole value range, equal to step height times step count.
            float yInterval = coordinate.getYInterval() * coordinate.getYIntervalCount();// Y轴差值对应的像素值

            RectF rectf = coordinate.getLayerRectF();
            // Tracks the smallest Y, the highest point on screen, starting from the bottom, so the
            // gradient begins at the peak.
            float fYTopLocation = rectf.bottom;// 取Y坐标最大值的第一个点

            float oldXLocation = 0;
            float oldYLocation = 0;
            float nXLocation = 0;
            float nYPrice;
            Path path = new Path();
            paint.setStrokeWidth(2);

            // 绘制Style值为Fill的区域
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(m_callback.getSysBgColor());
            for (int i = nStartIndex; i < nSize; i++)
            {
                nYPrice = (float) arrCandleList.get(i).close;
                nXLocation = xBegin + (i - nStartIndex) * xBetween;
                // Linear mapping from price to pixels. For example, with yMin 10, yMax 12 and a
                // 100-pixel range, close 11 lands 50 pixels above yBegin. A zero range gives a
                // non-finite offset.
                nYLocation = yBegin - (nYPrice - yMin) * yInterval / fihyYOffset;
                fYTopLocation = fYTopLocation < nYLocation ? fYTopLocation : nYLocation;
                if (i != nStartIndex)
                {
                    canvas.drawLine(oldXLocation, oldYLocation, nXLocation, nYLocation, paint);
                }
                canvas.drawCircle(nXLocation, nYLocation, 3, paint);

                // The path opens on the chart bottom at the first point's X, so the filled shape
                // starts from the baseline.
                if (i == nStartIndex)
                {
                    path.moveTo(xBegin, rectf.bottom);
                    path.lineTo(xBegin, nYLocation);
                }
                path.lineTo(nXLocation, nYLocation);
                // After the last candle the path drops to the bottom and returns to xBegin,
                // closing the area.
                if (i == nSize - 1)
                {
                    path.lineTo(nXLocation, rectf.bottom);
                    path.lineTo(xBegin, rectf.bottom);
                }

                oldXLocation = nXLocation;
                oldYLocation = nYLocation;

            }

            // The gradient fades from one fifth to one tenth of the colour's alpha between the
            // peak and the bottom, e.g. alpha 255 gives 51 down to 25. Otherwise a flat one-fifth
            // alpha is used.
            if (m_bGradient)
            {
                LinearGradient mLinearGradient = new LinearGradient(0, fYTopLocation, 0, rectf.bottom, new int[] {
                        Color.argb(Color.alpha(m_callback.getSysBgColor()) / 5, Color.red(m_callback.getSysBgColor()),
                                Color.green(m_callback.getSysBgColor()), Color.blue(m_callback.getSysBgColor())),
                        Color.argb(Color.alpha(m_callback.getSysBgColor()) / 10, Color.red(m_callback.getSysBgColor()),
                                Color.green(m_callback.getSysBgColor()), Color.blue(m_callback.getSysBgColor())) }, null,
                        Shader.TileMode.CLAMP);
                paint.setShader(mLinearGradient);
            }
            else
            {
                paint.setColor(Color.argb(Color.alpha(m_callback.getSysBgColor()) / 5, Color.red(m_callback.getSysBgColor()),
                        Color.green(m_callback.getSysBgColor()), Color.blue(m_callback.getSysBgColor())));
            }
            canvas.drawPath(path, paint);

            // The reset clears the shader and fill colour so later drawing with this Paint starts
            // clean.
            paint.reset();
            paint.setAntiAlias(true);
        }
    }
}
