package com.gallerex.control.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Chat message list that remembers the height it was first laid out with, so its screen can tell
 * when the soft keyboard has made it shorter.
 */
public class ChatListView extends ListView {
    private int m_nInitBottom = 0;

    public ChatListView(Context context) {
        super(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (m_nInitBottom == 0)
            m_nInitBottom = h;
    }

    public int getInitBotton() {
        return m_nInitBottom;
    }
}
