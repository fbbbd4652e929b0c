/*
 * Renders a date separator in a chat list as a centered white label on a date background drawable,
 * with its text taken from the bound DateMessage. initView creates the label field inherited from
 * TextRow, and bindContact only replaces its text.
 */
package com.gallerex.thridparty.im.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.common.AppUtils;
import com.gallerex.forex.AppResources;
import com.gallerex.thridparty.im.Data.DateMessage;

public class DateRow extends TextRow<DateMessage> {

    /**
     * Computed once when the class loads, from 10 dp, and shared by every DateRow instance for the
     * label's horizontal padding.
     */
    private static int padding = 0;

    static {
        padding = (int) AppUtils.dpToPx(10f);
    }

    public DateRow(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setBackgroundResource(AppResources.drawable.im_msg_date_bg);
        label.setPadding(padding, 0, padding, 0);
        label.setGravity(Gravity.CENTER);
        // The 10 dp size is converted to pixels up front, so the text scales with screen density
        // but not with the user's font-scale setting.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(10f));
        addView(label, params);
        // The no-op listener marks the row clickable, so the row handles taps itself without doing
        // anything.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void bindContact(DateMessage message, boolean forceUpdate) {
        this.label.setText(message.getDateText());
    }
}
