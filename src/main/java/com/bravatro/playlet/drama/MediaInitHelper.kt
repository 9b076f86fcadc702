package com.bravatro.playlet.drama

import android.app.Application
import com.bytedance.sdk.dp.DPSdk

/**
 * Starts the short-drama SDK, which serves the drama list and the players.
 */
object MediaInitHelper {
    fun init(application: Application) {
        DPSdk.init(application)
    }

    fun isDPInited(): Boolean = DPSdk.isInitSuccess()
}
