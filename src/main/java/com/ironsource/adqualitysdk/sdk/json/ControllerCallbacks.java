package com.ironsource.adqualitysdk.sdk.json;

// Callbacks of an AdController.
final class ControllerCallbacks {
    final AdController this$0;

    ControllerCallbacks(AdController controller) {
        this.this$0 = controller;
    }
}
