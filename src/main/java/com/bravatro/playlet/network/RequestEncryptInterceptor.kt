/*
 * Replaces request parameters with an encrypted payload before the request is sent. For GET and
 * DELETE, the whole encoded query is encrypted and the URL is rebuilt with a single data
 * parameter. For other methods, the body is read, URL-decoded, encrypted and re-encoded as a
 * single data form field. Multipart bodies are sent unchanged. Any exception during encryption
 * also sends the request as it was before that step.
 */
package com.bravatro.playlet.network

import app.util.CryptoUtils
import app.util.MapUtils
import com.blankj.utilcode.util.LogUtils
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.HashMap
import java.util.Locale

class RequestEncryptInterceptor:Interceptor {
    private val tag = "RequestEncryptInterceptor"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var charset = Charset.forName("UTF-8")
        val method = request.method.lowercase(Locale.getDefault()).trim()
        val url = request.url
        // Keeps the scheme, host, port and path but drops the query, so the rebuilt URL carries
        // only the encrypted data parameter.
        val urlPath = (url.scheme +
                "://" + url.host +
                ":" + url.port
                + url.encodedPath).trim()
        val hostUrl = url.scheme + "://" +
                url.host + "/"

        if (!hostUrl.trim().startsWith("")) {
            return chain.proceed(request)
        }

        if (method == "get" || method == "delete") {
            // GET or DELETE requests without a query string are forwarded unchanged.
            if (url.encodedQuery != null) {
                try {
                    var query = request.url.encodedQuery

                    query = CryptoUtils.encrypt(query)
                    LogUtils.e(tag, "get方法加密后数据" + query)
                    // The encrypted text is appended to the URL as is, with no further encoding
                    // here.
                    val paramsUrl = "${urlPath}?data=$query"
                    LogUtils.e(tag, "get方法加密后数据" + paramsUrl)
                    request = request.newBuilder().url(paramsUrl).build()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return chain.proceed(request)
                }
            }
        } else {
            val requestBody = request.body
            if (requestBody != null) {
                val mediaType = requestBody.contentType()
                if (mediaType != null) {
                    // A charset declared on the body's content type replaces the UTF-8 default for
                    // reading the body.
                    charset = mediaType.charset(charset)
                    if (mediaType.type.lowercase(Locale.getDefault()) == "multipart") {
                        // Multipart bodies are never encrypted; they go through exactly as built.
                        return chain.proceed(request)
                    }
                }
                try {
                    val buffer = Buffer()
                    // Writing the body into a Buffer gives its text for encryption; the request is
                    // only changed when it is rebuilt below.
                    requestBody.writeTo(buffer)
                    val mapString = buffer.readString(charset).trim()

                    // Decoding first means the plain form text is encrypted, e.g. "a=1&b=x%20y"
                    // becomes "a=1&b=x y" before encryption.
                    var decodeMapString = URLDecoder.decode(mapString, "utf-8")
                    decodeMapString = CryptoUtils.encrypt(decodeMapString)
                    val encodeMap = HashMap<String , String>()
                    encodeMap["data"] = decodeMapString
                    encodeMap.apply {
                        // Turns the one-entry map into the encoded form string that becomes the
                        // new body.
                        decodeMapString = MapUtils.toEncodedString(this)
                    }
                    // The original media type is kept, so a form-encoded request stays labelled as
                    // a form but now holds only the data field.
                    val newRequestBody: RequestBody = RequestBody.create(mediaType, decodeMapString)
                    val builder = request.newBuilder()
                    // Only post and put receive the new body; other methods, such as patch, keep
                    // their original body after the rebuild.
                    when (method) {
                        "post" -> builder.post(newRequestBody)
                        "put" -> builder.put(newRequestBody)
                    }
                    request = builder.build()
                } catch (e: Exception) {
                    LogUtils.e(tag, "加密异常====》$e")
                    return chain.proceed(request)
                }
            }
        }

        return chain.proceed(request)
    }
}
