/*
 * Carries the base and extra JSON for the app info; the constructor does no null check, and the
 * example passes null for the extra one.
 */
package com.ironsource.adqualitysdk.sdk.json;

import org.json.JSONObject;

public final class AppInfoData {
    private JSONObject baseJson;
    private JSONObject extraJson;

    public AppInfoData(JSONObject baseJson, JSONObject extraJson) {
        this.baseJson = baseJson;
        this.extraJson = extraJson;
    }

    public final JSONObject getBaseJson() {
        return baseJson;
    }

    public final JSONObject getExtraJson() {
        return extraJson;
    }
}
