/*
 * Receives the store's expiry answer for one send and carries that send's keys, request and
 * callback forward to the dispatcher.
 */
package com.ironsource.adqualitysdk.sdk.json;

final class EventTrackerCallback implements DataStore.BoolCallback {
    final EventTracker tracker;
    private String cacheKey;
    private Request request;
    private String storeKey;
    private ResultCallback callback;

    EventTrackerCallback(EventTracker tracker, String cacheKey, Request request, String storeKey, ResultCallback callback) {
        this.tracker = tracker;
        this.cacheKey = cacheKey;
        this.request = request;
        this.storeKey = storeKey;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean expired) {
        // Only an expired entry with the SDK enabled is dispatched; in every other case the answer
        // is dropped and nothing is sent.
        if (SdkConfig.getInstance().isEnabled() && expired) {
            Dispatcher.submit(new SendTask(this), this.cacheKey, this.request, this.storeKey, this.callback);
        }
    }
}
