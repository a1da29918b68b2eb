/*
 * Immutable holder for query parameters read straight from the deep link, delivered before the
 * back-end responds.
 */
package io.belriza;

import java.util.Collections;
import java.util.Map;

/**
 * Retargeting parameters read from the deep link itself, before the back-end resolves them.
 */
public final class PreliminaryRetargetingParameters {

    private final Map<String, String> parameters;

    public PreliminaryRetargetingParameters(Map<String, String> parameters) {
        // An unmodifiable view: callers cannot change it, but later changes to the passed map
        // still show through.
        this.parameters = Collections.unmodifiableMap(parameters);
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
