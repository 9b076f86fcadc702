/*
 * Wraps the checkVideo request as a suspend call and returns its result unchanged.
 */
package com.bravatro.playlet.activity

import com.bravatro.playlet.network.NetworkService

class AdIntervalFetch {
    suspend fun fetch() = NetworkService.requestService.checkVideo()
}
