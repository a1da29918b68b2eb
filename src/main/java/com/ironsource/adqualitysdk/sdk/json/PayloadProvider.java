/*
 * Implements EventSender.ResultProvider. Each fetch posts the same payload to the same url on the
 * calling thread and returns the ServerResponse that JsonHttpSender.postJson gives.
 */
package com.ironsource.adqualitysdk.sdk.json;

import org.json.JSONObject;

// Posts its payload to its URL.
final class PayloadProvider implements EventSender.ResultProvider {
    private JSONObject payload;
    private String url;

    PayloadProvider(JSONObject payload, String url) {
        this.payload = payload;
        this.url = url;
    }

    @Override
    public final ServerResponse fetch() {
        return JsonHttpSender.postJson(payload, url);
    }
}
