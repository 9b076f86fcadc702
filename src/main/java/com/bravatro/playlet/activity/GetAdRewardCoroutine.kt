package com.bravatro.playlet.activity

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bravatro.playlet.activity.fragment.FragmentEarn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.config.AppStateViewModel

internal class GetAdRewardCoroutine(
    activity: com.bravatro.playlet.activity.DramaDetailActivity,
    var v: Float
) {
    private val activity: com.bravatro.playlet.activity.DramaDetailActivity

    init {
        this.activity = activity
    }

    suspend fun run() {
        try {
            // The request runs on IO. After it, code resumes on the caller's dispatcher, where the
            // activity and view-model updates run.
            val responseBean: com.bravatro.playlet.bean.BaseResponse<*>? =
                withContext(
                    Dispatchers.IO
                ) {
                    return@withContext ReportAdPriceCoroutine(activity, v).run()
                } as com.bravatro.playlet.bean.BaseResponse<*>?
            if (responseBean != null && responseBean.code == 0) {
                // If the result is not a BaseResponse, or data is not an UnLockDramaResponseBean,
                // a ClassCastException is thrown and caught below, so nothing is updated.
                val bean: com.bravatro.playlet.bean.UnLockDramaResponseBean =
                    responseBean.data as com.bravatro.playlet.bean.UnLockDramaResponseBean
                // If one step throws, the steps after it are skipped.
                activity.showUnlockDialog(bean)
                val walletInfo: com.bravatro.playlet.bean.UnLockDramaResponseBean.WalletInfoBean =
                    bean.wallet_info
                activity.updateWalletFromUnlock(walletInfo)
                activity.handleUnlockEpisode(bean)
                AppStateViewModel.selectedTab.value =
                    (AppStateViewModel.selectedTab.value ?: 0) + 1
                LogUtils.e(
                    activity.TAG,
                    "/v1/playlet/unlock = " + GsonUtils.toJson(bean)
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
