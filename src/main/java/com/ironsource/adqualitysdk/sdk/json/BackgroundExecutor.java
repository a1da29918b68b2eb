/*
 * One single-thread executor, created when the class loads, is shared by all callers, so submitted
 * tasks run one at a time in submission order.
 */
package com.ironsource.adqualitysdk.sdk.json;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs tasks on one background thread.
final class BackgroundExecutor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
