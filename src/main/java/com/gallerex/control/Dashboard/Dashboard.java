/*
 * Draws the whole gauge in onDraw from the edges, value and title held in fields. The setters only
 * store their values, so callers follow them with Reload() to repaint. One Paint and one RectF are
 * reused on every draw, and the paint's style, colour and size are set again before each part.
 */
package com.gallerex.control.Dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Gauge: a 270 degree dial from the low edge to the high edge, the part up to the value filled,
 * the value in the middle and the title under it. The value is held inside the edges.
 */
public class Dashboard extends View {
    /**
     * Android measures arc angles clockwise from three o'clock, so starting at 135 and sweeping
     * 270 ends at 45, which leaves the open quarter at the bottom.
     */
    private static final float START_ANGLE = 135.0f;
    private static final float SWEEP_ANGLE = 270.0f;

    private float m_fMin = 0.0f;
    private float m_fMax = 100.0f;
    private float m_fValue = 0.0f;
    private String m_strTitle = "";
    private float m_fTitleSizeDp = 13.0f;

    private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF m_rect = new RectF();

    public Dashboard(Context context) {
        super(context);
    }

    public Dashboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEdge(float min, float max) {
        m_fMin = min;
        m_fMax = max;
    }

    public void setValue(float value) {
        m_fValue = value;
    }

    public void setTitle(String title) {
        m_strTitle = title == null ? "" : title;
    }

    public void setTitleSize(float sizeDp) {
        m_fTitleSizeDp = sizeDp;
    }

    public void Reload() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float value = Math.max(m_fMin, Math.min(m_fMax, m_fValue));
        // When max is not above min the arc stays empty instead of dividing by zero or a negative
        // span. Example: with edges 0 and 200, a value of 50 gives 0.25, a 67.5 degree fill; a
        // value of 250 is held at 200 and fills the whole dial.
        float portion = m_fMax > m_fMin ? (value - m_fMin) / (m_fMax - m_fMin) : 0.0f;

        // Pulling the radius in by a whole stroke keeps the stroke, which is centred on the
        // circle, inside the view: a 200 by 200 view gets stroke 20 and radius 80, so the arc's
        // outer edge sits at 90.
        float stroke = Math.min(getWidth(), getHeight()) / 10.0f;
        float radius = Math.min(getWidth(), getHeight()) / 2.0f - stroke;
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        m_rect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        m_paint.setStyle(Paint.Style.STROKE);
        m_paint.setStrokeWidth(stroke);
        m_paint.setStrokeCap(Paint.Cap.ROUND);
        m_paint.setColor(Color.LTGRAY);
        canvas.drawArc(m_rect, START_ANGLE, SWEEP_ANGLE, false, m_paint);
        m_paint.setColor(Color.rgb(0x00, 0x7A, 0xFF));
        canvas.drawArc(m_rect, START_ANGLE, SWEEP_ANGLE * portion, false, m_paint);

        m_paint.setStyle(Paint.Style.FILL);
        m_paint.setTextAlign(Paint.Align.CENTER);
        m_paint.setColor(Color.BLACK);
        m_paint.setTextSize(radius / 2.0f);
        // The baseline is lowered by a third of the text size to bring the digits near the centre.
        canvas.drawText(String.valueOf(Math.round(value)), cx, cy + m_paint.getTextSize() / 3.0f, m_paint);
        m_paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, m_fTitleSizeDp, getResources().getDisplayMetrics()));
        m_paint.setColor(Color.GRAY);
        // The title sits three quarters of the radius below the centre, in the dial's open gap.
        canvas.drawText(m_strTitle, cx, cy + radius * 0.75f, m_paint);
    }
}
