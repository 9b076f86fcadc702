package app.util

import com.bravatro.playlet.ApplicationApp
import com.bravatro.playlet.drama.MediaServiceImpl

/**
 * Brings the SDKs back up when a screen returns to the foreground, in case one failed at start.
 */
class AppInitializer private constructor() {

    /** The short-drama content SDK. */
    fun initDramaSdk() {
        if (!MediaServiceImpl.getInstance().isDPInited()) {
            MediaServiceImpl.getInstance().init(ApplicationApp.appContext)
        }
    }

    /** The app-wide ad (ApplicationApp.controller). */
    fun loadAppAd() {
        if (!ApplicationApp.controller.isReady()) {
            ApplicationApp.controller.load(ApplicationApp.appContext)
        }
    }

    companion object {
        private val instance = AppInitializer()

        @JvmStatic
        fun getInstance(): AppInitializer = instance
    }
}
