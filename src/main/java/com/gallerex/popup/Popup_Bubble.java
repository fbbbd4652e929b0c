/*
 * The bubble is a LinearLayout holding the content and an arrow, inside a full-screen FrameLayout
 * that is the PopupDialog's content. buildBubble orders the two views for the arrow orientation,
 * show stores the target point and requests a layout, and the root's onLayout then calls
 * placeBubble, which positions the bubble from its measured size. buildBubble, placeBubble and the
 * arrow's drawing all read the orientation field, which changes only through setArrowOrientation,
 * and that method rebuilds the bubble.
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;

/**
 * Bubble holding a content view, with an arrow pointing at a point on the screen. With the arrow
 * Up the bubble hangs below the point, with Down it stands above it, Left and Right put it beside
 * the point. The bubble is kept inside the screen; the arrow stays on the point.
 */
public class Popup_Bubble {
    public enum ArrowOrientation {
        Up, Down, Left, Right
    }

    protected final Context m_context;
    protected final PopupDialog m_popup;
    private final View m_content;
    private final ArrowView m_arrow;
    private final LinearLayout m_bubble;
    private ArrowOrientation m_orientation = ArrowOrientation.Down;
    /**
     * Added to the target's y in placeBubble only, so a new value takes effect at the next layout,
     * such as the next show.
     */
    private int m_nArrowOffsetY = 0;
    /**
     * Read by the root's touch handler; setCancelable also sets the dialog's own cancelable flag.
     */
    private boolean m_bCancelable = true;
    private final Point m_target = new Point();

    public Popup_Bubble(Context context, View content) {
        m_context = context;
        m_content = content;
        m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        // A content view with no background gets a white one with 6 dp corners, matching the
        // arrow's white paint.
        if (content.getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(AppUtils.dpToPx(6));
            content.setBackground(bg);
        }

        m_arrow = new ArrowView(context);
        m_bubble = new LinearLayout(context);

        FrameLayout root = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                // Runs after the normal layout and overrides the position FrameLayout gave the
                // bubble, so each layout pass, including the one show requests, puts it back on
                // the target.
                placeBubble(this);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // A touch outside the bubble closes it when cancelable.
                if (event.getAction() == MotionEvent.ACTION_UP && m_bCancelable)
                    dismiss();
                return true;
            }
        };
        root.addView(m_bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        m_popup.setContentView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);
        buildBubble();
    }

    private void buildBubble() {
        m_bubble.removeAllViews();
        // A view can have only one parent, so the content is detached first, whether from an
        // earlier build or from a layout it came from.
        if (m_content.getParent() != null)
            ((ViewGroup) m_content.getParent()).removeView(m_content);
        int arrowSize = (int) AppUtils.dpToPx(10);
        boolean vertical = m_orientation == ArrowOrientation.Up || m_orientation == ArrowOrientation.Down;
        m_bubble.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // The arrow is 10 dp deep and 20 dp across its base, e.g. 40 by 20 px for a vertical arrow
        // at density 2.
        LinearLayout.LayoutParams arrowParams = vertical ? new LinearLayout.LayoutParams(arrowSize * 2, arrowSize)
                : new LinearLayout.LayoutParams(arrowSize, arrowSize * 2);
        // Up and Left put the arrow before the content, above it or to its left, so the arrow lies
        // between the content and the target.
        boolean arrowFirst = m_orientation == ArrowOrientation.Up || m_orientation == ArrowOrientation.Left;
        if (arrowFirst)
            m_bubble.addView(m_arrow, arrowParams);
        m_bubble.addView(m_content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!arrowFirst)
            m_bubble.addView(m_arrow, arrowParams);
        m_arrow.invalidate();
    }

    private void placeBubble(View root) {
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        int x = m_target.x - origin[0];
        int y = m_target.y - origin[1] + m_nArrowOffsetY;
        int w = m_bubble.getMeasuredWidth();
        int h = m_bubble.getMeasuredHeight();
        int left, top;
        // E.g. target (500, 300), root at the screen origin, a 400 by 200 bubble and Down give
        // left = 500 - 200 = 300 and top = 300 - 200 = 100.
        switch (m_orientation) {
            case Up:
                left = x - w / 2;
                top = y;
                break;
            case Down:
                left = x - w / 2;
                top = y - h;
                break;
            case Left:
                left = x;
                top = y - h / 2;
                break;
            default:
                left = x - w;
                top = y - h / 2;
                break;
        }
        // Clamped so the whole bubble stays inside the root; a target at x 100 in the example
        // gives left -100, which is clamped to 0.
        left = Math.max(0, Math.min(left, root.getWidth() - w));
        top = Math.max(0, Math.min(top, root.getHeight() - h));
        // The arrow's translation is measured from its laid-out position. In the example a 40 px
        // wide arrow is placed at 500 - 300 - 20 = 180, so its centre falls on x 500; in the
        // clamped case it is placed at 100 - 0 - 20 = 80.
        m_bubble.layout(left, top, left + w, top + h);
        // The arrow slides along the bubble's edge to stay on the point.
        if (m_orientation == ArrowOrientation.Up || m_orientation == ArrowOrientation.Down)
            m_arrow.setTranslationX(Math.max(0, Math.min(w - m_arrow.getWidth(), x - left - m_arrow.getWidth() / 2)) - m_arrow.getLeft());
        else
            m_arrow.setTranslationY(Math.max(0, Math.min(h - m_arrow.getHeight(), y - top - m_arrow.getHeight() / 2)) - m_arrow.getTop());
    }

    public void setArrowOrientation(ArrowOrientation orientation) {
        m_orientation = orientation;
        // Rebuilds at once, so the view order and the arrow's size match the new orientation.
        buildBubble();
    }

    public void setArrowOffsetY(int offsetY) {
        m_nArrowOffsetY = offsetY;
    }

    public void setCancelable(boolean cancelable) {
        m_bCancelable = cancelable;
        m_popup.setCancelable(cancelable);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        m_popup.setOnDismissListener(listener);
    }

    /**
     * Shows the bubble with its arrow on the point, in screen coordinates.
     */
    public void show(Point point) {
        m_target.set(point.x, point.y);
        // The layout request makes the root's onLayout run placeBubble with the new target.
        m_bubble.requestLayout();
        m_popup.show();
    }

    /**
     * Shows the bubble with its arrow on the middle of the anchor's edge that faces it.
     */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Starts at the anchor's centre and then moves one coordinate to the edge facing the
        // bubble; e.g. an 80 by 40 anchor at (100, 200) with Up gives (140, 240).
        int x = location[0] + anchor.getWidth() / 2;
        int y = location[1] + anchor.getHeight() / 2;
        switch (m_orientation) {
            case Up:
                y = location[1] + anchor.getHeight();
                break;
            case Down:
                y = location[1];
                break;
            case Left:
                x = location[0] + anchor.getWidth();
                break;
            default:
                x = location[0];
                break;
        }
        show(new Point(x, y));
    }

    public boolean isShowing() {
        return m_popup.isShowing();
    }

    public void dismiss() {
        if (m_popup.isShowing())
            m_popup.dismiss();
    }

    private class ArrowView extends View {
        private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path m_path = new Path();

        ArrowView(Context context) {
            super(context);
            m_paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            // The reused path is cleared first. The triangle's tip sits on the middle of the side
            // that faces away from the content.
            m_path.reset();
            switch (m_orientation) {
                case Up:
                    m_path.moveTo(0, h); m_path.lineTo(w / 2, 0); m_path.lineTo(w, h);
                    break;
                case Down:
                    m_path.moveTo(0, 0); m_path.lineTo(w / 2, h); m_path.lineTo(w, 0);
                    break;
                case Left:
                    m_path.moveTo(w, 0); m_path.lineTo(0, h / 2); m_path.lineTo(w, h);
                    break;
                default:
                    m_path.moveTo(0, 0); m_path.lineTo(w, h / 2); m_path.lineTo(0, h);
                    break;
            }
            m_path.close();
            canvas.drawPath(m_path, m_paint);
        }
    }
}
