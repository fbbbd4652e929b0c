package com.gallerex.control.TabControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.common.AppUtils;

import java.util.ArrayList;

/**
 * Segmented control: a row of equal items in a rounded frame of the focus colour. The focused item
 * is filled with the focus colour and shows its title in the title colour; the others show the
 * title in the focus colour on the background colour.
 */
public class FDTRoundTab extends LinearLayout {
    private static final float CORNER_DP = 5.0f;
    private static final float STROKE_DP = 1.0f;

    public interface ITabListener {
        void onSelected(int index, String title);
    }

    private String[] m_arItems = new String[0];
    private final ArrayList<TextView> m_arItemViews = new ArrayList<TextView>();
    private int m_nFocusIndex = 0;
    private int m_nFocusColor = Color.BLUE;
    private int m_nTitleColor = Color.WHITE;
    private int m_nBackgroundColor = Color.TRANSPARENT;
    private float m_fTitleSizeDp = 14.0f;
    private Typeface m_typeface = null;
    private ITabListener m_listener = null;

    public FDTRoundTab(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FDTRoundTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItemArray(String[] items) {
        m_arItems = items == null ? new String[0] : items;
        removeAllViews();
        m_arItemViews.clear();
        // A control sized by its content makes every item as wide as the widest title.
        setMeasureWithLargestChildEnabled(true);
        for (int i = 0; i < m_arItems.length; i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(m_arItems[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            // Each item takes an equal share of the control's width (with room at its sides).
            tv.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
            tv.setPadding((int) AppUtils.dpToPx(8), 0, (int) AppUtils.dpToPx(8), 0);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFocusIndex(index);
                }
            });
            m_arItemViews.add(tv);
            addView(tv);
        }
        if (m_nFocusIndex >= m_arItems.length)
            m_nFocusIndex = 0;
        refresh();
    }

    public int getFocusIndex() {
        return m_nFocusIndex;
    }

    /**
     * Focuses the item and tells the listener; an index outside the items is ignored.
     */
    public void setFocusIndex(int index) {
        if (index < 0 || index >= m_arItems.length)
            return;
        m_nFocusIndex = index;
        refresh();
        if (m_listener != null)
            m_listener.onSelected(index, m_arItems[index]);
    }

    public void setListener(ITabListener listener) {
        m_listener = listener;
    }

    public void setFocusColor(int color) {
        m_nFocusColor = color;
        refresh();
    }

    public void setTitleColor(int color) {
        m_nTitleColor = color;
        refresh();
    }

    @Override
    public void setBackgroundColor(int color) {
        m_nBackgroundColor = color;
        refresh();
    }

    public void setFontType(Typeface typeface) {
        m_typeface = typeface;
        refresh();
    }

    public void setTitleSizeWithDp(float sizeDp) {
        m_fTitleSizeDp = sizeDp;
        refresh();
    }

    private void refresh() {
        float corner = AppUtils.dpToPx(CORNER_DP);
        int stroke = Math.max(1, (int) AppUtils.dpToPx(STROKE_DP));

        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(corner);
        frame.setColor(m_nBackgroundColor);
        frame.setStroke(stroke, m_nFocusColor);
        setBackground(frame);

        int count = m_arItemViews.size();
        for (int i = 0; i < count; i++) {
            TextView tv = m_arItemViews.get(i);
            boolean focused = i == m_nFocusIndex;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_fTitleSizeDp);
            if (m_typeface != null)
                tv.setTypeface(m_typeface);
            tv.setTextColor(focused ? m_nTitleColor : m_nFocusColor);
            if (focused) {
                // Only the outer corners of the first and last items are rounded.
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(m_nFocusColor);
                float left = i == 0 ? corner : 0;
                float right = i == count - 1 ? corner : 0;
                fill.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
                tv.setBackground(fill);
            } else {
                tv.setBackground(null);
            }
        }
    }
}
