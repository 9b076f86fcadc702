/*
 * Wraps the gameTab request as a suspend call and returns its result.
 */
package com.bravatro.playlet.activity

import com.bravatro.playlet.network.NetworkService

class TabChangeFetch {
    suspend fun fetch() = NetworkService.requestService.gameTab()
}
