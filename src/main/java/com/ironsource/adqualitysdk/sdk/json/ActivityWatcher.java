/*
 * Reports when the app comes back to an activity after a pause that no other lifecycle event
 * followed for half a second, using activity lifecycle callbacks registered with ActivityMonitor.
 * A pause posts a ForegroundDelayTask on the main looper with a 500 ms delay, and every other
 * callback clears all pending messages on that handler, including the next resume. If the task
 * runs first, it arms resumePending and reports onPausedDelayed, so the next resume reports
 * onResumed and disarms the flag. release cancels pending work and unregisters the listener.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class ActivityWatcher {

    /**
     * Receiver of both notifications; package-visible so ForegroundDelayTask can read it, and a
     * null value silences both.
     */
    ResumeCallback callback;
    private ActivityCallbacksAdapter lifecycleListener;
    private Handler mainHandler;
    /**
     * Armed by ForegroundDelayTask and consumed by the next onActivityResumed; it stays false
     * while pauses keep being cancelled within 500 ms.
     */
    boolean resumePending = false;

    public ActivityWatcher(ResumeCallback resumeCallback) {
        callback = resumeCallback;
        mainHandler = new Handler(Looper.getMainLooper());

        lifecycleListener = new ActivityCallbacksAdapter() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The flag is cleared before notifying, so one fired delay yields at most one
                // onResumed.
                if (resumePending) {
                    resumePending = false;
                    ResumeCallback resumeCallback = callback;
                    if (resumeCallback != null) {
                        resumeCallback.onResumed(activity);
                    }
                }
                mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Example: a pause at t runs the task at t + 500 ms unless created, started,
                // resumed, stopped, save-state or destroyed arrives first and clears the handler.
                mainHandler.postDelayed(new ForegroundDelayTask(ActivityWatcher.this, activity), 500L);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mainHandler.removeCallbacksAndMessages(null);
            }
        };

        // Registration happens in the constructor, so the watcher reacts to lifecycle events as
        // soon as it exists.
        ActivityMonitor.getInstance().register(lifecycleListener);
    }

    public final void release() {
        mainHandler.removeCallbacksAndMessages(null);
        // Nulling the listener makes a second release only clear the handler again instead of
        // unregistering twice.
        if (lifecycleListener != null) {
            ActivityMonitor.getInstance().unregister(lifecycleListener);
            lifecycleListener = null;
        }
    }
}
