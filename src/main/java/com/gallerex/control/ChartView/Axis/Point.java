package com.gallerex.control.ChartView.Axis;

/**
 * One grid line of an axis with its label: where the line starts and ends on the canvas, and the
 * slot (interval count) it stands on, which Coordinate turns into a position.
 */
public class Point {
    private float m_fStartX;
    private float m_fStartY;
    private float m_fEndX;
    private float m_fEndY;
    private boolean m_bIsShow;
    private String m_strText;
    private int m_nIntervalCount;

    public Point(int startX, int startY, int endX, int endY, boolean isShow, String text, int intervalCount) {
        m_fStartX = startX;
        m_fStartY = startY;
        m_fEndX = endX;
        m_fEndY = endY;
        m_bIsShow = isShow;
        m_strText = text;
        m_nIntervalCount = intervalCount;
    }

    public float getStartX() { return m_fStartX; }
    public void setStartX(float startX) { m_fStartX = startX; }
    public float getStartY() { return m_fStartY; }
    public void setStartY(float startY) { m_fStartY = startY; }
    public float getEndX() { return m_fEndX; }
    public void setEndX(float endX) { m_fEndX = endX; }
    public float getEndY() { return m_fEndY; }
    public void setEndY(float endY) { m_fEndY = endY; }
    public String getText() { return m_strText; }
    public int getIntervalCount() { return m_nIntervalCount; }
}
