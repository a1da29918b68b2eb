/*
 * SDK entry point. Every network call runs as a task on one single-thread executor and posts JSON
 * to backendUrl plus a path. Attribution results are cached in private SharedPreferences and then
 * sent to registered listeners. A deep link from onNewIntent is held in a volatile field: its
 * query is reported right away as preliminary parameters, and the back-end is then asked to
 * resolve it. onDestroy stops the executor and clears all listeners.
 */
package io.belriza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK. Futures run one at a time on the SDK's own executor; answers come from the back-end at
 * backendUrl, a setting of the app.
 */
public final class BelriZaSdkImpl implements BelriZaSdk {

    /**
     * The preferences file and the keys for the cached attribution and the app version recorded at
     * first run.
     */
    private static final String PREFERENCES = "io.belriza";
    private static final String KEY_ATTRIBUTION = "attribution";
    private static final String KEY_APP_VERSION_AT_INSTALL = "appVersionAtInstall";
    /**
     * Applied to connect and to read separately, so one post can wait about 20 s before failing.
     */
    private static final int TIMEOUT_MS = 10000;

    private final Context context;
    private final String backendUrl;
    private final SharedPreferences preferences;
    /**
     * One worker thread, so tasks run one at a time in the order they were submitted, and
     * toPromise waits take that thread too.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Copy-on-write lists let a listener subscribe or unsubscribe while a notification loop is
     * iterating, and the loop never sees a partial change.
     */
    private final List<AttributionListener> attributionListeners = new CopyOnWriteArrayList<>();
    private final List<RetargetingParametersListener> retargetingListeners = new CopyOnWriteArrayList<>();
    private final List<PreliminaryRetargetingParametersListener> preliminaryListeners = new CopyOnWriteArrayList<>();
    /**
     * Written by onNewIntent on the caller's thread and read on the executor; volatile makes the
     * new Uri visible there.
     */
    private volatile Uri deepLink;

    public BelriZaSdkImpl(Context context, String backendUrl) {
        this.context = context.getApplicationContext();
        this.backendUrl = backendUrl;
        this.preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Written only when the key is absent, so the version recorded at the first run survives
        // later app updates.
        if (!preferences.contains(KEY_APP_VERSION_AT_INSTALL)) {
            preferences.edit().putLong(KEY_APP_VERSION_AT_INSTALL, currentAppVersion().getVersionLong()).apply();
        }
    }

    @Override
    public Future<AttributionResponse> attributeUser() {
        // The lambda throws checked exceptions, so it is taken as a Callable. Any IOException or
        // JSONException surfaces from Future.get as an ExecutionException.
        return executor.submit(() -> {
            // The advertising-id lookup blocks this worker thread. putOpt leaves out deepLink when
            // no link has arrived.
            JSONObject body = new JSONObject()
                    .put("package", context.getPackageName())
                    .put("appVersion", currentAppVersion().getName())
                    .put("sdkVersion", getSdkVersion().getName())
                    .put("advertisingId", advertiserIdInfo().getId())
                    .putOpt("deepLink", deepLinkString());
            AttributionResponse attribution = AttributionResponse.fromJson(post("/attribution", body));
            // The result is cached before listeners are told, so getCachedAttribution already
            // returns it inside onAttribution. The write through apply finishes asynchronously.
            preferences.edit().putString(KEY_ATTRIBUTION, attribution.toJson().toString()).apply();
            for (AttributionListener listener : attributionListeners) {
                listener.onAttribution(attribution);
            }
            return attribution;
        });
    }

    @Override
    public AttributionResponse getCachedAttribution() {
        // Returns null both when nothing is cached and when the stored text does not parse.
        String cached = preferences.getString(KEY_ATTRIBUTION, null);
        try {
            return cached != null ? AttributionResponse.fromJson(new JSONObject(cached)) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public Subscription registerAttributionListener(AttributionListener attributionListener) {
        attributionListeners.add(attributionListener);
        // Calling remove on the subscription deletes the first equal entry; a second call does
        // nothing. A listener registered twice needs two removals.
        return () -> attributionListeners.remove(attributionListener);
    }

    @Override
    public Future<RetargetingParameters> getRetargetingParameters() {
        return executor.submit(() -> {
            JSONObject body = new JSONObject().putOpt("deepLink", deepLinkString());
            // A reply without a "parameters" object throws JSONException, so the future fails and
            // no retargeting listener is called.
            JSONObject resolved = post("/retargeting", body).getJSONObject("parameters");
            Map<String, String> parameters = new HashMap<>();
            for (Iterator<String> keys = resolved.keys(); keys.hasNext(); ) {
                String key = keys.next();
                parameters.put(key, resolved.getString(key));
            }
            // The map is wrapped as unmodifiable inside RetargetingParameters.
            RetargetingParameters retargeting = new RetargetingParameters(parameters);
            for (RetargetingParametersListener listener : retargetingListeners) {
                listener.onRetargetingParameters(retargeting);
            }
            return retargeting;
        });
    }

    @Override
    public PreliminaryRetargetingParameters getPreliminaryRetargetingParameters() {
        // The volatile field is read once, so the null check and the query parsing use the same
        // Uri.
        Uri link = deepLink;
        Map<String, String> parameters = new HashMap<>();
        // Opaque URIs such as "mailto:x" are skipped, because getQueryParameterNames throws on
        // them; they yield an empty map.
        if (link != null && link.isHierarchical()) {
            for (String name : link.getQueryParameterNames()) {
                // A repeated name keeps only its first value: "?c=a&c=b" gives c=a.
                parameters.put(name, link.getQueryParameter(name));
            }
        }
        return new PreliminaryRetargetingParameters(parameters);
    }

    @Override
    public Future<AdvertiserIdInfo> getAdvertiserIdInfo() {
        // Runs on the executor, because the Play services lookup blocks and must not run on the
        // main thread.
        return executor.submit(this::advertiserIdInfo);
    }

    @Override
    public Subscription registerRetargetingParametersListener(RetargetingParametersListener listener) {
        retargetingListeners.add(listener);
        return () -> retargetingListeners.remove(listener);
    }

    @Override
    public Subscription registerPreliminaryRetargetingParametersListener(PreliminaryRetargetingParametersListener listener) {
        preliminaryListeners.add(listener);
        return () -> preliminaryListeners.remove(listener);
    }

    @Override
    public Future<?> integrateWithIronSource() {
        // Posts {"partner": the partner name, "advertisingId": id} to the integrations path; the
        // future's value is the parsed reply.
        return postLater("/integrations", "partner", "ironSource");
    }

    @Override
    public Future<?> publishEvent(PublishableUserEvent event) {
        // The properties map becomes a nested JSON object. The future's value is the parsed reply,
        // even though its type is Future<?>.
        return executor.submit(() -> post("/events", new JSONObject()
                .put("name", event.getName())
                .put("properties", new JSONObject(event.getProperties()))
                .put("advertisingId", advertiserIdInfo().getId())));
    }

    @Override
    public Future<?> integrateWithFirebase() {
        return postLater("/integrations", "partner", "firebase");
    }

    @Override
    public Future<?> publishFirebaseAppInstanceId(String appInstanceId) {
        return postLater("/firebase", "appInstanceId", appInstanceId);
    }

    @Override
    public Future<Integer> getTestGroupId() {
        // getInt throws JSONException if "testGroupId" is missing, and the future then fails.
        return executor.submit(() -> post("/test-group", new JSONObject()
                .put("deviceId", advertiserIdInfo().getId())).getInt("testGroupId"));
    }

    @Override
    public Future<String> getAffiliateLink(String backUrl) {
        // The backUrl is sent as given; a missing "link" in the reply fails the future.
        return executor.submit(() -> post("/affiliate-link", new JSONObject()
                .put("deviceId", advertiserIdInfo().getId())
                .put("backUrl", backUrl)).getString("link"));
    }

    @Override
    public void onDestroy() {
        // Interrupts the running task and drops queued ones without running them. Any later call
        // that submits work throws RejectedExecutionException.
        executor.shutdownNow();
        attributionListeners.clear();
        retargetingListeners.clear();
        preliminaryListeners.clear();
    }

    @Override
    public Version getSdkVersion() {
        return VersionImpl.currentSdkVersion();
    }

    @Override
    public Version getAppVersionAtInstall() {
        // The constructor always writes this key, so the 0 fallback is used only if the
        // preferences were cleared afterwards.
        return new VersionImpl(preferences.getLong(KEY_APP_VERSION_AT_INSTALL, 0));
    }

    @Override
    public <V> void toPromise(Future<V> future, Promise<V> promise) {
        // future.get blocks the only worker thread. The future must therefore be one submitted
        // earlier to this executor, or one completed elsewhere, or this task waits forever.
        executor.execute(() -> {
            try {
                promise.resolve(future.get());
            } catch (ExecutionException e) {
                // The cause is unwrapped, so the promise receives the task's own exception, for
                // example an IOException.
                promise.reject(e.getCause());
            } catch (Exception e) {
                // Covers interruption and cancellation; each outcome calls only one of resolve or
                // reject.
                promise.reject(e);
            }
        });
    }

    @Override
    public void onNewIntent(final Intent intent) {
        // An intent without data clears the link, and the listeners then receive an empty map.
        deepLink = intent.getData();
        // Preliminary listeners run at once on the caller's thread. The back-end resolution is
        // then queued, and its future is ignored, so a failure there is not reported to the
        // caller.
        PreliminaryRetargetingParameters preliminary = getPreliminaryRetargetingParameters();
        for (PreliminaryRetargetingParametersListener listener : preliminaryListeners) {
            listener.onPreliminaryRetargetingParameters(preliminary);
        }
        getRetargetingParameters();
    }

    private String deepLinkString() {
        Uri link = deepLink;
        return link != null ? link.toString() : null;
    }

    private AdvertiserIdInfo advertiserIdInfo() throws IOException {
        // A blocking call to Google Play services; any IOException passes to the caller, which is
        // always an executor task here.
        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        return new AdvertiserIdInfo(info.getId(), info.isLimitAdTrackingEnabled());
    }

    // The app's version name as major.minor.
    private VersionImpl currentAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The version name is split on dots: "2.5.1" gives 2 and 5, "3" gives 3 and 0, and
            // null gives 0 and 0. A part like "5-beta" makes parseInt throw NumberFormatException.
            String[] parts = info.versionName != null ? info.versionName.split("\\.") : new String[] {"0"};
            return new VersionImpl(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always expected to be found, so a lookup failure becomes an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    private Future<?> postLater(String path, String key, String value) {
        return executor.submit(() -> post(path, new JSONObject().put(key, value)
                .put("advertisingId", advertiserIdInfo().getId())));
    }

    private JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        // The path is appended without adding a separator, so a backendUrl ending in a slash
        // yields a doubled slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(backendUrl + path).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // Output must be enabled before getOutputStream; closing the stream ends the request
            // body.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode completes the exchange. Any status other than 200, including 201 or
            // 204, fails with the code and path in the message.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("back-end answered " + code + " to " + path);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads in 4 KB chunks until read returns -1 at end of stream.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, read);
                }
            }
            // An empty or non-JSON body throws JSONException, and the calling future fails.
            return new JSONObject(answer.toString("UTF-8"));
        } finally {
            // Runs on success and on every failure, so the connection is always released.
            connection.disconnect();
        }
    }
}
