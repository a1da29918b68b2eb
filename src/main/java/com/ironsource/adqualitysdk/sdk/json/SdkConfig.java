/*
 * Process-wide settings object with a lazily created single instance. Every getter synchronizes on
 * the instance, and listeners wait in a list while ready is false. The scalar fields keep their
 * default values of false and zero, because this class never assigns them.
 */
package com.ironsource.adqualitysdk.sdk.json;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's configuration. Nothing in this copy sets it, so it is not ready and added listeners wait.
 */
final class SdkConfig {
    /**
     * Created on first call to getInstance, under the class lock, so all threads share one object.
     */
    private static SdkConfig instance;
    private final List<ReadyListener> readyListeners = new ArrayList<>();
    private boolean ready;
    private boolean enabled;
    private long entryLifetimeMs;
    private long pollIntervalMs;

    static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    synchronized boolean isReady() {
        return ready;
    }

    /**
     * The ready check and the queueing happen under the lock, but onReady runs after the lock is
     * released, so listener code never runs while holding the config's monitor.
     */
    void addReadyListener(ReadyListener listener) {
        synchronized (this) {
            if (!ready) {
                readyListeners.add(listener);
                return;
            }
        }
        // This is reached only when ready is already true. The listener then runs at once on the
        // caller's thread and is not stored.
        listener.onReady();
    }

    // Lifetime of a stored entry, in milliseconds.
    synchronized long getEntryLifetimeMs() {
        return entryLifetimeMs;
    }

    synchronized boolean isEnabled() {
        return enabled;
    }

    synchronized long getPollIntervalMs() {
        return pollIntervalMs;
    }
}
