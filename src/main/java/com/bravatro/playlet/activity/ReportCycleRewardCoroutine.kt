package com.bravatro.playlet.activity

import com.bravatro.playlet.network.NetworkService

internal class ReportCycleRewardCoroutine {
    /**
     * Thin wrapper that leaves the untyped Any? result for the caller to cast.
     */
    suspend fun run(): Any? {
        return NetworkService.requestService.cycleReward()
    }
}
