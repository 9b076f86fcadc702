package com.bravatro.playlet.network

import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS for the HTTP client with the platform's default trust: the socket factory and the trust
 * manager NetworkService hands to OkHttp come from the same default trust store.
 */
object SSLSocketClient {
    val trustManager: Array<X509TrustManager> by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().toTypedArray()
    }

    fun getSsLSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        context.init(null, trustManager, null)
        return context.socketFactory
    }
}
