/*
 * Robolectric tests for the activity and frame monitors. ActivityWatcher should report a pause
 * only after 500 ms, report the following resume, drop a pause cancelled by a start, and go silent
 * after release. FrameTicker should call listeners on each frame while an activity is resumed,
 * stop while paused, and stop for a removed listener. Time advances only through idle, which moves
 * the main looper's clock.
 */
package com.ironsource.adqualitysdk.sdk.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ActivityAndFrameWatchingTest {

    private final List<String> calls = new ArrayList<>();

    @Before
    public void registerMonitorAsTheAppDoes() {
        // Registers the singleton monitor on the application as the app itself does, so lifecycle
        // moves made by the controller reach it.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityMonitor.getInstance());
    }

    private static void idle(long ms) {
        // The paused main looper runs only tasks that fall due within the given span, so delays
        // can be tested to the millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void watcherReportsDelayedPauseThenResume() {
        final List<Activity> seen = new ArrayList<>();
        ActivityWatcher watcher = new ActivityWatcher(new ResumeCallback() {
            @Override
            public void onResumed(Activity activity) {
                calls.add("resumed");
                seen.add(activity);
            }

            @Override
            public void onPausedDelayed(Activity activity) {
                calls.add("paused");
                seen.add(activity);
            }
        });
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start().resume();
        idle(1000);
        // A first resume with no earlier pause reports nothing.
        assertTrue(calls.isEmpty());

        controller.pause();
        // At 499 ms the pause is still silent; one more millisecond reaches 500 and fires it.
        idle(499);
        assertTrue(calls.isEmpty());
        idle(1);
        controller.resume();
        // The delayed pause comes first, and the resume after it is reported.
        assertEquals(List.of("paused", "resumed"), calls);
        assertSame(controller.get(), seen.get(0));

        // A start within 500 ms cancels the delayed pause.
        calls.clear();
        controller.pause();
        idle(200);
        // Calls the monitor directly to simulate a start 200 ms into the 500 ms window.
        ActivityMonitor.getInstance().onActivityStarted(controller.get());
        idle(1000);
        controller.resume();
        // The cancelled pause is never reported, and the resume that follows is not reported
        // either.
        assertTrue(calls.isEmpty());

        // After release the watcher hears nothing, even once the 500 ms have passed.
        watcher.release();
        controller.pause();
        idle(1000);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void frameTickerCallsListenersWhileResumed() {
        final int[] frames = new int[1];
        FrameListener listener = new FrameListener() {
            @Override
            public void onFrame() {
                frames[0]++;
            }
        };
        // Frames come with the clock, one each 16 ms.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start().resume();
        FrameTicker ticker = FrameTicker.getInstance();
        // The ticker is started before the listener is added, with the activity already resumed.
        ticker.start();
        ticker.addListener(listener);
        idle(200);
        // About 12 frames fit in 200 ms at 16 ms each; the assertion only needs more than one.
        assertTrue(frames[0] > 1);

        controller.pause();
        // The 50 ms gap lets any frame already due land before the count is frozen.
        idle(50);
        int paused = frames[0];
        idle(200);
        // No frames arrive while the only activity is paused.
        assertEquals(paused, frames[0]);

        controller.resume();
        idle(200);
        assertTrue(frames[0] > paused);

        ticker.removeListener(listener);
        idle(50);
        // After removal the count stays fixed, while frames keep arriving for other listeners.
        int removed = frames[0];
        idle(200);
        assertEquals(removed, frames[0]);
        // Leaves the activity paused so the ticker stops before the test ends.
        controller.pause();
        idle(50);
    }
}
