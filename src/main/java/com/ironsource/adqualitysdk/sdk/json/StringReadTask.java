/*
 * Reads one string from a DataStore on the worker thread that getStringAsync posts to, then
 * delivers it to the callback through CallbackExecutor.
 */
package com.ironsource.adqualitysdk.sdk.json;

final class StringReadTask extends BaseTask {
    final DataStore.StringCallback callback;
    private String key;
    private DataStore owner;

    StringReadTask(DataStore owner, String key, DataStore.StringCallback callback) {
        this.owner = owner;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void safeRun() {
        // Kept final so the Runnable below can capture the value read on the worker thread.
        final String result = owner.getString(key);
        CallbackExecutor.execute(new Runnable(){
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
