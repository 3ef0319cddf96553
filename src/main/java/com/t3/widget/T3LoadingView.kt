/*
 * Two balls slide past each other and back on a loop. A ValueAnimator drives them, and its value
 * is folded into an offset between 0 and 1 that onDraw reads. onSizeChanged fits the balls'
 * diameter and travel distance to the view. The detach and attach callbacks stop the animation and
 * start it again. Colors and duration come from XML attributes, and the colors may be replaced
 * when loading starts.
 */
package com.t3.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 加载动画：左右两个小球来回交替移动
 */
class T3LoadingView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private var mWidth: Float = 0f // 控件宽
    private var mHeight: Float = 0f// 控件高
    private var mDistance: Float = 0f// 两个浮点移动距离

    // 动画偏移量 0 - 1
    private var offset = 0f
    /**
     * Runs from 0 to 2 each cycle; the update listener folds the value so that one cycle is one
     * full trip out and back.
     */
    private val ballAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 2f)
    private var mDuration: Long = 1500
    private var mLeftColor = Color.GRAY
    private var mRightColor = Color.WHITE
    // 小球画笔
    private val mBallPaint: Paint = Paint()

    init {
        mBallPaint.isAntiAlias = true
        mBallPaint.isDither = true
        mBallPaint.style = Paint.Style.FILL
        ballAnimator.repeatCount = ValueAnimator.INFINITE
        ballAnimator.duration = mDuration
        ballAnimator.addUpdateListener { animator ->
            val newValue = animator.animatedValue as Float
            // Example: 0.5 gives offset 0.5 and 1.5 gives 2 - 1.5 = 0.5, so the balls retrace
            // their path and a restart at 0 joins the end smoothly.
            offset = if (newValue > 1) {
                2 - newValue
            } else {
                newValue
            }
            invalidate()
        }

        // 读取属性
        val ta = context.obtainStyledAttributes(attrs, R.styleable.T3LoadingView)
        mLeftColor = ta.getColor(R.styleable.T3LoadingView_leftBallColor, mLeftColor)
        mRightColor = ta.getColor(R.styleable.T3LoadingView_rightBallColor, mRightColor)
        mDuration = ta.getInt(R.styleable.T3LoadingView_animDuration, mDuration.toInt()).toLong()
        ta.recycle()
        // Assigned again because the attribute read above may have changed mDuration after the
        // first assignment.
        ballAnimator.duration = mDuration
    }

    fun cancel() {
        // Cleared so that a later reattach does not restart an animation the caller stopped.
        resumeOnAttach = false
        if (ballAnimator.isRunning) {
            ballAnimator.cancel()
        }
    }

    private var resumeOnAttach = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            ballAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Records whether the animator was started, so onAttachedToWindow can start it again.
        resumeOnAttach = ballAnimator.isStarted
        ballAnimator.cancel()
        super.onDetachedFromWindow()
    }

    fun loading() {
        loading(mLeftColor, mRightColor)
    }

    fun loading(leftColor: Int, rightColor: Int) {
        // Returns early while the animation runs, so colors passed at that time are ignored.
        if (ballAnimator.isRunning) return
        this.mLeftColor = leftColor
        this.mRightColor = rightColor
        ballAnimator.start()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // Moves the origin to the view center; both balls are centered vertically and have radius
        // mHeight / 2.
        canvas.translate(mWidth / 2f, mHeight / 2f)
        mBallPaint.color = mLeftColor
        // Example with a 200 by 60 view: the radius is 30 and the distance 140. The left ball's
        // center x goes from -70 at offset 0 to 70 at offset 1, while the right ball goes the
        // opposite way.
        canvas.drawCircle((mHeight - mWidth) / 2f + mDistance * offset,
                0f,
                mHeight / 2f,
                mBallPaint)
        mBallPaint.color = mRightColor
        canvas.drawCircle((mWidth - mHeight) / 2f - (mDistance * offset),
                0f,
                mHeight / 2f,
                mBallPaint)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mWidth = w.toFloat()
        mHeight = h.toFloat()
        // Caps the diameter at half the width so both balls fit side by side; a 100 by 80 view
        // gives diameter 50 and distance 50.
        if (mHeight > mWidth / 2f) {
            mHeight = mWidth / 2f
        }
        if (mWidth < mHeight * 2f) {
            mWidth = mHeight * 2f
        }

        mDistance = mWidth - mHeight
    }

}
