/*
 * Picks one follow-up task from the live connection check and the receiver's own state, and runs
 * it on the calling thread.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.content.Context;
import android.content.Intent;

// Handles a connectivity broadcast off the main thread.
final class ConnectivityTask extends BaseTask {
    final ConnectivityReceiver receiver;
    private Intent intent;
    private Context context;

    ConnectivityTask(ConnectivityReceiver receiver, Intent intent, Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void execute() {
        // Connected now leads to a notify. Not connected while receiver.isConnected() is still
        // true leads to a disconnect. Neither leads to a reset. Each follow-up is started with
        // run(), so it finishes before execute returns.
        if (ConnectivityReceiver.isConnectedStatic(receiver, context)) {
            new ConnectNotifyTask(this).run();
        } else if (receiver.isConnected()) {
            new DisconnectVisitTask(this).run();
        } else {
            new ResetVisitTask(this).run();
        }
    }
}
