/*
 * Two callbacks: one for entering the foreground, one for the background.
 */
package com.ironsource.adqualitysdk.sdk.json;

public interface ForegroundStateListener {
    void onForeground();

    void onBackground();
}
