package com.briletia.passenger.home.dialog.animation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import f.k.d.d.s.reveal.RevealUpdateListener
import kotlin.math.hypot

/**
 * Shows its children through a circle that grows from the centre: revealProgress runs from 0
 * (nothing shown) to 1 (all shown); reveal() animates it.
 */
class RevealAnimationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var revealProgress = 1f

    private val clip = Path()

    fun reveal(duration: Long) {
        revealProgress = 0f
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.addUpdateListener(RevealUpdateListener(this))
        animator.start()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (revealProgress >= 1f) {
            super.dispatchDraw(canvas)
            return
        }
        val radius = hypot(width / 2f, height / 2f) * revealProgress
        clip.reset()
        clip.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
