/*
 * Holds a WebView weakly and puts delegating clients on it. Each setter reads the client already
 * on the view through WebViewClientAccessor, builds a delegating client from that client and the
 * given one, and sets it on the view. The delegating WebViewClient is also kept weakly as the
 * WebViewCallback that getCallback returns, and clientAttached records whether the last
 * setWebViewClient call completed. Exceptions during installation are logged through Logger and
 * are not rethrown to the caller.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public final class WebViewWrapper {
    private static int flowCounter;
    private static int flowState = 1;
    private static char firstRightKey = '\ub8cf';
    private static char firstLeftKey = '\uebf8';
    private static char secondRightKey = '\ud26f';
    private static char secondLeftKey = '\ud516';
    /**
     * A weak reference does not keep the view reachable, so every method must cope with getWebView
     * returning null once it is collected.
     */
    private WeakReference<WebView> webViewRef;
    private WeakReference<WebViewCallback> callbackRef;
    /**
     * True only after setWebViewClient has installed its wrapper; false when the view was already
     * gone or installation threw.
     */
    private boolean clientAttached;

    public WebViewWrapper(WebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    private static void trackReference(ClientHooks.ReferenceTarget referenceTarget) {
        new WeakReference<>(referenceTarget);
        int i2 = flowState + 105;
        flowCounter = i2 % 128;
    }

    /**
     * Each call replaces the previous reference, so getCallback always refers to the wrapper from
     * the latest setWebViewClient.
     */
    private void setCallback(WebViewCallback webViewCallback) {
        this.callbackRef = new WeakReference<>(webViewCallback);
        int i2 = flowState + 13;
        flowCounter = i2 % 128;
    }

    public final WebView getWebView() {
        int i2 = flowState + 55;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
        WebView webView = this.webViewRef.get();
        if (i3 != 0) {
            int length = ((Object[]) null).length;
        }
        int i4 = flowState + 59;
        flowCounter = i4 % 128;
        return webView;
    }

    /**
     * Returns null before any setWebViewClient has reached setCallback, or after the wrapper has
     * been collected.
     */
    public final WebViewCallback getCallback() {
        int i2 = flowCounter + 113;
        flowState = i2 % 128;
        if (this.callbackRef != null) {
            int i5 = flowCounter + 85;
            flowState = i5 % 128;
            if (i5 % 2 == 0) {
                WebViewCallback webViewCallback = this.callbackRef.get();
                int i6 = 21 / 0;
                return webViewCallback;
            }
            return this.callbackRef.get();
        }
        return null;
    }

    public final void setWebViewClient(WebViewClient webViewClient) {
        WebView webView;
        int i2 = flowState + 29;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
        if (i3 == 0) {
            webView = getWebView();
            // With the view collected there is nothing to attach to, so the flag is cleared and no
            // callback is recorded.
            if (webView == null) {
                this.clientAttached = false;
                return;
            }
        } else {
            webView = getWebView();
            int i4 = 63 / 0;
            if (webView == null) {
                this.clientAttached = false;
                return;
            }
        }
        try {
            // The current client is read before setWebViewClient below replaces it on the view.
            WebViewClient client = WebViewClientAccessor.getClient(webView);
            DelegatingWebViewClient delegatingWebViewClient = new DelegatingWebViewClient(client, webViewClient);
            // The callback is stored before the view accepts the wrapper, so if setWebViewClient
            // throws, getCallback still returns this wrapper while isClientAttached reports false.
            setCallback(delegatingWebViewClient);
            webView.setWebViewClient(delegatingWebViewClient);
            this.clientAttached = true;
        } catch (Exception e) {
            // The failure is logged together with the exception and the caller sees only the
            // cleared flag.
            float minVolume = AudioTrack.getMinVolume();
            Logger.error(decodeString("", 16 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(), decodeString("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 27).intern(), e);
            this.clientAttached = false;
            return;
        }
        int i5 = flowCounter + 115;
        flowState = i5 % 128;
    }

    /**
     * Unlike setWebViewClient, this sets no flag and records no callback; if the view is gone,
     * nothing happens.
     */
    public final void setWebChromeClient(WebChromeClient webChromeClient) {
        int i2 = flowState + 41;
        flowCounter = i2 % 128;
        WebView webView;
        int i3 = i2 % 2;
        if (i3 == 0) {
            webView = getWebView();
        } else {
            webView = getWebView();
            int i4 = 70 / 0;
        }
        if (webView != null) {
            try {
                // Read before setWebChromeClient below replaces it, as in setWebViewClient.
                WebChromeClient chromeClient = WebViewClientAccessor.getChromeClient(webView);
                DelegatingWebChromeClient delegatingWebChromeClient = new DelegatingWebChromeClient(chromeClient, webChromeClient);
                trackReference(delegatingWebChromeClient);
                webView.setWebChromeClient(delegatingWebChromeClient);
                return;
            } catch (Exception e) {
                // The failure is only logged; clientAttached is not touched by the Chrome client
                // path.
                long uptimeMillis = SystemClock.uptimeMillis();
                String tag = decodeString("", 17 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern();
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Logger.error(tag, decodeString("", 30 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern(), e);
            }
        }
        int i5 = flowCounter + 79;
        flowState = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 2 / 0;
        }
    }

    /**
     * Reflects only the most recent setWebViewClient call, not setWebChromeClient.
     */
    public final boolean isClientAttached() {
        int i2 = flowState + 47;
        flowCounter = i2 % 128;
        boolean attached = this.clientAttached;
        if (i2 % 2 != 0) {
            try {
                ((WebViewWrapper) null).hashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return attached;
    }

    // Decodes an obfuscated string constant with a 16-round block cipher over char pairs.
    private static String decodeString(String encoded, int length) {
        // Input is consumed two chars at a time, so its length must be even, and the output is cut
        // to the first length chars, which must not exceed the input length.
        char[] charArray = encoded != null ? encoded.toCharArray() : null;
        synchronized (BlockDecodeState.lock) {
            char[] decoded = new char[charArray.length];
            BlockDecodeState.index = 0;
            char[] block = new char[2];
            while (BlockDecodeState.index < charArray.length) {
                block[0] = charArray[BlockDecodeState.index];
                block[1] = charArray[BlockDecodeState.index + 1];
                // The running sum starts at 58224 and drops by 40503 after each of the 16 rounds;
                // the char casts keep every step within 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    // Each round first adjusts the second char from the first, then the first from
                    // the updated second, using the matching key pair each time.
                    block[1] = (char) ((block[1]) - ((((block[0]) + sum) ^ ((((block[0]) << 4) + firstLeftKey) ^ (((block[0]) >>> 5) + firstRightKey)))));
                    block[0] = (char) ((block[0]) - ((((block[1]) + sum) ^ ((((block[1]) << 4) + secondLeftKey) ^ (((block[1]) >>> 5) + secondRightKey)))));
                    sum -= 40503;
                }
                decoded[BlockDecodeState.index] = block[0];
                decoded[BlockDecodeState.index + 1] = block[1];
                BlockDecodeState.index += 2;
            }
            // The shared index lives in BlockDecodeState and is used only while holding its lock.
            return new String(decoded, 0, length);
        }
    }
}
