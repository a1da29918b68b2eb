/*
 * Notified on the SDK's executor thread after every successful attributeUser call.
 */
package io.belriza;

public interface AttributionListener {

    void onAttribution(AttributionResponse attribution);
}
