// Stand-in for the TopOn (AnyThink) ad SDK's shown-ad record (com.anythink.core.api.ATAdInfo): placement, eCPM and the
// custom map in force when the ad was loaded.
package com.anythink.core.api;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ATAdInfo {
    private final String placementId;
    private final double ecpm;
    private final String appId;
    private final Map<String, Object> customRule;

    public ATAdInfo(String placementId, double ecpm) {
        this.placementId = placementId;
        this.ecpm = ecpm;
        this.appId = ATSDK.appId();
        this.customRule = ATSDK.customMap();
    }

    /** eCPM in CNY per thousand shows. */
    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("app_id", appId == null ? "" : appId);
            json.put("topon_placement", placementId);
            json.put("ecpm", ecpm);
            json.put("currency", "CNY");
            json.put("custom_rule", new JSONObject(customRule));
            return json.toString();
        } catch (JSONException e) {
            return "ATAdInfo{" + placementId + ", ecpm=" + ecpm + "}";
        }
    }
}
