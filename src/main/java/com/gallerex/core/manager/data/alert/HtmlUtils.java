/*
 * Builds small HTML fragments for alert text. escapeHtml turns special characters into entities
 * and line breaks into <br/>. formatBold wraps text in a bold element inside a font tag with an
 * empty color attribute, and adds a trailing non-breaking space.
 */
package com.gallerex.core.manager.data.alert;

import android.content.res.Resources;

import com.gallerex.app.BaseApplication;

public class HtmlUtils {

    static final String colorStart = "<font color=''>";
    static final String colorEnd = "</font>";
    static final String boldElement = "b";
    private static final int colorTagIndex = colorStart.indexOf(">") - 1;

    public static String escapeHtml(String message) {
        try {
            if (message != null) {
                // "&" goes first so the entities added after it are not escaped again
                message = message.replaceAll("&", "&amp;").replaceAll("'", "&apos;").replaceAll("\"", "&quot;")
                        .replaceAll("<", "&lt;").replaceAll(">", "&gt;")
                        .replaceAll("\r?\n", "<br/>");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the replacement chain throws, message keeps its input value, since it is reassigned
        // only after every replacement succeeds; null input comes back as null.
        return message;
    }

    private static String wrapBold(String txt, Resources r) {
        // txt goes in as is, so pass it through escapeHtml first if it may hold markup; for
        // example "Buy" yields <font color=''><b>Buy&nbsp;</b></font>.
        return new StringBuffer().append(colorStart)
                .append("<" + boldElement + ">").append(txt + "&nbsp;").append("</" + boldElement + ">")
                .append(colorEnd).toString();
    }

    public static String formatBold(String txt) {
        return wrapBold(txt, BaseApplication.getInstance().getResources());
    }

}
