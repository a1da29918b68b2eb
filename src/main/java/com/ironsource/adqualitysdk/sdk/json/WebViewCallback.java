package com.ironsource.adqualitysdk.sdk.json;

// The client that WebViewWrapper put on a WebView.
public interface WebViewCallback {
}
