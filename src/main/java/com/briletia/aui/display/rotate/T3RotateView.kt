/*
 * Draws a large and a small circular drawable side by side and keeps the whole view swinging back
 * and forth. onMeasure derives both radii and both centres from the height spec and shifts the
 * view through translation. draw then bounds each drawable around its centre and paints it, so a
 * measure pass must run before the first draw.
 */
package com.briletia.aui.display.rotate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.RotateAnimation

import com.briletia.aui.display.R

class T3RotateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bigRadius: Int = 0
    private var smallRadius: Int = 0
    private lateinit var bigCirclePoint: Point
    private lateinit var smallCirclePoint: Point
    private var bigCircleDrawable: Drawable? = null
    private var smallCircleDrawable: Drawable? = null

    init {
        bigCircleDrawable = context.resources.getDrawable(
            R.drawable.bg_aui_wallet_big_circle
        )
        smallCircleDrawable = context.resources.getDrawable(
            R.drawable.bg_aui_wallet_small_circle
        )
        // Rotates from -40 to 15 degrees about a pivot at 60% of the width and 30% of the height,
        // reversing forever with 14 seconds per sweep.
        val rotateAnimation = RotateAnimation(
            -40F, 15F,
            RotateAnimation.RELATIVE_TO_SELF, 0.6f,
            RotateAnimation.RELATIVE_TO_SELF, 0.3F
        )
        rotateAnimation.repeatMode = RotateAnimation.REVERSE
        rotateAnimation.repeatCount = RotateAnimation.INFINITE
        rotateAnimation.duration = 14000L
        this.startAnimation(rotateAnimation)
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        canvas?.let {
            // Each bound is a square of side 2*radius around its centre, e.g. bigRadius 150 at
            // (150,150) gives Rect(0,0,300,300).
            bigCircleDrawable?.bounds = Rect(
                bigCirclePoint.x - bigRadius, bigCirclePoint.y - bigRadius,
                bigCirclePoint.x + bigRadius, bigCirclePoint.y + bigRadius
            )
            smallCircleDrawable?.bounds = Rect(
                smallCirclePoint.x - smallRadius, smallCirclePoint.y - smallRadius,
                smallCirclePoint.x + smallRadius, smallCirclePoint.y + smallRadius
            )
            bigCircleDrawable?.draw(it)
            smallCircleDrawable?.draw(it)
        }
    }

    private val translationYRatio = 0.2F
    private val translationXRatio = 0.85F
    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The width spec is ignored for sizing: a height of 200 gives radii 150 and 100, so the
        // view measures 500 by 500.
        bigRadius = (maxHeight * 1.5F / 2).toInt()
        smallRadius = (maxHeight / 2)
        setMeasuredDimension(
            smallRadius * 2 + bigRadius * 2,
            smallRadius * 2 + bigRadius * 2
        )
        translationY = -maxHeight * translationYRatio
        // Places the big circle's right edge at 85% of the available width: a width of 400 gives
        // 340 - 300 = 40.
        translationX =
            maxWidth * translationXRatio - bigRadius * 2
        bigCirclePoint = Point(bigRadius, bigRadius)
        // The small circle sits just right of the big one, touching it, on the same horizontal
        // centre line.
        smallCirclePoint = Point(bigRadius * 2 + smallRadius, bigRadius)
    }

}
