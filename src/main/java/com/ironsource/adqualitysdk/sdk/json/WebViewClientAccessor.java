/*
 * Reads the WebViewClient and WebChromeClient currently set on a WebView.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// The clients a WebView has now.
final class WebViewClientAccessor {

    static WebViewClient getClient(WebView webView) {
        // These WebView getters exist only from API level 26, so callers on older devices must not
        // reach them.
        return webView.getWebViewClient();
    }

    static WebChromeClient getChromeClient(WebView webView) {
        return webView.getWebChromeClient();
    }
}
