/*
 * Hands each constructor straight to EditText and adds no behaviour of its own, so code or a
 * layout can use it wherever a plain edit text fits.
 */
package com.gallerex.control.EditText;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's edit text, base of FDTInputField.
 */
public class FDTEditText extends EditText {
    public FDTEditText(Context context) {
        super(context);
    }

    public FDTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FDTEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
