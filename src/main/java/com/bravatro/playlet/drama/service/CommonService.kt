/*
 * Runs a service that reports the user's online status to the server on a timer and takes ad-price
 * reports from bound clients. onCreate creates a notification channel and enters the foreground on
 * Android O and later, wraps the main-looper handler in a Messenger, and starts the timer. Timer
 * ticks call reportActive, and messages with what 1 call reportADPrice. Both requests run on
 * Dispatchers.IO inside GlobalScope coroutines and write their results into
 * AppStateViewModel.userInfo. onDestroy cancels the service scope and the timer.
 */
package com.bravatro.playlet.drama.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.anythink.core.api.ATSDK
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.bean.UserInfoLoginBean
import app.config.AppStateViewModel
import app.util.EventTracker
import app.util.NetworkUtil
import app.util.PreferenceUtil
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bravatro.playlet.network.NetworkService

/**
 * @Description: 公共接口服务，定时上报 active 接口，并上报广告价格
 */
class CommonService : Service() , CoroutineScope {

    /**
     * Backs the CoroutineScope implementation; cancel() in onDestroy cancels this scope.
     */
    private val scope: CoroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Assigned in onCreate; onBind hands its binder to clients so they can send what=1 messages to
     * the handler.
     */
    private var messenger: Messenger? = null

    private var prefs: SharedPreferences? = null
    /**
     * Counts ticks since startReportTimer reset it to 0; it is changed only on the Timer's own
     * thread.
     */
    private var tickCount = 0
    /**
     * Assigned in startReportTimer from onCreate and cancelled in onDestroy.
     */
    private lateinit var timer: Timer
    private val tag = "CommonService"

    /**
     * 定时上报在线状态，每隔5秒触发一次
     */
    private fun startReportTimer() {
        prefs = PreferenceUtil.getInstance().getSharedPreferences(applicationContext)
        tickCount = 0
        timer = Timer()
        // Delay 0 and period 5000 mean tick n fires at (n-1)*5 s. Ticks 1 to 13 report from 0 to
        // 60 s. Tick 14 at 65 s is skipped and tick 15 at 70 s reports, so reports then arrive
        // every 10 s.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread, not the main thread.
                tickCount += 1
                //前13次（约65秒），每5秒上报一次
                if (tickCount <= 13) {
                    reportActive()
                } else {
                    //之后间隔为10秒，上报频率减半
                    if (tickCount % 2 == 1) {
                        reportActive()
                    }
                }
            }
        }, 0, 5000)
    }

    /**
     * 上报广告价格，并用返回结果更新当前用户信息
     */
    fun reportADPrice(price: Float, adType: Int) {
        // Without a network the price is dropped, not queued.
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    // The request runs on the IO dispatcher and its result is handled back on
                    // Main.
                    val response = withContext(Dispatchers.IO) {
                        NetworkService.requestService.submitArpu(
                            CommonRequestBean.reportADPrice(
                                price,
                                adType
                            )
                        )
                    }
                    response?.apply {
                        // Only code 0 updates user info; other codes are ignored.
                        if (code == 0) {
                            data.let { bean ->
                                AppStateViewModel.userInfo.value?.ecpm_tag = bean.ecpm_tag
                                // Pushes the new ecpm_tag into the ATSDK custom map.
                                AppStateViewModel.userInfo.value?.let { userInfo ->
                                    initAdCustomMap(userInfo)
                                }
                                // Copies the response's nested values into the UserInfoLoginBean
                                // types.
                                val specialPlaqueInfo = UserInfoLoginBean.SpecialPlaqueInfoBean(
                                    bean.special_plaque_info.rate_a, bean.special_plaque_info.rate_b
                                )
                                AppStateViewModel.userInfo.value?.special_plaque_info = specialPlaqueInfo
                                val shortVideoCycle = UserInfoLoginBean.ShortVideoCycleBean(
                                    bean.short_video_cycle.cycle_time,
                                    bean.short_video_cycle.ad_after_cycle_num,
                                    bean.short_video_cycle.notice_ad_video_time,
                                    bean.short_video_cycle.close_ad_times,
                                    bean.short_video_cycle.max_reward_money_coin
                                )
                                AppStateViewModel.userInfo.value?.short_video_cycle = shortVideoCycle
                                val playletCycle = UserInfoLoginBean.PlayletCycleBean(
                                    bean.playlet_cycle.cycle_time,
                                    bean.playlet_cycle.egg_after_cycle_num
                                )
                                AppStateViewModel.userInfo.value?.playlet_cycle = playletCycle
                                // Assigning the same object again tells observers about the field
                                // changes made in place above.
                                AppStateViewModel.userInfo.value = AppStateViewModel.userInfo.value
                                LogUtils.e(tag, "/v1/api/submitArpu = " + GsonUtils.toJson(bean))
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure, network errors included, is printed and swallowed.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 向服务器汇报当前用户在线
     */
    fun reportActive() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // No report is sent while no user info is present.
            AppStateViewModel.userInfo.value  ?: return
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val activeBean = withContext(Dispatchers.IO) {
                        NetworkService.requestService.active()
                    }
                    // Code 0 is only logged. Code 2000 shows the server message and clears user
                    // info, which logs the user out.
                    if (activeBean != null && activeBean.code == 0) {
                        LogUtils.e(activeBean.code.toString())
                    } else if (activeBean!!.code == 2000) {
                        EventTracker.getInstance().showToast(activeBean.msg)
                        AppStateViewModel.userInfo.value = null
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun initAdCustomMap(userBean: UserInfoLoginBean){
        // Runs only for a non-null, non-empty ecpm_tag, and sends iap_amount and user_id to the
        // ATSDK custom map.
        if (userBean.ecpm_tag != null && userBean.ecpm_tag != ""){
            val map : MutableMap<String, Any> = HashMap<String, Any>()
            map.put("iap_amount", userBean.ecpm_tag!!)
            map.put("user_id", userBean.user_info.user_number)
            ATSDK.initCustomMap(map)
        }
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        LogUtils.e( "onStart...")
    }

    override fun onBind(intent: Intent?): IBinder? {
        return messenger?.binder
    }

    override fun onCreate() {
        super.onCreate()

        // On Android O and later, creates the low-importance "InitService" channel and enters the
        // foreground with notification id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("InitService", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(notificationChannel)
            val notification = Notification.Builder(applicationContext, "InitService").setSmallIcon(R.mipmap.ic_launcher).build()
            startForeground(1, notification)
        }
        // The messenger must exist before onBind runs, because onBind returns its binder.
        messenger = Messenger(handler)
        startReportTimer()
    }

    // what 为 1 时，从 Bundle 中取出广告价格与类型并上报
    private val handler: Handler = @SuppressLint("HandlerLeak")
    /**
     * Runs on the main looper. msg.obj must be a Bundle or the cast throws, and a missing key
     * reads as 0. Messages with any other what are ignored.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val bundle = msg.obj as Bundle
                    val price = bundle.getFloat("ad_price")
                    val type = bundle.getInt("ad_type")
                    reportADPrice(price, type)
                }
            }
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogUtils.e("onUnbind...")
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        LogUtils.e("onDestroy...")
        // Cancels the MainScope context; timer.cancel then stops further ticks.
        cancel()
        timer.cancel()
        super.onDestroy()
    }

    companion object
}
