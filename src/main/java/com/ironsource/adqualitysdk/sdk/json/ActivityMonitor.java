/*
 * One process-wide instance, registered with the Application, fans each lifecycle callback out to
 * the adapters registered with it. Registration and dispatch share the instance lock. Each
 * dispatch iterates a copy of the set, so callbacks run without holding the lock and may register
 * or unregister during a callback. Such changes take effect from the next event.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Hands the activity callbacks it gets to the registered ones. The app registers it once with
 * its Application.
 */
public final class ActivityMonitor extends ActivityCallbacksAdapter {
    /**
     * Created lazily by getInstance under the class lock, so concurrent first calls still end up
     * with one instance.
     */
    private static ActivityMonitor instance;
    /**
     * Keeps registration order for dispatch and ignores a second register of the same callback.
     */
    private final Set<ActivityCallbacksAdapter> callbacks = new LinkedHashSet<>();

    private ActivityMonitor() {
    }

    public static synchronized ActivityMonitor getInstance() {
        if (instance == null) {
            instance = new ActivityMonitor();
        }
        return instance;
    }

    public synchronized void register(ActivityCallbacksAdapter callback) {
        callbacks.add(callback);
    }

    public synchronized void unregister(ActivityCallbacksAdapter callback) {
        callbacks.remove(callback);
    }

    /**
     * A copy taken under the lock; iterating it avoids ConcurrentModificationException when a
     * callback changes the set mid-dispatch.
     */
    private synchronized List<ActivityCallbacksAdapter> snapshot() {
        return new ArrayList<>(callbacks);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityCallbacksAdapter callback : snapshot()) {
            callback.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityCallbacksAdapter callback : snapshot()) {
            callback.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityCallbacksAdapter callback : snapshot()) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityCallbacksAdapter callback : snapshot()) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityCallbacksAdapter callback : snapshot()) {
            callback.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityCallbacksAdapter callback : snapshot()) {
            callback.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityCallbacksAdapter callback : snapshot()) {
            callback.onActivityDestroyed(activity);
        }
    }
}
