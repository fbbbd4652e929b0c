package com.gallerex.popup;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

/**
 * Order bubble of the landscape chart: it opens below a point in the upper half of the screen and
 * above a point in the lower half, so it never covers the pressed price.
 */
public class Popup_Bubble_Horizontal_Order extends Popup_Bubble {
    public Popup_Bubble_Horizontal_Order(Context context, View content) {
        super(context, content);
    }

    @Override
    public void show(Point point) {
        int screenHeight = m_context.getResources().getDisplayMetrics().heightPixels;
        setArrowOrientation(point.y < screenHeight / 2 ? ArrowOrientation.Up : ArrowOrientation.Down);
        super.show(point);
    }
}
