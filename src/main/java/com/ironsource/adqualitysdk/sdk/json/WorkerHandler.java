/*
 * Handles messages on the Looper passed in, so a flush of the Worker it holds runs on that
 * looper's thread rather than on the sender's thread.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class WorkerHandler extends Handler {
    private Worker worker;

    WorkerHandler(Worker worker, Looper looper) {
        super(looper);
        this.worker = worker;
    }

    @Override
    public final void handleMessage(Message message) {
        // Message 1 triggers a flush; everything else goes to the default handling
        if (message.what != 1) {
            super.handleMessage(message);
        } else {
            Worker.flush(this.worker);
        }
    }
}
