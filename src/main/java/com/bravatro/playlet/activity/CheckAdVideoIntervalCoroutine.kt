/*
 * Calls the backend's checkVideo endpoint and returns its response, which may be null, without
 * checking it.
 */
package com.bravatro.playlet.activity

import com.bravatro.playlet.bean.EmptyDataBean
import com.bravatro.playlet.bean.BaseResponse
import com.bravatro.playlet.network.NetworkService

internal class CheckAdVideoIntervalCoroutine {
    suspend fun run(): BaseResponse<EmptyDataBean>? {
        return NetworkService.requestService.checkVideo()
    }
}
