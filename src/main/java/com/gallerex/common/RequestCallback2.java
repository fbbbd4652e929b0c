/*
 * Callback with three outcomes: a plain failure, an error carrying a code and message, and
 * success.
 */
package com.gallerex.common;

public interface RequestCallback2 {
    public void onFail();

    public void onError(String errorCode, String message);

    public void onSuccess();
}
