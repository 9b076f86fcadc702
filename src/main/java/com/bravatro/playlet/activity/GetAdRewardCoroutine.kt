/*
 * Reports an ad price on the IO dispatcher through ReportAdPriceCoroutine. When the response code
 * is 0, it applies the unlock result to the drama detail activity in order: dialog, wallet,
 * unlocked episode, then an increment of the shared selected-tab counter. Any exception is printed
 * and swallowed.
 */
package com.bravatro.playlet.activity

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bravatro.playlet.bean.BaseResponse
import com.bravatro.playlet.bean.UnLockDramaResponseBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.config.AppStateViewModel

internal class GetAdRewardCoroutine(
    private val activity: DramaDetailActivity,
    var adPrice: Float
) {
    suspend fun run() {
        try {
            val responseBean: BaseResponse<UnLockDramaResponseBean>? =
                withContext(
                    Dispatchers.IO
                ) {
                    return@withContext ReportAdPriceCoroutine(activity, adPrice).run()
                }
            // A null response or any nonzero code skips every activity update silently, leaving no
            // log line.
            if (responseBean != null && responseBean.code == 0) {
                val bean: UnLockDramaResponseBean = responseBean.data
                activity.showUnlockDialog(bean)
                val walletInfo: UnLockDramaResponseBean.WalletInfoBean =
                    bean.wallet_info
                activity.updateWalletFromUnlock(walletInfo)
                activity.handleUnlockEpisode(bean)
                // A null counter counts as 0, so it becomes 1.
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
