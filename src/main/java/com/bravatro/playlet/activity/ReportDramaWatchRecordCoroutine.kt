package com.bravatro.playlet.activity

import com.blankj.utilcode.util.LogUtils
import com.bravatro.playlet.activity.fragment.FragmentEarn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.config.AppStateViewModel

internal class ReportDramaWatchRecordCoroutine(
    activity: com.bravatro.playlet.activity.DramaDetailActivity,
    var v: String
) {
    private val activity: com.bravatro.playlet.activity.DramaDetailActivity

    init {
        this.activity = activity
    }

    private val request = WatchRecordRequestCoroutine(activity, v)

    suspend fun run() {
        try {
            // A null result or a non-zero code logs failure. The selected tab changes only on
            // success.
            val responseBean: com.bravatro.playlet.bean.BaseResponse<*>? =
                withContext(
                    Dispatchers.IO
                ) {
                    return@withContext request.run()
                } as com.bravatro.playlet.bean.BaseResponse<*>?
            if (responseBean != null && responseBean.code == 0) {
                LogUtils.e(activity.TAG, "reportDramaWatchRecord success")
                AppStateViewModel.selectedTab.value =
                    (AppStateViewModel.selectedTab.value ?: 0) + 1
            } else {
                LogUtils.e(activity.TAG, "reportDramaWatchRecord fail")
            }
        } catch (e: java.lang.Exception) {
            // Exceptions from the request or either cast are logged here and not rethrown, so no
            // Exception reaches the caller.
            e.printStackTrace()
            LogUtils.e(activity.TAG, "reportDramaWatchRecord fail")
        }
    }
}
