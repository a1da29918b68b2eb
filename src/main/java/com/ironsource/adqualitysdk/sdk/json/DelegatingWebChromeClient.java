/*
 * Wraps the chrome client a WebView already had and adds a second one, so both hear progress and
 * title events. The earlier client is called first.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Forwards progress and title callbacks to the client the WebView had and to the added one.
final class DelegatingWebChromeClient extends WebChromeClient implements ClientHooks.ReferenceTarget {
    /**
     * Null when the WebView had no client; each callback then reaches added alone.
     */
    private WebChromeClient original;
    private WebChromeClient added;

    DelegatingWebChromeClient(WebChromeClient original, WebChromeClient added) {
        this.original = original;
        this.added = added;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (original != null) {
            original.onProgressChanged(view, newProgress);
        }
        // added is called without a null check, so it must be non-null.
        added.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        if (original != null) {
            original.onReceivedTitle(view, title);
        }
        added.onReceivedTitle(view, title);
    }
}
