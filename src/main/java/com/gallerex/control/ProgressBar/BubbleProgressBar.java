/*
 * Draws a value between a minimum and a maximum as a rounded fill along the bottom quarter of the
 * view, with a label above the end of the fill and an optional marker at a set portion of the
 * width. The shown value is a float so that setValue can animate it: each ValueAnimator frame
 * stores the value reached and invalidates. setRange, needDrawText, setMiddleEnabled and the value
 * setters redraw; the prefix and middle setters only store state, which shows up on the next draw.
 */
package com.gallerex.control.ProgressBar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar filled from the minimum to the value, with a bubble over the end of the fill that
 * shows the prefix and the value. An optional middle marker stands at a portion (0-1) of the bar
 * with its drawable and text.
 */
public class BubbleProgressBar extends View {
    private int m_nMax = 100;
    private int m_nMin = 0;
    /**
     * The value drawn right now; it moves during an animation and can lie outside the range, since
     * onDraw clamps only the fill and not the label.
     */
    private float m_fShown = 0.0f;
    private String m_strPrefix = "";
    private boolean m_bDrawText = true;

    private boolean m_bMiddleEnabled = false;
    private Drawable m_middleDrawable = null;
    private float m_fMiddlePortion = 0.0f;
    private String m_strMiddleValue = "";

    private ValueAnimator m_animator = null;
    private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF m_rect = new RectF();

    public BubbleProgressBar(Context context) {
        super(context);
    }

    public BubbleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The maximum comes first; when max is not above min, the fill stays empty.
     */
    public void setRange(int max, int min) {
        m_nMax = max;
        m_nMin = min;
        invalidate();
    }

    /**
     * Shows the value, moving the fill there when animated.
     */
    public void setValue(int value, boolean animated) {
        // Cancelling first keeps an older animation from overwriting the new value; a new
        // animation starts from wherever the old one stopped.
        stopAnimation();
        if (!animated) {
            m_fShown = value;
            invalidate();
            return;
        }
        m_animator = ValueAnimator.ofFloat(m_fShown, value);
        m_animator.setDuration(1000);
        m_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                m_fShown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        m_animator.start();
    }

    public void stopAnimation() {
        if (m_animator != null) {
            m_animator.cancel();
            m_animator = null;
        }
    }

    public void setPrefix(String prefix) {
        m_strPrefix = prefix == null ? "" : prefix;
    }

    public void needDrawText(boolean draw) {
        m_bDrawText = draw;
        invalidate();
    }

    public void setMiddleEnabled(boolean enabled) {
        m_bMiddleEnabled = enabled;
        invalidate();
    }

    public void setMiddleDrawable(int resId) {
        m_middleDrawable = getResources().getDrawable(resId);
    }

    public void setMiddlePortion(float portion) {
        m_fMiddlePortion = Math.max(0.0f, Math.min(1.0f, portion));
    }

    public void setMiddleValue(String value) {
        m_strMiddleValue = value == null ? "" : value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The bar takes the bottom quarter of the height; the top three quarters hold the label
        // and the marker.
        float barHeight = height / 4.0f;
        float barTop = height - barHeight;
        // With min 0, max 200 and shown 50, the portion is 0.25; values outside the range are
        // clamped to 0 or 1 on the next line.
        float portion = m_nMax > m_nMin ? (m_fShown - m_nMin) / (m_nMax - m_nMin) : 0.0f;
        portion = Math.max(0.0f, Math.min(1.0f, portion));

        m_paint.setStyle(Paint.Style.FILL);
        m_paint.setColor(Color.LTGRAY);
        m_rect.set(0, barTop, width, height);
        // A corner radius of half the bar height gives round ends.
        canvas.drawRoundRect(m_rect, barHeight / 2, barHeight / 2, m_paint);
        m_paint.setColor(Color.rgb(0xFF, 0x95, 0x00));
        m_rect.set(0, barTop, width * portion, height);
        canvas.drawRoundRect(m_rect, barHeight / 2, barHeight / 2, m_paint);

        // The text size is half the space above the bar, and the marker text uses it too.
        m_paint.setTextSize(barTop / 2.0f);
        if (m_bDrawText) {
            String text = m_strPrefix + Math.round(m_fShown);
            float textWidth = m_paint.measureText(text);
            // The label is centred on the end of the fill but kept inside the view: at width 300
            // with text 60 wide, portion 0.5 gives left 120, while portion 1 gives 270, which is
            // held back to 240.
            float left = Math.max(0, Math.min(width - textWidth, width * portion - textWidth / 2));
            m_paint.setColor(Color.DKGRAY);
            canvas.drawText(text, left, barTop / 2.0f, m_paint);
        }
        if (m_bMiddleEnabled) {
            float x = width * m_fMiddlePortion;
            if (m_middleDrawable != null) {
                // The drawable is twice the bar height square, centred on x, with its bottom on
                // the top of the bar.
                int size = (int) barHeight * 2;
                m_middleDrawable.setBounds((int) x - size / 2, (int) barTop - size, (int) x + size / 2, (int) barTop);
                m_middleDrawable.draw(canvas);
            }
            m_paint.setColor(Color.GRAY);
            // Since this paint's alignment is never changed, the marker text starts at x rather
            // than centring on it, with its baseline at the top of the drawable.
            canvas.drawText(m_strMiddleValue, x, barTop - barHeight * 2, m_paint);
        }
    }
}
