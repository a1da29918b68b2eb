/*
 * Returns the locally stored string for a two-part request and schedules a background expiry check
 * that may lead to a send. While SdkConfig is not ready, lookup queues the send in pending, and
 * the ready listener set up in the constructor drains that queue later; otherwise it sends at
 * once. The caller gets the value already in the store, so refreshed data reaches it only through
 * the callback path. send joins the app key and the request suffix into a cache key and starts the
 * store's expiry check.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class EventTracker {
    /**
     * Subtracted from every char in decode; set only by initDecodeOffset.
     */
    private static int decodeOffset;
    static String label;
    DataStore store;
    EventSender sender;
    private String appKey;
    /**
     * Sends deferred until the SDK is ready; it is read and changed only under this instance's
     * monitor.
     */
    private List<Runnable> pending = new ArrayList<>();

    static {
        // Must run before the decode call below, since decode subtracts decodeOffset and would
        // otherwise see zero.
        initDecodeOffset();
        label = decode("",
                TextUtils.lastIndexOf("", '0') + 279, false, 19 - (ViewConfiguration.getEdgeSlop() >> 16),
                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 70).intern();
    }

    public EventTracker(Context context, EventSender sender, String appKey) {
        this.store = new DataStore(context,
                decode("",
                View.combineMeasuredStates(0, 0) + 286, false, 16 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                24 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(),
                decode("",
                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 285, false, 11 - MotionEvent.axisFromString(""),
                17 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
        this.sender = sender;
        this.appKey = appKey;
        // Run the requests queued while the SDK was not ready yet
        SdkConfig.getInstance().addReadyListener(new ReadyListener() {
            @Override
            public final void onReady() {
                List<Runnable> runnables;
                // Copying and clearing under the lock means each queued task runs once; running
                // the tasks after the lock is released keeps lookup and getAppKey callers from
                // waiting on them.
                synchronized (EventTracker.this) {
                    runnables = new ArrayList<>(pending);
                    pending.clear();
                }
                for (Runnable run : runnables) {
                    run.run();
                }
            }
        });
    }

    private synchronized String getAppKey() {
        return this.appKey;
    }

    public final String resolveEntry(String primary, String secondary, ResultCallback resultCallback) {
        return lookup(new Request.Entry(primary, secondary), resultCallback);
    }

    public final String resolveAlt(String primary, String secondary, ResultCallback resultCallback) {
        return lookup(new Request.Alt(primary, secondary), resultCallback);
    }

    public final String lookup(final Request request, final ResultCallback resultCallback) {
        if (TextUtils.isEmpty(request.getPrimary()) || TextUtils.isEmpty(request.getSecondary())) {
            return null;
        }
        String storeKey = request.getStoreKey();
        // The readiness check and the enqueue happen under the same lock as the drain in the ready
        // listener, while the send itself runs outside the lock.
        boolean ready = false;
        synchronized (this) {
            if (!SdkConfig.getInstance().isReady()) {
                this.pending.add(new BaseTask() {
                    @Override
                    public final void execute() {
                        send(request, resultCallback);
                    }
                });
            } else {
                ready = true;
            }
        }
        if (ready) {
            send(request, resultCallback);
        }
        // Returned even when the send was only queued, so the caller gets the value stored before
        // this request's refresh.
        return this.store.getString(storeKey);
    }

    final void send(Request request, ResultCallback callback) {
        String suffix = request.getSuffix();
        final String cacheKey = getAppKey()
                + decode("", TextUtils.getTrimmedLength("") + 236, false, Color.red(0) + 1,
                (ViewConfiguration.getPressedStateDuration() >> 16) + 1).intern()
                + suffix;
        final String storeKey = request.getStoreKey();
        // The store answers asynchronously whether the entry under storeKey is older than the
        // configured lifetime, and EventTrackerCallback acts on that answer.
        this.store.isExpiredAsync(storeKey, SdkConfig.getInstance().getEntryLifetimeMs(), new EventTrackerCallback(this, cacheKey, request, storeKey, callback));
    }

    // Shifts each char, rotates the result left by the given amount and optionally reverses it
    private static String decode(String encoded, int shift, boolean reverse, int rotation, int length) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String result;
        // The DecoderState fields are shared statics, so the whole decode holds this lock.
        synchronized (DecoderState.lock) {
            char[] decoded = new char[length];
            DecoderState.index = 0;
            while (DecoderState.index < length) {
                DecoderState.current = source[DecoderState.index];
                decoded[DecoderState.index] = (char) (DecoderState.current + shift);
                // The net change per char is shift minus decodeOffset; with a shift of 200 and an
                // offset of 189, each char rises by 11.
                decoded[DecoderState.index] -= decodeOffset;
                DecoderState.index++;
            }
            if (rotation > 0) {
                DecoderState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                // This is a left rotation: with length 5 and rotation 2, abcde becomes cdeab, with
                // the first two chars moved to the end.
                System.arraycopy(copy, 0, decoded, length - DecoderState.rotation, DecoderState.rotation);
                System.arraycopy(copy, DecoderState.rotation, decoded, 0, length - DecoderState.rotation);
            }
            // Reversal runs after rotation, so swapping the two steps would give a different
            // string.
            if (reverse) {
                char[] reversed = new char[length];
                DecoderState.index = 0;
                while (DecoderState.index < length) {
                    reversed[DecoderState.index] = decoded[length - DecoderState.index - 1];
                    DecoderState.index++;
                }
                decoded = reversed;
            }
            result = new String(decoded);
        }
        return result;
    }

    static void initDecodeOffset() {
        decodeOffset = 189;
    }
}
