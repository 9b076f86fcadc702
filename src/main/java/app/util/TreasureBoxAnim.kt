package app.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * Draws the eye to a button after a reward: the view pulses (grows to 1.2 times and back) three
 * times.
 */
class TreasureBoxAnim {

    /**
     * Does nothing once the activity is finishing.
     */
    fun show(view: View, activity: Activity) {
        if (activity.isFinishing) return
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f)
        scaleX.repeatCount = 2
        scaleY.repeatCount = 2
        val set = AnimatorSet()
        set.playTogether(scaleX, scaleY)
        set.duration = 600
        set.interpolator = AccelerateDecelerateInterpolator()
        set.start()
    }
}
