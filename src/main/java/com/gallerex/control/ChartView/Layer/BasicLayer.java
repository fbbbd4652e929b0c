/*
 * Base for chart layers that draw into a canvas region described by a Coordinate obtained through
 * a LayerTypeCallback. drawLayer runs the subclass's onDrawLayer and then overlays the
 * yesterday-close line and its label when that line is enabled. While drawing, a subclass stores
 * the cross-line label texts and the touch point with setCrossData, and drawCrossText later paints
 * the cross lines and labels from that stored state. The callback must be set with
 * setLayerTypeCallback before any draw method runs, because those methods read coordinates,
 * colors, flags and bitmaps from it.
 */
package com.gallerex.control.ChartView.Layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.gallerex.common.AppUtils;
import com.gallerex.control.ChartView.Axis.Coordinate;
import com.gallerex.control.ChartView.FDTChart;
import com.gallerex.core.manager.data.chart.Candle;
import com.gallerex.core.manager.data.chart.ChartData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

abstract class BasicLayer {
    /**
     * Supplies what a layer reads while drawing (coordinate, candles, colors, digits, arrow
     * bitmaps, cross-line flags) and receives the touched candle's values through pointFeedback.
     */
    public interface LayerTypeCallback {
        int getColor();
        
        ChartData.ChartPeriod getChartType();
        /** find coordination by chart type for caller */
        Coordinate getCoordinate();
        /** get chart data list for caller*/
        List<Candle> getCandleDataList();
        /**
         * deal with the user point feedback data
         * 
         * @param priceInfo close/open/high/low/before close/volume values by key
         */
        void pointFeedback(HashMap<String, String> priceInfo);
        int getSysEvenColor();
        int getSysDownColor();
        int getSysUpColor();
        void connectChartDataFinished();
        int getSysBgColor();
        int getDigit();
        int getMACount();
        Bitmap getArrowRight();
        Bitmap getArrowLeft();
        /**
         * In drawCrossText, needCrossLine decides whether anything is drawn, and isCrossOutter
         * chooses between labels in the axis text strips outside the layer rectangle and labels
         * inside its edges.
         */
        boolean needCrossLine();
        boolean isCrossOutter();
    };
    /**
     * Set only through setLayerTypeCallback; the draw methods here dereference it without a check,
     * so it must be non-null before drawing.
     */
    protected LayerTypeCallback m_callback;
    /**
     * control the line drawing style: whether the line is drawn with a gradient
     */
    protected boolean m_bGradient;
    /**
     * The cross-line texts and touch point are written together by setCrossData and read by
     * drawCrossText; once the point is set, the texts are never null.
     */
    private String m_strXText;
    private String m_strYText;
    private Point m_point;
    /**
     * Defaults to Float.MIN_VALUE, which is the smallest positive float and not a negative
     * sentinel; it is only drawn while m_bShowYesterClose is true, and that flag starts false.
     */
    protected float m_fYesterClose;
    protected boolean m_bShowYesterClose;

    public BasicLayer() {
        m_callback = null;
        m_bGradient = false;
        m_strXText = null;
        m_strYText = null;
        m_point = null;
        m_fYesterClose = Float.MIN_VALUE;
        m_bShowYesterClose = false;
    }

    public abstract Layer.ChartTypeEnum getLayerTypeEnum();

    /**
     * draw the specified layer<br/>
     * it offers common method: touch point feedback
     * 
     * @param canvas
     *            draw the model on this canvas
     * @param paint canvas' paint
     * @param movePoint touch's location for cross-line
     */
    public abstract void onDrawLayer(Canvas canvas, Paint paint, Point movePoint);

    /**
     * if user points on the chart, draw cross lines and X,Y axis text
     * 
     * @param canvas
     * @param paint
     */
    public void drawCrossText(Canvas canvas, Paint paint) {
        // The labels come from the last setCrossData call, so this shows whatever the most recent
        // onDrawLayer recorded.
        String strXText = m_strXText;
        String strYText = m_strYText;
        Point point = m_point;
        Coordinate coord = m_callback.getCoordinate();
        FDTChart.PointLocation pl = coord.getOriginPointLocation();
        RectF rect = coord.getLayerRectF();
        float chartLeft = coord.getChartRectF().left;
        float chartRight = coord.getChartRectF().right;
        float chartTop = coord.getChartRectF().top;
        float chartBottom = coord.getChartRectF().bottom;
        // The null check on point comes before measureText, which needs the non-null texts that
        // setCrossData stores together with the point.
        if (m_callback.needCrossLine() && point != null && rect.contains(point.x, point.y)) {
            // The circle, both full-chart lines and every label box share this color; after each
            // black label text the color is set back before the next box is drawn.
            int color = Color.parseColor("#FFCC00"); 
            paint.setColor(color);
            // Draw circle
            canvas.drawCircle(point.x, point.y, 5, paint);
            // Draw line
            canvas.drawLine(chartLeft, point.y, chartRight, point.y, paint);
            canvas.drawLine(point.x, chartTop, point.x, chartBottom, paint);
            // Both labels are measured with the X axis text size; each box pads its text by 10 px
            // on every side and has 10 px corner radii.
            paint.setTextSize(coord.getXTextSize());
            float strXWidth = paint.measureText(strXText);
            float strYWidth = paint.measureText(strYText);
            // The paint stays in FILL style after this method returns.
            paint.setStyle(Paint.Style.FILL);
            // Outside mode centers labels in the axis text strips beyond the layer rectangle. The
            // Y label goes to the right when the origin is on the right and to the left otherwise;
            // the X label goes above the top unless the origin is at the bottom. Example: a Y text
            // space of 80 and a label width of 40 put the text at rect.right + 20 and the box from
            // rect.right + 10 to rect.right + 70.
            if (m_callback.isCrossOutter()) {
                if (pl == FDTChart.PointLocation.TOPRIGHT || pl == FDTChart.PointLocation.BOTTOMRIGHT) {
                    canvas.drawRoundRect(new RectF(rect.right + (coord.getYTextSpace() - strYWidth) / 2 - 10, point.y
                            -10 - paint.getTextSize() / 2, rect.right + (coord.getYTextSpace() + strYWidth) / 2
                            + 10, point.y + 10 + paint.getTextSize() / 2), 10, 10, paint);
                    paint.setColor(Color.BLACK);
                    canvas.drawText(strYText, rect.right + (coord.getYTextSpace() - strYWidth) / 2, point.y + paint.getTextSize() / 2, paint);
                } else {
                    canvas.drawRoundRect(new RectF(rect.left - (coord.getYTextSpace() + strYWidth) / 2 - 10, point.y
                            - 10 - paint.getTextSize() / 2, rect.left + (strYWidth - coord.getYTextSpace()) / 2 + 10,
                            point.y + 10 + paint.getTextSize() / 2), 10, 10, paint);
                    paint.setColor(Color.BLACK);
                    canvas.drawText(strYText, rect.left - (coord.getYTextSpace() + strYWidth) / 2, point.y + paint.getTextSize() / 2, paint);
                }
                paint.setColor(color);
                if (pl != FDTChart.PointLocation.BOTTOMLEFT && pl != FDTChart.PointLocation.BOTTOMRIGHT) {
                    canvas.drawRoundRect(new RectF(point.x - strXWidth / 2 - 10, rect.top - (coord.getXTextSpace() + paint.getTextSize()) / 2
                            - 10, point.x + strXWidth / 2 + 10, rect.top - (coord.getXTextSpace() - paint.getTextSize()) / 2 + 10), 10,
                            10, paint);
                    paint.setColor(Color.BLACK);
                    canvas.drawText(strXText, point.x - strXWidth / 2, rect.top - (coord.getXTextSpace() - paint.getTextSize()) / 2, paint);
                } else {
                    canvas.drawRoundRect(new RectF(point.x - strXWidth / 2 - 10, rect.bottom + (coord.getXTextSpace() - paint.getTextSize()) / 2
                            - 10, point.x + strXWidth / 2 + 10, rect.bottom + (coord.getXTextSpace() + paint.getTextSize()) / 2 + 10), 10,
                            10, paint);
                    paint.setColor(Color.BLACK);
                    canvas.drawText(strXText, point.x - strXWidth / 2, rect.bottom + (coord.getXTextSpace() + paint.getTextSize()) / 2, paint);
                }
            } else {
                // Inside mode puts labels against the inner edges opposite to those used outside:
                // the Y label hugs rect.left when the origin is on the right, and the X label runs
                // along rect.top when the origin is at the bottom.
                if (pl == FDTChart.PointLocation.TOPRIGHT || pl == FDTChart.PointLocation.BOTTOMRIGHT) {
                    canvas.drawRoundRect(new RectF(rect.left, point.y - 10 - paint.getTextSize() / 2, rect.left + strYWidth + 10 * 2, point.y + 10 + paint.getTextSize()
                            / 2), 10, 10, paint);
                    paint.setColor(Color.BLACK);
                    canvas.drawText(strYText, rect.left + 10, point.y + paint.getTextSize() / 2, paint);
                } else {
                    canvas.drawRoundRect(new RectF(rect.right - strYWidth - 10 * 2, point.y - 10 - paint.getTextSize()
                            / 2, rect.right, point.y + 10 + paint.getTextSize() / 2), 10, 10, paint);
                    paint.setColor(Color.BLACK);
                    canvas.drawText(strYText, rect.right - strYWidth - 10, point.y + paint.getTextSize() / 2, paint);
                }

                paint.setColor(color);
                if (pl == FDTChart.PointLocation.BOTTOMLEFT || pl == FDTChart.PointLocation.BOTTOMRIGHT) {
                    canvas.drawRoundRect(new RectF(point.x - strXWidth / 2 - 10, rect.top, point.x + strXWidth / 2 + 10, rect.top + paint.getTextSize() + 10 * 2),
                            10, 10, paint);
                    paint.setColor(Color.BLACK);
                    canvas.drawText(strXText, point.x - strXWidth / 2, rect.top + paint.getTextSize() + 10, paint);
                } else {
                    canvas.drawRoundRect(new RectF(point.x - strXWidth / 2 - 10, rect.bottom - paint.getTextSize() - 10 * 2, point.x + strXWidth / 2 + 10,
                            rect.bottom), 10, 10, paint);
                    paint.setColor(Color.BLACK);
                    canvas.drawText(strXText, point.x - strXWidth / 2, rect.bottom - 10, paint);
                }
            }
        }
    }

    /**
     * The yesterday-close line is drawn after the subclass content so that it stays on top of the
     * bars or lines.
     */
    public void drawLayer(Canvas canvas, Paint paint, Point movePoint) {
        onDrawLayer(canvas, paint, movePoint);
        drawYesterClose(canvas, paint);
    }

    public void drawYesterClose(Canvas canvas, Paint paint) {
        if(m_bShowYesterClose) {
            Coordinate coord = m_callback.getCoordinate();
            FDTChart.PointLocation pl = coord.getOriginPointLocation();
            float max = coord.getMaxValue();
            float min = coord.getMinValue();
            // The line, the arrow bitmap and the label box all use this grey; only the text
            // switches to white, and the paint is left white afterwards.
            paint.setColor(Color.parseColor("#CCCCCC"));
            // Maps the price linearly onto the layer, with min at the bottom and max at the top:
            // min 100, max 200, bottom 500 and top 100 turn a close of 150 into 500 - 50 * 400 /
            // 100 = 300.
            float yPos = coord.getLayerRectF().bottom
                    - (m_fYesterClose - min) * (coord.getLayerRectF().bottom - coord.getLayerRectF().top)
                    / (max - min);
            // Draw line
            canvas.drawLine(coord.getLayerRectF().left, yPos, coord.getLayerRectF().right, yPos, paint);
            // Draw text
            float textSize = coord.getYTextSize();
            float textSpace = coord.getYTextSpace();
            String closeStr = AppUtils.formatDecimal(m_fYesterClose, coord.getDigit());
            float closeWidth = paint.measureText(closeStr);
            // The free part of the Y text strip is split so that each of the two arrowWidth shares
            // is 3/8 of it and the remaining 2/8 becomes rectWidth, which is used as padding.
            // Example: a space of 80 and a text width of 40 give arrowWidth 15 and rectWidth 80 -
            // 40 - 30 = 10.
            float arrowWidth = (textSpace - closeWidth) * 3 / 8;
            // The negated comparison also catches NaN. Keeping the width at 1 or more matters
            // because Bitmap.createScaledBitmap rejects widths of zero or less.
            if(!(arrowWidth > 1)) {
                arrowWidth = 1;
            }
            float rectWidth = textSpace - closeWidth - arrowWidth * 2;
            // Right-side origins get a left-pointing arrow in the right-hand strip, and other
            // origins get a right-pointing arrow in the left-hand strip; the arrow is placed
            // rectWidth away from the layer edge, and the label box continues outward past it.
            if (pl != FDTChart.PointLocation.BOTTOMLEFT && pl != FDTChart.PointLocation.TOPLEFT) {
                Bitmap b = Bitmap.createScaledBitmap(m_callback.getArrowLeft(), (int)(arrowWidth), (int)(textSize + 10), false);
                // This is integer division, so a 25 px tall bitmap gives h = 12. r is a quarter of
                // h, and the box starts r inside the arrow, so the two overlap by r.
                float h = b.getHeight() / 2;
                float r = h / 4;
                canvas.drawBitmap(b, coord.getLayerRectF().right + rectWidth , yPos - h, paint);
                canvas.drawRoundRect(new RectF(coord.getLayerRectF().right + rectWidth
                        + b.getWidth() - r, yPos - h, coord.getLayerRectF().right + rectWidth
                        + b.getWidth() + closeWidth + rectWidth, yPos + h), r, r, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(closeStr, coord.getLayerRectF().right + rectWidth + b.getWidth(), yPos + textSize / 2, paint);
            } else {
                Bitmap b = Bitmap.createScaledBitmap(m_callback.getArrowRight(), (int)(arrowWidth), (int)(textSize + 10), false);
                float h = b.getHeight() / 2;
                float r = h / 4;
                canvas.drawBitmap(b, coord.getLayerRectF().left - rectWidth - b.getWidth(), yPos - h, paint);
                canvas.drawRoundRect(new RectF(coord.getLayerRectF().left - rectWidth - b.getWidth() - closeWidth - rectWidth, yPos - h, coord.getLayerRectF().left
                        - rectWidth - b.getWidth() + r, yPos + h), r, r, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(closeStr, coord.getLayerRectF().left - rectWidth - b.getWidth() - closeWidth, yPos + textSize / 2, paint);
            }
        }
    }

    /**
     * Layers that need a specialised axis override this; DailyLayer returns a DailyCoordinate.
     */
    public Coordinate createCoordinate() {
        return new Coordinate();
    }

    /**
     * The date is zero-padded to 8 digits and the time to 6 so that the 14 characters match
     * yyyyMMddHHmmss; a time of 93000 becomes 093000. On a ParseException the stack trace is
     * printed and date stays null.
     */
    protected String getDisplayX(ChartData.ChartPeriod type, Candle candle) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yy");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyyMMddHHmmss");
        String strDate = String.format("%08d", candle.date);
        String strTime = String.format("%06d", candle.time);
        Date date = null;
        try {
            date = sdf3.parse(strDate + strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String strX = "";
        // For CP_1D the label is built from two AppUtils extractions of candle.time, each padded
        // to two digits and joined by a colon. The parsed Date is used only by the CP_1Y branch
        // (MM/dd/yy) and by all other periods (MM/dd).
        if (ChartData.ChartPeriod.CP_1D == type) {
            strX = String.format("%02d", AppUtils.extractYear(candle.time)) + ":" + String.format("%02d", AppUtils.extractMiddleDigits(candle.time));
        } else if (ChartData.ChartPeriod.CP_1Y == type) {
            strX = sdf2.format(date);
        } else {
            strX = sdf1.format(date);
        }
        return strX;
    }

    /**
     * Stores state for drawCrossText. Null texts become empty strings so that drawCrossText can
     * measure them.
     */
    protected void setCrossData(Canvas canvas, Paint paint, String strXText,
            String strYText, Point point) {
        strXText = (strXText == null) ? "" : strXText;
        strYText = (strYText == null) ? "" : strYText;
        m_strXText = strXText;
        m_strYText = strYText;
        m_point = point;
    }

    /**
     * Get Text for X coordinate which has highlighted and cross-line 
     * @return text for X coordinate 
     */
    public String getXText() {
        return m_strXText;
    }

    /**
     * Get Text for Y coordinate which has highlighted and cross-line
     * @return Text for Y coordinate
     */
    public String getYText() {
        return m_strYText;
    }

    /**
     * set whether the line is drawn with a gradient
     * 
     * @param b
     */
    public void needGradient(boolean b) {
        m_bGradient = b;
    }

    /**
     * set the callback that supplies the data and settings used for drawing
     * 
     * @param callback
     */
    public void setLayerTypeCallback(LayerTypeCallback callback) {
        m_callback = callback;
    }

    public void setYesterClose(float f) {
        m_fYesterClose = f;
    }

    public float getYesterClose() {
        return m_fYesterClose;
    }

    /**
     * Turns on drawYesterClose; set the price with setYesterClose first, because the default is
     * Float.MIN_VALUE.
     */
    public void showYesterClose(boolean b) {
        m_bShowYesterClose = b;
    }

    public boolean isShowYesterClose() {
        return m_bShowYesterClose;
    }
}
