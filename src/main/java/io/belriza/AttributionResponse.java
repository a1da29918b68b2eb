/*
 * Immutable attribution result that converts to and from JSON. The SDK parses it from the back-end
 * reply, saves it as JSON in preferences, and rebuilds it from that JSON for getCachedAttribution.
 */
package io.belriza;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The back-end's answer to an attribution: whether the user is attributed, and to which campaign.
 */
public final class AttributionResponse {

    private final boolean attributed;
    private final String campaign;

    public AttributionResponse(boolean attributed, String campaign) {
        this.attributed = attributed;
        this.campaign = campaign;
    }

    public boolean isAttributed() {
        return attributed;
    }

    /**
     * Campaign of the attribution, or null when not attributed.
     */
    public String getCampaign() {
        return campaign;
    }

    static AttributionResponse fromJson(JSONObject json) {
        // A missing "attributed" reads as false, and a missing "campaign" reads as null.
        return new AttributionResponse(json.optBoolean("attributed"), json.optString("campaign", null));
    }

    JSONObject toJson() throws JSONException {
        // putOpt skips a null campaign, so the key is left out and fromJson reads it back as null.
        return new JSONObject().put("attributed", attributed).putOpt("campaign", campaign);
    }
}
