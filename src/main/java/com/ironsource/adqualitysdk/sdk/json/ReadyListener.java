/*
 * A single callback, onReady, that takes no arguments.
 */
package com.ironsource.adqualitysdk.sdk.json;

interface ReadyListener {
    void onReady();
}
