/*
 * Called on the SDK's executor thread each time the back-end resolves retargeting parameters.
 */
package io.belriza;

public interface RetargetingParametersListener {

    void onRetargetingParameters(RetargetingParameters parameters);
}
