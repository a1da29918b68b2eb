/*
 * Exercises the attribution SDK against a local back-end. The package's version name is set, the
 * back-end starts, the SDK is built on its URL, and each public call is made once and waited on.
 * Listeners are registered before the deep link arrives so they hear it. The finally block tears
 * down the SDK and then the back-end, even when a wait times out.
 */
package wc.welcomecenter.rubberband;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import io.belriza.AttributionResponse;
import io.belriza.BelriZaSdk;
import io.belriza.BelriZaSdkImpl;
import io.belriza.Promise;
import io.belriza.PublishableUserEvent;
import io.belriza.backend.BackendStandIn;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's part for the BelriZa SDK, under Robolectric: starts the back-end stand-in, creates the
 * SDK as the app would, calls it once for each kind of answer and prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class BelriZaExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager gets the build's version name, so what the SDK reads as
        // the app version matches BuildConfig.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        BackendStandIn backend = BackendStandIn.start();
        BelriZaSdk sdk = new BelriZaSdkImpl(app, backend.getUrl());
        try {
            // Both listeners are registered before onNewIntent, so no callback for the link below
            // can be missed.
            sdk.registerPreliminaryRetargetingParametersListener(
                    parameters -> System.out.println("preliminary parameters: " + parameters.getParameters()));
            sdk.registerRetargetingParametersListener(
                    parameters -> System.out.println("resolved parameters: " + parameters.getParameters()));
            sdk.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://rubberband.example/open?campaign=spring&item=9")));

            // get with a 20-second limit throws TimeoutException instead of hanging when the
            // back-end does not answer.
            AttributionResponse attribution = sdk.attributeUser().get(20, TimeUnit.SECONDS);
            System.out.println("attributed: " + attribution.isAttributed() + ", campaign " + attribution.getCampaign());
            System.out.println("cached campaign: " + sdk.getCachedAttribution().getCampaign());
            System.out.println("advertising id: " + sdk.getAdvertiserIdInfo().get(20, TimeUnit.SECONDS).getId());
            sdk.publishEvent(new PublishableUserEvent("stretch", Collections.singletonMap("times", "3"))).get(20, TimeUnit.SECONDS);
            // Counts the requests the back-end logged on the events path; publishEvent was waited
            // on first, so its request is already in.
            System.out.println("events at the back-end: " + backend.received("/events").size());
            System.out.println("test group: " + sdk.getTestGroupId().get(20, TimeUnit.SECONDS));
            System.out.println("affiliate link: " + sdk.getAffiliateLink("https://rubberband.example/back").get(20, TimeUnit.SECONDS));
            System.out.println("sdk " + sdk.getSdkVersion().getName() + ", app at install " + sdk.getAppVersionAtInstall().getName());
            // A count of one: whichever of resolve or reject runs first releases the wait below.
            CountDownLatch settled = new CountDownLatch(1);
            sdk.toPromise(sdk.getTestGroupId(), new Promise<Integer>() {
                @Override
                public void resolve(Integer value) {
                    System.out.println("promise resolved: test group " + value);
                    settled.countDown();
                }

                @Override
                public void reject(Throwable error) {
                    System.out.println("promise rejected: " + error);
                    settled.countDown();
                }
            });
            // await returns false after 20 seconds without throwing, and the result is not
            // checked, so a promise that never settles only delays the test.
            settled.await(20, TimeUnit.SECONDS);
        } finally {
            // onDestroy runs before stop, so the SDK shuts down while its back-end is still
            // reachable.
            sdk.onDestroy();
            backend.stop();
        }
    }
}
