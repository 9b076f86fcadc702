package com.bravatro.playlet.activity

import unnamed.NetworkService

class TabChangeFetch {
    /**
     * No dispatcher switch here; the caller's context is used as is.
     */
    suspend fun fetch() = NetworkService.requestService.gameTab()
}
