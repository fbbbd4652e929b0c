/*
 * Adds no behaviour, so the WebView gets the default WebChromeClient handling.
 */
package com.gallerex.control.WebView;

import android.webkit.WebChromeClient;

public class FDTWebChromeClient extends WebChromeClient {

}
