/*
 * Connects Choreographer to FrameLoop: each doFrame call runs the loop once.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.view.Choreographer;

// Runs the frame loop again on the next frame.
final class FrameLoopCallback implements Choreographer.FrameCallback {
    private FrameLoop loop;

    FrameLoopCallback(FrameLoop loop) {
        this.loop = loop;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        loop.run();
    }
}
