/*
 * Wraps a TouchLayout and forwards touches from it to one listener. The layout gets a reference to
 * this overlay, and dispatchTouch reports the layout as the touched view.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

// A layout that hands each touch it intercepts to a listener.
final class TouchOverlay {
    private View.OnTouchListener listener;
    private TouchLayout layout;

    TouchOverlay(Context context, View.OnTouchListener listener) {
        this.listener = listener;
        // The layout is built last, so it receives an overlay whose listener is already set.
        this.layout = new TouchLayout(this, context);
    }

    final TouchLayout getLayout() {
        return layout;
    }

    static void dispatchTouch(TouchOverlay overlay, MotionEvent event) {
        // The boolean from onTouch is discarded, so the listener cannot mark the event as consumed
        // through this path.
        overlay.listener.onTouch(overlay.layout, event);
    }
}
