/*
 * Replaces ImageView's drawing when round is on: an optional background disc, then the picture
 * clipped to a circle inside the frame, then the frame ring. The badge is drawn last in either
 * mode. Round, frame width and frame colour come from the code constructor or from layout
 * attributes read once in init. Background colour and badge are set later, and each setter
 * repaints at once.
 */
package com.gallerex.control.ImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gallerex.forex.AppResources;

/**
 * ImageView that can show its picture in a circle, on a round background colour, inside a frame
 * ring, with a small badge at the bottom right. fieldID ties it to a column of FDTListView.
 */
public class FDTImageView extends ImageView {
    /**
     * -32768 marks a view with no field ID; the code constructor never reads attributes, so it
     * always keeps this value.
     */
    private Integer m_nFieldID = -32768;
    private boolean m_bRound = false;
    private float m_fFrameWidth = 0.0f;
    private int m_nFrameColor = Color.TRANSPARENT;
    private int m_nRoundBackgroundColor = Color.TRANSPARENT;
    private Drawable m_badge = null;

    private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path m_clipPath = new Path();

    public FDTImageView(Context context, boolean round, float frameWidth, int frameColor) {
        super(context);
        m_bRound = round;
        m_fFrameWidth = frameWidth;
        m_nFrameColor = frameColor;
    }

    public FDTImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FDTImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.FDTImageView, 0, 0);
        m_nFieldID = a.getInt(AppResources.Styleable.FDTImageView_imgFieldID, -32768);
        m_bRound = a.getBoolean(AppResources.Styleable.FDTImageView_round, false);
        m_fFrameWidth = a.getDimension(AppResources.Styleable.FDTImageView_roundFrameWidth, 0.0f);
        m_nFrameColor = a.getColor(AppResources.Styleable.FDTImageView_roundFrameColor, Color.TRANSPARENT);
        a.recycle();
    }

    public Integer getFieldID() {
        return m_nFieldID;
    }

    /**
     * Colour of the disc drawn behind a round picture.
     */
    public void setRoundBackgroundColor(int color) {
        m_nRoundBackgroundColor = color;
        invalidate();
    }

    /**
     * Badge drawable shown at the bottom right; 0 removes it.
     */
    public void setBadge(int resId) {
        m_badge = resId == 0 ? null : getResources().getDrawable(resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // The circle fits the shorter side, so a 100 by 60 view gets radius 30 around its centre.
        float radius = Math.min(cx, cy);
        if (m_bRound && radius > 0) {
            // A transparent background colour means no disc is drawn at all.
            if (m_nRoundBackgroundColor != Color.TRANSPARENT) {
                m_paint.setStyle(Paint.Style.FILL);
                m_paint.setColor(m_nRoundBackgroundColor);
                canvas.drawCircle(cx, cy, radius, m_paint);
            }
            // The clip is saved and restored around the picture alone, so the frame and badge
            // drawn after it are not cut to the circle.
            int save = canvas.save();
            m_clipPath.reset();
            m_clipPath.addCircle(cx, cy, radius - m_fFrameWidth, Path.Direction.CW);
            canvas.clipPath(m_clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
            // The ring is stroked at the radius minus half its width, so it fills the band between
            // the clip edge and the outer edge: with radius 50 and width 4 the picture ends at 46
            // and the ring covers 46 to 50.
            if (m_fFrameWidth > 0) {
                m_paint.setStyle(Paint.Style.STROKE);
                m_paint.setStrokeWidth(m_fFrameWidth);
                m_paint.setColor(m_nFrameColor);
                canvas.drawCircle(cx, cy, radius - m_fFrameWidth / 2.0f, m_paint);
            }
        } else {
            super.onDraw(canvas);
        }
        // The badge is drawn after the round parts and outside the clip, so it can overlap the
        // frame.
        if (m_badge != null) {
            // The badge takes a third of the view, in its bottom-right corner.
            int size = Math.min(getWidth(), getHeight()) / 3;
            // Example: a 90 by 60 view gets a 20 pixel badge spanning (70, 40) to (90, 60).
            m_badge.setBounds(getWidth() - size, getHeight() - size, getWidth(), getHeight());
            m_badge.draw(canvas);
        }
    }
}
