/*
 * Draws candlestick bars for the candle list supplied by the callback, starting at the
 * coordinate's start index and spaced by its X interval. While drawing, it finds the candle whose
 * slot contains the touch X and builds the price and time labels for that candle. It stores those
 * labels with the snapped point through setCrossData for drawCrossText. When the touch lies inside
 * the layer rectangle, the candle's values go to the callback's pointFeedback.
 */
package com.gallerex.control.ChartView.Layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.crashlytics.android.Crashlytics;
import com.gallerex.common.AppUtils;
import com.gallerex.control.ChartView.Axis.Coordinate;
import com.gallerex.core.manager.data.chart.Candle;
import com.gallerex.core.manager.data.chart.ChartData;

import java.util.HashMap;
import java.util.List;

class KBarLayer extends BasicLayer {
    public KBarLayer() {
    }

    @Override
    public Layer.ChartTypeEnum getLayerTypeEnum() {
        return Layer.ChartTypeEnum.KBAR;
    }


    @Override
    public void onDrawLayer(Canvas canvas, Paint paint, Point movePoint) {
        List<Candle> candleList = m_callback.getCandleDataList();
        Coordinate coord = m_callback.getCoordinate();
        // movePoint is read without a check, so callers must pass a point even when there is no
        // touch; moveX keeps the raw touch X unless a candle slot matches.
        int moveX = movePoint.x;
        String strClose = null;
        // Starts as an empty string rather than null, and stays empty for the first candle, which
        // has no predecessor.
        String strCloseBefore = "";
        String strOpen = null;
        String strHigh = null;
        String strLow = null;
        String strTime = null;
        String strPrice = null;
        String strVolumn = null;
        if (candleList != null && candleList.size() > 0) {
            int nSize = candleList.size();
            int nStartIndex = coord.getStartIndex();
            float fXFirst = coord.getXFirstPosition();
            float fXInterval = coord.getXInterval();
            float fLayerBottomY = coord.getLayerRectF().bottom;

            float fMax = coord.getMaxValue();
            float fMin = coord.getMinValue();
            float fLen = fMax - fMin;
            float fLayerHeight = coord.getLayerRectF().bottom
                    - coord.getLayerRectF().top;

            // Half-width of a candle body: a third of the slot, capped at 5 px. An interval of 30
            // gives 5, and an interval of 9 gives 3.
            float fBarInterval = Math.min(fXInterval / 3.0f, 5.0f);
            int upColor = m_callback.getSysUpColor();
            int downColor = m_callback.getSysDownColor();
            int evenColor = m_callback.getSysEvenColor();

            paint.setAntiAlias(true);
            paint.setStrokeWidth(2);
            for (int i = nStartIndex; i < nSize; i++) {
                Candle mark = null;
                // A get that throws is logged to Crashlytics and that candle is skipped; null
                // entries are skipped as well.
                try {
                    // 取得要画的图形的参数
                    mark = candleList.get(i);
                    if(null == mark) {
                        continue;
                    }
                } catch (Exception e) {
                    Crashlytics.log("drawLayer chartType : "
                            + m_callback.getChartType() + ", msg : "
                            + e.getMessage());
                    Crashlytics.logException(e);
                    continue;
                }
                float high = (float) mark.high;
                float low = (float) mark.low;
                float open = (float) mark.open;
                float close = (float) mark.close;

                // Uses the same linear price-to-Y mapping as the yesterday-close line, so higher
                // prices get smaller Y values.
                float yH = fLayerBottomY - (high - fMin)
                        * fLayerHeight / fLen;
                float yL = fLayerBottomY - (low - fMin) * fLayerHeight
                        / fLen;
                float yO = fLayerBottomY - (open - fMin)
                        * fLayerHeight / fLen;
                float yC = fLayerBottomY - (close - fMin)
                        * fLayerHeight / fLen;
                float xPos = fXFirst + (i - nStartIndex) * fXInterval;
                // Slots are half-open, [xPos - interval/2, xPos + interval/2), so neighbouring
                // slots never overlap and at most one candle matches.
                if ((xPos - fXInterval / 2) <= movePoint.x
                        && movePoint.x < (xPos + fXInterval / 2)) {
                    // Inverse of the Y mapping at the touch height: bottom 500, height 400, min
                    // 100 and range 100 with a touch Y of 300 give 150.
                    strPrice = AppUtils.formatDecimal((fLayerBottomY - movePoint.y)
                        * fLen / fLayerHeight + fMin, m_callback.getDigit());
                    ChartData.ChartPeriod chartType = m_callback.getChartType();
                    strVolumn = String.valueOf(mark.volume);
                    strClose = String.valueOf(close);
                    strOpen = String.valueOf(open);
                    strHigh = String.valueOf(high);
                    strLow  = String.valueOf(low);
                    strTime = getDisplayX(chartType, candleList.get(i));
                    moveX  = (int) xPos;
                    if(i > 0) {
                        try {
                            strCloseBefore = String.valueOf("" + ((float)candleList.get(i - 1).close));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                // upper and lower edge of the candle body
                float yBodyTop;
                float yBodyBottom;
                // The color follows open against close. The body top is always the smaller Y of
                // open and close, so the wicks run up to the high and down to the low.
                if(open > close) {
                    paint.setColor(downColor);
                    yBodyTop = yO;
                    yBodyBottom = yC;
                } else if(open == close) {
                    paint.setColor(evenColor);
                    yBodyTop = yC;
                    yBodyBottom = yO;
                } else {
                    paint.setColor(upColor);
                    yBodyTop = yC;
                    yBodyBottom = yO;
                }
                // A flat body is drawn as a horizontal line instead of a rectangle.
                if (yBodyTop == yBodyBottom) {
                    canvas.drawLine(xPos - fBarInterval, yBodyTop, xPos + fBarInterval, yBodyBottom, paint);
                } else {
                    canvas.drawRect(xPos - fBarInterval, yBodyTop, xPos + fBarInterval, yBodyBottom, paint);
                }
                canvas.drawLine(xPos, yBodyTop, xPos, yH, paint);
                canvas.drawLine(xPos, yBodyBottom, xPos, yL, paint);
            }//end for loop

        }

        RectF rect = coord.getLayerRectF();
        // Called on every draw. When no slot matched, the texts become empty strings and the point
        // is the raw touch position.
        setCrossData(canvas, paint, strTime, strPrice, new Point(moveX,
                movePoint.y));
        // Feedback is sent only for touches inside the layer, and the values stay empty when no
        // candle matched. Consumers must read the exact keys used below, including the spelling
        // Volumn.
        if (rect.contains(movePoint.x, movePoint.y) 
                && m_callback != null) {
            strClose = (strClose == null) ? "" : strClose;
            strOpen = (strOpen == null) ? "" : strOpen;
            strHigh = (strHigh == null) ? "" : strHigh;
            strLow = (strLow == null) ? "" : strLow;
            strVolumn = (strVolumn == null) ? "" : strVolumn;
            HashMap<String, String> price = new HashMap<String, String>();
            price.put("Close", strClose);
            price.put("Open", strOpen);
            price.put("High", strHigh);
            price.put("Low", strLow);
            price.put("BeforeClose", strCloseBefore);
            price.put("Volumn", strVolumn);

            m_callback.pointFeedback(price);
        }
    }
}
