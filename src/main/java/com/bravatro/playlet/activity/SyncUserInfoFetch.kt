/*
 * Reads the current city, area code and address from the location manager singleton and sends them
 * as the user-info sync request. It returns the response to the caller.
 */
package com.bravatro.playlet.activity

import app.location.LocationManager
import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.network.NetworkService

class SyncUserInfoFetch {
    suspend fun fetch() = run {
        val city = LocationManager.getInstance().city
        val areaCode = LocationManager.getInstance().areaCode
        // The district field of the request is filled from the location's address.
        val district = LocationManager.getInstance().address
        val bean = CommonRequestBean.SyncUserInfoBean(
            city,
            areaCode,
            district
        )
        NetworkService.requestService.userInfo(bean)
    }
}
