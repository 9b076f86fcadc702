package com.bravatro.playlet

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import app.ad.AppAdController
import app.config.AppStateViewModel
import com.bravatro.playlet.activity.SyncUserInfoFetch
import com.bravatro.playlet.drama.MediaServiceImpl
import com.bravatro.playlet.drama.service.CommonService
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import com.bravatro.playlet.network.NetworkService

class ApplicationApp : Application() {

    /** CommonService's messenger, once the service is bound. */
    private var serviceMessenger: Messenger? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            serviceMessenger = service?.let { Messenger(it) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            serviceMessenger = null
        }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        CrashReport.initCrashReport(this, getString(R.string.bugly_app_id), false)
        MediaServiceImpl.getInstance().init(this)
        // The heartbeat and the ad-price reports run in CommonService for the whole process.
        bindService(Intent(this, CommonService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        syncServerState()
    }

    /**
     * The server's clock, the audit flag and the signed-in user are needed before the first screen
     * is built: the headers' timestamp uses the clock, loadingState decides whether the earn tab,
     * the treasure box and the reward ads exist, and the main screen shows the user's coins at
     * once. The requests run on the IO dispatcher.
     */
    private fun syncServerState() = runBlocking {
        withTimeoutOrNull(SERVER_STATE_TIMEOUT_MS) {
            try {
                val time = withContext(Dispatchers.IO) { NetworkService.requestService.getTime() }
                if (time.code == 0) {
                    AppStateViewModel.timeDifference.value = time.data.timestamp - System.currentTimeMillis()
                }
                val audit = withContext(Dispatchers.IO) { NetworkService.requestService.checkAudit() }
                AppStateViewModel.loadingState.value = audit.code == 0 && audit.data.is_audit == 0
                LoginManager.sync()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Hands an ad's price to CommonService, which reports it (message what 1). */
    fun reportEcpm(price: Float, type: Int) {
        val bundle = Bundle()
        bundle.putFloat("ad_price", price)
        bundle.putInt("ad_type", type)
        val message = Message.obtain(null, 1, bundle)
        try {
            serviceMessenger?.send(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun canShowAd(): Boolean = controller.isReady()

    fun showAd(activity: Activity) = controller.show(activity)

    /**
     * The user is the one the server returns on the user-info sync: signing in is that sync,
     * needed once the server has ended the session (userInfo null).
     */
    object LoginManager {
        @JvmStatic
        fun shouldStart(): Boolean = AppStateViewModel.userInfo.value == null

        @JvmStatic
        fun start(activity: Activity) {
            MainScope().launch {
                try {
                    sync()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        suspend fun sync() {
            val rsp = withContext(Dispatchers.IO) { SyncUserInfoFetch().fetch() }
            if (rsp.code == 0) {
                AppStateViewModel.userInfo.value = rsp.data
            }
        }
    }

    companion object {
        private const val SERVER_STATE_TIMEOUT_MS = 10000L

        @JvmStatic
        lateinit var appContext: ApplicationApp

        @JvmStatic
        val instance: ApplicationApp
            get() = appContext

        /** Whether the coins dialog opens when the main screen starts. */
        @JvmStatic
        var isGoldEnabled: Boolean = true

        @JvmField
        val OS_VERSION: String = Build.VERSION.RELEASE ?: ""

        @JvmField
        val OS_INFO: String = "${Build.MANUFACTURER} ${Build.MODEL}"

        /** The application-wide interstitial ad. */
        @JvmField
        val controller = AppAdController()
    }
}
