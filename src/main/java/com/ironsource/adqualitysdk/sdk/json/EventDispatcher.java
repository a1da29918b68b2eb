/*
 * Posts the listener call to the main looper, so onEventReceived always runs on the main thread,
 * after dispatch has returned.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

// Hands event data to a listener on the main thread.
final class EventDispatcher {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static void dispatch(final EventListener listener, String event, final JSONObject data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEventReceived(data);
            }
        });
    }
}
