// Stand-in for the android-wheel picker (kankan.wheel.widget), which has no served package: a vertical wheel of text rows.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows visibleItems rows of its adapter around the current item, which sits in the middle. A
 * vertical drag turns the wheel a row per row height; on release it settles on the nearest row and
 * tells its scrolling listeners.
 */
public class WheelView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private WheelAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private float lastY;
    private float offset;
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidateWheel();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows row index in the middle; an index outside the adapter is ignored. */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount())
            return;
        currentItem = index;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Redraws after the adapter's rows changed, keeping the current item inside them. */
    public void invalidateWheel() {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        offset = 0;
        invalidate();
    }

    private float itemHeight() {
        return Math.max(1, getHeight()) / (float) visibleItems;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null)
            return;
        float h = itemHeight();
        textPaint.setTextSize(h * 0.5f);
        float middle = getHeight() / 2f;
        for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount())
                continue;
            String text = adapter.getItem(index);
            if (text != null && text.length() > adapter.getMaximumLength())
                text = text.substring(0, adapter.getMaximumLength());
            float y = middle + i * h + offset + h * 0.18f;
            canvas.drawText(text == null ? "" : text, getWidth() / 2f, y, textPaint);
        }
        canvas.drawLine(0, middle - h / 2, getWidth(), middle - h / 2, linePaint);
        canvas.drawLine(0, middle + h / 2, getWidth(), middle + h / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null)
            return false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!scrolling) {
                scrolling = true;
                for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners))
                    l.onScrollingStarted(this);
            }
            offset += event.getY() - lastY;
            lastY = event.getY();
            float h = itemHeight();
            // Dragging stops at the first and last rows; this stub has no cyclic mode, unlike the
            // library.
            while (offset > h / 2 && currentItem > 0) {
                currentItem--;
                offset -= h;
            }
            while (offset < -h / 2 && currentItem < adapter.getItemsCount() - 1) {
                currentItem++;
                offset += h;
            }
            invalidate();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Release snaps at once to the nearest row; the library flings and animates into place
            // before onScrollingFinished.
            offset = 0;
            invalidate();
            if (scrolling) {
                scrolling = false;
                for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners))
                    l.onScrollingFinished(this);
            }
            return true;
        default:
            return false;
        }
    }
}
