/*
 * submit runs a task on AsyncTask's shared thread pool, so tasks may run in parallel; now gives
 * wall-clock milliseconds.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.os.AsyncTask;

final class Dispatcher {

    static void submit(AsyncTask<Object, Object, Object> task, Object... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    static long now() {
        return System.currentTimeMillis();
    }
}
