package com.bravatro.playlet.activity

import unnamed.NetworkService

class AdIntervalFetch {
    /**
     * No dispatcher switch happens here; the call runs in the caller's coroutine context.
     */
    suspend fun fetch() = NetworkService.requestService.checkVideo()
}
