package com.gallerex.control.WebView;

import android.net.Uri;

/**
 * Handles the app's own links met in an FDTWebView; true when the link was handled.
 */
public interface FDTWebViewCustomFunctionController {
    boolean doFunction(Uri uri);
}
