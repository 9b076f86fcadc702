// Stand-in for the TopOn (AnyThink) ad SDK's reward video (com.anythink.rewardvideo.api.ATRewardVideoAd). No ad network
// here: load() fills the placement at the eCPM set for it in anythink.properties (stubs/, on the class path), and show()
// "plays" the ad and closes it at once: play start, play end, reward, closed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.io.InputStream;
import java.util.Properties;

/**
 * Fills a load from an eCPM read from anythink.properties on the class path (per placement, else
 * the default key) instead of requesting an ad from ad networks as the TopOn SDK does, and show()
 * then plays no video: it calls play start, play end, reward and closed back to back in one
 * main-thread task.
 */
public class ATRewardVideoAd {
    private static final String TAG = "ATRewardVideoAd";
    private static final String CONFIG = "anythink.properties";
    private static Properties config;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdInfo loaded;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            Double ecpm = placementId == null || placementId.isEmpty() ? null : ecpm(placementId);
            if (ecpm == null) {
                if (listener != null) {
                    listener.onRewardedVideoAdFailed(new AdError("4001", "no ad config for placement " + placementId));
                }
                return;
            }
            loaded = new ATAdInfo(placementId, ecpm);
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return loaded != null;
    }

    public void show(Activity activity) {
        ATAdInfo info = loaded;
        loaded = null;
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (info == null) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4002", "ad not ready"), null);
            } else if (activity == null || activity.isFinishing()) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4003", "activity not valid"), info);
            } else {
                listener.onRewardedVideoAdPlayStart(info);
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }

    /** eCPM of ecpm.<placement>, else ecpm.default; null when neither is set. */
    private static synchronized Double ecpm(String placementId) {
        if (config == null) {
            config = new Properties();
            try (InputStream in = ATRewardVideoAd.class.getClassLoader().getResourceAsStream(CONFIG)) {
                if (in != null) {
                    config.load(in);
                }
            } catch (Exception e) {
                Log.e(TAG, "cannot read " + CONFIG, e);
            }
        }
        String value = config.getProperty("ecpm." + placementId, config.getProperty("ecpm.default"));
        try {
            return value == null ? null : Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            Log.e(TAG, "bad eCPM for " + placementId + ": " + value);
            return null;
        }
    }
}
