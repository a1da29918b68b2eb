/*
 * Delayed job that ActivityWatcher posts on each pause; when it runs, it arms the watcher's
 * resumePending flag and reports onPausedDelayed with the paused activity.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.app.Activity;

final class ForegroundDelayTask extends BaseTask {

    private ActivityWatcher owner;
    private Activity activity;

    ForegroundDelayTask(ActivityWatcher watcher, Activity activity) {
        this.owner = watcher;
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The flag is armed even when the callback is null, so a callback set later still gets
        // onResumed.
        this.owner.resumePending = true;
        if (this.owner.callback != null) {
            this.owner.callback.onPausedDelayed(this.activity);
        }
    }
}
