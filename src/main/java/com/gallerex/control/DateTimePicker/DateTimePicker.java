package com.gallerex.control.DateTimePicker;

import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker for a dialog: shows a date given as text in the set format and gives the picked date
 * back in that format. No date after today can be picked.
 */
public class DateTimePicker extends FrameLayout {
    private final DatePicker m_datePicker;
    private final Calendar m_calendar = Calendar.getInstance();
    private SimpleDateFormat m_format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public DateTimePicker(FragmentActivity activity) {
        super(activity);
        m_datePicker = new DatePicker(activity);
        m_datePicker.setMaxDate(System.currentTimeMillis());
        addView(m_datePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateView();
    }

    public void setDateTimeFormat(String format) {
        m_format = new SimpleDateFormat(format, Locale.US);
    }

    /**
     * Takes a date in the set format; text that is not such a date keeps the current date.
     */
    public void setDateTime(String dateTime) {
        if (dateTime == null)
            return;
        try {
            m_calendar.setTime(m_format.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the date last set.
     */
    public void updateView() {
        m_datePicker.updateDate(m_calendar.get(Calendar.YEAR), m_calendar.get(Calendar.MONTH),
                m_calendar.get(Calendar.DAY_OF_MONTH));
    }

    public String getCurrentString() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(m_datePicker.getYear(), m_datePicker.getMonth(), m_datePicker.getDayOfMonth());
        return m_format.format(picked.getTime());
    }
}
