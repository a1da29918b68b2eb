/*
 * Checks four pieces of plumbing under Robolectric: WebViewWrapper puts a delegating client on a
 * WebView so that both the earlier and the newly added client hear callbacks, TouchOverlay's
 * layout hands touches to its listener, Worker runs its runnable only for message 1, and
 * EventForwarder carries an event through ControllerCallbacks to an AdController's listener.
 */
package com.ironsource.adqualitysdk.sdk.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsAndEventsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by all clients made through client(), so the order of entries is the order of
     * callbacks.
     */
    private final List<String> calls = new ArrayList<>();

    private WebViewClient client(final String name) {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                calls.add(name + " " + url);
            }
        };
    }

    @Test
    public void webViewWrapperPutsDelegatingClients() {
        WebView webView = new WebView(context);
        webView.setWebViewClient(client("original"));
        WebViewWrapper wrapper = new WebViewWrapper(webView);
        // Wrapping alone attaches nothing; only setWebViewClient makes isClientAttached true.
        assertFalse(wrapper.isClientAttached());

        wrapper.setWebViewClient(client("added"));
        assertTrue(wrapper.isClientAttached());
        // The WebView's client is now the wrapper's callback, which calls the original client
        // before the added one, as the list order shows.
        assertSame(webView.getWebViewClient(), wrapper.getCallback());
        webView.getWebViewClient().onPageFinished(webView, "page");
        assertEquals(List.of("original page", "added page"), calls);

        wrapper.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                calls.add("progress " + newProgress);
            }
        });
        webView.getWebChromeClient().onProgressChanged(webView, 50);
        // Index 2, after the two page-finished entries.
        assertEquals("progress 50", calls.get(2));

        WebViewWrapper gone = new WebViewWrapper(null);
        gone.setWebViewClient(client("never"));
        // A wrapper over a null WebView stays unattached even after a client is set.
        assertFalse(gone.isClientAttached());
    }

    @Test
    public void touchLayoutHandsInterceptedTouchToOverlayListener() {
        final List<MotionEvent> touches = new ArrayList<>();
        TouchOverlay overlay = new TouchOverlay(context, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                touches.add(event);
                return false;
            }
        });
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        // The down event dispatched to the overlay's layout reaches the listener once, though the
        // listener returns false.
        overlay.getLayout().dispatchTouchEvent(down);
        assertEquals(1, touches.size());
        assertEquals(MotionEvent.ACTION_DOWN, touches.get(0).getAction());
    }

    @Test
    public void workerFlushesOnMessageOne() {
        // An array, so the anonymous Runnable can change the count.
        final int[] flushes = new int[1];
        Worker worker = new Worker("worker", new Runnable() {
            @Override
            public void run() {
                flushes[0]++;
            }
        });
        // Message 2 must not run the runnable; idle() handles everything queued on the worker's
        // looper before each check.
        worker.handler.sendEmptyMessage(2);
        shadowOf(worker.handler.getLooper()).idle();
        assertEquals(0, flushes[0]);
        worker.handler.sendEmptyMessage(1);
        shadowOf(worker.handler.getLooper()).idle();
        assertEquals(1, flushes[0]);
    }

    @Test
    public void eventForwarderReachesControllerListener() throws Exception {
        final List<JSONObject> events = new ArrayList<>();
        AdController controller = new AdController(new EventListener() {
            @Override
            public void onEventReceived(JSONObject data) {
                events.add(data);
            }
        });
        JSONObject data = new JSONObject().put("k", 1);
        new EventForwarder(new ControllerCallbacks(controller)).onEventReceived(data);
        // Idling the main looper lets any posted delivery run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        // The listener gets the same JSONObject, not a copy.
        assertSame(data, events.get(0));
    }
}
