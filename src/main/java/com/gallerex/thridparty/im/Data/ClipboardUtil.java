/*
 * Copies chat text to the system clipboard and formats message times in the device's default time
 * zone and locale.
 */
package com.gallerex.thridparty.im.Data;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.gallerex.app.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClipboardUtil {

    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "message" only describes the clip; what gets pasted is the text.
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
    }

    public static String formatTime(long time, String pattern) {
        // A new SimpleDateFormat is made for each call, so no formatter is shared between calls.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** Today's times show as HH:mm, earlier ones with their date. */
    public static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Both year and day of year must match, because the day of year alone repeats every year;
        // a time exactly one year ago gets the long pattern.
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return formatTime(time, today ? "HH:mm" : "yyyy-MM-dd HH:mm");
    }
}
