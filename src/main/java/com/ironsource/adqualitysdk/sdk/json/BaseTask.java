/*
 * Any Throwable from execute, Errors included, is funnelled to onError, which logs it under the
 * subclass's name. Subclasses override execute, whose default does nothing.
 */
package com.ironsource.adqualitysdk.sdk.json;

/**
 * A task whose failures are logged instead of thrown.
 */
abstract class BaseTask implements Runnable {

    @Override
    public void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            onError(t);
        }
    }

    public void safeRun() throws Exception {
        execute();
    }

    public void execute() throws Exception {
    }

    public void onError(Throwable t) {
        Logger.error(getClass().getName(), String.valueOf(t), t);
    }
}
