/*
 * Thin wrappers over android.util.Log at the debug, info, warning and error levels.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.util.Log;

final class Logger {

    static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    static void info(String tag, String message) {
        Log.i(tag, message);
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }

    static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    static void log(String tag, String message, String detail, boolean isError) {
        if (isError) {
            // message and detail are joined with no separator, so "load: " and "timeout" log as
            // "load: timeout". When isError is false the same text is logged as a warning.
            error(tag, message + detail);
        } else {
            Log.w(tag, message + detail);
        }
    }
}
