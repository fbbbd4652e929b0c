/*
 * An abstract base for chart axes that holds the settings shared by all subclasses: visibility
 * flags, text size, title and a list of points. Subclasses do the drawing in drawAxis. Layout
 * numbers come from the owning chart through AxisCallback, which gives the origin location, the
 * panel and chart rectangles, and the text spacing. The callback stays null until setCallback is
 * called.
 */
package com.gallerex.control.ChartView.Axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.gallerex.control.ChartView.FDTChart;

import java.util.ArrayList;
import java.util.List;

public abstract class Axis {
    public abstract void drawAxis(Canvas canvas, Paint paint);

    protected boolean m_bIsShowAxis                           = true;                // Default
                                                                                     // true
    protected boolean m_bIsShowCoordinate                     = true;                // Default
                                                                                     // Show
                                                                                     // coordinate
    protected float   m_fTextSize                             = 18f;
    protected String  m_strTitle                              = "";
    protected boolean m_bShowTitle                            = false;

    /**
     * setPointList stores the caller's list reference, and getPointList returns the stored list
     * itself, so changes made to it outside are seen by the axis.
     */
    protected List<Point> m_arrPointList                           = new ArrayList<Point>();

    protected AxisCallback m_callback;

    public void setShowAxis(boolean isShow) {
        m_bIsShowAxis = isShow;
    }

    public void setCallback(AxisCallback callback) {
        m_callback = callback;
    }

    public List<Point> getPointList() {
        return m_arrPointList;
    }

    public void setPointList(List<Point> pointList) {
        m_arrPointList = pointList;
    }

    public float getTextSize() {
        return m_fTextSize;
    }

    public void setTextSize(float textSize) {
        m_fTextSize = textSize;
    }

    public void setTitle(String title) {
        m_strTitle = title;
    }

    /**
     * This overload with a boolean is the setter, and the overload without arguments is the
     * getter.
     */
    public void isShowTitle(boolean isShow) {
        m_bShowTitle = isShow;
    }

    public boolean isShowTitle() {
        return m_bShowTitle;
    }

    /**
     * Implemented by the chart, so an axis can ask for its current geometry at draw time instead
     * of storing it.
     */
    public interface AxisCallback {
        public FDTChart.PointLocation getOriginPointLocation();

        public Rect getPanelRect();

        public RectF getChartRectF();

        public float getXTextSpace();

        public float getYTextSpace();

    }
}
