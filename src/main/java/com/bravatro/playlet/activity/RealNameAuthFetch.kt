/*
 * Sends a real name and ID card number for verification on the IO dispatcher. When the reply code
 * is 0 and carries a message, that message is shown as a toast. Other codes pass silently.
 */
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
            val response = withContext(Dispatchers.IO) {
                NetworkService.requestService.realNameAuth(CommonRequestBean.RealName(realName, idCard))
            }
            if (response?.code == 0) {
                if (!response.msg.isNullOrEmpty()) {
                    EventTracker.getInstance().showToast(response.msg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
