/*
 * Receives a server response together with an error string.
 */
package com.ironsource.adqualitysdk.sdk.json;

interface Callback {
    void onResult(ServerResponse response, String error);
}
