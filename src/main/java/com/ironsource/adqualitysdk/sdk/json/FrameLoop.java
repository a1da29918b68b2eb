/*
 * One tick of FrameTicker's frame loop. While the ticker is running, it notifies a snapshot of the
 * listeners and schedules itself again, through a Choreographer frame callback or, on older API
 * levels, a 50 ms delayed post on the main handler.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.os.Build;
import android.view.Choreographer;

import java.util.HashSet;

final class FrameLoop extends BaseTask {
    private FrameTicker ticker;

    FrameLoop(FrameTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public final void safeRun() {
        if (ticker.running) {
            // Iterating a copy keeps changes to the listener set during onFrame calls from
            // disturbing this loop.
            for (FrameListener listener : new HashSet<FrameListener>(ticker.listeners)) {
                listener.onFrame();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (ticker.frameCallback == null) {
                    // The callback is created once and cached on the ticker, so later frames reuse
                    // it.
                    ticker.frameCallback = new FrameLoopCallback(this);
                }
                Choreographer.getInstance().postFrameCallback(ticker.frameCallback);
            } else {
                // No frame callbacks on older API levels; poll every 50 ms instead.
                ticker.handler.postDelayed(this, 50);
            }
        } else {
            // Once running is false, the cached callback is dropped and nothing is rescheduled, so
            // a restart builds a fresh FrameLoop.
            ticker.frameCallback = null;
        }
    }

}
