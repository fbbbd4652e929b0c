/*
 * A TextView whose typeface is picked from a fixed set of bundled font files, chosen either in
 * code or through the "fontType" attribute of the "FDTFontText" styleable. Font names map to
 * integer codes through FONT_TYPE, and setFontType loads the matching asset path through
 * ResourceUtil, or uses Typeface.DEFAULT for NORMAL. On small screens the default becomes NORMAL
 * instead of DIN_ALTERNATE_BOLD. Both setTypeface overloads are disabled, so setFontType is the
 * one way the typeface changes.
 */
package com.gallerex.control.TextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.resource.ResourceUtil;

public class FDTFontText extends TextView
{
    /**
     * Cached across all instances: the attribute index and styleable array are looked up on the
     * first XML-built view, with -1 and null meaning "not looked up yet", and a failed lookup is
     * retried by the next view.
     */
    private static int      m_FDTFontText_fontType  = -1;
    private static int[]    m_StyleAble             = null;

    public static enum FONT_TYPE
    {
        DIN_ALTERNATE_BOLD(0,   "fonts/DIN Alternate Bold.ttf"),
        DIN_ALTERNATE(1,        "fonts/DIN Alternate.ttf"),
        ROBOTO_REGULAR(2,       "fonts/Roboto Regular.ttf"),
        NORMAL(3,               ""),
        HELVETICA_45_LIGHT(4,   "fonts/helvetica_45_light.ttf"),
        HELVETICA(5,            "fonts/Helvetica.ttf"),
        HELVETICALT(6,          "fonts/HelveticaLt.ttf")
        ;
        private FONT_TYPE(int value, String strName)
        {
            m_value = value;
            m_strName = strName;
        }

        private int m_value;
        private String m_strName;

        public int getValue() { return m_value; }

        @Override
        public String toString()
        {
            return m_strName;
        }
        /**
         * Any code outside 0..6 falls back to DIN_ALTERNATE_BOLD, so getFontType(9) returns
         * DIN_ALTERNATE_BOLD.
         */
        public static FONT_TYPE getFontType(int value)
        {
            FONT_TYPE eResult = DIN_ALTERNATE_BOLD;
            switch(value)
            {
                case 0:
                    eResult = DIN_ALTERNATE_BOLD;
                    break;
                case 1:
                    eResult = DIN_ALTERNATE;
                    break;
                case 2:
                    eResult = ROBOTO_REGULAR;
                    break;
                case 3:
                    eResult = NORMAL;
                    break;
                case 4:
                    eResult = HELVETICA_45_LIGHT;
                    break;
                case 5:
                    eResult = HELVETICA;
                    break;
                case 6:
                    eResult = HELVETICALT;
                    break;


            }
            return eResult;
        }

    };

    public FDTFontText(Context context)
    {
        super(context);
        FONT_TYPE eFontType = FONT_TYPE.getFontType(FONT_TYPE.DIN_ALTERNATE_BOLD.getValue());
        // NORMAL has no font file, so on small screens this ends in Typeface.DEFAULT.
        setFontType(BaseApplication.isSmallScreen() ? FONT_TYPE.getFontType(FONT_TYPE.NORMAL.getValue()) : eFontType);
    }

    public FDTFontText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context, attrs);
    }

    public FDTFontText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        if(m_FDTFontText_fontType == -1)
            m_FDTFontText_fontType = ResourceUtil.getStyleableIndex(context, "FDTFontText", "fontType");

        if(m_StyleAble == null)
            m_StyleAble = ResourceUtil.getStyleableArray(context, "FDTFontText");

        // If the styleable array could not be found, no font is applied and the view keeps the
        // typeface TextView gave it.
        if(m_StyleAble != null)
        {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, m_StyleAble, 0, 0);
            FONT_TYPE eFontType = FONT_TYPE.getFontType(typedArray.getInt(m_FDTFontText_fontType, FONT_TYPE.DIN_ALTERNATE_BOLD.getValue()));
            // On small screens an explicit fontType attribute still wins; only the fallback
            // changes, to NORMAL instead of DIN_ALTERNATE_BOLD.
            setFontType(BaseApplication.isSmallScreen() ? FONT_TYPE.getFontType(typedArray.getInt(m_FDTFontText_fontType, FONT_TYPE.NORMAL.getValue())) : eFontType);
            typedArray.recycle();
        }
    }

    private void initialize()
    {

    }

    /**
     * Every type with a file path is loaded through ResourceUtil using the enum's toString path,
     * while NORMAL reaches the default branch; super is used because this class's own setTypeface
     * does nothing.
     */
    public void setFontType(FONT_TYPE eType )
    {
        switch(eType)
        {
            case DIN_ALTERNATE:
            case ROBOTO_REGULAR:
            case DIN_ALTERNATE_BOLD:
            case HELVETICA:
            case HELVETICA_45_LIGHT:
            case HELVETICALT:
                super.setTypeface(ResourceUtil.getTypeface(getContext(), eType.toString()));
                break;
            default:
                super.setTypeface(Typeface.DEFAULT);
                break;
        }
    }

    // Typeface is controlled only through setFontType
    @Override
    public final void setTypeface(Typeface tf)
    {

    }

    /**
     * The two-argument overload is disabled too, so a style passed with a typeface is dropped;
     * both are final, so no subclass can turn them back on.
     */
    @Override
    public final void setTypeface(Typeface tf, int style)
    {

    }
}
