package app.util

import android.content.Context
import com.bravatro.playlet.ApplicationApp

object DensityUtil {

    /**
     * dp to whole pixels, rounded: 10dp at density 3.0 gives 30. A null context falls back to the
     * application context.
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        val density = (context ?: ApplicationApp.appContext).resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }
}
