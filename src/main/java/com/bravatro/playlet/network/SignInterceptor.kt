/*
 * Signs each request over its headers and payload, then adds device fingerprint and OS headers.
 * getSendData extracts the raw query for GET and DELETE, or the URL-decoded body text for other
 * methods. intercept copies every existing header into the map from SignManager, leaving out
 * androidid and v, and passes that map with the payload to sign. The resulting value is sent as
 * the sign header. The place of this interceptor in the chain decides which headers and which
 * payload form are signed.
 */
package com.bravatro.playlet.network

import app.security.SignManager
import app.security.TongDunSdk
import com.bravatro.playlet.ApplicationApp
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.Locale

class SignInterceptor : Interceptor {
    private val tag = "SignInterceptor"

    private fun getSendData(chain: Interceptor.Chain): String? {
        val request = chain.request()
        // Starts as an empty string, so a bodiless POST is signed over "". A GET without a query
        // yields null instead.
        var sendData: String? = ""
        var charset = Charset.forName("UTF-8")
        val method = request.method.lowercase(Locale.getDefault()).trim()
        if (method == "get" || method == "delete") {
            try {
                sendData = request.url.encodedQuery
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {

            val requestBody = request.body ?: return sendData
            val mediaType = requestBody.contentType()
            if (mediaType != null) {
                charset = mediaType.charset(charset)
                if (mediaType.type.lowercase(Locale.getDefault()) == "multipart") {
                    // Multipart bodies are signed with an empty payload.
                    return ""
                }
            }
            try {
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                val bodyText = buffer.readString(charset).trim()
                sendData = URLDecoder.decode(bodyText, "utf-8")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return sendData
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        builder.method(request.method, request.body)
        val headers = request.headers
        val tempMap = SignManager.getInstance().signedHeaders
        headers?.apply {
            names().forEach {
                val value = headers[it]
                if (value != null && it != null) {
                    builder.header(it, value)
                    // androidid and v are still sent, but they are not part of the signature
                    // input.
                    if(it != "androidid" && it != "v") {
                        tempMap[it] = value
                    }
                }
            }
        }
        // Reads the payload from the original request. The sign, fingerprint and OS headers added
        // below are not covered by the signature.
        val sendData = getSendData(chain)
        val sign = SignManager.getInstance().sign(tempMap, sendData)
        builder.header("sign", sign)
        //设备指纹
        val tdbBlackBox = TongDunSdk.getInstance().getTDBlackBox()
        builder.header("tongdunblackbox", tdbBlackBox)
        builder.header("osversion", ApplicationApp.OS_VERSION)
        builder.header("osinfo", ApplicationApp.OS_INFO)
        return chain.proceed(builder.build())
    }
}
