/*
 * Posts each runnable to a main-looper Handler made at class load, so it always runs later on the
 * main thread, never inline.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.os.Handler;
import android.os.Looper;

// Runs callbacks on the main thread.
final class CallbackExecutor {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
