/*
 * A ViewPager whose swiping can be switched off. When scrollable is false, both touch hooks return
 * false without reaching ViewPager, so it neither takes touches from its pages nor drags them. The
 * flag is read on every event, so a change applies at once.
 */
package com.gallerex.control.ViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; pages still change through setCurrentItem.
 */
public class FDTViewPager extends ViewPager {
    private boolean m_bScrollable = true;

    public FDTViewPager(Context context) {
        super(context);
    }

    public FDTViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        m_bScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && stops ViewPager from being called while scrolling is off, so child views get the
        // whole touch.
        return m_bScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return m_bScrollable && super.onTouchEvent(ev);
    }
}
