package com.gallerex.common.data;

import com.gallerex.core.lookup.YamlParser;
import com.gallerex.core.manager.connect.ErrorMsgListYMAL;

import android.text.TextUtils;

/**
 * Server error texts from the bundle's ErrorMsgList.yml (code: text, in the app's language).
 */
public class CommonData {

    private YamlParser errorMessages;
    private String loadedContent;

    /**
     * The text for the error code, or msg when the list has none.
     */
    public String getErrorMessage(String code, String msg) {
        String content = ErrorMsgListYMAL.getContent();
        if (!TextUtils.isEmpty(content) && !content.equals(loadedContent)) {
            errorMessages = new YamlParser();
            errorMessages.load(content);
            loadedContent = content;
        }
        Object text = (errorMessages == null || code == null) ? null : errorMessages.get(code);
        return text != null ? text.toString() : msg;
    }
}
