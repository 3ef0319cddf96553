package com.briletia.passenger.baselib.view.loadingview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs

/**
 * Three dots bouncing one after another, running from attachment until stopLoading hides the view.
 */
class BounceLoading @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF999999.toInt() }
    private val dot = 8 * resources.displayMetrics.density
    private var phase = 0f
    private var stopped = false
    private val animator = ValueAnimator.ofFloat(0f, 3f).apply {
        duration = 900
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((dot * 5).toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((dot * 3).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val r = dot / 2
        val startX = width / 2f - dot * 2 + r
        val baseY = height / 2f + dot - r
        for (i in 0..2) {
            // Each dot rises and falls during its own third of the cycle.
            val t = phase - i
            val lift = if (t in 0f..1f) 1 - abs(t * 2 - 1) else 0f
            canvas.drawCircle(startX + i * dot * 1.5f, baseY - lift * dot * 2, r, paint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!stopped) animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    fun stopLoading() {
        stopped = true
        animator.cancel()
        visibility = GONE
    }
}
