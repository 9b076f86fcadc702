package com.bravatro.playlet.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Ring progress bar: a faint full ring with a bright arc from 12 o'clock, clockwise, covering
 * progress / max of the circle.
 */
class CircleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barWidth = 3 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = barWidth
        color = 0x33FFFFFF
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = barWidth
        strokeCap = Paint.Cap.ROUND
        color = 0xFFFFD24C.toInt()
    }
    private val oval = RectF()
    private var maxNum = 100f
    private var progressNum = 0f
    private var animator: ValueAnimator? = null

    fun setMaxNum(maxNum: Int) {
        this.maxNum = maxNum.toFloat()
        invalidate()
    }

    /**
     * Moves the arc to progress (out of the max set by setMaxNum), animated over time ms; a time
     * of 0 jumps there at once.
     */
    fun setProgressNum(progress: Int, time: Int) {
        animator?.cancel()
        if (time <= 0) {
            progressNum = progress.toFloat()
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(progressNum, progress.toFloat()).apply {
            duration = time.toLong()
            addUpdateListener {
                progressNum = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = barWidth / 2
        oval.set(paddingLeft + inset, paddingTop + inset,
            width - paddingRight - inset, height - paddingBottom - inset)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        if (maxNum > 0) {
            val sweep = 360f * (progressNum / maxNum).coerceIn(0f, 1f)
            canvas.drawArc(oval, -90f, sweep, false, progressPaint)
        }
    }
}
