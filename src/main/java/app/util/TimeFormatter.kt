package app.util

import java.util.Locale

class TimeFormatter private constructor() {

    /**
     * A countdown in seconds as "mm:ss", or "HH:mm:ss" from one hour up: 75 gives "01:15", 3725
     * gives "01:02:05".
     */
    fun formatSeconds(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, secs)
        }
    }

    companion object {
        private val instance = TimeFormatter()

        @JvmStatic
        fun getInstance(): TimeFormatter = instance
    }
}
