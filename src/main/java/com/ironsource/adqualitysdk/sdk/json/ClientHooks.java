/*
 * Groups the ReferenceTarget marker interface, which DelegatingWebChromeClient implements.
 */
package com.ironsource.adqualitysdk.sdk.json;

final class ClientHooks {

    // A client that WebViewWrapper keeps a reference to.
    interface ReferenceTarget {
    }
}
