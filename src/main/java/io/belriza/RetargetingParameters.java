/*
 * Immutable holder for the back-end's resolved parameters, sent to listeners and returned from the
 * future.
 */
package io.belriza;

import java.util.Collections;
import java.util.Map;

/**
 * Retargeting parameters resolved by the back-end.
 */
public final class RetargetingParameters {

    private final Map<String, String> parameters;

    public RetargetingParameters(Map<String, String> parameters) {
        // An unmodifiable view over the map built from the reply.
        this.parameters = Collections.unmodifiableMap(parameters);
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
