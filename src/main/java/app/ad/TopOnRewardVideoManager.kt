/*
 * A single shared instance wraps one SDK reward video and passes its play callbacks to the screen
 * that last called showRewardVideo. loadTopOnVideoAD must run first: its first call creates the ad
 * and attaches the internal listener, and it loads only when no video is ready. After a failed
 * play or a close, the screen hears it first, and then reload loads again if the latest
 * loadTopOnVideoAD call passed autoReload true.
 */
package app.ad

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.bravatro.playlet.R

/**
 * The app's one reward video: loaded once, shown on the screen that asks for it, and loaded again
 * after each show when autoReload is on. The screen's listener hears how the show went.
 */
class TopOnRewardVideoManager private constructor() {

    interface RewardVideoListener {
        fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?)
        fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?)
        fun onRewardedVideoAdPlayFailed(error: AdError?, adInfo: ATAdInfo?)
        fun onRewardedVideoAdClosed(adInfo: ATAdInfo?)
    }

    /**
     * Created by the first loadTopOnVideoAD call and kept after that. While it is null,
     * showRewardVideo reports a failure instead of showing.
     */
    private var rewardVideoAd: ATRewardVideoAd? = null
    private var listener: RewardVideoListener? = null
    private var autoReload = false

    /**
     * Load results are not passed on. Only play start, end, failure and close reach the screen's
     * listener.
     */
    private val adListener = object : ATRewardVideoListener {
        override fun onRewardedVideoAdLoaded() {}

        override fun onRewardedVideoAdFailed(error: AdError?) {}

        override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
            listener?.onRewardedVideoAdPlayStart(adInfo)
        }

        override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
            listener?.onRewardedVideoAdPlayEnd(adInfo)
        }

        override fun onRewardedVideoAdPlayFailed(error: AdError?, adInfo: ATAdInfo?) {
            listener?.onRewardedVideoAdPlayFailed(error, adInfo)
            reload()
        }

        override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
            listener?.onRewardedVideoAdClosed(adInfo)
            reload()
        }

        override fun onReward(adInfo: ATAdInfo?) {}
    }

    /**
     * Returns this so a show call can be chained. Each call overwrites autoReload, so the last
     * caller's choice decides later reloads.
     */
    fun loadTopOnVideoAD(context: Context, autoReload: Boolean): TopOnRewardVideoManager {
        this.autoReload = autoReload
        if (rewardVideoAd == null) {
            rewardVideoAd = ATRewardVideoAd(context.applicationContext, context.getString(R.string.topon_reward_placement))
            rewardVideoAd!!.setAdListener(adListener)
        }
        // A video that is already waiting is not loaded a second time.
        if (!rewardVideoAd!!.isAdReady) {
            rewardVideoAd!!.load()
        }
        return this
    }

    /** Shows the loaded video on the activity, reporting to this listener. */
    fun showRewardVideo(activity: Activity, listener: RewardVideoListener) {
        // This is stored even when no ad exists, so the SDK's next callbacks go to this screen.
        this.listener = listener
        val ad = rewardVideoAd
        if (ad == null) {
            // Reported at once with no ad info, and no load is started here.
            listener.onRewardedVideoAdPlayFailed(AdError("4002", "ad not loaded"), null)
            return
        }
        ad.show(activity)
    }

    private fun reload() {
        if (autoReload) {
            rewardVideoAd?.load()
        }
    }

    companion object {
        private val instance = TopOnRewardVideoManager()

        @JvmStatic
        fun getInstance(): TopOnRewardVideoManager = instance
    }
}
