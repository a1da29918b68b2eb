/*
 * Immutable value object; BelriZaSdkImpl builds it from the Google Play services advertising-id
 * info and returns it from getAdvertiserIdInfo.
 */
package io.belriza;

/**
 * The advertising id and whether the user limits ad tracking.
 */
public final class AdvertiserIdInfo {

    private final String id;
    private final boolean limitAdTrackingEnabled;

    public AdvertiserIdInfo(String id, boolean limitAdTrackingEnabled) {
        this.id = id;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public String getId() {
        return id;
    }

    public boolean isLimitAdTrackingEnabled() {
        return limitAdTrackingEnabled;
    }
}
