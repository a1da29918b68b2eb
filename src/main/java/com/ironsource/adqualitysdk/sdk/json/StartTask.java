/*
 * Main-thread task behind FrameTicker.start. On its first run it registers a LifecycleCallback
 * with ActivityMonitor and starts the frame loop if listeners are already waiting.
 */
package com.ironsource.adqualitysdk.sdk.json;

import java.util.HashSet;

final class StartTask extends BaseTask {
    final FrameTicker ticker;

    StartTask(FrameTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public final void safeRun() {
        // The null check makes repeated start calls register the lifecycle callback only once.
        if (ticker.lifecycleCallback == null) {
            ticker.lifecycleCallback = new LifecycleCallback(this);
            ActivityMonitor.getInstance().register(ticker.lifecycleCallback);
            if (!ticker.running) {
                if (!new HashSet<>(ticker.listeners).isEmpty()) {
                    ticker.running = true;
                    ticker.handler.post(new FrameLoop(ticker));
                }
            }
        }
    }
}
