package com.ironsource.adqualitysdk.sdk.json;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.HashSet;
import java.util.Set;

public final class FrameTicker {
    private static FrameTicker instance;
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
        final FrameTicker ticker = this;
        handler.post(new BaseTask() {
            @Override
            public final void safeRun() {
                ticker.listeners.add(listener);
                if (!ticker.running) {
                    if (!new HashSet<>(ticker.listeners).isEmpty()) {
                        ticker.running = true;
                        ticker.handler.post(new FrameLoop(ticker));
                    }
                }
            }
        });
    }

    public final void removeListener(final FrameListener listener) {
        final FrameTicker ticker = this;
        handler.post(new BaseTask() {
            @Override
            public final void safeRun() {
                ticker.listeners.remove(listener);
            }
        });
    }
}
