/*
 * Draws an image as ImageView does, or clipped to a circle once isCircle is set; its setter
 * invalidates so the next onDraw applies the change.
 */
package com.bravatro.playlet.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

/**
 * ImageView that can show its picture cut to a circle (isCircle; setCircle from Java).
 */
class QMUIRadiusImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()

    var isCircle: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        if (!isCircle) {
            super.onDraw(canvas)
            return
        }
        clipPath.reset()
        // Centred, with radius half the shorter side: a 200 by 100 view gets radius 50 at (100,
        // 50), so both ends are cut off.
        clipPath.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        val saved = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(saved)
    }
}
