/*
 * Holds an enabled flag and three strings, all set once in the constructor. The fields are private
 * and there are no setters, so an instance never changes after creation.
 */
package com.ironsource.adqualitysdk.sdk.json;

public final class DeviceData {
    private boolean enabled;
    private String baseValue;
    private String detailValue;
    private String extraValue;

    public DeviceData(boolean enabled, String baseValue, String detailValue, String extraValue) {
        this.enabled = enabled;
        this.baseValue = baseValue;
        this.detailValue = detailValue;
        this.extraValue = extraValue;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getBaseValue() {
        return baseValue;
    }

    public final String getDetailValue() {
        return detailValue;
    }

    public final String getExtraValue() {
        return extraValue;
    }
}
