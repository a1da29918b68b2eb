/*
 * Receives event data as a JSONObject; EventDispatcher calls it on the main thread.
 */
package com.ironsource.adqualitysdk.sdk.json;

import org.json.JSONObject;

public interface EventListener {
    void onEventReceived(JSONObject data);
}
