/*
 * A single callback, onFrame, that takes no arguments.
 */
package com.ironsource.adqualitysdk.sdk.json;

public interface FrameListener {
    void onFrame();
}
