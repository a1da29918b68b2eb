/*
 * Each getter does its own lookup through the context's package manager, so reading both times
 * queries it twice and nothing is cached.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

// Install and update times from the package manager; 0 when the package is unknown.
public final class PackageInfoProvider {
    private Context context;

    public PackageInfoProvider(Context context) {
        this.context = context;
    }

    public final long getFirstInstallTime(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        // firstInstallTime and lastUpdateTime are milliseconds since the epoch.
        return info != null ? info.firstInstallTime : 0;
    }

    public final long getLastUpdateTime(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        return info != null ? info.lastUpdateTime : 0;
    }

    private PackageInfo getPackageInfo(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is the only exception caught; it turns into the null that the
            // getters map to 0.
            return null;
        }
    }
}
