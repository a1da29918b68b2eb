/*
 * Background task that walks the receiver's listener snapshot without notifying any listener, then
 * sets the connected flag to false.
 */
package com.ironsource.adqualitysdk.sdk.json;

final class DisconnectVisitTask extends BaseTask
{
    private ConnectivityTask task;

    DisconnectVisitTask(ConnectivityTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        task.receiver.visitListeners();
        ConnectivityReceiver.setConnectedStatic(task.receiver, false);
    }
}
