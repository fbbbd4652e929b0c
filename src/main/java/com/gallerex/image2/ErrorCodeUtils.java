package com.gallerex.image2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the numeric error code out of an IM or HTTP error message, such as "add member failed,
 * code 750".
 */
public class ErrorCodeUtils {
    private static final Pattern CODE = Pattern.compile("\\d+");

    /**
     * The first number in the message; -1 when the message has none.
     */
    public static int getErrorCode(String message) {
        if (message == null)
            return -1;
        Matcher matcher = CODE.matcher(message);
        if (!matcher.find())
            return -1;
        try {
            return Integer.parseInt(matcher.group());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
