/*
 * Static helpers that each write a few device facts into a caller's JSONObject, or return one
 * value. They read Build, Runtime, Settings.Secure and the context's resources and configuration.
 * The helpers are independent and can be called in any order, and a later put with the same key
 * replaces the earlier value.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

// Details of the device, its screen and its settings.
final class DeviceDetails {

    static String getStaticValue() {
        return Build.BRAND;
    }

    /**
     * Density factor of the display metrics; it is 2.0 on a 320 dpi screen against the 160 dpi
     * baseline.
     */
    static float getContextValue(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    static void addContextInfo(Context context, JSONObject json) throws JSONException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel sizes from the current display metrics, so width and height swap when the screen
        // rotates.
        json.put("screenWidth", metrics.widthPixels);
        json.put("screenHeight", metrics.heightPixels);
    }

    static void addIdentifiers(Context context, JSONObject json, boolean isFaceBookAnonymousIdEnabled) throws JSONException {
        json.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    static void addStaticInfo(JSONObject json) throws JSONException {
        json.put("device", Build.DEVICE);
        json.put("product", Build.PRODUCT);
    }

    static void addRuntimeInfo(JSONObject json) throws JSONException {
        json.put("processors", Runtime.getRuntime().availableProcessors());
        // maxMemory is in bytes and is Long.MAX_VALUE when the runtime sets no limit.
        json.put("maxMemory", Runtime.getRuntime().maxMemory());
    }

    static void addEnvironmentInfo(Context context, JSONObject json) throws JSONException {
        // Only the first locale of the configuration's list is used.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        json.put("language", locale.getLanguage());
        json.put("country", locale.getCountry());
    }

    static void addSettingsInfo(Context context, JSONObject json) throws JSONException {
        // Any value other than landscape, undefined included, is reported as "portrait".
        json.put("orientation", context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
    }

    static void addExtraInfo(JSONObject json) throws JSONException {
        json.put("hardware", Build.HARDWARE);
    }
}
