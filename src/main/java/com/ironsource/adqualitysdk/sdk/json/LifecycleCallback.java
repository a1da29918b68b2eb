/*
 * Ties FrameTicker's loop to activity visibility: pausing an activity clears running, and resuming
 * one restarts FrameLoop if listeners exist and the loop is not already running.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.app.Activity;

import java.util.HashSet;

final class LifecycleCallback extends ActivityCallbacksAdapter {
    private StartTask task;

    LifecycleCallback(StartTask task) {
        this.task = task;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // FrameLoop sees the cleared flag on its next tick and stops rescheduling.
        task.ticker.running = false;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        FrameTicker ticker = task.ticker;
        if (!ticker.running) {
            if (!new HashSet<>(ticker.listeners).isEmpty()) {
                ticker.running = true;
                ticker.handler.post(new FrameLoop(ticker));
            }
        }
    }

}
