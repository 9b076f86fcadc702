package com.bravatro.playlet.activity

import com.bravatro.playlet.network.NetworkService

internal class ReportEggRewardCoroutine {
    /**
     * Same pattern as the cycle reward call, but sent to cycleEggReward.
     */
    suspend fun run(): Any? {
        return NetworkService.requestService.cycleEggReward()
    }
}
