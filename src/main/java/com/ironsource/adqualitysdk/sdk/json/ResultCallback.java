/*
 * Receives a named JSON result; SendTask passes the store key as the name and the response's JSON
 * object as the data.
 */
package com.ironsource.adqualitysdk.sdk.json;

import org.json.JSONObject;

public interface ResultCallback {
    void onResult(String name, JSONObject data);
}
