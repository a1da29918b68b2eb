/*
 * RelativeLayout that reports each event reaching onInterceptTouchEvent to
 * TouchOverlay.dispatchTouch before normal handling.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

final class TouchLayout extends RelativeLayout {
    private TouchOverlay owner;

    TouchLayout(TouchOverlay owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        TouchOverlay.dispatchTouch(owner, event);
        // It returns the default result, so observing touches does not change which view receives
        // them.
        return super.onInterceptTouchEvent(event);
    }

}
