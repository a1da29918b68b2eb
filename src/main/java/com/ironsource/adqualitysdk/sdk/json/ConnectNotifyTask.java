/*
 * Background task that sets the receiver's connected flag to true, then calls onChange on each
 * listener in a snapshot.
 */
package com.ironsource.adqualitysdk.sdk.json;

final class ConnectNotifyTask extends BaseTask
{

    private ConnectivityTask task;

    ConnectNotifyTask(ConnectivityTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        ConnectivityReceiver.setConnectedStatic(task.receiver, true);
        task.receiver.notifyListeners();
    }
}
