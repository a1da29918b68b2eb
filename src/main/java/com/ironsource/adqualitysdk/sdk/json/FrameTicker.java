/*
 * Process-wide singleton that drives per-frame callbacks to registered FrameListeners. Listener
 * changes and loop starts are posted to a main-looper handler, so FrameLoop, StartTask and
 * LifecycleCallback read the listener set and the running flag on that thread. start hooks into
 * activity pause and resume, and adding a listener starts the loop if it is idle.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.HashSet;
import java.util.Set;

public final class FrameTicker {
    private static FrameTicker instance;
    /**
     * Shared with FrameLoop, StartTask and LifecycleCallback, which read it through copies.
     */
    Set<FrameListener> listeners = new HashSet<FrameListener>();
    Choreographer.FrameCallback frameCallback;
    boolean running;
    Handler handler;
    ActivityCallbacksAdapter lifecycleCallback;

    private FrameTicker() {
        handler = new Handler(Looper.getMainLooper());
    }

    public synchronized static FrameTicker getInstance() {
        if (instance == null) {
            instance = new FrameTicker();
        }
        return instance;
    }

    public final void start() {
        handler.post(new StartTask(this));
    }

    public final void addListener(final FrameListener listener) {
        handler.post(new BaseTask() {
            @Override
            public final void safeRun() {
                listeners.add(listener);
                if (!running) {
                    if (!new HashSet<>(listeners).isEmpty()) {
                        // The flag is set before posting, so later adds while the loop is active
                        // do not post another FrameLoop.
                        running = true;
                        handler.post(new FrameLoop(FrameTicker.this));
                    }
                }
            }
        });
    }

    public final void removeListener(final FrameListener listener) {
        handler.post(new BaseTask() {
            @Override
            public final void safeRun() {
                // Removing listeners never stops the loop by itself; it keeps ticking with an
                // empty set until running is cleared on activity pause.
                listeners.remove(listener);
            }
        });
    }
}
