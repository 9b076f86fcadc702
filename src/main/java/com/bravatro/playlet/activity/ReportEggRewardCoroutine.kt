package com.bravatro.playlet.activity

import com.bravatro.playlet.bean.CycleRewardResponseBean
import com.bravatro.playlet.bean.ResponseData
import com.bravatro.playlet.network.NetworkService

internal class ReportEggRewardCoroutine {
    /**
     * Same as the cycle reward call, but sent to cycleEggReward.
     */
    suspend fun run(): ResponseData<CycleRewardResponseBean>? {
        return NetworkService.requestService.cycleEggReward()
    }
}
