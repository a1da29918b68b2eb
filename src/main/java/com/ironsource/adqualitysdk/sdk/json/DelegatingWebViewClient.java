/*
 * Applies the same pattern to page events, and implements WebViewCallback. Only page start and
 * finish are forwarded; other WebViewClient callbacks keep the base class behaviour.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Forwards page callbacks to the client the WebView had and to the added one.
final class DelegatingWebViewClient extends WebViewClient implements WebViewCallback {
    /**
     * May be null, in which case only added hears the event.
     */
    private WebViewClient original;
    private WebViewClient added;

    DelegatingWebViewClient(WebViewClient original, WebViewClient added) {
        this.original = original;
        this.added = added;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (original != null) {
            original.onPageStarted(view, url, favicon);
        }
        // added is called without a null check, so it must be non-null.
        added.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (original != null) {
            original.onPageFinished(view, url);
        }
        added.onPageFinished(view, url);
    }
}
