/*
 * Reports the device's Android release name and adds its API level to a JSON object.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

// The Android version of the device.
final class SystemInfo {

    static String getValue() {
        return Build.VERSION.RELEASE;
    }

    static void addTo(Context context, JSONObject json) throws JSONException {
        // The API level number is stored under "sdkInt", while getValue returns the release
        // string, for example "14", not a number.
        json.put("sdkInt", Build.VERSION.SDK_INT);
    }
}
