/*
 * A square checkable view that swaps between checked and unchecked backgrounds and can draw part
 * of a check-mark path, chosen by a progress fraction. Clicks are debounced, then go through
 * toggle into setChecked. Checking makes the view visible and posts a reset task. Unchecking
 * cancels the fade and check animators and restores the unchecked background. Most methods first
 * run the same GuardState step: with a monitor present, modes "0" to "4" record, and any other
 * mode clears the monitor under GuardState.lock.
 */
package com.briletia.passenger.baselib.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import android.widget.Checkable
import app.ui.decoration.CarChooseAlphaUpdater
import app.ui.decoration.CarChooseInitRunnable
import app.ui.decoration.CarChooseResetRunnable
import app.util2.PassengerUtils
import app.util2.isRapidClick
import guard.GuardState

open class CarChooseCheckableView : View, Checkable {

    @JvmField
    val simpleName: String = javaClass.simpleName //View的类名

    @JvmField
    var backgroundDrawable: Drawable? = null  //View的背景

    @JvmField
    var paint: Paint? = null  //用于画笔Canvas的画笔
    @JvmField
    var fadeAnimator: ValueAnimator? = null //用于渐变动画
    @JvmField
    var rightAnimator: ValueAnimator? = null //用于对勾的动画

    var selectBackgroundDrawable: Drawable? = null  //勾选了之后的背景

    @JvmField
    var path: Path? = null //用于截取对勾的部分
    @JvmField
    var pathMeasure: PathMeasure? = null //用于截取对勾的部分
    @JvmField
    var pathLength = 0f  //对勾的路径长度
    @JvmField
    var drawEnabled = false //绘制对勾路径的开关，初始化的时候为false
    /**
     * Used as a fraction of pathLength: onDraw draws the first pathLength * progress of the mark,
     * so 0 shows nothing and 1 shows all of it.
     */
    @JvmField
    var progress = 0f //用于表示对勾绘制出来的进度

    var storkeWidth = 0f //画笔Canvas的宽度
    /**
     * The setter passes the color to paint only if paint already exists; while paint is null, only
     * the field keeps the value.
     */
    var rightChColor = 0 //画笔Canvas的颜色，对勾的颜色
        set(value) {
            field = value
            paint?.color = value
        }

    /**
     * Milliseconds, read once when initAnimator builds fadeAnimator, so it must be set before that
     * call.
     */
    var backgroundAniDuration = 0 //View的背景渐变的时间

    var rightChAniDuration = 0  //对勾逐渐绘制出来的动画时间

    var backgroundInterpolator:Interpolator? = null  //渐变动画的 Interpolator

    var rightCInterpolator:Interpolator? = null  //对勾逐渐绘制出来的 Interpolator

    @JvmField
    var r = 0

    //未选中时的背景图
    var noSelectBackgroundDrawable: Drawable? = null

    @JvmField
    var animationRunning = false  //是否正在执行动画
    /**
     * This is not what fadeAnimator uses: inside initAnimator's apply block, the name interpolator
     * resolves to the animator's own property.
     */
    @JvmField
    val interpolator: Interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr)

    /**
     * Only this two-argument constructor posts the init task; posting runs it after construction
     * has finished.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        //在View初始化完成之后再执行初始化
        post(CarChooseInitRunnable(this))
    }

    fun getBackgroundDrawable(): Drawable? = backgroundDrawable

    /**
     * 初始化底部圆的渐变动画
     */
    fun initAnimator() {
        //按当前模式上报或清除守护状态
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor?.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }

        //初始化底部圆的渐变动画
        fadeAnimator = ValueAnimator.ofFloat(0f, 255f).apply {

            //设置动画的时间
            duration = backgroundAniDuration.toLong()
            //设置动画的 Interpolator
            interpolator = AccelerateDecelerateInterpolator()

            //监听动画的数值变化，更新灰色底部圆的背景图
            addUpdateListener(CarChooseAlphaUpdater(this@CarChooseCheckableView))

            // The fade runs from 0f to 255f, the alpha range, over backgroundAniDuration ms. On
            // end it repeats the GuardState step before deferring to the adapter.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (GuardState.monitor != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.monitor?.record(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.monitor = null }
                        }
                    }
                    super.onAnimationEnd(animation)
                }
            })
        }
    }

    /**
     * 整个需要在 onMeasure 中重新测量，设置最小的宽和高
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor?.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // The smaller side sets the square, e.g. EXACTLY 100 by EXACTLY 80 gives 80x80.
        val size = minOf(widthSize, heightSize)
        // If either dimension is AT_MOST, such as wrap_content, the view takes a fixed 20x20
        // pixels. EXACTLY and UNSPECIFIED specs both take the square branch with their reported
        // sizes.
        val isAtMost = widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST
        if (!isAtMost) {
            setMeasuredDimension(size, size)
        } else {
            setMeasuredDimension(20, 20)
        }

    }

    /**
     * 在画布上面绘制截取的对勾路径
     */
    public override fun onDraw(canvas: Canvas) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor?.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        super.onDraw(canvas)
        // Until a path is assigned, only the superclass draws.
        path ?: return
        //背景绘制之后，绘制截取之后的路径
        if (drawEnabled) {
            // The path is rebuilt every frame. reset empties it, lineTo adds a zero-length segment
            // at the origin, then getSegment appends the measured part, starting with a moveTo.
            // For example, pathLength 120 and progress 0.25 draw the first 30 units. paint must be
            // assigned before drawing reaches here.
            path?.let {
                it.reset()
                it.lineTo(0f, 0f)
                //计算截取路径的长度
                val stop = pathLength * progress
                //根据长度进行路径截取
                pathMeasure?.getSegment(0f, stop, it, true)
                //在画布上面绘制截取出来的路径
                canvas.drawPath(it, paint!!)
            }
        }

    }

    /**
     * 重写直接click事件
     */
    override fun performClick(): Boolean {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor?.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        //设置防抖间隔为240毫秒
        if (PassengerUtils.isRapidClick(240)) {
            return true
        }
        toggle()
        // super runs after toggle, so listeners already see the new checked state.
        return super.performClick()
    }


    /**
     * 设置初始化checked值
     */
    @JvmField
    var checked = false

    override fun isChecked(): Boolean {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor?.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        return checked
    }

    /**
     * 重写 setChecked 方法
     */
    override fun setChecked(checked: Boolean) {
        // Setting the current value again does nothing, not even refreshDrawableState.
        if (this.checked != checked) {
            this.checked = checked
            if (checked) {
                if (GuardState.monitor != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.monitor?.record(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.monitor = null }
                    }
                }
                visibility = VISIBLE
                // The reset task is posted, so it runs after this call returns and after the
                // visibility change.
                post(CarChooseResetRunnable(this))
            } else {
                if (GuardState.monitor != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.monitor?.record(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.monitor = null }
                    }
                }
                // Only running animators are cancelled; a null or idle one is left as it is.
                fadeAnimator?.let {
                    if (it.isRunning) {
                        it.cancel()
                    }
                }
                rightAnimator?.let {
                    if (it.isRunning) {
                        it.cancel()
                    }
                }
                animationRunning = false
                background = noSelectBackgroundDrawable
            }
            // Runs on every real change so that state-based drawables pick up the new checked
            // value.
            refreshDrawableState()
        }

    }

    /**
     * 切换选中状态
     */
    override fun toggle() {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor?.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        // All toggling funnels into setChecked, so the no-change check and the animator handling
        // apply here too.
        setChecked(!checked)
    }

    companion object {
        @JvmField
        val COLOR_WHITE = Color.parseColor("#FFFFFFFF")
    }
}
