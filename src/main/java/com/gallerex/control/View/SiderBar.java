/*
 * Draws 27 labels, A to Z and '#', in equal rows down the view and maps each touch to one of those
 * rows. onTouchEvent turns the touch height into a row index, marks it, and calls the listener
 * only when the row changes; lifting or cancelling the touch clears the mark. onDraw paints the
 * marked label blue and the rest grey.
 */
package com.gallerex.control.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z index bar at the side of a list; touching or sliding over a letter reports that letter.
 */
public class SiderBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener m_listener = null;
    /**
     * Index of the highlighted label; -1 when nothing is being touched.
     */
    private int m_nChoose = -1;
    private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SiderBar(Context context) {
        super(context);
    }

    public SiderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        m_listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        // The text size is 80% of the row height or of the view width, whichever is smaller, so
        // the letters fit a narrow bar.
        m_paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        m_paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            m_paint.setColor(i == m_nChoose ? Color.BLUE : Color.GRAY);
            // Each label's baseline sits a fifth of a row above the bottom of its row.
            canvas.drawText(LETTERS[i], getWidth() / 2.0f, cell * (i + 1) - cell * 0.2f, m_paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With height 540 and a touch at y 110: 110/540*27 = 5.5, which becomes 5, so "F". Touches
        // above or below the bar are clamped to the first or last row, and a view of zero height
        // maps to "A".
        int index = getHeight() > 0 ? (int) (event.getY() / getHeight() * LETTERS.length) : -1;
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                m_nChoose = -1;
                break;
            default:
                // Reporting only on change means a slide within one row calls the listener once.
                if (index != m_nChoose) {
                    m_nChoose = index;
                    if (m_listener != null)
                        m_listener.onTouchingLetterChanged(LETTERS[index]);
                }
                break;
        }
        invalidate();
        // Returning true keeps the move and up events of this gesture coming to this view.
        return true;
    }
}
