package com.bravatro.playlet.activity

import app.config.ActivationManager
import app.util.EventTracker
import com.alipay.sdk.app.OpenAuthTask
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.Mode
import com.google.gson.Gson
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The pay button's order (PurchaseActivity): Alipay is asked to pay the selected option's price.
 * Only its paid answer (9000) records the option as paid (ActivationManager) and opens the
 * completion screen with those goods; any other answer shows its message and unlocks nothing.
 * The third argument is the block's continuation, none when it is built.
 */
class PayOrderBlock(
    private val activity: PurchaseActivity,
    private val price: Float,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val order = mutableMapOf("total_amount" to price.toString(), "subject" to activity.finalPayItem.text.toString())
        val resultCode = suspendCancellableCoroutine<Int> { continuation ->
            OpenAuthTask(activity).execute("__dive_bidding__", OpenAuthTask.BizType.AccountAuth, order,
                { code, _, _ -> continuation.resume(code) }, true)
        }
        if (resultCode != 9000) {
            EventTracker.getInstance().showToast(when (resultCode) {
                5000 -> R.string.login_error_5000
                4001 -> R.string.login_error_4001
                4000 -> R.string.login_error_4000
                else -> R.string.login_error_other
            })
            return
        }
        val goods = paidGoods()
        ActivationManager.instance.activate(goods)
        activity.goodsName = Gson().toJson(goods)
        PurchaseActivity.startComplateActivity(activity)
    }

    /** The selected option as goods: the third is always everything; the others by the screen's mode. */
    private fun paidGoods(): Map<String, String> = when {
        activity.selectedIndex == 2 -> mapOf("0" to "1")
        activity.fromMode == Mode.PURE -> mapOf("1" to (activity.selectedIndex + 1).toString())
        activity.fromMode == Mode.GRADIDET -> mapOf("1" to "2")
        activity.fromMode == Mode.THEME -> mapOf("2" to if (activity.selectedIndex == 1) "0" else activity.itemIndex!!)
        else -> mapOf("3" to if (activity.selectedIndex == 1) "0" else activity.itemIndex!!)
    }
}
