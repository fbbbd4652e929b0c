package com.gallerex.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.common.AppUtils;
import com.gallerex.forex.R;

import java.util.List;

/**
 * Bubble menu of a group's actions: one row per item with its icon and text. A tap closes the menu
 * and hands the row, whose id is the item's id, to the item's listener.
 */
public class Popup_Bubble_Group_Editor extends Popup_Bubble {
    public class GroupEditItem {
        public final int m_nId;
        public final String m_strText;
        public final int m_nIconRes;
        public final View.OnClickListener m_listener;

        public GroupEditItem(int id, String text, int iconRes, View.OnClickListener listener) {
            m_nId = id;
            m_strText = text;
            m_nIconRes = iconRes;
            m_listener = listener;
        }
    }

    private final LinearLayout m_layout;

    public Popup_Bubble_Group_Editor(Context context, LinearLayout layout) {
        super(context, layout);
        m_layout = layout;
        m_layout.setOrientation(LinearLayout.VERTICAL);
        // the bubble's white panel gets a thin grey edge, so it stands apart from a white page beneath
        ((GradientDrawable) m_layout.getBackground()).setStroke((int) AppUtils.dpToPx(1), m_context.getResources().getColor(R.color.im_line_color));
    }

    public void setList(List<GroupEditItem> items) {
        m_layout.removeAllViews();
        int padding = (int) AppUtils.dpToPx(12);
        for (final GroupEditItem item : items) {
            TextView row = new TextView(m_context);
            row.setId(item.m_nId);
            row.setText(item.m_strText);
            row.setTextColor(Color.BLACK);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding * 2, padding);
            row.setCompoundDrawablePadding(padding);
            row.setCompoundDrawablesWithIntrinsicBounds(item.m_nIconRes, 0, 0, 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (item.m_listener != null)
                        item.m_listener.onClick(v);
                }
            });
            m_layout.addView(row);
        }
    }
}
