/*
 * Draws two circle images side by side, a larger one on the left and a smaller one to its right,
 * and swings the whole view back and forth with an endless rotation started in the constructor.
 * onMeasure derives both radii and both centers from the height it is offered, sizes the view to
 * fit them, and shifts the view up and sideways with translation. drawCircle turns those centers
 * into drawable bounds on every draw, so it depends on a measure pass having set the points first.
 */
package com.t3.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

class RoateView : View {

    /**
     * Set in onMeasure to 0.75 of the offered height; the small radius is half of it.
     */
    private var mBigCircleRadius: Int = 0
    private var mSmallCircleRadius: Int = 0

    /**
     * Fraction of the offered height by which onMeasure shifts the view upward.
     */
    private val topMarginRadio = 0.2f
    /**
     * Fraction of the offered width at which the big circle's right edge ends up after
     * translation.
     */
    private val radio = 0.85f

    private lateinit var bigCirclePoint: Point
    private lateinit var smallCirclePoint: Point

    private var bigCircleDrawable: Drawable? = null
    private var smallCircleDrawable: Drawable? = null


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        bigCircleDrawable = context.resources.getDrawable(R.drawable.wallet_big_circle)
        smallCircleDrawable = context.resources.getDrawable(R.drawable.wallet_small_circle)
        rotateAnim()
    }

    private fun drawCircle(canvas: Canvas) {

        //左侧大圆
        bigCircleDrawable?.let {
            // Bounds are the square around the center, so the drawable is scaled to the circle's
            // diameter on each side.
            val l = bigCirclePoint.x - mBigCircleRadius
            val t = bigCirclePoint.y - mBigCircleRadius
            val r = bigCirclePoint.x + mBigCircleRadius
            val b = bigCirclePoint.y + mBigCircleRadius
            it.bounds = Rect(l, t, r, b)
        }


        //右侧小圆
        smallCircleDrawable?.let {
            val l = smallCirclePoint.x - mSmallCircleRadius
            val t = smallCirclePoint.y - mSmallCircleRadius
            val r = smallCirclePoint.x + mSmallCircleRadius
            val b = smallCirclePoint.y + mSmallCircleRadius
            it.bounds = Rect(l, t, r, b)
        }

        // The small circle is drawn after the big one, so it is painted on top.
        bigCircleDrawable?.draw(canvas)
        smallCircleDrawable?.draw(canvas)
    }


    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        canvas?.let {
            drawCircle(it)
        }
    }


    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val measureHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        val measureWidth = View.MeasureSpec.getSize(widthMeasureSpec)

        // Example: an offered height of 100 gives radii 75 and 50, a square measured size of 250,
        // and translationY of -20. With an offered width of 400, translationX is 340 - 150 = 190.
        mBigCircleRadius = (measureHeight * 1.5f / 2).toInt()
        mSmallCircleRadius = measureHeight / 2

        setMeasuredDimension(mBigCircleRadius * 2 + mSmallCircleRadius * 2, mBigCircleRadius * 2 + mSmallCircleRadius * 2)

        translationY = -topMarginRadio * measureHeight

        translationX = radio * measureWidth - mBigCircleRadius * 2

        // For that example the big center is (75, 75) and the small one is (200, 75), so the small
        // circle starts where the big one ends and shares its center line.
        bigCirclePoint = Point(mBigCircleRadius, mBigCircleRadius)

        smallCirclePoint = Point(mBigCircleRadius * 2 + mSmallCircleRadius, mBigCircleRadius)
    }

    fun rotateAnim() {

        // Swings from -40 to 15 degrees around a pivot at 60% of the view's width and 30% of its
        // height. It reverses direction at each end, and each pass lasts 14 seconds.
        val rotateAnimation = RotateAnimation(
                -40f,
                15f,
                Animation.RELATIVE_TO_SELF,
                0.6f,
                Animation.RELATIVE_TO_SELF,
                0.3f
        )
        rotateAnimation.repeatMode = Animation.REVERSE
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.duration = 14000

        startAnimation(rotateAnimation)

    }
}
