/*
 * A ScrollView whose measured size can be capped: onMeasure passes each measure spec through
 * limit, which acts only when a positive maximum is set. setMaxWidth and setMaxHeight request a
 * new layout so that a new cap takes effect at once.
 */
package com.gallerex.control.ScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that grows with its content up to a maximum width and height (0: no limit).
 */
public class FDTScrollView extends ScrollView {
    private int m_nMaxWidth = 0;
    private int m_nMaxHeight = 0;

    public FDTScrollView(Context context) {
        super(context);
    }

    public FDTScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FDTScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getMaxWidth() {
        return m_nMaxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        m_nMaxWidth = maxWidth;
        requestLayout();
    }

    public void setMaxHeight(int maxHeight) {
        m_nMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The capped specs go to the normal ScrollView measuring, so the content sizes itself
        // within the cap.
        super.onMeasure(limit(widthMeasureSpec, m_nMaxWidth), limit(heightMeasureSpec, m_nMaxHeight));
    }

    private static int limit(int measureSpec, int max) {
        if (max <= 0)
            return measureSpec;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // An unspecified spec, or a size over the cap, becomes AT_MOST max, so the view may come
        // out smaller but never larger: EXACTLY 500 with max 300 becomes AT_MOST 300, while
        // EXACTLY 200 is kept.
        if (mode == MeasureSpec.UNSPECIFIED || size > max)
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        return measureSpec;
    }
}
