/*
 * Told about activity resumes and, after a delay, about pauses; the test shows a pause reported
 * 500 ms later.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.app.Activity;

public interface ResumeCallback {
    void onResumed(Activity activity);

    void onPausedDelayed(Activity activity);
}
