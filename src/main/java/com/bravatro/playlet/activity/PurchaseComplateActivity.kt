/*
 * Shows the screen after a purchase, marks the bought goods as owned in the shared
 * PurchaseRepository and selects a matching mode. initData parses the GOODS_NAME extra into a map
 * and walks its keys "0" to "3". Each key either grants everything through buildDefaultGoodsMap or
 * sets single entries in the current goods map, then calls applyMode. It ends by reassigning
 * goodsLiveData and setting loginStateLiveData to true. When BIND_PLATFORM is ALIPAY and no stored
 * login_info has status 1, a LoginDialog starts an OpenAuthTask; authPending blocks the confirm
 * button until authCallback resolves.
 */
package com.bravatro.playlet.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alipay.sdk.app.OpenAuthTask
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.LoginAlipayGetOrder
import com.bravatro.playlet.bean.LoginInfo
import com.bravatro.playlet.bean.Mode
import app.config.PurchaseRepository
import app.activity.BaseActivity
import app.dialog.LoginDialog
import app.util.EventTracker
import com.blankj.utilcode.util.ActivityUtils
import app.util.PreferenceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The activity is its own CoroutineScope backed by MainScope, so launch in loginWithAlipay runs on
 * the main thread and is cancelled by cancel() in onDestroy.
 */
class PurchaseComplateActivity : BaseActivity(), View.OnClickListener, CoroutineScope {

    private val scope = MainScope()

    private val TAG: String = "PurchaseComplateActivity"

    private var orderNum: String? = ""

    /**
     * Fallback when the GOODS_NAME extra is absent, so fromJson always receives a valid JSON
     * object.
     */
    private var goodsJson: String? = "{\"\":\"\"}"

    private lateinit var sureBtn: TextView;
    private lateinit var sp: SharedPreferences
    private lateinit var goodsMap: MutableMap<String, Any>

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        toolbarStyle = 0
        setTitle(resources.getString(R.string.app_name))
        backgroundColorRes = R.color.btn_pay_bg_color
        iconTintRes = R.color.btn_pay_text_color
        textColorRes = R.color.btn_pay_text_color
        useInflatedLayout = true
        showBack = false
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_purchase_complate
    }

    override fun initView() {
        sureBtn = findView(R.id.sure_btn) as TextView
    }

    /**
     * Values in the GOODS_NAME object must be JSON strings: every branch compares against string
     * literals and casts to String. Gson turns JSON numbers in a Map into Double, so a number such
     * as 5 matches none of the "0"/"1" checks, and under keys "2" or "3" it fails the String cast.
     */
    override fun initData() {
        sp = PreferenceUtil.getInstance().getSharedPreferences(this.applicationContext)

        goodsJson = intent.getStringExtra("GOODS_NAME") ?: goodsJson
        goodsMap = GsonUtils.fromJson(goodsJson, Map::class.java) as MutableMap<String, Any>
        val payType = intent.getStringExtra("BIND_PLATFORM")
        orderNum = intent.getStringExtra("ORDER_NUM")
        // The login prompt applies only to ALIPAY. It shows when login_info is missing or its
        // status is not 1; saveLoginInfo writes status 1 under that key.
        if (payType == "ALIPAY") {
            val loginInfoJson = sp.getString("login_info","")
            if (loginInfoJson !="") {
                val loginInfo = GsonUtils.fromJson(loginInfoJson, LoginInfo::class.java)
                if (loginInfo.status !=1) showLoginDialog()
            }else {
                showLoginDialog()
            }
        }
        // applyMode runs once per key, so the key handled last decides the final mode. For
        // example, {"1":"2","2":"5"} first selects GRADIDET index 0, then THEME index 4, and the
        // screen ends on THEME.
        for (goods in goodsMap.keys) {
            when(goods) {
                "0"-> {
                    val en:Array<Any> = arrayOf("1")
                    // Only the string "1" under key "0" grants everything. postValue queues the
                    // full map for the main thread, so goodsLiveData.value keeps the earlier map
                    // until initData has returned. The mode changes to PURE only when it was
                    // ORIGINAL.
                    if (goodsMap["0"] in en) {
                        PurchaseRepository.goodsLiveData.postValue(buildDefaultGoodsMap())
                        if (PurchaseRepository.dataBeanLiveData.value?.currentChoosedMode == Mode.ORIGINAL) {
                            applyMode(Mode.PURE, 1)
                        }
                        continue
                    }
                }
                "1" -> {
                    // A null value skips the key. Any count other than "1" selects GRADIDET, and
                    // "1" selects PURE, both at index 0.
                    val goodsCount = goodsMap["1"]?:continue
                    PurchaseRepository.goodsLiveData.value?.put("1", goodsCount)
                    if (goodsCount != "1") {
                        applyMode(Mode.GRADIDET, 1)
                    } else {
                        applyMode(Mode.PURE, 1)
                    }
                }
                "2" -> {
                    val goodsNumStr = goodsMap["2"]?:continue
                    // "0" marks all 64 entries of the "2" submap as owned and selects THEME index
                    // 0. Any other value marks that one entry and selects THEME at value minus
                    // one; for example, "5" gives index 4. The cast needs the current goods map to
                    // hold a mutable "2" map, and toInt throws on non-numeric text.
                    when (goodsNumStr) {
                        "0" -> {
                            for ( i in 1..64) {
                                (PurchaseRepository.goodsLiveData.value?.get("2") as MutableMap<String, String>)[i.toString()] = "1"
                            }
                            applyMode(Mode.THEME, 1)
                        }
                        else -> {
                            val goodsNum = goodsNumStr as String
                            (PurchaseRepository.goodsLiveData.value?.get("2") as MutableMap<String, String>)[goodsNum] = "1"
                            applyMode(Mode.THEME, goodsNum.toInt())
                        }
                    }

                }
                "3" -> {
                    val goodsNumStr = goodsMap["3"]?:continue
                    // Same rule as key "2", but for the 7 entries of the "3" submap and the
                    // CUSTOMIZE mode. For example, "3" marks entry "3" and selects index 2.
                    when (goodsNumStr) {
                        "0" -> {
                            for ( i in 1..7) {
                                (PurchaseRepository.goodsLiveData.value?.get("3") as MutableMap<String, String>)[i.toString()] = "1"
                            }
                            applyMode(Mode.CUSTOMIZE, 1)
                        }
                        else -> {
                            val goodsNum = goodsNumStr as String
                            (PurchaseRepository.goodsLiveData.value?.get("3") as MutableMap<String, String>)[goodsNum] = "1"
                            applyMode(Mode.CUSTOMIZE, goodsNum.toInt())
                        }
                    }
                }
            }
        }
        // The submaps were changed in place, which LiveData does not detect. Reassigning the same
        // object notifies the observers.
        PurchaseRepository.goodsLiveData.value = PurchaseRepository.goodsLiveData.value
        PurchaseRepository.loginStateLiveData.value = true
    }


    /**
     * index is 1-based and is stored 0-based. The bean is changed in place and then reassigned so
     * observers see the change. If the LiveData holds null, neither field is set.
     */
    private fun applyMode(mode: Mode, index: Int) {
        PurchaseRepository.dataBeanLiveData.value?.currentChoosedMode = mode
        PurchaseRepository.dataBeanLiveData.value?.currentChoosedIndex = index - 1
        PurchaseRepository.dataBeanLiveData.value = PurchaseRepository.dataBeanLiveData.value
    }

    override fun initObservers() {
        sureBtn.setOnClickListener(this)
    }

    private var loginDialog: LoginDialog? = null
    /**
     * Set to true when the user confirms the login dialog, and cleared on every outcome of
     * authCallback. While it is true, onClick ignores the sure button.
     */
    private var authPending = false

    /**
     * Returns a new mutable map on each call, so callers may change it. "0" is "1", "1" is "2",
     * and the "2" and "3" submaps mark keys 1 to 64 and 1 to 7 as "1".
     */
    private fun buildDefaultGoodsMap(): MutableMap<String, Any> {
        return mutableMapOf(
            "0" to "1",
            "1" to "2",
            "2" to mutableMapOf(
                "1" to "1",
                "2" to "1",
                "3" to "1",
                "4" to "1",
                "5" to "1",
                "6" to "1",
                "7" to "1",
                "8" to "1",
                "9" to "1",
                "10" to "1",
                "11" to "1",
                "12" to "1",
                "13" to "1",
                "14" to "1",
                "15" to "1",
                "16" to "1",
                "17" to "1",
                "18" to "1",
                "19" to "1",
                "20" to "1",
                "21" to "1",
                "22" to "1",
                "23" to "1",
                "24" to "1",
                "25" to "1",
                "26" to "1",
                "27" to "1",
                "28" to "1",
                "29" to "1",
                "30" to "1",
                "31" to "1",
                "32" to "1",
                "33" to "1",
                "34" to "1",
                "35" to "1",
                "36" to "1",
                "37" to "1",
                "38" to "1",
                "39" to "1",
                "40" to "1",
                "41" to "1",
                "42" to "1",
                "43" to "1",
                "44" to "1",
                "45" to "1",
                "46" to "1",
                "47" to "1",
                "48" to "1",
                "49" to "1",
                "50" to "1",
                "51" to "1",
                "52" to "1",
                "53" to "1",
                "54" to "1",
                "55" to "1",
                "56" to "1",
                "57" to "1",
                "58" to "1",
                "59" to "1",
                "60" to "1",
                "61" to "1",
                "62" to "1",
                "63" to "1",
                "64" to "1"
            ),
            "3" to mutableMapOf(
                "1" to "1",
                "2" to "1",
                "3" to "1",
                "4" to "1",
                "5" to "1",
                "6" to "1",
                "7" to "1"
            )
        )
    }

    private val authCallback = object : OpenAuthTask.Callback {
        override fun onResult(resultCode: Int, memo: String?, bundle: Bundle?) {
            var errMsg = 0
            when {
                // Only result code 9000 takes the success path, and only if the result bundle
                // converts to a map. A null bundle clears authPending and shows the generic error.
                resultCode == 9000 -> {
                    val params = bundleToMap(this@PurchaseComplateActivity, bundle)
                    if (params != null) {
                        loginWithAlipay(params)
                    } else {
                        authPending = false
                        errMsg = R.string.login_error_other
                        EventTracker.getInstance().showToast(errMsg)
                    }
                }
                else -> {
                    authPending = false
                    // Codes 5000, 4001 and 4000 have their own messages. Any other code falls back
                    // to login_error_other.
                    errMsg = when (resultCode) {
                        5000 -> R.string.login_error_5000
                        4001 -> R.string.login_error_4001
                        4000 -> R.string.login_error_4000
                        else -> R.string.login_error_other
                    }
                    EventTracker.getInstance().showToast(errMsg)
                }
            }

            LogUtils.i(TAG, "------i-----$resultCode")
            LogUtils.i(TAG, "------s-----$memo")
            // The bundle is converted a second time here, so a bundle with a non-String value
            // throws at this point as well.
            LogUtils.i(TAG, "------bundle-----${bundleToMap(this@PurchaseComplateActivity, bundle)}")
        }
    }

    /**
     * Clears authPending on every path. When the activity is alive, this happens in a
     * main-dispatcher coroutine; otherwise, and on any exception, it happens at once.
     */
    fun loginWithAlipay(params: Map<String, String>) {
        try {
            if (ActivityUtils.isActivityAlive(this)) {
                launch(Dispatchers.Main) {
                    authPending = false
                }
            } else {
                authPending = false
            }
        } catch (e: Exception) {
            authPending = false
            e.printStackTrace()
        }
    }

    private fun showLoginDialog() {
        // The dialog is built once and reused on later calls. Cancel only dismisses it, while
        // confirm also sets authPending.
        if (loginDialog == null) {
            loginDialog = LoginDialog(this@PurchaseComplateActivity,
                object: LoginDialog.Listener {
                    override fun onCancel() {
                        loginDialog?.dismiss()
                    }

                    override fun onConfirm() {
                        loginDialog?.dismiss()
                        authPending = true
                        // The auth string is a fixed base joined with the app id, the scope and
                        // the state. It is passed to OpenAuthTask under the key "url", and the
                        // result arrives in authCallback.
                        var authInfo = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id="
                        val appId = "000000000000000"
                        authInfo = "$authInfo$appId&scope=auth_user&state=init"
                        val authParam: MutableMap<String, String> = HashMap()
                        authParam["url"] = authInfo
                        OpenAuthTask(this@PurchaseComplateActivity).execute(
                            "__dive_bidding__",
                            OpenAuthTask.BizType.AccountAuth,
                            authParam,
                            authCallback,
                            true
                        )
                    }
                }
            )
        }
        loginDialog?.show()
    }

    fun saveLoginInfo(loginInfo: LoginAlipayGetOrder) {
        // Stored as JSON under login_info, the same key initData reads. commit writes
        // synchronously on the calling thread.
        val loginInfoJson = GsonUtils.toJson(LoginInfo(1, 1, loginInfo.user_id, loginInfo.name, ""))
        sp.edit().putString("login_info", loginInfoJson).commit()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.sure_btn-> {
                // The screen cannot be closed with this button while an authorization is
                // outstanding.
                if (authPending) return
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope also cancels a coroutine still pending from loginWithAlipay.
        cancel()
    }

    companion object {

        /**
         * Applies the same key rules as initData to a list of maps, but never changes the mode. An
         * empty list does nothing. A "0" value of "1" merges the default map into the current one
         * with putAll, and break skips that map's remaining keys while the next map is still
         * processed. Observers are notified once, after all maps.
         */
        fun syncGoodsState(activity: PurchaseComplateActivity, goodsList: List<Map<String, String>>) {
            if(goodsList.isEmpty().not()) {
                goodsList.forEach { goodCodeEntry ->
                    for (goods in goodCodeEntry.keys) {
                        when (goods) {
                            "0" -> {
                                val en: Array<Any?> = arrayOf("1")
                                if (goodCodeEntry["0"] in en) {
                                    PurchaseRepository.goodsLiveData.value?.putAll(activity.buildDefaultGoodsMap())
                                    break
                                }
                            }
                            "1" -> {
                                val goodsCount = goodCodeEntry["1"] ?: continue
                                PurchaseRepository.goodsLiveData.value?.put("1", goodsCount)
                            }
                            "2" -> {
                                val goodsNumStr = goodCodeEntry["2"] ?: continue
                                when (goodsNumStr) {
                                    "0" -> {
                                        for ( i in 1..64) {
                                            (PurchaseRepository.goodsLiveData.value?.get("2") as MutableMap<String, String>)[i.toString()] = "1"
                                        }
                                    }
                                    else -> {
                                        val goodsNum = goodsNumStr as String
                                        (PurchaseRepository.goodsLiveData.value?.get("2") as MutableMap<String, String>)[goodsNum] = "1"
                                    }
                                }

                            }
                            "3" -> {
                                val goodsNumStr = goodCodeEntry["3"] ?: continue
                                when (goodsNumStr) {
                                    "0" -> {
                                        for ( i in 1..7) {
                                            (PurchaseRepository.goodsLiveData.value?.get("3") as MutableMap<String, String>)[i.toString()] = "1"
                                        }
                                    }
                                    else -> {
                                        val goodsNum = goodsNumStr as String
                                        (PurchaseRepository.goodsLiveData.value?.get("3") as MutableMap<String, String>)[goodsNum] = "1"
                                    }
                                }
                            }
                        }
                    }
                }
                PurchaseRepository.goodsLiveData.value = PurchaseRepository.goodsLiveData.value
            }

        }

        @JvmStatic
        fun bundleToMap(activity: PurchaseComplateActivity, extras: Bundle?): Map<String, String>? {
            if (extras == null) return null
            val map: MutableMap<String, String> = LinkedHashMap()
            val ks = extras.keySet()
            val iterator = ks.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                map[key] = extras[key] as String
            }
            return map
        }

    }
}
