/*
 * Claims a daily task reward for a task type and ID, sending the request on the IO dispatcher. The
 * result is then handled back on the caller's context. On code 0, the activity's wallet is updated
 * from the returned coin amount and money string. The earn fragment's task info is refreshed
 * whether the claim succeeds or not. Exceptions are printed and swallowed.
 */
package com.bravatro.playlet.activity

import app.util.LogUtil
import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.bean.UserInfoLoginBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bravatro.playlet.network.NetworkService

class TaskRewardFetch(
    private val activity: MainActivity,
    private val taskType: Int,
    private val taskId: Int
) {
    suspend fun fetch() {
        try {
            val response =
                withContext(Dispatchers.IO) {
                    NetworkService.requestService.dailyTaskReward(
                        CommonRequestBean.DailyTaskType(
                            taskType,
                            taskId
                        )
                    )
                }
            // A null response also lands in the failure path, because the safe call yields null,
            // which is not 0.
            if (response?.code == 0) {
                response.data.let {
                    activity.updateWalletInfo(
                        UserInfoLoginBean.WalletInfoBean(
                            it.wallet_info.money_coin,
                            it.wallet_info.money_str
                        )
                    )
                    activity.earnFragment.fetchTaskInfo()
                }

                // The early return keeps the success path from logging and refreshing the task
                // info a second time.
                return
            }
            LogUtil.d(activity.logTag, "getTaskReward response=" + response)
            // Refreshing after a failure reloads the task list from the server even when no reward
            // was granted.
            activity.earnFragment.fetchTaskInfo()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
