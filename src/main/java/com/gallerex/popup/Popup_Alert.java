/*
 * The whole view tree is built in code in the constructor: a white, round-cornered vertical panel
 * centred on a full-screen backdrop layout that becomes the PopupDialog's content. The setters
 * only change these views and return the alert, so they may be called in any order before show.
 */
package com.gallerex.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;

/**
 * Alert with an optional image, a title, a message and one button, set up by chained calls and
 * then shown. The button closes the alert and then calls its listener, if any.
 */
public class Popup_Alert {
    private final PopupDialog m_popup;
    private final ImageView m_ivImage;
    private final TextView m_tvTitle;
    private final TextView m_tvMessage;
    private final Button m_btn;
    private View.OnClickListener m_listener = null;

    public Popup_Alert(Context context) {
        m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        // 16 dp in pixels, used for the panel's padding and, halved, for the gap above the
        // message.
        int padding = (int) AppUtils.dpToPx(16);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(AppUtils.dpToPx(8));
        panel.setBackground(bg);

        m_ivImage = new ImageView(context);
        // Hidden until setImage gets a nonzero resource id, so an alert without an image takes no
        // room in the panel.
        m_ivImage.setVisibility(View.GONE);
        panel.addView(m_ivImage);

        m_tvTitle = new TextView(context);
        m_tvTitle.setTextColor(Color.BLACK);
        m_tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        m_tvTitle.setGravity(Gravity.CENTER);
        panel.addView(m_tvTitle);

        m_tvMessage = new TextView(context);
        m_tvMessage.setTextColor(Color.DKGRAY);
        m_tvMessage.setGravity(Gravity.CENTER);
        m_tvMessage.setPadding(0, padding / 2, 0, padding);
        panel.addView(m_tvMessage);

        m_btn = new Button(context);
        // The listener field is read at click time, so a listener given later by setButton is the
        // one called; the alert is dismissed before it runs.
        m_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_popup.dismiss();
                if (m_listener != null)
                    m_listener.onClick(v);
            }
        });
        panel.addView(m_btn);

        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(0x80000000);
        // The panel is 80% of the screen width, e.g. 864 px on a 1080 px wide screen, and as tall
        // as its content.
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layout.addView(panel, panelParams);
        m_popup.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);
    }

    public Popup_Alert setImage(int resId) {
        m_ivImage.setImageResource(resId);
        // Resource id 0 hides the image again.
        m_ivImage.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public Popup_Alert setTitle(int resId) {
        m_tvTitle.setText(resId);
        return this;
    }

    public Popup_Alert setMessage(int resId) {
        m_tvMessage.setText(resId);
        return this;
    }

    public Popup_Alert setMessage(CharSequence message) {
        m_tvMessage.setText(message);
        return this;
    }

    public Popup_Alert setButton(int resId, View.OnClickListener listener) {
        m_btn.setText(resId);
        // Replaces any earlier listener; with null the button only closes the alert.
        m_listener = listener;
        return this;
    }

    public void show() {
        // Without an argument the alert can't be closed by back or by an outside touch, only by
        // its button.
        show(false);
    }

    /**
     * @param cancelable whether back or a touch outside the alert closes it
     */
    public void show(boolean cancelable) {
        m_popup.setCancelable(cancelable);
        m_popup.setCanceledOnTouchOutside(cancelable);
        m_popup.show();
    }
}
