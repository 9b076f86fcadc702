package com.bravatro.playlet.activity

import com.bravatro.playlet.bean.EmptyDataBean
import com.bravatro.playlet.bean.ResponseData2
import unnamed.NetworkService

internal class CheckAdVideoIntervalCoroutine {
    suspend fun run(): ResponseData2<EmptyDataBean>? {
        return NetworkService.requestService.checkVideo()
    }
}
