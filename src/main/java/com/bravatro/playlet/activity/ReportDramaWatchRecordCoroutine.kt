/*
 * Submits a watch record for the activity's drama through WatchRecordRequestCoroutine on the IO
 * dispatcher and logs success or failure. On code 0 it also increments the shared selected-tab
 * counter. Failures, exceptions included, only produce a log line.
 */
package com.bravatro.playlet.activity

import com.blankj.utilcode.util.LogUtils
import com.bravatro.playlet.bean.EmptyDataBean
import com.bravatro.playlet.bean.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.config.AppStateViewModel

internal class ReportDramaWatchRecordCoroutine(
    private val activity: DramaDetailActivity,
    var currentPlayTime: String
) {
    /**
     * Built when this object is constructed, so the episode, point in time and video state are
     * captured then, not when run is called.
     */
    private val request = WatchRecordRequestCoroutine(activity, currentPlayTime)

    suspend fun run() {
        try {
            val responseBean: BaseResponse<EmptyDataBean>? =
                withContext(
                    Dispatchers.IO
                ) {
                    return@withContext request.run()
                }
            // A null response is logged as a failure, the same as a nonzero code.
            if (responseBean != null && responseBean.code == 0) {
                LogUtils.e(activity.TAG, "reportDramaWatchRecord success")
                AppStateViewModel.selectedTab.value =
                    (AppStateViewModel.selectedTab.value ?: 0) + 1
            } else {
                LogUtils.e(activity.TAG, "reportDramaWatchRecord fail")
            }
        } catch (e: java.lang.Exception) {
            // Exceptions from the request are logged here and not rethrown, so no Exception
            // reaches the caller.
            e.printStackTrace()
            LogUtils.e(activity.TAG, "reportDramaWatchRecord fail")
        }
    }
}
