/*
 * Drives BelriZaSdkImpl against a local backend started fresh for each test: attribution with
 * caching and listeners, retargeting parameters from deep links, advertiser id, event publishing
 * and integrations, test group and affiliate link, versions, promise bridging, shutdown and an
 * unreachable backend. Each SDK gets the backend's URL, and the requests it sent are read back per
 * path with received. All futures are awaited through get with a 20-second limit, so a hang fails
 * the test instead of blocking the run.
 */
package io.belriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.belriza.backend.BackendStandIn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BelriZaSdkImplTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private BelriZaSdk sdk;

    @Before
    public void startBackend() throws IOException {
        // Set before the SDK is built, so requests report 0.2 and 0.2 is what the SDK records as
        // the version at install.
        setAppVersion("0.2");
        backend = BackendStandIn.start();
        sdk = new BelriZaSdkImpl(context, backend.getUrl());
    }

    @After
    public void stop() {
        // toPromiseResolvesAndDestroyStops has already destroyed sdk, so this second onDestroy is
        // expected not to throw.
        sdk.onDestroy();
        backend.stop();
    }

    private void setAppVersion(String name) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = name;
    }

    private void openLink(String link) {
        // Hands the link in as an ACTION_VIEW intent, the way an activity passes a new intent on.
        sdk.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private static <V> V get(java.util.concurrent.Future<V> future) throws Exception {
        return future.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void attributeUserCachesAndTellsListeners() throws Exception {
        AttributionResponse none = get(sdk.attributeUser());
        // With no link yet, the backend reports no attribution and no campaign.
        assertFalse(none.isAttributed());
        assertNull(none.getCampaign());

        final List<AttributionResponse> heard = new ArrayList<>();
        final List<AttributionResponse> removed = new ArrayList<>();
        sdk.registerAttributionListener(heard::add);
        // remove() on the handle returned at registration detaches that listener at once, so
        // removed hears nothing.
        sdk.registerAttributionListener(removed::add).remove();
        openLink("https://app.example/open?campaign=winter&ad=7");
        AttributionResponse attribution = get(sdk.attributeUser());
        assertTrue(attribution.isAttributed());
        assertEquals("winter", attribution.getCampaign());
        assertEquals(1, heard.size());
        assertTrue(removed.isEmpty());

        // Index 1 is the second /attribution request; index 0 came from the first attributeUser
        // call.
        JSONObject request = backend.received("/attribution").get(1);
        assertEquals(context.getPackageName(), request.getString("package"));
        assertEquals("0.2", request.getString("appVersion"));
        assertEquals("4.31", request.getString("sdkVersion"));
        // AdvertisingIdClient returns the same id on each call for this install, so the two reads
        // agree.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(context).getId(), request.getString("advertisingId"));

        assertEquals("winter", sdk.getCachedAttribution().getCampaign());
        // A new instance reads the same cached answer, so the cache outlives the object.
        assertEquals("winter", new BelriZaSdkImpl(context, backend.getUrl()).getCachedAttribution().getCampaign());
    }

    @Test
    public void newIntentGivesPreliminaryThenResolvedParameters() throws Exception {
        assertTrue(sdk.getPreliminaryRetargetingParameters().getParameters().isEmpty());
        final List<PreliminaryRetargetingParameters> preliminary = new ArrayList<>();
        final CompletableFuture<RetargetingParameters> resolved = new CompletableFuture<>();
        sdk.registerPreliminaryRetargetingParametersListener(preliminary::add);
        sdk.registerRetargetingParametersListener(resolved::complete);

        openLink("https://app.example/open?campaign=winter&item=42");
        // The preliminary listener has already run when onNewIntent returns, with the link's raw
        // query parameters, before any backend reply.
        assertEquals(1, preliminary.size());
        assertEquals("42", preliminary.get(0).getParameters().get("item"));
        assertEquals("winter", sdk.getPreliminaryRetargetingParameters().getParameters().get("campaign"));
        // Resolved parameters come later, so the test waits on the future that the listener
        // completes.
        assertEquals("42", resolved.get(20, TimeUnit.SECONDS).getParameters().get("item"));
        assertEquals(2, get(sdk.getRetargetingParameters()).getParameters().size());
        // Two /retargeting requests: one after the link, one for getRetargetingParameters.
        assertEquals(2, backend.received("/retargeting").size());
    }

    @Test
    public void advertiserIdInfoComesFromAdvertisingIdClient() throws Exception {
        AdvertiserIdInfo info = get(sdk.getAdvertiserIdInfo());
        AdvertisingIdClient.Info expected = AdvertisingIdClient.getAdvertisingIdInfo(context);
        assertEquals(expected.getId(), info.getId());
        assertEquals(expected.isLimitAdTrackingEnabled(), info.isLimitAdTrackingEnabled());
    }

    @Test
    public void publishedEventsAndIntegrationsReachBackend() throws Exception {
        get(sdk.publishEvent(new PublishableUserEvent("purchase", Collections.singletonMap("sku", "a1"))));
        get(sdk.publishFirebaseAppInstanceId("firebase-instance"));
        get(sdk.integrateWithIronSource());
        get(sdk.integrateWithFirebase());

        JSONObject event = backend.received("/events").get(0);
        assertEquals("purchase", event.getString("name"));
        assertEquals("a1", event.getJSONObject("properties").getString("sku"));
        assertEquals("firebase-instance", backend.received("/firebase").get(0).getString("appInstanceId"));
        List<JSONObject> integrations = backend.received("/integrations");
        assertEquals("ironSource", integrations.get(0).getString("partner"));
        assertEquals("firebase", integrations.get(1).getString("partner"));
    }

    @Test
    public void testGroupAndAffiliateLinkComputedByBackend() throws Exception {
        String deviceId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        // The device falls in one of four groups by floorMod of the id's hash code, which stays in
        // 0..3 even for a negative hash: -5 gives 3.
        assertEquals(Math.floorMod(deviceId.hashCode(), 4), (int) get(sdk.getTestGroupId()));
        String link = get(sdk.getAffiliateLink("https://shop.example/back"));
        assertTrue(link.startsWith(backend.getUrl()));
        assertTrue(link.contains(deviceId));
        // The link points at the backend and carries the device id and the URL-encoded return
        // address, where %2F stands for the slash.
        assertTrue(link.contains("shop.example%2Fback"));
    }

    @Test
    public void versionsOfSdkAndAppAtInstall() {
        assertEquals("4.31", sdk.getSdkVersion().getName());
        setAppVersion("1.5");
        // Built after the version name became 1.5, yet it reports 0.2, the version recorded when
        // this test's first SDK was made.
        Version atInstall = new BelriZaSdkImpl(context, backend.getUrl()).getAppVersionAtInstall();
        assertEquals(0, atInstall.getMajor());
        assertEquals(2, atInstall.getMinor());
    }

    /**
     * Completes one future with either the value or the error, so a test tells resolve from reject
     * by the outcome's type.
     */
    private static final class RecordingPromise<V> implements Promise<V> {
        final CompletableFuture<Object> outcome = new CompletableFuture<>();

        @Override
        public void resolve(V value) {
            outcome.complete(value);
        }

        @Override
        public void reject(Throwable error) {
            outcome.complete(error);
        }
    }

    @Test
    public void toPromiseResolvesAndDestroyStops() throws Exception {
        RecordingPromise<Integer> resolved = new RecordingPromise<>();
        sdk.toPromise(CompletableFuture.completedFuture(3), resolved);
        assertEquals(3, resolved.outcome.get(20, TimeUnit.SECONDS));

        RecordingPromise<Integer> rejected = new RecordingPromise<>();
        CompletableFuture<Integer> failed = new CompletableFuture<>();
        failed.completeExceptionally(new IllegalStateException("no"));
        sdk.toPromise(failed, rejected);
        // reject gets the future's own cause, IllegalStateException, not an ExecutionException
        // wrapping it.
        assertTrue(rejected.outcome.get(20, TimeUnit.SECONDS) instanceof IllegalStateException);

        sdk.onDestroy();
        try {
            // After onDestroy, attributeUser itself throws RejectedExecutionException instead of
            // handing back a failing future, and no request reaches the backend.
            sdk.attributeUser();
            fail("a destroyed SDK runs no future");
        } catch (RejectedExecutionException expected) {
            assertTrue(backend.received("/attribution").isEmpty());
        }
    }

    @Test
    public void unreachableBackendFailsAttributionAndRejectsPromise() throws Exception {
        // Stopping the backend first leaves its URL pointing at nothing.
        backend.stop();
        BelriZaSdk offline = new BelriZaSdkImpl(context, backend.getUrl());
        try {
            RecordingPromise<AttributionResponse> promise = new RecordingPromise<>();
            java.util.concurrent.Future<AttributionResponse> future = offline.attributeUser();
            offline.toPromise(future, promise);
            try {
                get(future);
                fail("attribution without a back-end");
            } catch (ExecutionException expected) {
                assertTrue(expected.getCause() instanceof IOException);
            }
            // Both paths see an IOException: the future wraps it in ExecutionException, and the
            // promise gets it unwrapped.
            assertTrue(promise.outcome.get(20, TimeUnit.SECONDS) instanceof IOException);
        } finally {
            // offline is not the sdk that stop() destroys, so it is shut down here even when an
            // assertion fails.
            offline.onDestroy();
        }
    }
}
