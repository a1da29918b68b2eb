/*
 * Holds the event listener given at construction and hands it out through the static listenerOf.
 */
package com.ironsource.adqualitysdk.sdk.json;

// Keeps the listener that hears of the controller's events.
final class AdController {
    private EventListener listener;

    AdController(EventListener listener) {
        this.listener = listener;
    }

    static EventListener listenerOf(AdController controller) {
        return controller.listener;
    }
}
