/*
 * A font-aware TextView that turns raw strings from code into display text, using per-view
 * settings read from the "FDTTextView" styleable or set through setters. setFDTText first adds an
 * optional '+' sign, then applies one FORMAT (percent, date, time, forex price, unit-scaled
 * numbers, HTML), then optional thousands separators and a market label prefix; several formats
 * set the text and return early, skipping those last two steps. When autoSize is on, onDraw
 * shrinks the text size one pixel at a time until the text fits the width, and restores the size
 * captured at construction once it fits again. Measuring and drawing failures are caught so a bad
 * value does not crash layout.
 */
package com.gallerex.control.TextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.core.manager.resource.ResourceUtil;

public class FDTTextView extends FDTFontText
{
    private boolean m_bDiffColorVisibility = true;

    public static enum SIGN_TYPE
    {
        NONE(0),
        MINUS(1),
        BOTH(2),
        ;
        private SIGN_TYPE(int nValue)
        {
            m_value = nValue;
        }

        private int m_value;

        public int getValue() { return m_value; }

        /**
         * Unknown codes fall back to NONE, as they do in getFormat and getIOType.
         */
        public static SIGN_TYPE getSignType(int value)
        {
            SIGN_TYPE eResult = NONE;
            switch(value)
            {
                case 0:
                    eResult = NONE;
                    break;
                case 1:
                    eResult = MINUS;
                    break;
                case 2:
                    eResult = BOTH;
                    break;
            }
            return eResult;
        }
    };

    public static enum FORMAT
    {
        NONE(0),
        RATE(1),
        DATE(2),
        TIME(3),
        FOREXPRICE(4),
        LONGVALUE(5),
        HTML(6),
        DOUBLEVALUE(7),
        VOLUMEVALUE(8),
        ;
        private FORMAT(int value)
        {
            m_value = value;
        }

        private int m_value;

        public int getValue() { return m_value; }

        public static FORMAT getFormat(int value)
        {
            FORMAT eResult = NONE;
            switch(value)
            {
                case 0:
                    eResult = NONE;
                    break;
                case 1:
                    eResult = RATE;
                    break;
                case 2:
                    eResult = DATE;
                    break;
                case 3:
                    eResult = TIME;
                    break;
                case 4:
                    eResult = FOREXPRICE;
                    break;
                case 5:
                    eResult = LONGVALUE;
                    break;
                case 6:
                    eResult = HTML;
                    break;
                case 7:
                    eResult = DOUBLEVALUE;
                    break;
                case 8:
                    eResult = VOLUMEVALUE;
                    break;

            }
            return eResult;
        }


    };

    public static enum IO_TYPE
    {
        NONE(0),
        INPUT(1),
        OUTPUT(2),
    ;
        private IO_TYPE(int value)
        {
            m_value = value;
        }

        private int m_value;

        public int getValue() { return m_value; }

        public static IO_TYPE getIOType(int value)
        {
            IO_TYPE eResult = NONE;
            switch(value)
            {
                case 0:
                    eResult = NONE;
                    break;
                case 1:
                    eResult = INPUT;
                    break;
                case 2:
                    eResult = OUTPUT;
                    break;
            }
            return eResult;
        }
    };

    public enum DiffSign
    {
        SIGN_UP('1'),
        SIGN_UP_LIMIT('2'),
        SIGN_EVEN('3'),
        SIGN_DOWN('4'),
        SIGN_DOWN_LIMIT('5'),;

        private char m_value;

        private DiffSign(char value)
        {
            m_value = value;
        }

        public char getValue()
        {
            return m_value;
        }

        /**
         * Takes a character code, not an int; for example '9' or '0' gives SIGN_EVEN.
         */
        public static DiffSign getDiffSign(char value)
        {
            DiffSign eResult = SIGN_EVEN;
            switch(value)
            {
                case '1':
                    eResult = SIGN_UP;
                    break;
                case '2':
                    eResult = SIGN_UP_LIMIT;
                    break;
                case '3':
                    eResult = SIGN_EVEN;
                    break;
                case '4':
                    eResult = SIGN_DOWN;
                    break;
                case '5':
                    eResult = SIGN_DOWN_LIMIT;
                    break;
            }
            return eResult;
        }
    };

    private SIGN_TYPE   m_enSignType        = SIGN_TYPE.NONE;
    private DiffSign    m_Sign              = DiffSign.SIGN_EVEN;
    private FORMAT      m_enFormat          = FORMAT.NONE;
    private IO_TYPE     m_enIOType;
    /**
     * Boxed so it stays null for views built with only a Context, where init never runs; XML-built
     * views without the attribute get -32768.
     */
    private Integer     m_nFieldID;
    private int         m_nDigit            = 0;
    private boolean     m_bDiffColor        = false;
    private boolean     m_bDollarSign       = false;
    private boolean     m_bAutoSize         = false;
    /**
     * Text size in pixels captured at the end of init; it is the upper bound for auto-sizing and
     * is not updated by later setTextSize calls.
     */
    private int         m_InitSize;

    /**
     * Attribute indices shared by all instances, resolved once by the first XML-built view; -1
     * means not looked up yet.
     */
    private static int      m_FDTTextView_digit         = -1;
    private static int      m_FDTTextView_diffColor     = -1;
    private static int      m_FDTTextView_dollarSign    = -1;
    private static int      m_FDTTextView_fieldID       = -1;
    private static int      m_FDTTextView_ioType        = -1;
    private static int      m_FDTTextView_signType      = -1;
    private static int      m_FDTTextView_format        = -1;
    private static int      m_FDTTextView_addComma      = -1;
    private static int      m_FDTTextView_minSign       = -1;
    private static int      m_FDTTextView_autoSize      = -1;

    private static int[]    m_StyleAble                 = null;

    private boolean   m_bAddComma = false;
    /**
     * Unit argument for formatNumberUnit; init fills it only for LONGVALUE and DOUBLEVALUE formats
     * and uses "K" when the attribute is absent.
     */
    private String    m_strMinSign = null;

    /**
     * 	Determine the maximum text size you can use when rendering the text
     * 	so that when measured by the provided paintObject the text will be within
     * 	the desired width.  The text size shall never be less than 1pt.
     * 	So the value returned will be between 1pt and the initial text size.
     *
     * 	This is a slow method, so be careful of your calls.
     */
    private int determineMaxTextSize(String str, int iTargetWidth, TextPaint paintObject)
    {
        int size = m_InitSize;  // find out the largest size that can fit within the width by using rendered text measurements
        TextPaint renderPaint = new TextPaint(paintObject); // make a copy of the Paint object so the view's Paint object is not affected
        renderPaint.setTextSize(size);
        float measureWidth = renderPaint.measureText(str);
        // Example: with an initial size of 40 and a target width of 200, text measuring 240 at
        // size 40 and scaling linearly is 204 wide at 34 and 198 at 33, so the loop stops at 33. A
        // width of zero or less, as before layout, drives the size down to 1.
        while(measureWidth > iTargetWidth && (size-1 >= 1))
        {
            --size;
            renderPaint.setTextSize(size);
            measureWidth = renderPaint.measureText(str);
        }

        // Reads the size back from the paint rather than returning the loop counter.
        return (int)(renderPaint.getTextSize());
    }

    /**
     * super(context) already applies the same choice; neither constructor runs init, so all format
     * settings keep their defaults and m_InitSize stays 0.
     */
    public FDTTextView(Context context) {
        super(context);

        FONT_TYPE eFontType = FONT_TYPE.getFontType(FONT_TYPE.DIN_ALTERNATE_BOLD.getValue());
        setFontType(BaseApplication.isSmallScreen() ? FONT_TYPE.getFontType(FONT_TYPE.NORMAL.getValue()) : eFontType);
    }

    public FDTTextView(Context context, AttributeSet attrs) {
        // The parent constructor reads the font attribute with its own private init, then this
        // class's init reads the formatting attributes from the same attrs.
        super(context, attrs);

        init(context, attrs);
    }

    public FDTTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            // If TextView measuring throws, the view takes the full sizes from both specs and
            // reports the field ID and text, so layout carries on.
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
            Crashlytics.log("getFieldID = " + getFieldID() + " text = " + getText());
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try
        {
            super.onDraw(canvas);

            if (m_bAutoSize)
            {
                // Width available for text inside the compound padding, which includes any
                // drawables and padding.
                int iTargetWidth = (getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());

                String str = getText().toString();
                int iMax = this.determineMaxTextSize(str, iTargetWidth, getPaint());

                // Example: initial size 40, best fit 33, shrink to 33; when shorter text later
                // fits at 40, the else branch restores 40.
                if (m_InitSize > iMax)
                {
                    // The size is only set when it differs, because setTextSize causes a new
                    // layout and redraw that runs this check again.
                    if ((int) this.getTextSize() != iMax)
                    {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, iMax);
                    }
                }

                else
                {
                    if ((int) this.getTextSize() != m_InitSize)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, m_InitSize);
                }
            }
        }
        catch (Exception e)
        {
            // Drawing or resizing errors are only printed, and the frame keeps whatever was drawn
            // before the failure.
            e.printStackTrace();
        }
    }

    private void init(Context context, AttributeSet attrs)
    {
        // Each index is looked up only once; the first view to reach init fills every cache for
        // all later views.
        if(m_FDTTextView_digit == -1)
            m_FDTTextView_digit = ResourceUtil.getStyleableIndex(context, "FDTTextView", "digit");

        if(m_FDTTextView_diffColor == -1)
            m_FDTTextView_diffColor = ResourceUtil.getStyleableIndex(context, "FDTTextView", "diffColor");

        if(m_FDTTextView_dollarSign == -1)
            m_FDTTextView_dollarSign = ResourceUtil.getStyleableIndex(context, "FDTTextView", "dollarSign");

        if(m_FDTTextView_fieldID == -1)
            m_FDTTextView_fieldID = ResourceUtil.getStyleableIndex(context, "FDTTextView", "fieldID");

        if(m_FDTTextView_ioType == -1)
            m_FDTTextView_ioType = ResourceUtil.getStyleableIndex(context, "FDTTextView", "ioType");

        if(m_FDTTextView_signType == -1)
            m_FDTTextView_signType = ResourceUtil.getStyleableIndex(context, "FDTTextView", "signType");

        if(m_FDTTextView_format == -1)
            m_FDTTextView_format = ResourceUtil.getStyleableIndex(context, "FDTTextView", "format");

        if(m_FDTTextView_addComma== -1)
            m_FDTTextView_addComma = ResourceUtil.getStyleableIndex(context, "FDTTextView", "addComma");

        if(m_FDTTextView_minSign== -1)
            m_FDTTextView_minSign = ResourceUtil.getStyleableIndex(context, "FDTTextView", "minSign");

        if(m_FDTTextView_autoSize== -1)
            m_FDTTextView_autoSize = ResourceUtil.getStyleableIndex(context, "FDTTextView", "autoSize");

        if(m_StyleAble == null)
            m_StyleAble = ResourceUtil.getStyleableArray(context, "FDTTextView");


        if(m_StyleAble != null)
        {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, m_StyleAble, 0, 0);
            m_nDigit = typedArray.getInt(m_FDTTextView_digit, 0);
            m_bDiffColor = typedArray.getBoolean(m_FDTTextView_diffColor, false);
            m_bAutoSize = typedArray.getBoolean(m_FDTTextView_autoSize, false);
            m_bDollarSign = typedArray.getBoolean(m_FDTTextView_dollarSign, false);
            // -32768 marks a view declared without a fieldID.
            m_nFieldID = typedArray.getInt(m_FDTTextView_fieldID, -32768);
            m_enIOType = IO_TYPE.getIOType(typedArray.getInt(m_FDTTextView_ioType, IO_TYPE.NONE.getValue()));
            m_enSignType = SIGN_TYPE.getSignType(typedArray.getInt(m_FDTTextView_signType, SIGN_TYPE.NONE.getValue()));
            m_enFormat = FORMAT.getFormat(typedArray.getInt(m_FDTTextView_format, FORMAT.NONE.getValue()));
            m_bAddComma = typedArray.getBoolean(m_FDTTextView_addComma, false);

            // The unit argument is read only for these two formats; for others m_strMinSign stays
            // null.
            if(m_enFormat == FORMAT.LONGVALUE || m_enFormat == FORMAT.DOUBLEVALUE)
            {
                m_strMinSign = typedArray.getString(m_FDTTextView_minSign);
                if(m_strMinSign == null)
                    m_strMinSign = "K";
            }

            typedArray.recycle();
        }

        // Runs after the attributes are applied so it captures the text size from the XML or
        // style, which auto-sizing then treats as the maximum.
        m_InitSize = (int)getTextSize();
    }

    public boolean getDiffColor()
    {
        return m_bDiffColor;
    }
    public FORMAT getFdtFormate()
    {
        return m_enFormat;
    }
    public Integer getFieldID()
    {
        return m_nFieldID;
    }
    public IO_TYPE getIOType()
    {
        return m_enIOType;
    }

    /**
     * Reports the size str would need to fit the current width without changing the view's own
     * size. It relies on the view being laid out; before that getWidth is 0, and the result drops
     * to 1.
     */
    public int getMeasureTextSize(String  str)
    {
        int iTargetWidth = (getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());
        int iSize = determineMaxTextSize(str, iTargetWidth, getPaint());
        return (m_InitSize <= iSize ? m_InitSize : iSize );
    }

    public DiffSign getSign()
    {
        return m_Sign;
    }
    public SIGN_TYPE getSignType()
    {
        return m_enSignType;
    }

    public void setDiffColor(boolean bDiffColor)
    {
        m_bDiffColor = bDiffColor;
    }

    public void setDiffColorVisibility(boolean bDiffColorVisibility){
        m_bDiffColorVisibility = bDiffColorVisibility;
    }
    public void setDigit(int nDigit)
    {
        m_nDigit = nDigit;
    }

    /**
     * Formats strText according to the sign type, format, comma and dollar-sign settings and shows
     * it; null input leaves the current text unchanged. Any exception thrown on the way is
     * swallowed, leaving the earlier text showing.
     */
    public void setFDTText(CharSequence strText)
    {
        if(strText == null )
            return;

        String strResult = strText.toString();

        try {
            switch (m_enSignType) {
                case NONE: {
                    if (strResult.length() > 0 && strResult.charAt(0) == '-') {
                        strResult.substring(1);
                    }
                }
                break;
                case BOTH: {
                    // With BOTH, "1.5" becomes "+1.5", while "-1.5" and "" are left unchanged; no
                    // other sign type alters the string.
                    if (strResult.length() > 0 && strResult.charAt(0) != '-') {
                        strResult = '+' + strResult;
                    }
                }
                break;
            }

            switch (m_enFormat) {
                case NONE:
                    break;
                case RATE:
                    // A percent sign is added unless the value is empty or a dash placeholder, so
                    // "3.2" becomes "3.2%" and "--" stays "--".
                    if (!(strResult.equals("") || strResult.equals("--") || strResult.equals("-") || strResult.equals("--"))) {
                        strResult = strResult + '%';
                    }
                    break;
                case DATE:
                    // The input must parse as an int; its three parts come from AppUtils helpers,
                    // padded to 4, 2 and 2 digits. On a parse failure the old text remains, and
                    // the early return skips commas and the dollar label.
                    try {
                        int nDate = Integer.valueOf(strResult);
                        setText(String.format("%04d/%02d/%02d", AppUtils.toWanUnit(nDate), AppUtils.extractMonth(nDate), AppUtils.extractDay(nDate)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                case TIME:
                    try {
                        int nDate = Integer.valueOf(strResult);
                        setText(String.format("%02d:%02d:%02d", AppUtils.extractYear(nDate), AppUtils.extractMiddleDigits(nDate), AppUtils.extractLastTwoDigits(nDate)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                case FOREXPRICE:
                    // The signs are stripped only to count digits; the span is set on the full
                    // string, so "+1.2345" shows with its last "5" at 80% size. A single-character
                    // value is shown plain.
                    String strTmp = strResult.replace("-", "");
                    strTmp = strTmp.replace("+", "");
                    if (strTmp.length() > 1) {
                        Spannable spanText = new SpannableString(strResult);
                        spanText.setSpan(new RelativeSizeSpan(0.8f), strResult.length() - 1, strResult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        setText(spanText);
                        return;
                    }
                    setText(strResult);
                    return;
                case LONGVALUE: {
                    try {
                        if (strResult.equals("") == false) {
                            // Parsed as a double and truncated, so "1234.9" becomes 1234 before
                            // unit formatting with m_nDigit and m_strMinSign. Text that does not
                            // parse, such as "--", is caught here and goes on to the comma and
                            // dollar steps as it was.
                            long lValue = Double.valueOf(strResult).longValue();
                            strResult = com.gallerex.common.AppUtils.formatNumberUnit(lValue, m_nDigit, m_strMinSign);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                case DOUBLEVALUE:
                    try {
                        // Empty and "--" placeholders skip formatting and pass through unchanged.
                        if (strResult.equals("") == false && strResult.equals("--") == false) {
                            double dValue = Double.valueOf(strResult);
                            strResult = com.gallerex.common.AppUtils.formatMetricValue(dValue, m_nDigit);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case VOLUMEVALUE: {
                    try {
                        if (strResult.equals("") == false && strResult.equals("--") == false) {
                            // Truncated to a whole number before formatting, as in LONGVALUE.
                            long lValue = Double.valueOf(strResult).longValue();
                            strResult = com.gallerex.common.AppUtils.formatChineseUnit(lValue, m_nDigit);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                case HTML:
                    // The HTML markup is rendered as styled text and returned at once, without
                    // commas or the dollar label.
                    CharSequence sequence = Html.fromHtml(strResult);
                    setText(sequence);
                    return;
            }
            if (m_bAddComma) {
                // Runs on the string after formatting, so any suffix or unit added above is
                // already part of it.
                strResult = AppUtils.addThousandsSeparator(strResult);
            }

            // The current market's label and a space go in front of the finished text.
            setText(m_bDollarSign ? AppConfig.Market.current().getLabel() + ' ' + strResult : strResult);
        }
        catch (Exception e)
        {
        }
    }

    public void setFieldID(int nFieldID)
    {
        m_nFieldID = nFieldID;
    }

    /**
     * Like the other setters here, this only affects the next setFDTText call; text already shown
     * is not reformatted.
     */
    public void setFormat(FORMAT fdtFormate)
    {
        m_enFormat = fdtFormate;
    }

    public void setIOType(IO_TYPE ioType)
    {
        m_enIOType = ioType;
    }

    public void setSignType(SIGN_TYPE eSignType)
    {
        m_enSignType = eSignType;
    }

}
