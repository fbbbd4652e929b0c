package com.gallerex.control.ButtonStyle;

import android.content.Context;
import android.graphics.Typeface;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.TextView.FDTFontText.FONT_TYPE;
import com.gallerex.core.manager.resource.ResourceUtil;

/**
 * The font of the app's action buttons: the same default as FDTButton.
 */
public class FDTButtonStyle {
    public static Typeface getDefaultButtonFontType(Context context) {
        // Small screens keep the system font, as FDTButton does.
        if (BaseApplication.isSmallScreen())
            return Typeface.DEFAULT;
        return ResourceUtil.getTypeface(context, FONT_TYPE.DIN_ALTERNATE_BOLD.toString());
    }
}
