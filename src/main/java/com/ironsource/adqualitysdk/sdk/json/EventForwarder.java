/*
 * Forwards each JSON event it receives to the listener that AdController.listenerOf returns for
 * the owner's controller, under the event name held by StringDecryptor.
 */
package com.ironsource.adqualitysdk.sdk.json;

import org.json.JSONObject;

class EventForwarder implements EventListener {
    private ControllerCallbacks owner;

    EventForwarder(ControllerCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void onEventReceived(JSONObject data) {
        EventDispatcher.dispatch(AdController.listenerOf(owner.controller), StringDecryptor.eventName, data);
    }
}
