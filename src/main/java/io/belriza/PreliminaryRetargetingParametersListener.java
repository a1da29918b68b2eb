/*
 * Called on the thread that delivers onNewIntent, right after the deep link is stored.
 */
package io.belriza;

public interface PreliminaryRetargetingParametersListener {

    void onPreliminaryRetargetingParameters(PreliminaryRetargetingParameters parameters);
}
