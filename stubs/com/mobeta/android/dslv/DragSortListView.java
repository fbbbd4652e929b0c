// Stand-in for DragSortListView (com.mobeta.android.dslv), whose served package needs its own R class: a ListView whose rows are dragged by a handle to a new place.
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * While a row is dragged, the row itself is hidden and a picture of it follows the finger; on
 * release the DropListener learns the row's adapter position and the position under the finger.
 */
public class DragSortListView extends ListView {
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Makes the picture that follows the finger, and is told when it is gone. */
    public interface FloatViewManager {
        Bitmap onCreateFloatView(View row);

        void onDestroyFloatView(Bitmap floatView);
    }

    private final Paint floatPaint = new Paint();
    private boolean dragEnabled = true;
    private FloatViewManager floatViewManager;
    private DropListener dropListener;
    private Bitmap floatView;
    private View hiddenRow;
    private int dragFrom = -1;
    private int touchOffset;
    private int floatY;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        floatPaint.setAlpha(200);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setFloatViewManager(FloatViewManager manager) {
        floatViewManager = manager;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public boolean isDragging() {
        return dragFrom >= 0;
    }

    /** Starts dragging the row at list position (headers counted) from the touch at y. */
    boolean startDrag(int position, int y) {
        View row = getChildAt(position - getFirstVisiblePosition());
        int item = position - getHeaderViewsCount();
        if (!dragEnabled || row == null || floatViewManager == null || item < 0
                || getAdapter() == null || item >= getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount())
            return false;
        floatView = floatViewManager.onCreateFloatView(row);
        dragFrom = item;
        touchOffset = y - row.getTop();
        floatY = row.getTop();
        hiddenRow = row;
        row.setVisibility(View.INVISIBLE);
        invalidate();
        return true;
    }

    void moveDrag(int y) {
        floatY = y - touchOffset;
        invalidate();
    }

    /** Ends the drag with the finger at y and reports the move. */
    void stopDrag(int y) {
        if (dragFrom < 0)
            return;
        int from = dragFrom;
        int last = getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount() - 1;
        int position = pointToPosition(getWidth() / 2, y);
        int to;
        if (position == INVALID_POSITION)
            to = y < 0 ? 0 : last;
        else
            to = Math.max(0, Math.min(last, position - getHeaderViewsCount()));
        hiddenRow.setVisibility(View.VISIBLE);
        floatViewManager.onDestroyFloatView(floatView);
        floatView = null;
        hiddenRow = null;
        dragFrom = -1;
        invalidate();
        if (dropListener != null)
            dropListener.drop(from, to);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatView != null)
            canvas.drawBitmap(floatView, 0, floatY, floatPaint);
    }
}
