/*
 * Returns the package name of the context passed in.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.content.Context;

// The package that runs the SDK.
final class ContextInfo {

    static String getValue(Context context) {
        return context.getPackageName();
    }
}
