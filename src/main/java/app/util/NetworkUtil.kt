package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import com.bravatro.playlet.ApplicationApp

object NetworkUtil {

    /**
     * True when there is a connected active network. A null context falls back to the application
     * context.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = (context ?: ApplicationApp.appContext)
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Opens this app's page in the installed app store so the user can rate it; nothing happens
     * when no store is installed.
     */
    @JvmStatic
    fun showEvaluate(activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtil.d("NetworkUtil", "no app store to rate the app")
        }
    }
}
