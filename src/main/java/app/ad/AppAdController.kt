package app.ad

import android.app.Activity
import android.content.Context
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.bravatro.playlet.R

/**
 * The application-wide full-screen ad the app shows between flows (ApplicationApp.controller):
 * loaded when the ad SDK starts, shown when ready, then loaded again.
 */
class AppAdController {
    private var ad: ATRewardVideoAd? = null

    fun load(context: Context) {
        if (ad == null) {
            ad = ATRewardVideoAd(context.applicationContext, context.getString(R.string.topon_app_ad_placement))
        }
        ad!!.load()
    }

    fun isReady(): Boolean = ad?.isAdReady == true

    fun show(activity: Activity) {
        val current = ad ?: return
        current.show(activity)
        current.load()
    }
}
