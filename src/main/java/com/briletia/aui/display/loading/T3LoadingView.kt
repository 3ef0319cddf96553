/*
 * Draws two balls that slide past each other and back in a loop, as a loading indicator. An
 * infinite ValueAnimator drives progress, and each frame triggers a redraw. onDraw places the
 * balls from progress and the geometry that onSizeChanged derives from the view size. Colors and
 * duration can come from XML. T3LoadingButton also sets the colors and starts the public animator
 * directly, and attach and detach cancel and resume it.
 */
package com.briletia.aui.display.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.briletia.aui.display.R

class T3LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Ping-pong position from 0 to 1 and back, written by the animator listener.
     */
    var progress: Float = 0f
    private var width: Float = 0f
    /**
     * Holds the ball's diameter, since the circles are drawn with radius / 2.
     */
    var radius: Float = 0f
    /**
     * Horizontal distance each ball travels between progress 0 and 1.
     */
    var ballSpacing: Float = 0f
    val ballAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 2f)
    var duration: Long = 1500L

    var leftBallColor: Int = Color.GRAY
    var rightBallColor: Int = Color.WHITE

    val paint = Paint()

    init {
        paint.isAntiAlias = true;
        paint.isDither = true;
        paint.style = Paint.Style.FILL;

        ballAnimator.repeatCount = ValueAnimator.INFINITE
        ballAnimator.duration = duration
        // Animates 0..2; mapped to a 0..1..0 ping-pong progress.
        ballAnimator.addUpdateListener {
            // Example: animated value 1.5 gives progress 2 - 1.5 = 0.5, so the balls return along
            // the same path.
            val value = it.animatedValue as Float
            progress = if (value > 1f) {
                2f - value
            } else {
                value
            }
            invalidate()
        }

        val array = context.obtainStyledAttributes(attrs, R.styleable.T3LoadingView)
        leftBallColor = array.getColor(R.styleable.T3LoadingView_leftBallColor, leftBallColor)
        rightBallColor = array.getColor(R.styleable.T3LoadingView_rightBallColor, rightBallColor)
        duration = array.getInt(R.styleable.T3LoadingView_animDuration, duration.toInt()).toLong()
        array.recycle()
        // Applied again because the XML attribute may have replaced the default duration.
        ballAnimator.duration = duration
    }

    /**
     * Records whether the animator was running at detach, so attach can restart it.
     */
    private var resumeOnAttach = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            ballAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        // isStarted is read before cancel, because cancel clears it.
        resumeOnAttach = ballAnimator.isStarted
        ballAnimator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()

        // The origin moves to the horizontal center, and down half a ball so each ball touches the
        // top edge.
        canvas.translate(width / 2, radius / 2)

        paint.color = leftBallColor
        // Example: width 200 and radius 40 give ballSpacing 160. The left ball's center moves from
        // -80 to 80 as progress goes from 0 to 1, while the right ball's moves from 80 to -80.
        canvas.drawCircle((radius - width) / 2 + ballSpacing * progress, 0f, radius / 2, paint)

        paint.color = rightBallColor
        canvas.drawCircle((width - radius) / 2 - ballSpacing * progress, 0f, radius / 2, paint)

        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        width = w.toFloat()
        // The view height sets the ball diameter.
        radius = h.toFloat()

        // Caps the diameter at half the width so the two balls fit side by side; a 100 x 80 view
        // gives a diameter of 50.
        if (radius > width / 2) {
            radius = width / 2
        }

        if (width < 2 * radius) {
            width = 2 * radius
        }

        // Centers run from radius/2 - width/2 to width/2 - radius/2, which is width - radius
        // apart, so each ball ends where the other started.
        ballSpacing = width - radius
    }
}
