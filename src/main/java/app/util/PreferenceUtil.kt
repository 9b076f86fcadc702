package app.util

import android.content.Context
import android.content.SharedPreferences
import com.bravatro.playlet.ApplicationApp

/**
 * The app's one preferences file (the default one, "<package>_preferences"). Every screen reads
 * and writes its keys (LAST_TO_CASH, DANMAKU_OPEN, dark_theme, the drama cycle progress ...)
 * through here, so a value written on one screen is seen on every other.
 */
class PreferenceUtil private constructor() {

    /**
     * A null context falls back to the application context.
     */
    fun getSharedPreferences(context: Context?): SharedPreferences {
        val appContext = (context ?: ApplicationApp.appContext).applicationContext
        return appContext.getSharedPreferences(appContext.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    companion object {
        private val instance = PreferenceUtil()

        @JvmStatic
        fun getInstance(): PreferenceUtil = instance
    }
}
