/*
 * Background task that sets the connected flag to false first, then walks the listener snapshot
 * without calling any listener.
 */
package com.ironsource.adqualitysdk.sdk.json;

final class ResetVisitTask extends BaseTask
{
    private ConnectivityTask task;

    ResetVisitTask(ConnectivityTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        ConnectivityReceiver.setConnectedStatic(task.receiver, false);
        task.receiver.visitListeners();
    }
}
