/*
 * Builds a row of minus button, edit text and plus button in init. Every change made by the
 * buttons or by setNumber goes through show, which clamps, truncates and formats the value. Values
 * are held as BigDecimal built from decimal strings, so steps like 0.1 add exactly instead of
 * drifting in binary. setText and typing go straight into the edit text and skip these rules; the
 * next press reads whatever text is there.
 */
package com.gallerex.control.NumberControl;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gallerex.forex.AppResources;

import java.math.BigDecimal;

/**
 * Number input with a minus button, the value and a plus button. A press steps the value by the
 * scale value, or asks the ScaleController for the next value when one is set (1 = add,
 * 2 = subtract); the result never goes below the minimum value. In quantity mode the value is a
 * whole number.
 */
public class FDTNumberControl extends LinearLayout {
    /**
     * These two codes are what step passes to a ScaleController, which must answer with the next
     * value as text.
     */
    public static final int ADD = 1;
    public static final int SUBTRACT = 2;

    /**
     * Works out the next value from the current one for a step up (1) or down (2).
     */
    public abstract class ScaleController {
        public abstract String getValue(double value, int addOrSub);
    }

    private ImageView m_btnMinus;
    private ImageView m_btnPlus;
    private EditText m_etValue;

    private BigDecimal m_bdScale = BigDecimal.ONE;
    private BigDecimal m_bdMin = BigDecimal.ZERO;
    private boolean m_bQuantity = false;
    private ScaleController m_scaleController = null;

    public FDTNumberControl(Context context) {
        super(context);
        init(context, null);
    }

    public FDTNumberControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        m_btnMinus = new ImageView(context);
        m_btnPlus = new ImageView(context);
        // the steppers' own art, which a layout's PlusDrawableID/MinusDrawableID replace
        m_btnMinus.setImageResource(AppResources.drawable.operator_minus);
        m_btnPlus.setImageResource(AppResources.drawable.operator_plus);
        m_etValue = new EditText(context);
        m_etValue.setGravity(Gravity.CENTER);
        m_etValue.setSingleLine(true);
        m_etValue.setBackground(null);

        // Without a width attribute the value field takes all the space left between the buttons;
        // a width attribute gives it a fixed size and no weight.
        LayoutParams valueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.FDTNumberControl, 0, 0);
            int plus = a.getResourceId(AppResources.Styleable.FDTNumberControl_PlusDrawableID, 0);
            int minus = a.getResourceId(AppResources.Styleable.FDTNumberControl_MinusDrawableID, 0);
            if (plus != 0)
                m_btnPlus.setImageResource(plus);
            if (minus != 0)
                m_btnMinus.setImageResource(minus);
            if (a.hasValue(AppResources.Styleable.FDTNumberControl_EditTextTextSize))
                m_etValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(AppResources.Styleable.FDTNumberControl_EditTextTextSize, 0));
            if (a.hasValue(AppResources.Styleable.FDTNumberControl_EditTextWidth))
                valueParams = new LayoutParams(a.getDimensionPixelSize(AppResources.Styleable.FDTNumberControl_EditTextWidth, 0), LayoutParams.WRAP_CONTENT);
            // Attributes missing from the layout fall back to a step of 1 and a minimum of 0, the
            // same as the field defaults.
            m_bdScale = new BigDecimal(Float.toString(a.getFloat(AppResources.Styleable.FDTNumberControl_ScaleValue, 1.0f)));
            m_bdMin = new BigDecimal(Float.toString(a.getFloat(AppResources.Styleable.FDTNumberControl_MinValue, 0.0f)));
            a.recycle();
        }

        addView(m_btnMinus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(m_etValue, valueParams);
        addView(m_btnPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the value field's keyboard to match quantity mode.
        updateInputType();

        m_btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(SUBTRACT);
            }
        });
        m_btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(ADD);
            }
        });
    }

    private static BigDecimal toDecimal(double value) {
        // String.valueOf gives the short decimal form, so 0.1 becomes exactly 0.1 instead of the
        // binary double's long expansion.
        return new BigDecimal(String.valueOf(value));
    }

    private BigDecimal currentValue() {
        try {
            // Empty or non-numeric text counts as the minimum, so a press on an empty field steps
            // from there: with minimum 0 and scale 1, plus shows 1.
            return new BigDecimal(m_etValue.getText().toString().trim());
        } catch (NumberFormatException e) {
            return m_bdMin;
        }
    }

    private void step(int addOrSub) {
        BigDecimal current = currentValue();
        BigDecimal next;
        if (m_scaleController != null) {
            try {
                // The controller gets the value as a double. Its answer is still clamped, and
                // truncated in quantity mode, by show; an answer that is not a number leaves the
                // field as it was.
                next = new BigDecimal(m_scaleController.getValue(current.doubleValue(), addOrSub));
            } catch (NumberFormatException e) {
                return;
            }
        } else {
            // Example: with scale 0.5 and text 1.5, minus gives 1.0, which show writes as 1.
            next = addOrSub == ADD ? current.add(m_bdScale) : current.subtract(m_bdScale);
        }
        show(next);
    }

    private void show(BigDecimal value) {
        // Any value below the minimum is raised to it: with minimum 0, text 0.3 and scale 1, minus
        // gives 0, not -0.7.
        if (value.compareTo(m_bdMin) < 0)
            value = m_bdMin;
        // Quantity mode cuts the fraction toward zero, so 2.7 shows 2.
        if (m_bQuantity)
            value = value.setScale(0, BigDecimal.ROUND_DOWN);
        // Zero is written as "0" directly, so a zero carrying decimals such as 0.00 never shows
        // them; other values lose their trailing zeros and never use exponent form.
        String text = value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
        m_etValue.setText(text);
        // The cursor moves to the end so typing continues after the number.
        m_etValue.setSelection(text.length());
    }

    private void updateInputType() {
        m_etValue.setInputType(m_bQuantity ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Shows a number; text that is not a number is shown as it is.
     */
    public void setNumber(String number) {
        try {
            // Going through show means a number set here obeys the minimum and quantity rules just
            // like a button press.
            show(new BigDecimal(number.trim()));
        } catch (RuntimeException e) {
            m_etValue.setText(number);
        }
    }

    public void setText(String text) {
        // Unlike setNumber, the text goes in as it is, with no minimum check or rounding.
        m_etValue.setText(text);
    }

    public String getValue() {
        return m_etValue.getText().toString();
    }

    public void setMinValue(double minValue) {
        m_bdMin = toDecimal(minValue);
    }

    public void setScaleValue(double scaleValue) {
        m_bdScale = toDecimal(scaleValue);
    }

    public void setScaleController(ScaleController controller) {
        m_scaleController = controller;
    }

    public void setQuantity(boolean quantity) {
        m_bQuantity = quantity;
        // Only the keyboard type changes here; the value already shown is not truncated until the
        // next press or setNumber.
        updateInputType();
    }

    public void setSelection(int index) {
        // The index is held between 0 and the text length, so any int can be passed.
        m_etValue.setSelection(Math.max(0, Math.min(index, m_etValue.getText().length())));
    }

    public void addTextChangedListener(TextWatcher watcher) {
        m_etValue.addTextChangedListener(watcher);
    }

    /**
     * The value can no longer be changed, neither by the buttons nor by typing.
     */
    public void disableAllAction() {
        m_btnMinus.setEnabled(false);
        m_btnPlus.setEnabled(false);
        // INVISIBLE rather than GONE keeps the buttons' space, so the value does not shift
        // sideways.
        m_btnMinus.setVisibility(View.INVISIBLE);
        m_btnPlus.setVisibility(View.INVISIBLE);
        m_etValue.setEnabled(false);
        m_etValue.setFocusable(false);
    }
}
