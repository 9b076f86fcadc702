package app.util

import android.util.Log

object LogUtil {

    /**
     * Debug log. With args, msg is a String.format pattern ("code=%d, msg=%s").
     */
    @JvmStatic
    fun d(tag: String, msg: String, vararg args: Any?) {
        Log.d(tag, if (args.isEmpty()) msg else String.format(msg, *args))
    }
}
