/*
 * Background task that posts a request's two keys and stores the answer. The params array is
 * positional: [0] is the string passed to send, [1] the Request, [2] the store key, and [3] an
 * optional ResultCallback. If the client is offline, a SendTaskListener takes the request and
 * callback and the task ends. Otherwise the reply is saved with a timestamp under the store key
 * before the callback sees it.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a tracker's request and stores the answer with a timestamp. Offline, it waits for the
 * connection to come back.
 */
final class SendTask extends AsyncTask<Object, Object, Object> {
    final EventTrackerCallback owner;

    SendTask(EventTrackerCallback owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The casts throw ClassCastException if a caller passes the params in another order.
        final Request request = (Request) params[1];
        final String storeKey = (String) params[2];
        final ResultCallback callback = (ResultCallback) params[3];
        final EventTracker tracker = owner.tracker;
        // When offline, the listener is registered and nothing is sent on this run.
        if (!tracker.sender.getClient().isConnected()) {
            tracker.sender.getClient().addListener(new SendTaskListener(this, request, callback));
            return null;
        }
        try {
            // The payload holds only the two key parts, for example
            // {"primary":"p","secondary":"s"}; the suffix is not sent.
            JSONObject payload = new JSONObject().put("primary", request.getPrimary()).put("secondary", request.getSecondary());
            tracker.sender.send((String) params[0], payload, new Callback() {
                @Override
                public void onResult(ServerResponse response, String error) {
                    // A null response is dropped: nothing is stored and the callback is not
                    // called, whatever the error string says.
                    if (response == null) {
                        return;
                    }
                    // The store is written first, so the entry already exists when the callback
                    // runs.
                    tracker.store.putWithTimestamp(storeKey, response.getJson());
                    if (callback != null) {
                        try {
                            callback.onResult(storeKey, response.getJsonObject());
                        } catch (JSONException e) {
                            // A parse failure in the reply's JSON object is logged; the stored
                            // entry stays.
                            Logger.error(EventTracker.label, String.valueOf(e), e);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // A failure while building the payload is logged, and then nothing is sent.
            Logger.error(EventTracker.label, String.valueOf(e), e);
        }
        return null;
    }
}
