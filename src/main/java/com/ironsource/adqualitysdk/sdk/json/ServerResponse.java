/*
 * Holds one server reply: the raw JSON body, a status code and message wrapped in ResponseStatus,
 * and a timestamp, none of which change after construction.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerResponse {
    private String json;
    private ResponseStatus status;
    private long timestamp;

    public ServerResponse(String json, int code, String message, long timestamp) {
        this.json = json;
        this.timestamp = timestamp;
        this.status = new ResponseStatus(code, message);
    }

    public final String getJson() {
        return this.json;
    }

    public final JSONObject getJsonObject() throws JSONException {
        // A null or empty body yields an empty object instead of a parse error, but non-empty text
        // that is not a JSON object still throws JSONException.
        return !TextUtils.isEmpty(this.json) ? new JSONObject(this.json) : new JSONObject();
    }

    public final ResponseStatus getStatus() {
        return this.status;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final static class ResponseStatus {
        private int code;
        private String message;

        public ResponseStatus(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public final int getCode() {
            return this.code;
        }

        public final String getMessage() {
            return this.message;
        }
    }
}
