package com.bravatro.playlet.activity

import app.util.EventTracker
import com.bravatro.playlet.bean.CommonRequestBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bravatro.playlet.network.NetworkService

class RealNameAuthFetch(
    private val realName: String,
    private val idCard: String
) {
    suspend fun fetch() {
        try {
            val responseData2 = withContext(Dispatchers.IO) {
                NetworkService.requestService.realNameAuth(CommonRequestBean.RealName(realName, idCard))
            }
            // A toast appears only for a zero code with a message; other codes and exceptions show
            // the user nothing.
            if (responseData2?.code == 0) {
                if (!responseData2.msg.isNullOrEmpty()) {
                    EventTracker.getInstance().showToast(responseData2.msg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
