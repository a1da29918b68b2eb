/*
 * Keeps, as a final field, the AdController these callbacks belong to.
 */
package com.ironsource.adqualitysdk.sdk.json;

// Callbacks of an AdController.
final class ControllerCallbacks {
    final AdController controller;

    ControllerCallbacks(AdController controller) {
        this.controller = controller;
    }
}
