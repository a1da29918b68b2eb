/*
 * Immutable named event with string properties; publishEvent sends both together with the
 * advertising id.
 */
package io.belriza;

import java.util.Collections;
import java.util.Map;

/**
 * A custom user event: its name and properties.
 */
public final class PublishableUserEvent {

    private final String name;
    private final Map<String, String> properties;

    public PublishableUserEvent(String name, Map<String, String> properties) {
        this.name = name;
        // Wrapped as an unmodifiable view; a null map throws NullPointerException here.
        this.properties = Collections.unmodifiableMap(properties);
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
