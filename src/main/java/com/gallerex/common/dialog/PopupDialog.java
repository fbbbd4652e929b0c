package com.gallerex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * The dialog the popups are shown in: a full-window, see-through frame holding the popup's view.
 * dismissListener is the owner's; each popup tells it from its own dismiss handling.
 */
public class PopupDialog extends Dialog {

    public interface DismissListener {
        void onDismiss();
    }

    public DismissListener dismissListener;

    public PopupDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Called before the content is set: no title, a clear background, the whole window.
     */
    public void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Puts view into the dialog's frame with params, placed by gravity.
     */
    public void setContentView(View view, FrameLayout.LayoutParams params, int gravity) {
        FrameLayout frame = new FrameLayout(getContext());
        params.gravity = gravity;
        frame.addView(view, params);
        setContentView(frame);
    }

    /**
     * A touch outside the content or Back closes the popup.
     */
    public void setDismissible() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
