/*
 * Passes each constructor straight to CheckBox and adds no behaviour of its own, so it acts as a
 * plain check box whether it is built in code or inflated from a layout.
 */
package com.gallerex.control.CheckBox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The app's check box, set up from its layout.
 */
public class FDTCheckBox extends CheckBox {
    public FDTCheckBox(Context context) {
        super(context);
    }

    public FDTCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FDTCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
