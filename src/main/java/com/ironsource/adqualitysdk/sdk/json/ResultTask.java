/*
 * Queued work that hands one stored response to one callback when it executes.
 */
package com.ironsource.adqualitysdk.sdk.json;

// Reports a response to its callback.
final class ResultTask extends BaseTask {
    private Callback callback;
    private ServerResponse response;

    ResultTask(Callback callback, ServerResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void execute() {
        // The error argument is always null here, so the callback must treat the response alone as
        // the outcome.
        callback.onResult(response, null);
    }
}
