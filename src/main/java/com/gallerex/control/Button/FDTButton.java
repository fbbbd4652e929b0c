/*
 * A Button whose font comes only from the FDTFontText fontType attribute or from setFontType,
 * because outside typeface changes are ignored. The constructors that take attributes look up the
 * styleable array and the fontType index once, keep them in static fields shared by all instances,
 * read the attribute with a default, and pass the result to setFontType. The default is
 * DIN_ALTERNATE_BOLD, or NORMAL on small screens. The constructor with only a Context skips
 * attributes and applies that default directly.
 */
package com.gallerex.control.Button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.TextView.FDTFontText.FONT_TYPE;
import com.gallerex.core.manager.resource.ResourceUtil;

public class FDTButton extends Button {
    private static int m_FDTFontText_fontType = -1;

    private static int[] m_StyleAble = null;

    public FDTButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    public FDTButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (m_FDTFontText_fontType == -1) {
            m_FDTFontText_fontType = ResourceUtil.getStyleableIndex(context, "FDTFontText", "fontType");
        }
        if (m_StyleAble == null) {
            m_StyleAble = ResourceUtil.getStyleableArray(context, "FDTFontText");
        }

        // If the styleable array could not be found, no font is applied and the button keeps the
        // typeface the base class gave it.
        if (m_StyleAble != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, m_StyleAble, 0, 0);

            // When the XML sets fontType, both reads return that value, so the small-screen check
            // only changes the fallback used when the attribute is absent.
            FONT_TYPE fontType = FONT_TYPE.getFontType(array.getInt(m_FDTFontText_fontType, FONT_TYPE.DIN_ALTERNATE_BOLD.getValue()));
            // On small screens the default font is the normal one
            if (BaseApplication.isSmallScreen())
                fontType = FONT_TYPE.getFontType(array.getInt(m_FDTFontText_fontType, FONT_TYPE.NORMAL.getValue()));
            setFontType(fontType);

            // The TypedArray is recycled only after the font value has been read from it.
            array.recycle();
        }
    }

    public FDTButton(Context context) {
        super(context);
        FONT_TYPE fontType = FONT_TYPE.getFontType(FONT_TYPE.DIN_ALTERNATE_BOLD.getValue());
        // On small screens the default font is the normal one
        if (BaseApplication.isSmallScreen()) {
            fontType = FONT_TYPE.getFontType(FONT_TYPE.NORMAL.getValue());
        }
        setFontType(fontType);
    }

    /**
     * The listed types load a typeface by their enum name through ResourceUtil, and every other
     * type gets Typeface.DEFAULT. super.setTypeface is needed because this class's own overrides
     * do nothing.
     */
    public void setFontType(FONT_TYPE fontType) {
        switch (fontType) {

            case DIN_ALTERNATE:
            case ROBOTO_REGULAR:
            case DIN_ALTERNATE_BOLD:
            case HELVETICA:
            case HELVETICA_45_LIGHT:
            case HELVETICALT:
                super.setTypeface(ResourceUtil.getTypeface(getContext(), fontType.toString()));
                break;
            default:
                super.setTypeface(Typeface.DEFAULT);
                break;
        }
    }

    /**
     * The empty final overrides drop every typeface change from outside, so setFontType is the
     * only way to change the font.
     */
    @Override
    public final void setTypeface(Typeface tf) {
    }

    @Override
    public final void setTypeface(Typeface tf, int style) {
    }
}
