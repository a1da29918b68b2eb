package io.belriza;

import android.content.Intent;

import java.util.concurrent.Future;

/**
 * Public entry point of the SDK. Calls that return a Future let the caller decide whether to block
 * on the result. getCachedAttribution and getPreliminaryRetargetingParameters return plain values
 * instead, and the latter is documented as non-blocking. Each listener registration returns a
 * Subscription, which is the handle for removing that listener later. toPromise hands the result
 * of any of these futures to a Promise. onDestroy must be called once the SDK is no longer needed.
 */
public interface BelriZaSdk {

    /**
     * Send attribution information to BelriZa back-end.
     *
     * @return attribution future
     */
    Future<AttributionResponse> attributeUser();

    /**
     * Get cached attribution.
     *
     * @return cached attribution response
     */
    AttributionResponse getCachedAttribution();

    /**
     * Register to receive the attribution via callback.
     *
     * @return registration
     */
    Subscription registerAttributionListener(AttributionListener attributionListener);

    /**
     * Get retargeting parameters.
     *
     * @return retargeting parameters
     */
    Future<RetargetingParameters> getRetargetingParameters();

    /**
     * Get preliminary retargeting parameters (non-blocking call).
     *
     * @return retargeting parameters
     */
    PreliminaryRetargetingParameters getPreliminaryRetargetingParameters();

    /**
     * Get advertising id and restricted ad tracking.
     *
     * @return the Google Advertising ID details
     */
    Future<AdvertiserIdInfo> getAdvertiserIdInfo();

    /**
     * Register to recieve the retargeting parameters via callback
     *
     * @param listener retargeting parameters
     * @return subscription object to remove listener later.
     */
    Subscription registerRetargetingParametersListener(RetargetingParametersListener listener);

    /**
     * Register to recieve preliminary retargeting parameters via callback.
     *
     * @param listener to retargeting parameters
     * @return subscription object to remove listener later.
     */
    Subscription registerPreliminaryRetargetingParametersListener(PreliminaryRetargetingParametersListener listener);

    /**
     * Integrate with ironSource.
     */
    public Future<?> integrateWithIronSource();

    /**
     * Publish custom user event to the back-end.
     *
     * @param event user event to send to the back-end
     * @return the future result
     */
    Future<?> publishEvent(PublishableUserEvent event);

    /**
     * Integrate with Firebase.
     */
    public Future<?> integrateWithFirebase();

    /**
     * Publish firebase app instance id to the back-end.
     *
     * @param appInstanceId Firebase app instance id
     * @return the future result
     */
    Future<?> publishFirebaseAppInstanceId(String appInstanceId);

    /**
     *  Get the active test group id by for this user
     *
     * @return active test group
     */
    Future<Integer> getTestGroupId();

    /**
     * Get an affiliate link for the given back url.
     */
    Future<String> getAffiliateLink(String backUrl);

    /**
     * Must be called when sdk is not necessary anymore.
     */
    void onDestroy();

    /**
     * Version of sdk.
     */
    Version getSdkVersion();

    /**
     * Version of the application that was installed for the first time.
     */
    Version getAppVersionAtInstall();

    /**
     * Convert future to promise.
     */
    <V> void toPromise(Future<V> future, Promise<V> promise);

    /**
     * Pass a new intent to the sdk.
     */
    void onNewIntent(final Intent intent);
}
