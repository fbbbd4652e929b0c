// Stand-in for DragSortListView (com.mobeta.android.dslv), whose served package needs its own R class: a ListView whose rows are dragged by a handle to a new place.
package com.mobeta.android.dslv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Starts a drag of its list when a touch lands on a row's drag handle, follows the finger and
 * drops on release. Dragging a row off the list to remove it is not offered.
 */
public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {
    public static final int ON_DOWN = 0;
    public static final int ON_DRAG = 1;
    public static final int FLING_REMOVE = 1;

    private final DragSortListView list;
    private int dragHandleId;
    private boolean sortEnabled = true;
    private int dragInitMode = ON_DOWN;
    private int removeMode = FLING_REMOVE;
    private int downPosition = -1;
    private float downY;

    public DragSortController(DragSortListView list) {
        this.list = list;
    }

    public void setDragHandleId(int id) {
        dragHandleId = id;
    }

    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    /** Rows are never removed by a drag here, so only false is accepted. */
    public void setRemoveEnabled(boolean enabled) {
        if (enabled)
            throw new UnsupportedOperationException("removing by drag is not offered");
    }

    /** ON_DOWN starts the drag when the handle is touched, ON_DRAG once the finger moves. */
    public void setDragInitMode(int mode) {
        dragInitMode = mode;
    }

    public void setRemoveMode(int mode) {
        removeMode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downPosition = sortEnabled ? handlePosition((int) event.getX(), y) : -1;
            downY = y;
            if (downPosition >= 0 && dragInitMode == ON_DOWN)
                return list.startDrag(downPosition, y);
            return false;
        case MotionEvent.ACTION_MOVE:
            if (!list.isDragging() && downPosition >= 0 && Math.abs(y - downY) > 8)
                list.startDrag(downPosition, (int) downY);
            if (list.isDragging()) {
                list.moveDrag(y);
                return true;
            }
            return false;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            downPosition = -1;
            if (list.isDragging()) {
                list.stopDrag(y);
                return true;
            }
            return false;
        default:
            return list.isDragging();
        }
    }

    /** The list position whose drag handle is at (x, y), or -1. */
    private int handlePosition(int x, int y) {
        int position = list.pointToPosition(x, y);
        if (position == DragSortListView.INVALID_POSITION)
            return -1;
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(dragHandleId);
        if (handle == null || !handle.isShown())
            return -1;
        Rect r = new Rect();
        handle.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(handle, r);
        return r.contains(x, y) ? position : -1;
    }

    @Override
    public Bitmap onCreateFloatView(View row) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(b));
        return b;
    }

    @Override
    public void onDestroyFloatView(Bitmap floatView) {
        floatView.recycle();
    }
}
