/*
 * Owns a dedicated HandlerThread, started in the constructor, and a handler bound to that thread's
 * looper. flush runs the stored action on whatever thread calls it.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.os.Handler;
import android.os.HandlerThread;

// Runs its flush on its own thread when its handler gets message 1.
final class Worker {
    final Handler handler;
    private Runnable flushAction;

    Worker(String name, Runnable flushAction) {
        this.flushAction = flushAction;
        HandlerThread thread = new HandlerThread(name);
        // The thread must be started first, because getLooper waits for the running thread to
        // create its looper.
        thread.start();
        this.handler = new WorkerHandler(this, thread.getLooper());
    }

    static void flush(Worker worker) {
        worker.flushAction.run();
    }
}
