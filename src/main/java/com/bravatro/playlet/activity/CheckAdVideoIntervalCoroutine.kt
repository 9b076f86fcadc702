package com.bravatro.playlet.activity

import com.bravatro.playlet.network.NetworkService

internal class CheckAdVideoIntervalCoroutine {
    /**
     * The response comes back untyped as Any?, so the caller must cast it.
     */
    suspend fun run(): Any? {
        return NetworkService.requestService.checkVideo()
    }
}
