/*
 * Builds a vertical stack of key rows and turns each key press into one string for a single
 * listener. Subclasses call addKeyRow once per row, top to bottom. Each key's text is kept as its
 * view tag, and the shared click handler hands that tag on, so the listener sees "back" for delete
 * while the button shows a delete glyph.
 */
package com.gallerex.control.CustomKeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * In-app keyboard: rows of keys, each press handed to the listener as the key's text ("back" for
 * delete). Subclasses lay out the keys.
 */
public class CustomKeyboard extends LinearLayout {
    public static final String KEY_BACK = "back";

    public interface KeyboardListener {
        void DidClicked(String key);
    }

    private KeyboardListener m_listener = null;

    private final View.OnClickListener m_keyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Presses made before a listener is set are dropped, not queued.
            if (m_listener != null)
                m_listener.DidClicked((String) v.getTag());
        }
    };

    public CustomKeyboard(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CustomKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setKeyListener(KeyboardListener listener) {
        m_listener = listener;
    }

    /**
     * Adds a row of keys; an empty key leaves a blank space.
     */
    protected void addKeyRow(String[] keys) {
        LinearLayout row = new LinearLayout(getContext());
        for (String key : keys) {
            Button btn = new Button(getContext());
            btn.setText(KEY_BACK.equals(key) ? "\u232B" : key);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            btn.setTag(key);
            // An empty key stays in the row as an invisible button with no click handler, so it
            // still takes its share of the width and the other keys keep their columns.
            if (key.length() == 0)
                btn.setVisibility(View.INVISIBLE);
            else
                btn.setOnClickListener(m_keyClick);
            // Width 0 with weight 1 gives every key in a row the same width, for example a third
            // each in a row of three.
            row.addView(btn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
