/*
 * Retries a send once a connectivity change is reported.
 */
package com.ironsource.adqualitysdk.sdk.json;

final class SendTaskListener implements ConnectivityListener {
    private SendTask task;
    private Request request;
    private ResultCallback callback;

    SendTaskListener(SendTask task, Request request, ResultCallback callback) {
        this.task = task;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onChange() {
        // Unregistering first makes this listener fire only once; send then restarts from the
        // expiry check for the same request.
        this.task.owner.tracker.sender.getClient().removeListener(this);
        this.task.owner.tracker.send(this.request, this.callback);
    }
}
