/*
 * Lays out a phone-style pad with 1-2-3 on top, as four rows of three built through addKeyRow.
 */
package com.gallerex.control.CustomKeyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Number pad: 0-9 and delete, and a decimal point for the Decimal type.
 */
public class NumberKeyboard extends CustomKeyboard {
    public enum NumberType {
        Normal, Decimal
    }

    public NumberKeyboard(Context context, NumberType type) {
        super(context);
        init(type);
    }

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(NumberType.Normal);
    }

    private void init(NumberType type) {
        addKeyRow(new String[]{"1", "2", "3"});
        addKeyRow(new String[]{"4", "5", "6"});
        addKeyRow(new String[]{"7", "8", "9"});
        // The Normal type leaves the left slot blank, which keeps 0 centred; a keyboard inflated
        // from a layout is always Normal.
        addKeyRow(new String[]{type == NumberType.Decimal ? "." : "", "0", KEY_BACK});
    }
}
