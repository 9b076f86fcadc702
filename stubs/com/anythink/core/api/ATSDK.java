// Stand-in for the TopOn (AnyThink) ad SDK entry point (com.anythink.core.api.ATSDK): keeps the app id and the custom
// map, which every ATAdInfo then reports.
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ATSDK {
    private static volatile String appId;
    private static volatile Map<String, Object> customMap = new HashMap<>();

    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
    }

    /** Replaces the custom (segmentation) map sent along with every ad. */
    public static void initCustomMap(Map<String, Object> map) {
        customMap = map == null ? new HashMap<>() : new HashMap<>(map);
    }

    static String appId() {
        return appId;
    }

    static Map<String, Object> customMap() {
        return new HashMap<>(customMap);
    }
}
