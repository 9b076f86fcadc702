/*
 * Adds login, device and timing headers to every outgoing request, then passes it down the OkHttp
 * chain. It reads the login token from the shared app state and gathers device identifiers through
 * utility classes using the application context. It also shifts the local clock by a stored time
 * difference. Every value is set with header(), so a same-named header already on the request is
 * replaced, not duplicated.
 */
package com.bravatro.playlet.network

import app.config.AppStateViewModel
import app.security.DeviceIdentifiers
import app.util.DeviceIdUtil
import com.blankj.utilcode.util.DeviceUtils
import com.bravatro.playlet.ApplicationApp
import com.bravatro.playlet.bean.UserInfoLoginBean
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 请求header拦截器
 */
class HeaderInterceptor : Interceptor {
    private val tag = "HeaderInterceptor"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val userInfo: UserInfoLoginBean? = AppStateViewModel.userInfo.value
        // When no user is logged in or the token is missing, Authorization is still sent, but with
        // an empty value.
        val token = userInfo?.user_info?.token ?: ""
        val models:String = DeviceUtils.getModel()
        val imei:String = if (DeviceIdUtil.getIMEI(ApplicationApp.appContext) != null) DeviceIdUtil.getIMEI(ApplicationApp.appContext) else ""
        val androidid:String = DeviceIdUtil.getAndroidId(ApplicationApp.appContext)
        val oaid:String = DeviceIdentifiers.oaid
        val mac:String = DeviceIdUtil.getMac(ApplicationApp.appContext)
        // Adds the stored offset to the local epoch millis. For example, 1000 plus an offset of
        // 250 is sent as "1250".
        val timestamp = ((System.currentTimeMillis()) + (AppStateViewModel.timeDifference.value as Long)).toString()

        builder.header("Authorization", token)
        builder.header("v", "1.1.7")
        builder.header("channel", "vivo")
        builder.header("models", models)
        builder.header("imei", imei)
        builder.header("androidid", androidid)
        builder.header("oaid", oaid)
        builder.header("mac", mac)
        builder.header("timestamp", timestamp)

        return chain.proceed(builder.build())
    }

}
