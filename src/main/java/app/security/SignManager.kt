package app.security

import java.security.MessageDigest

/**
 * Signs a request: the header map sorted by name as "name=value" pairs joined by '&', followed
 * by the payload, digested with SHA-256 and written as lower-case hex.
 */
class SignManager private constructor() {
    val signedHeaders: MutableMap<String, String> = HashMap()

    fun sign(params: MutableMap<String, String>, payload: String?): String {
        val text = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" } + (payload ?: "")
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    companion object {
        private val instance = SignManager()

        @JvmStatic
        fun getInstance(): SignManager = instance
    }
}
