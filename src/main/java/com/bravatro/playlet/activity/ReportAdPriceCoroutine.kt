package com.bravatro.playlet.activity

import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.network.NetworkService

internal class ReportAdPriceCoroutine(
    activity: com.bravatro.playlet.activity.DramaDetailActivity,
    var v: Float
) {
    private val activity: com.bravatro.playlet.activity.DramaDetailActivity

    init {
        this.activity = activity
    }

    suspend fun run(): Any? {
        // If getDrama() returns null, Kotlin's toString on null sends the text "null" as the id.
        // The report goes through unlockDrama.
        val bean = CommonRequestBean.reportDramaADPrice(
            v,
            activity.drama?.id.toString()
        )
        return NetworkService.requestService.unlockDrama(bean)
    }
}
