package com.ironsource.adqualitysdk.sdk.json;

final class EventTrackerCallback implements DataStore.BoolCallback {
    final EventTracker tracker;
    private String cacheKey;
    private Request request;
    private String key;
    private ResultCallback callback;

    EventTrackerCallback(EventTracker tracker, String cacheKey, Request request, String storeKey, ResultCallback callback) {
        this.tracker = tracker;
        this.cacheKey = cacheKey;
        this.request = request;
        this.key = storeKey;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean enabled) {
        if (SdkConfig.getInstance().isEnabled() && enabled) {
            Dispatcher.submit(new SendTask(this), this.cacheKey, this.request, this.key, this.callback);
        }
    }
}
