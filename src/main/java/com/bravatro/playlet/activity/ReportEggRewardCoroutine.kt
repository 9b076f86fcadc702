package com.bravatro.playlet.activity

import unnamed.NetworkService

internal class ReportEggRewardCoroutine {
    /**
     * Same pattern as the cycle reward call, but sent to cycleEggReward.
     */
    suspend fun run(): Any? {
        return NetworkService.requestService.cycleEggReward()
    }
}
