/*
 * Builds one shared Retrofit client and the RequestService proxy used for all API calls. The
 * object's properties initialize in declaration order on first access, so okHttpClient exists
 * before retrofit is built, and requestService is created from that retrofit.
 */
package com.bravatro.playlet.network

import com.blankj.utilcode.util.LogUtils
import com.google.gson.GsonBuilder
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkService {
    var loggingInterceptor = HttpLoggingInterceptor { message -> LogUtils.e("NetworkService", "---------------------------retrofit log----------------------> $message") }.also { it.level = HttpLoggingInterceptor.Level.BODY }

    /**
     * Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names.
     */
    val gson = GsonBuilder().setLenient().create();

    /**
     * OkHttp runs interceptors in the order they are added, so HeaderInterceptor handles each
     * request before SignInterceptor. The 60-second limit covers the whole call, not a single
     * connect or read.
     */
    var okHttpClient=OkHttpClient.Builder()
        .callTimeout( 60, java.util.concurrent.TimeUnit.SECONDS)
        .addInterceptor(HeaderInterceptor())
        .addInterceptor(SignInterceptor())

        .sslSocketFactory(SSLSocketClient.getSsLSocketFactory(), SSLSocketClient.trustManager[0])
        .hostnameVerifier(DefaultHostnameVerifier)
        .build()

    val retrofit=Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(System.getProperty("playlet.baseUrl", "https://api.example/")!!)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
    val requestService= retrofit.create(RequestService::class.java)

    // Checks the host name against the certificate with the platform's default verifier
    object DefaultHostnameVerifier: HostnameVerifier {
        override fun verify(hostname: String?, session: SSLSession?): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }
}
