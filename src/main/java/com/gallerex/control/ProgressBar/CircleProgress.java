/*
 * Draws a bitmap clipped to a circle, then a grey ring with an orange arc running clockwise from
 * twelve o'clock for a value of 0 to 100, then a mask drawable stretched over the whole view.
 * setValue clamps the value and either sets it at once or animates from the value shown over 800
 * ms, invalidating each frame. The bitmap and mask setters redraw immediately.
 */
package com.gallerex.control.ProgressBar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round picture with a ring around it that fills clockwise to the value (0-100), and a mask
 * drawable laid over the whole.
 */
public class CircleProgress extends View {
    private static final int MAX = 100;

    private Bitmap m_bitmap = null;
    private Drawable m_ballmask = null;
    /**
     * The value drawn right now; it is a float so that the animator can pass through in-between
     * values.
     */
    private float m_fShown = 0.0f;
    private ValueAnimator m_animator = null;

    private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path m_clip = new Path();
    private final RectF m_rect = new RectF();

    public CircleProgress(Context context) {
        super(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the value, held to 0-100, moving the ring there when animated.
     */
    public void setValue(int value, boolean animated) {
        // Clamped to the full scale, so 150 shows as 100 and -5 as 0.
        float target = Math.max(0, Math.min(MAX, value));
        // The old animation is stopped so that it cannot overwrite the new value; the new one
        // starts from wherever the old one stopped.
        if (m_animator != null)
            m_animator.cancel();
        if (!animated) {
            m_fShown = target;
            invalidate();
            return;
        }
        m_animator = ValueAnimator.ofFloat(m_fShown, target);
        m_animator.setDuration(800);
        m_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                m_fShown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        m_animator.start();
    }

    public void setBitmap(Bitmap bitmap) {
        m_bitmap = bitmap;
        invalidate();
    }

    public void setBitmap(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBallmask(int resId) {
        m_ballmask = getResources().getDrawable(resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // The ring is a tenth of the half size wide, and the radius leaves room for it: a 200x200
        // view gives ring 10 and radius 90, so the stroke spans 85 to 95.
        float ring = Math.min(cx, cy) / 10.0f;
        float radius = Math.min(cx, cy) - ring;

        if (m_bitmap != null) {
            int save = canvas.save();
            m_clip.reset();
            // The clip circle ends at the ring's inner edge (85 in the example above), so the
            // picture does not show outside the ring.
            m_clip.addCircle(cx, cy, radius - ring / 2.0f, Path.Direction.CW);
            canvas.clipPath(m_clip);
            m_rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The whole bitmap is scaled into the radius square and then cut round by the clip.
            canvas.drawBitmap(m_bitmap, null, m_rect, m_paint);
            // Restoring removes the clip, so the ring and the mask are not cut by it.
            canvas.restoreToCount(save);
        }

        m_paint.setStyle(Paint.Style.STROKE);
        m_paint.setStrokeWidth(ring);
        m_paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, m_paint);
        m_paint.setColor(Color.rgb(0xFF, 0x95, 0x00));
        m_rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starting at -90 puts 0 at the top: a value of 25 sweeps 90 degrees.
        canvas.drawArc(m_rect, -90, 360.0f * m_fShown / MAX, false, m_paint);

        if (m_ballmask != null) {
            // The mask is drawn last, over the picture and the ring.
            m_ballmask.setBounds(0, 0, getWidth(), getHeight());
            m_ballmask.draw(canvas);
        }
    }
}
