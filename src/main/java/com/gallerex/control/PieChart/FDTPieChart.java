/*
 * Draws a pie chart from integer values, with negative values counted as zero. The setters only
 * store the data arrays, the selection, the start angle and the text threshold; none of them
 * redraws, so reload (or another invalidate) must follow. onDraw sums the values, then walks the
 * slices clockwise, each sweep being its share of 360 degrees and starting where the previous
 * slice ended. The data, colour and title arrays are matched by index, and the colour and title
 * arrays may be shorter than the data.
 */
package com.gallerex.control.PieChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gallerex.common.AppUtils;

/**
 * Pie chart: one slice per value, sized by its share of the total, drawn clockwise from the circle
 * offset (degrees). The selected slice stands out from the centre. Each slice shows its share in
 * percent and its title, unless its share is below the hide-text scale.
 */
public class FDTPieChart extends View {
    /**
     * The array passed to setData is kept as it is, so later changes to it show up on the next
     * draw.
     */
    private int[] m_data = new int[0];
    private int[] m_colors = new int[0];
    private String[] m_titles = new String[0];
    /**
     * Index of the slice pushed out from the centre; -1, or any index outside the data, pushes
     * none.
     */
    private int m_nSelected = -1;
    /**
     * Start angle in Canvas degrees: 0 is three o'clock, and positive angles run clockwise.
     */
    private int m_nCircleOffset = 0;
    /**
     * Slices whose share (0 to 1) is below this get no text; the default 0 puts text on every
     * slice, including empty ones.
     */
    private float m_fHideTextScale = 0.0f;
    private float m_fValueTextSize = AppUtils.dpToPx(16);
    private float m_fTitleTextSize = AppUtils.dpToPx(11);

    private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF m_rect = new RectF();

    public FDTPieChart(Context context) {
        super(context);
    }

    public FDTPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int[] data) {
        m_data = data == null ? new int[0] : data;
    }

    public void setColor(int[] colors) {
        m_colors = colors == null ? new int[0] : colors;
    }

    public void setTitle(String[] titles) {
        m_titles = titles == null ? new String[0] : titles;
    }

    public void setSelected(int index) {
        m_nSelected = index;
    }

    public void setCircleOffset(int degrees) {
        m_nCircleOffset = degrees;
    }

    public void setHideTextScale(float scale) {
        m_fHideTextScale = scale;
    }

    public float getValueTextSize() {
        return m_fValueTextSize;
    }

    public void setTitleTextSize(float size) {
        m_fTitleTextSize = size;
    }

    public void reload() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Summed as a long so that many large int values cannot overflow; negatives are clamped
        // the same way as in the slice loop.
        long total = 0;
        for (int value : m_data)
            total += Math.max(0, value);
        // Nothing is drawn when there are no values or none is positive; this also keeps the
        // division below from dividing by zero.
        if (total == 0)
            return;

        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // The push-out distance is 1/12 of the half size, and the radius leaves that much margin,
        // so the selected slice stays inside the view: a 240x240 view gives pop 10 and radius 110.
        float pop = Math.min(cx, cy) / 12.0f;
        float radius = Math.min(cx, cy) - pop;
        float angle = m_nCircleOffset;
        for (int i = 0; i < m_data.length; i++) {
            float share = (float) Math.max(0, m_data[i]) / total;
            float sweep = 360.0f * share;
            // The slice's middle angle both pushes the selected slice outward and places its text:
            // with offset 0, a 25% first slice has sweep 90 and its middle at 45 degrees.
            double middle = Math.toRadians(angle + sweep / 2.0f);
            float dx = 0, dy = 0;
            if (i == m_nSelected) {
                dx = (float) (pop * Math.cos(middle));
                dy = (float) (pop * Math.sin(middle));
            }
            // Only the selected slice has its bounding square shifted by (dx, dy).
            m_rect.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            m_paint.setStyle(Paint.Style.FILL);
            // Slices without a colour fall back to grey.
            m_paint.setColor(i < m_colors.length ? m_colors[i] : Color.GRAY);
            canvas.drawArc(m_rect, angle, sweep, true, m_paint);

            if (share >= m_fHideTextScale) {
                // The text sits 60% of the radius out along the middle angle, following the slice
                // if it is pushed out.
                float tx = cx + dx + (float) (radius * 0.6f * Math.cos(middle));
                float ty = cy + dy + (float) (radius * 0.6f * Math.sin(middle));
                m_paint.setColor(Color.WHITE);
                m_paint.setTextAlign(Paint.Align.CENTER);
                m_paint.setTextSize(m_fValueTextSize);
                // The share is rounded to a whole percent, so the labels shown can add up to 99 or
                // 101.
                canvas.drawText(Math.round(share * 100) + "%", tx, ty, m_paint);
                if (i < m_titles.length && m_titles[i] != null) {
                    m_paint.setTextSize(m_fTitleTextSize);
                    // The title goes 1.2 title heights below the percent's baseline.
                    canvas.drawText(m_titles[i], tx, ty + m_fTitleTextSize * 1.2f, m_paint);
                }
            }
            // The next slice starts where this one ends.
            angle += sweep;
        }
    }
}
