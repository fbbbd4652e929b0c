/*
 * Places the menu just past the content's right edge and reveals it by scrolling the frame right
 * by the menu's measured width, with scroll 0 meaning closed. open and close animate that scroll
 * and tell the listener when the state changes, and the end of a drag is handed to the same
 * animation. The open flag is set at once, before any animation ends, and onLayout relies on it.
 */
package com.gallerex.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose content slides aside to uncover a menu view (a delete button) placed beyond
 * its edge. open/close slide it, showOpen/showClosed set the state at once for a recycled row, and
 * with swipe on the row also follows a sideways drag and settles on the nearer state.
 */
public class SlideModeView extends FrameLayout {
    /** LeftOut: the content leaves to the left and the menu comes in from the right. */
    public enum SlideMode {
        LeftOut
    }

    public interface SlideModeListener {
        void close();

        void open();
    }

    private final View content;
    private final View menu;
    private final boolean swipe;
    private final int touchSlop;
    private SlideModeListener listener;
    private boolean open;
    private float downX;
    private float downScroll;
    private boolean dragging;

    public SlideModeView(Context context, View content, View menu, SlideMode mode, boolean swipe) {
        super(context);
        this.content = content;
        this.menu = menu;
        this.swipe = swipe;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(content);
        addView(menu);
    }

    public void setSlideModeListener(SlideModeListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    /** Shows the menu at once, without telling the listener. */
    public void showOpen() {
        open = true;
        scrollTo(menu.getMeasuredWidth(), 0);
    }

    /** Hides the menu at once, without telling the listener. */
    public void showClosed() {
        open = false;
        scrollTo(0, 0);
    }

    public void open() {
        slideTo(true);
    }

    public void close() {
        slideTo(false);
    }

    private void slideTo(boolean toOpen) {
        // Taken before open is overwritten, so the listener hears only of real changes; it is
        // called at once, not when the 200 ms slide ends, and the slide starts from the current
        // scroll.
        boolean changed = open != toOpen;
        open = toOpen;
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), toOpen ? menu.getMeasuredWidth() : 0);
        animator.setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
        if (changed && listener != null) {
            if (toOpen)
                listener.open();
            else
                listener.close();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        // The menu takes its own width and the content's height, and that width is the distance
        // scrolled when open.
        menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        content.layout(0, 0, width, bottom - top);
        menu.layout(width, 0, width + menu.getMeasuredWidth(), bottom - top);
        // A showOpen before the first measure scrolls by a width of 0, so the scroll is applied
        // again here once the menu has its size.
        if (open)
            scrollTo(menu.getMeasuredWidth(), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipe)
            return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downScroll = getScrollX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            // Past the touch slop sideways, the row takes the gesture and keeps its parent, such
            // as a list, from intercepting it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipe || !dragging)
            return super.onTouchEvent(ev);
        int max = menu.getMeasuredWidth();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            // The scroll follows the finger from where it started, clamped to 0..max: with max
            // 200, closed, down at x 300 and moved to 180, it is 120, and on release 120 > 100
            // opens the row.
            scrollTo((int) Math.max(0, Math.min(max, downScroll + downX - ev.getX())), 0);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            slideTo(getScrollX() > max / 2);
            return true;
        default:
            return true;
        }
    }
}
