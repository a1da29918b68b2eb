/*
 * Connectivity listener that retries a parked send once: on the first change it unregisters itself
 * and hands its stored callback and provider back to the owning EventSender.
 */
package com.ironsource.adqualitysdk.sdk.json;

final class ListenerAdapter implements ConnectivityListener {
    private DispatchTask task;
    private Callback callback;
    private EventSender.ResultProvider provider;

    ListenerAdapter(DispatchTask dispatchTask, Callback callback, EventSender.ResultProvider resultProvider) {
        this.task = dispatchTask;
        this.callback = callback;
        this.provider = resultProvider;
    }

    @Override
    public final void onChange() {
        // Removing itself first keeps a later change from dispatching the same request twice.
        EventSender.clientOf(this.task.owner).removeListener(this);
        EventSender.redispatch(this.task.owner, this.callback, this.provider);
    }
}
