/*
 * Builds the whole screen in init from layout attributes, top to bottom: an optional logo, the
 * title, a row of dots, the error line and a four-row keypad. Each key press goes to onKey, which
 * grows or shrinks one StringBuilder and repaints the dots from its length, so the filled dots
 * always match the digits entered. The dot count is fixed at construction. Once the PIN is full,
 * further digits are ignored until delete or clearData shortens it.
 */
package com.gallerex.control.PINView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.common.AppUtils;
import com.gallerex.forex.AppResources;

/**
 * PIN entry: a title, one dot per digit, an error line and a keypad of 0-9 and delete. When the
 * last digit is entered the listener gets the whole PIN; clearData() starts over.
 */
public class PINView extends LinearLayout {
    /**
     * The delete key's tag: the button shows a delete glyph, but onKey compares against this text.
     */
    public static final String KEY_DELETE = "DEL";

    public interface IPINListener {
        void onFinish(String pin);
    }

    private int m_nPinCount = 4;
    private int m_nPinColor = Color.BLACK;
    private final StringBuilder m_sbPin = new StringBuilder();
    private IPINListener m_listener = null;

    private TextView m_tvTitle;
    private TextView m_tvError;
    private View[] m_dots;

    public PINView(Context context) {
        super(context);
        init(context, null);
    }

    public PINView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        String title = null;
        int logo = 0;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.PINView, 0, 0);
            // The count is at least one, so the dot array and the completion check always have a
            // length to work with; without attributes it stays 4.
            m_nPinCount = Math.max(1, a.getInt(AppResources.Styleable.PINView_pinCount, 4));
            m_nPinColor = a.getColor(AppResources.Styleable.PINView_pinColor, Color.BLACK);
            title = a.getString(AppResources.Styleable.PINView_pinTitle);
            logo = a.getResourceId(AppResources.Styleable.PINView_pinLogo, 0);
            a.recycle();
        }

        if (logo != 0) {
            ImageView ivLogo = new ImageView(context);
            ivLogo.setImageResource(logo);
            addView(ivLogo);
        }

        m_tvTitle = new TextView(context);
        m_tvTitle.setGravity(Gravity.CENTER);
        // The title uses the PIN colour, as do the dots' outline and fill.
        m_tvTitle.setTextColor(m_nPinColor);
        m_tvTitle.setText(title);
        addView(m_tvTitle);

        LinearLayout dotRow = new LinearLayout(context);
        dotRow.setGravity(Gravity.CENTER);
        int dotSize = (int) AppUtils.dpToPx(14);
        int dotMargin = (int) AppUtils.dpToPx(8);
        m_dots = new View[m_nPinCount];
        for (int i = 0; i < m_nPinCount; i++) {
            View dot = new View(context);
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            lp.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
            dotRow.addView(dot, lp);
            m_dots[i] = dot;
        }
        addView(dotRow);

        m_tvError = new TextView(context);
        m_tvError.setGravity(Gravity.CENTER);
        m_tvError.setTextColor(Color.RED);
        addView(m_tvError);

        String[][] keys = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", KEY_DELETE}};
        View.OnClickListener keyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey((String) v.getTag());
            }
        };
        for (String[] row : keys) {
            LinearLayout keyRow = new LinearLayout(context);
            for (String key : row) {
                Button btn = new Button(context);
                btn.setText(key.equals(KEY_DELETE) ? "\u232B" : key);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                btn.setTag(key);
                // The blank key is disabled, so onKey never receives an empty string; its button
                // still fills the left slot and keeps 0 centred.
                btn.setEnabled(key.length() > 0);
                btn.setOnClickListener(keyListener);
                keyRow.addView(btn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
            }
            addView(keyRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        updateDots();
    }

    private void onKey(String key) {
        if (KEY_DELETE.equals(key)) {
            // Delete on an empty PIN does nothing but repaint.
            if (m_sbPin.length() > 0)
                m_sbPin.deleteCharAt(m_sbPin.length() - 1);
            updateDots();
        } else if (m_sbPin.length() < m_nPinCount) {
            m_sbPin.append(key);
            updateDots();
            // Only the digit that completes the PIN hands it on.
            if (m_sbPin.length() == m_nPinCount && m_listener != null)
                m_listener.onFinish(m_sbPin.toString());
        }
    }

    private void updateDots() {
        for (int i = 0; i < m_dots.length; i++) {
            // A fresh oval is made for each dot on every repaint: outlined 2 pixels wide in the
            // PIN colour and filled only for positions below the entered length, so 2 of 4 entered
            // fills the first two.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(2, m_nPinColor);
            dot.setColor(i < m_sbPin.length() ? m_nPinColor : Color.TRANSPARENT);
            m_dots[i].setBackground(dot);
        }
    }

    public void setListener(IPINListener listener) {
        m_listener = listener;
    }

    public void setTitle(String title) {
        m_tvTitle.setText(title);
    }

    public void setErrorMsg(String msg) {
        // Only this method changes the error line; entering or clearing digits leaves the message
        // as it is.
        m_tvError.setText(msg);
    }

    public void clearData() {
        // Emptying the buffer lets digits be entered again after a finished PIN; the title and
        // error text are left untouched.
        m_sbPin.setLength(0);
        updateDots();
    }
}
