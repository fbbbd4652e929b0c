/*
 * Draws a ring with an arc that grows clockwise from twelve o'clock with progress / max, the
 * progress as text in the centre, and an optional detail line below it. The colours, sizes, max,
 * style, text type and detail come from XML attributes in the two-argument constructor, and from
 * the field defaults otherwise. setProgress and setTitleColor use postInvalidate, so they can be
 * called off the UI thread.
 */
package com.gallerex.control.ProgressBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gallerex.forex.AppResources;

/**
 * Ring with an arc for progress / max, the progress in the middle (as a percentage for progress
 * type 0, as the number itself otherwise) and an optional detail line under it.
 */
public class RoundProgressBar extends View {
    /**
     * Values of the roundStyle attribute: STROKE draws the arc as a line, FILL as a solid wedge
     * from the centre.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;

    private int m_nRoundColor = Color.LTGRAY;
    private int m_nRoundProgressColor = Color.BLUE;
    private float m_fRoundWidth = 10.0f;
    private int m_nTextColor = Color.BLACK;
    private float m_fTextSize = 30.0f;
    private int m_nMax = 100;
    private boolean m_bTextIsDisplayable = true;
    private int m_nStyle = STROKE;
    /**
     * 0 shows the progress as a percentage; any other value shows the progress number itself.
     */
    private int m_nProgressType = 0;
    /**
     * When null, no detail line is drawn.
     */
    private String m_strDetail = null;
    private float m_fDetailSize = 20.0f;
    private int m_nProgress = 0;

    private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF m_rect = new RectF();

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each getter below falls back to the field's current default when its attribute is
        // absent; recycle releases the TypedArray once all the values are read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.RoundProgressBar, 0, 0);
        m_nRoundColor = a.getColor(AppResources.Styleable.RoundProgressBar_roundColor, m_nRoundColor);
        m_nRoundProgressColor = a.getColor(AppResources.Styleable.RoundProgressBar_roundProgressColor, m_nRoundProgressColor);
        m_fRoundWidth = a.getDimension(AppResources.Styleable.RoundProgressBar_roundWidth, m_fRoundWidth);
        m_nTextColor = a.getColor(AppResources.Styleable.RoundProgressBar_textColor, m_nTextColor);
        m_fTextSize = a.getDimension(AppResources.Styleable.RoundProgressBar_textSize, m_fTextSize);
        m_nMax = a.getInteger(AppResources.Styleable.RoundProgressBar_max, m_nMax);
        m_bTextIsDisplayable = a.getBoolean(AppResources.Styleable.RoundProgressBar_textIsDisplayable, true);
        m_nStyle = a.getInt(AppResources.Styleable.RoundProgressBar_roundStyle, STROKE);
        m_nProgressType = a.getInt(AppResources.Styleable.RoundProgressBar_progressType, 0);
        m_strDetail = a.getString(AppResources.Styleable.RoundProgressBar_detail);
        m_fDetailSize = a.getDimension(AppResources.Styleable.RoundProgressBar_detailSize, m_fDetailSize);
        a.recycle();
    }

    public synchronized void setProgress(int progress) {
        // Negative progress becomes 0; there is no upper bound, since onDraw caps the arc at a
        // full circle.
        m_nProgress = Math.max(0, progress);
        postInvalidate();
    }

    public void setTitleColor(int color) {
        m_nTextColor = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // The radius leaves half the stroke width so that the ring fits in the view.
        float radius = Math.min(cx, cy) - m_fRoundWidth / 2.0f;

        m_paint.setStyle(Paint.Style.STROKE);
        m_paint.setStrokeWidth(m_fRoundWidth);
        m_paint.setColor(m_nRoundColor);
        canvas.drawCircle(cx, cy, radius, m_paint);

        // Progress 30 of max 120 gives 0.25, a 90 degree arc and "25%"; a max of 0 or less gives
        // no arc at all.
        float portion = m_nMax > 0 ? Math.min(1.0f, (float) m_nProgress / m_nMax) : 0.0f;
        m_rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        m_paint.setColor(m_nRoundProgressColor);
        m_paint.setStyle(m_nStyle == FILL ? Paint.Style.FILL : Paint.Style.STROKE);
        // In FILL style the arc closes through the centre, giving a wedge.
        canvas.drawArc(m_rect, -90, 360 * portion, m_nStyle == FILL, m_paint);

        if (m_bTextIsDisplayable) {
            m_paint.setStyle(Paint.Style.FILL);
            m_paint.setTextAlign(Paint.Align.CENTER);
            m_paint.setColor(m_nTextColor);
            m_paint.setTextSize(m_fTextSize);
            // The cast truncates rather than rounds, so 0.999 shows as 99%; for other types,
            // progress above max still shows its full number.
            String text = m_nProgressType == 0 ? (int) (portion * 100) + "%" : String.valueOf(m_nProgress);
            // Moving the baseline down by a third of the text size roughly centres the digits
            // vertically.
            canvas.drawText(text, cx, cy + m_fTextSize / 3.0f, m_paint);
            if (m_strDetail != null) {
                m_paint.setTextSize(m_fDetailSize);
                // The detail's baseline sits 1.2 detail heights below the progress text.
                canvas.drawText(m_strDetail, cx, cy + m_fTextSize / 3.0f + m_fDetailSize * 1.2f, m_paint);
            }
        }
    }
}
