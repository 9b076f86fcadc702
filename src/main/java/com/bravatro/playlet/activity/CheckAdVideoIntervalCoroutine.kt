package com.bravatro.playlet.activity

import unnamed.NetworkService

internal class CheckAdVideoIntervalCoroutine {
    /**
     * The response comes back untyped as Any?, so the caller must cast it.
     */
    suspend fun run(): Any? {
        return NetworkService.requestService.checkVideo()
    }
}
