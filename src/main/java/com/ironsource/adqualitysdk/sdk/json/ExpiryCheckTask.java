/*
 * Runs an expiry check for one DataStore key on the worker thread that isExpiredAsync posts to,
 * then hands the boolean to the callback through CallbackExecutor.
 */
package com.ironsource.adqualitysdk.sdk.json;

final class ExpiryCheckTask extends BaseTask {
    final DataStore.BoolCallback callback;
    private DataStore owner;
    private String key;
    private long maxAge;

    ExpiryCheckTask(DataStore owner, String key, long maxAge, DataStore.BoolCallback callback) {
        this.owner = owner;
        this.key = key;
        this.maxAge = maxAge;
        this.callback = callback;
    }

    @Override
    public final void safeRun() {
        // The result is computed here on the worker thread and kept final so the Runnable below
        // can capture it.
        final boolean result = owner.isExpired(key, maxAge);
        CallbackExecutor.execute(new Runnable(){
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    }
