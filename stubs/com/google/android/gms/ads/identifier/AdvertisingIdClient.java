/*
 * Unlike Play services, which rejects calls on the main thread, this stub runs on any thread and
 * never throws the IOException it declares.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Play services' AdvertisingIdClient. The real client is served, but it asks the
 * device's Google Play services app for the id, an ad service that this host lacks, so this plain
 * stand-in takes its place: an advertising id made once and kept for the install, with ad tracking
 * not limited.
 */
public final class AdvertisingIdClient {

    private static final String PREFERENCES = "advertising-id-stand-in";

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        return new Info(id, false);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
