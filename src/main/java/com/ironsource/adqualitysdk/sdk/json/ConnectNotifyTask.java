package com.ironsource.adqualitysdk.sdk.json;

final class ConnectNotifyTask extends BaseTask
{

    private ConnectivityTask task;

    ConnectNotifyTask(ConnectivityTask connectivitytask)
    {
        task = connectivitytask;
    }

    @Override
    public final void run()
    {
        ConnectivityReceiver.setConnectedStatic(task.receiver, true);
        task.receiver.notifyListeners();
    }
}
