package com.ironsource.adqualitysdk.sdk.json;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class ActivityWatcher {

    ResumeCallback callback;
    private ActivityCallbacksAdapter lifecycleListener;
    private Handler mainHandler;
    boolean resumePending = false;

    public ActivityWatcher(ResumeCallback resumeCallback) {
        callback = resumeCallback;
        mainHandler = new Handler(Looper.getMainLooper());

        final ActivityWatcher watcher = this;
        lifecycleListener = new ActivityCallbacksAdapter() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                watcher.mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                watcher.mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (watcher.resumePending) {
                    watcher.resumePending = false;
                    ResumeCallback resumeCallback = watcher.callback;
                    if (resumeCallback != null) {
                        resumeCallback.onResumed(activity);
                    }
                }
                watcher.mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                watcher.mainHandler.postDelayed(new ForegroundDelayTask(watcher, activity), 500L);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                watcher.mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                watcher.mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                watcher.mainHandler.removeCallbacksAndMessages(null);
            }
        };

        ActivityMonitor.getInstance().register(lifecycleListener);
    }

    public final void release() {
        mainHandler.removeCallbacksAndMessages(null);
        if (lifecycleListener != null) {
            ActivityMonitor.getInstance().unregister(lifecycleListener);
            lifecycleListener = null;
        }
    }
}
