package app.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import com.bravatro.playlet.ApplicationApp

/**
 * Toasts, the status-bar inset and event logging for every screen. Toasts use the application
 * context and are always shown on the main thread, so callers may use them from any thread.
 */
class EventTracker private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A null message shows nothing.
     */
    fun showToast(message: String?) {
        if (message == null) return
        val show = Runnable {
            Toast.makeText(ApplicationApp.appContext, message, Toast.LENGTH_SHORT).show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else mainHandler.post(show)
    }

    fun showToast(@StringRes resId: Int) {
        showToast(ApplicationApp.appContext.getString(resId))
    }

    /**
     * Height of the system status bar in pixels, 0 when the system defines none.
     */
    fun getStatusBarHeight(context: Context?): Int {
        val resources = (context ?: ApplicationApp.appContext).resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Screens lay out under the status bar (BaseActivity sets LAYOUT_FULLSCREEN), so the toolbar
     * is pushed down by the status bar height; a fixed toolbar height grows by the same amount.
     */
    fun bindToolbar(activity: Activity, toolbar: View) {
        val statusBarHeight = getStatusBarHeight(activity)
        toolbar.layoutParams?.let {
            if (it.height > 0) it.height += statusBarHeight
        }
        toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop + statusBarHeight,
            toolbar.paddingRight, toolbar.paddingBottom)
    }

    /**
     * Records a user action in the log under the tag "EventTracker".
     */
    fun trackEvent(event: String) {
        Log.i(TAG, "event: $event")
    }

    companion object {
        private const val TAG = "EventTracker"
        private val instance = EventTracker()

        @JvmStatic
        fun getInstance(): EventTracker = instance
    }
}
