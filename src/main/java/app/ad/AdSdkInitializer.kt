package app.ad

import android.content.Context
import com.anythink.core.api.ATSDK
import com.bravatro.playlet.ApplicationApp
import com.bravatro.playlet.R

/**
 * Starts the ad SDK with the app's id and key, then loads the application-wide ad.
 */
class AdSdkInitializer private constructor() {

    fun initTopOnAdSdk(context: Context, debug: Boolean, onInited: (() -> Unit)?) {
        ATSDK.init(context, context.getString(R.string.topon_app_id), context.getString(R.string.topon_app_key))
        ApplicationApp.controller.load(context)
        onInited?.invoke()
    }

    companion object {
        private val instance = AdSdkInitializer()

        @JvmStatic
        fun getInstance(): AdSdkInitializer = instance
    }
}
