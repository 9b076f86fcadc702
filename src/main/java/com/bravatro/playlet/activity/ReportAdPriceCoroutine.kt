/*
 * Sends the ad price with the activity's current drama id to the unlockDrama endpoint and returns
 * the raw response.
 */
package com.bravatro.playlet.activity

import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.bean.BaseResponse
import com.bravatro.playlet.bean.UnLockDramaResponseBean
import com.bravatro.playlet.network.NetworkService

internal class ReportAdPriceCoroutine(
    private val activity: DramaDetailActivity,
    var adPrice: Float
) {
    suspend fun run(): BaseResponse<UnLockDramaResponseBean>? {
        val bean = CommonRequestBean.reportDramaADPrice(
            adPrice,
            activity.drama?.id.toString()
        )
        return NetworkService.requestService.unlockDrama(bean)
    }
}
