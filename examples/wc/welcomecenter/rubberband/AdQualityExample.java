/*
 * Drives the SDK's public pieces under Robolectric in the order an app would. The lifecycle
 * monitor is registered first, then a watcher sees an activity pause and resume. After that a
 * store is written and read back, and the app and device JSON are built. Each step prints what
 * came back, so the output shows whether the pieces fit together.
 */
package wc.welcomecenter.rubberband;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ironsource.adqualitysdk.sdk.json.ActivityMonitor;
import com.ironsource.adqualitysdk.sdk.json.ActivityWatcher;
import com.ironsource.adqualitysdk.sdk.json.AppInfoBuilder;
import com.ironsource.adqualitysdk.sdk.json.AppInfoData;
import com.ironsource.adqualitysdk.sdk.json.DataStore;
import com.ironsource.adqualitysdk.sdk.json.DeviceData;
import com.ironsource.adqualitysdk.sdk.json.DeviceInfoBuilder;
import com.ironsource.adqualitysdk.sdk.json.PackageInfoProvider;
import com.ironsource.adqualitysdk.sdk.json.ResumeCallback;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's part for the ad-quality SDK, under Robolectric: registers ActivityMonitor, then watches an
 * activity, stores a value and builds the app and device JSON, and prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class AdQualityExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before any activity is built, so the monitor hears every lifecycle callback
        // of the activity below.
        app.registerActivityLifecycleCallbacks(ActivityMonitor.getInstance());

        ActivityWatcher watcher = new ActivityWatcher(new ResumeCallback() {
            @Override
            public void onResumed(Activity activity) {
                System.out.println("watcher: resumed " + activity.getClass().getSimpleName());
            }

            @Override
            public void onPausedDelayed(Activity activity) {
                System.out.println("watcher: paused for 500 ms " + activity.getClass().getSimpleName());
            }
        });
        // setup() takes the activity through create, start and resume before pause() is called.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause();
        // Advancing the main looper by one second lets tasks posted with delays of up to a second
        // run while the activity is still paused, before resume().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.resume();
        // Released once the lifecycle steps are done, so the watcher plays no part in the steps
        // below.
        watcher.release();

        DataStore store = new DataStore(app, "example", "quality");
        store.put("visits", "3");
        // A second instance with the same two names does the read, so the line shows what a fresh
        // reader sees after put.
        System.out.println("store: visits " + new DataStore(app, "example", "quality").getInt("visits"));

        JSONObject appJson = AppInfoBuilder.buildAppJson("example-uuid",
                new AppInfoData(new JSONObject().put("placement", "home"), null),
                new PackageInfoProvider(app), app, true, new DeviceData(true, "base", "detail", "extra"));
        // JSONObject.get throws JSONException when a key is absent, so this line fails unless the
        // built JSON carries the placement key from the base JSON.
        System.out.println("app json: " + appJson.length() + " fields, placement " + appJson.get("placement"));

        JSONObject deviceJson = new DeviceInfoBuilder(app, new DeviceData(true, "base", "detail", "extra"))
                .buildDeviceJson(null, true, true, false);
        // Both keys must be present for get to succeed; they are the names
        // DeviceDetails.addContextInfo writes.
        System.out.println("device json: " + deviceJson.length() + " fields, screen "
                + deviceJson.get("screenWidth") + "x" + deviceJson.get("screenHeight"));
    }
}
