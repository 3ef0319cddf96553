/*
 * Draws a round payment-status indicator: a spinning arc while loading, then a circle traced out
 * followed by a tick for success or a cross for failure. The constructor reads colors, stroke
 * width and radius from styled attributes and builds one shared Paint, a shared PathMeasure and
 * reusable Path objects. The show methods set status and call invalidate, and onDraw branches on
 * status; in Loading it invalidates itself every frame, so the arc keeps moving until status
 * changes. In the other states onDraw reveals the fractions held in circleProgress and
 * checkProgress. Each constructor stage and entry point first runs the same GuardState check.
 */
package com.briletia.passenger.pay.views

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.common.AppCommonUtils
import app.pay.ui.widget.PayStatusLoadAnimator
import app.pay.ui.widget.PayStatusProgressAnimator
import com.briletia.passenger.pay.R
import guard.GuardState

class PayStatusLoadView : View {

    companion object {
        /**
         * Used as the reset value for circleProgress and checkProgress in showLoadSuccess.
         */
        @JvmField
        val INITIAL_FLAG = 0
    }

    /**
     * Passes 0 as defStyleAttr; there is no single-argument constructor, so code can only build
     * this view with an AttributeSet, which may be null.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i) {
        // Missing attributes fall back to white for all three colors, a 1px stroke and a 10px
        // radius, because getDimension returns pixels.
        val array = context.theme.obtainStyledAttributes(set, R.styleable.PayStatusLoadView, i, 0)
        //绘制圆环进度条的颜色
        progressColor = array.getColor(
            R.styleable.PayStatusLoadView_progress_color,
            ContextCompat.getColor(context, R.color.white)
        )
        //加载成功时绘制的颜色
        loadSuccessColor = array.getColor(
            R.styleable.PayStatusLoadView_load_success_color,
            ContextCompat.getColor(context, R.color.white)
        )
        //加载失败时绘制的颜色
        loadFailureColor = array.getColor(
            R.styleable.PayStatusLoadView_load_failure_color,
            ContextCompat.getColor(context, R.color.white)
        )
        //绘制圆环进度条画笔的宽度
        progressWidth = array.getDimension(R.styleable.PayStatusLoadView_progress_width, 1f)
        //设置圆环进度条半径
        progressRadius = array.getDimension(R.styleable.PayStatusLoadView_progress_radius, 10f)
        //回收属性
        array.recycle()

        //守护状态：模式有效时上报，否则清空
        if (GuardState.hook != null) {
            // Only the exact strings "0" to "4" count as valid modes; report runs outside the
            // lock, while clearing the hook is synchronized on GuardState.lock, and once the hook
            // is null every later check is skipped.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }

        //初始化画笔
        paint = Paint()
        // The paint starts with the progress color; the success and failure branches of onDraw
        // overwrite paint.color, so showLoading sets it back.
        paint.color = progressColor
        //设置画笔为空心
        paint.style = Paint.Style.STROKE
        //设置防抖动
        paint.isDither = true
        //设置为抗锯齿
        paint.isAntiAlias = true
        //设置画笔宽度
        paint.strokeWidth = progressWidth
        //设置画笔样式
        paint.strokeCap = Paint.Cap.ROUND

        //守护状态：模式有效时上报，否则清空
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }

        //初始化Path
        circlePath = Path()
        // One PathMeasure is reused for the circle and for each icon path; segmentPath receives
        // the extracted pieces that are actually drawn.
        pathMeasure = PathMeasure()
        segmentPath = Path()
        successPath = Path()
        extraPath = Path()
        failurePath = Path()

        //守护状态：模式有效时上报，否则清空
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }

        //初始化属性动画
        progressAnimator = ValueAnimator.ofFloat(0f, 1f)
        // The animator runs from 0 to 1 but is not started here; in this class it starts only as
        // the first step of the AnimatorSet in showLoadSuccess.
        progressAnimator.addUpdateListener(PayStatusLoadAnimator(this))
    }

    /**
     * Stays null until a show method runs; onDraw treats null the same as NULL and draws nothing.
     */
    @JvmField
    var status: Status? = null

    //圆环的绘制进度
    @JvmField
    var circleProgress = 0f

    //对号的绘制进度
    @JvmField
    var checkProgress = 0f

    //圆环的起始位置
    @JvmField
    var arcStartAngle = -90

    //圆环绘制时结束的位置
    @JvmField
    var lastArcStartAngle = -90

    //默认圆环绘制的弧度
    @JvmField
    var arcSweep = 120

    //圆环旋转的角度
    @JvmField
    var rotationAngle = 0

    //进度条颜色---默认为白色
    @ColorInt
    @JvmField
    var progressColor: Int = 0

    //请求成功时颜色---默认为白色
    @ColorInt
    @JvmField
    var loadSuccessColor: Int = 0

    //请求失败时颜色---默认为白色
    @ColorInt
    @JvmField
    var loadFailureColor: Int = 0
    //进度条宽度
    @JvmField
    var progressWidth: Float = 0f
    //进度条半径
    @JvmField
    var progressRadius: Float = 0f
    //画笔，画布
    lateinit var paint: Paint
    lateinit var circlePath: Path
    lateinit var pathMeasure: PathMeasure
    lateinit var segmentPath: Path
    lateinit var successPath: Path
    lateinit var extraPath: Path
    lateinit var failurePath: Path
    //创建属性动画对象
    lateinit var progressAnimator: ValueAnimator

    /**
     * The public status field can also be written directly, which bypasses this setter.
     */
    private fun setStatus(status: Status) {
        this.status = status
    }

    //显示加载进度条，绘制圆环进度条
    fun showLoading() {
        //守护状态：模式有效时上报，否则清空
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        // Restores the loading color, which an earlier success or failure draw may have replaced.
        paint.color = progressColor
        setStatus(Status.Loading)
        // Triggers the first Loading frame; from then on onDraw keeps invalidating by itself.
        invalidate()
    }

    //显示空画布
    fun showIdle() {
        //守护状态：模式有效时上报，否则清空
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        // Stops the loading loop, because onDraw invalidates again only in the Loading state.
        setStatus(Status.NULL)
        invalidate()
    }

    //显示加载成功进度条
    fun showLoadSuccess() {
        //守护状态：模式有效时上报，否则清空
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        //守护状态：模式有效时上报，否则清空
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        // Both fractions start at 0, so the first success frame shows an empty circle.
        circleProgress = PayStatusLoadView.INITIAL_FLAG.toFloat()
        checkProgress = PayStatusLoadView.INITIAL_FLAG.toFloat()
        //清空path
        circlePath.reset()
        segmentPath.reset()
        failurePath.reset()
        extraPath.reset()
        successPath.reset()
        setStatus(Status.LoadSuccess)
        //守护状态：模式有效时上报，否则清空
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        // A new animator is created on every call; its updates go to PayStatusProgressAnimator
        // with this view.
        val progressAnimators = ValueAnimator.ofFloat(0f, 1f)
        progressAnimators.addUpdateListener(PayStatusProgressAnimator(this))
        val animatorSet = AnimatorSet()
        //先绘制圆环，再绘制对号
        animatorSet.play(progressAnimators).after(progressAnimator)
        // AnimatorSet applies this duration to each child, so the two steps run 350 ms each, about
        // 700 ms in sequence.
        animatorSet.duration = 350
        animatorSet.start()
    }

    /**
     * 绘制圆环，对号等
     */
    override fun onDraw(canvas: Canvas) {
        //守护状态：模式有效时上报，否则清空
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        super.onDraw(canvas)
        //绘制圆环进度条
        when (status) {
            Status.Loading -> {
                //平移，保证完整性，否则会有部分圆环被画出view之外
                canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
                // From the starting values -90, -90 and 120, the sweep grows by 6° per frame while
                // start equals last, until it reaches 300. After that the start moves 6° per frame
                // while the sweep shrinks.
                if (arcStartAngle == lastArcStartAngle) {
                    arcSweep += 6
                }
                if (arcSweep >= 300 || arcStartAngle > lastArcStartAngle) {
                    arcStartAngle += 6
                    // The sweep shrinks only while it is above 20, in 6° steps, so it can stop
                    // below 20, for example 24 becoming 18.
                    if (arcSweep > PROGRESS_ARC_LENGTH) {
                        arcSweep -= 6
                    }
                }
                // With last at -90 the limit is 210, first passed at 216; last becomes 216 % 360 =
                // 216, the start jumps there and the sweep restarts at 20, so the grow phase
                // begins again.
                if (arcStartAngle > 300 + lastArcStartAngle) {
                    lastArcStartAngle = arcStartAngle % 360
                    arcStartAngle = lastArcStartAngle
                    arcSweep = 20
                }
                //旋转的位置点
                rotationAngle += 4
                // Rotates about (progressRadius, progressRadius), the arc centre after the padding
                // translation; this 4° per frame is added to the arc's own movement.
                canvas.rotate((rotationAngle).toFloat(), progressRadius, progressRadius)
                // The bounds run from 0 to 2 × radius, so the arc is a circle of progressRadius
                // and half the stroke lies outside these bounds.
                canvas.drawArc(
                    RectF(
                        0f,
                        0f,
                        2 * progressRadius,
                        2 * progressRadius
                    ),
                    arcStartAngle.toFloat(),
                    arcSweep.toFloat(),
                    false,
                    paint
                )
                //重绘画布
                invalidate()
            }
            Status.LoadSuccess -> {
                paint.color = loadSuccessColor
                //绘制圆
                circlePath.addCircle(
                    (width / 2).toFloat(),
                    (width / 2).toFloat(),
                    progressRadius,
                    Path.Direction.CW
                )
                // getSegment copies the path from 0 to circleProgress × circumference; for a
                // radius of 30 the length is about 188.5, so a progress of 0.5 draws about 94.2 of
                // it.
                pathMeasure.setPath(circlePath, false)
                pathMeasure.getSegment(
                    ICON_PATH_START_POSITION,
                    circleProgress * pathMeasure.length,
                    segmentPath,
                    true
                )
                canvas.drawPath(segmentPath, paint)
                // The tick is added only when circleProgress is exactly 1f, so until the circle is
                // complete only the arc shows.
                if (circleProgress == 1f) {
                    // 画对号
                    successPath.moveTo(
                        (width / 8 * 3 + AppCommonUtils.dpToPx(1f)).toFloat(),
                        (width / 2).toFloat()
                    )
                    // At width 90 the tick starts at (33 + 1dp, 45) and this segment ends at (45,
                    // 54); integer division runs before toFloat, so 90 / 8 * 3 is 33, not 33.75.
                    successPath.lineTo(
                        (width / 2).toFloat(),
                        (width / 5 * 3).toFloat()
                    )
                    // At width 90 the tick then rises to (60, 36).
                    successPath.lineTo(
                        (width / 3 * 2).toFloat(),
                        (width / 5 * 2).toFloat()
                    )
                    pathMeasure.nextContour()
                    // Switches the measure to the tick, whose total length times checkProgress
                    // gives the part that is revealed.
                    pathMeasure.setPath(successPath, false)
                    pathMeasure.getSegment(
                        ICON_PATH_START_POSITION,
                        checkProgress * pathMeasure.length,
                        segmentPath,
                        true
                    )
                    canvas.drawPath(segmentPath, paint)
                }
            }
            Status.LoadFailure -> {
                // Drawing the circle here follows the same steps as the success branch, but in the
                // failure color.
                paint.color = loadFailureColor
                //绘制圆
                circlePath.addCircle(
                    (width / 2).toFloat(),
                    (width / 2).toFloat(),
                    progressRadius,
                    Path.Direction.CW
                )
                pathMeasure.setPath(circlePath, false)
                pathMeasure.getSegment(
                    ICON_PATH_START_POSITION,
                    circleProgress * pathMeasure.length,
                    segmentPath,
                    true
                )
                canvas.drawPath(segmentPath, paint)
                //绘制叉号
                if (circleProgress == 1f) {
                    // At width 90 the first stroke of the cross runs from (60 + 1dp, 30) to (30, 60).
                    failurePath.moveTo(
                        (width / 3 * 2 + AppCommonUtils.dpToPx(1f)).toFloat(),
                        (width / 3).toFloat()
                    )
                    failurePath.lineTo(
                        (width / 3).toFloat(),
                        (width / 3 * 2).toFloat()
                    )
                    // The second stroke of the cross runs from (30, 30) to (60, 60).
                    failurePath.moveTo(
                        (width / 3).toFloat(),
                        (width / 3).toFloat()
                    )
                    failurePath.lineTo(
                        (width / 3 * 2).toFloat(),
                        (width / 3 * 2).toFloat()
                    )
                    pathMeasure.nextContour()
                    // failurePath has two contours because of its two moveTo calls; after setPath
                    // the measure sits on the first stroke.
                    pathMeasure.setPath(failurePath, false)
                    pathMeasure.getSegment(
                        ICON_PATH_START_POSITION,
                        pathMeasure.length * checkProgress,
                        segmentPath,
                        true
                    )
                    // Moves on to the second stroke and reveals the same fraction, so both strokes
                    // of the cross grow together, each about 42.4 long at width 90.
                    pathMeasure.nextContour()
                    pathMeasure.getSegment(
                        ICON_PATH_START_POSITION,
                        pathMeasure.length * checkProgress,
                        segmentPath,
                        true
                    )
                    // Both stroke segments were appended to segmentPath, so a single draw shows
                    // them both.
                    canvas.drawPath(segmentPath, paint)
                }
            }
            // In idle or before any status is set, nothing is drawn and no further frame is
            // requested.
            Status.NULL, null -> {
            }
        }
    }

    /**
     * 重写的OnMeasure方法
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //守护状态：模式有效时上报，否则清空
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        val measureWidth: Int
        val measureHeight: Int
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // For AT_MOST or UNSPECIFIED the width is the diameter plus the stroke width plus
        // horizontal padding, truncated; for example, radius 10, stroke 1 and no padding give 21.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            measureWidth =
                (progressRadius * 2 + progressWidth + paddingLeft + paddingRight).toInt()
        } else {
            measureWidth = widthSize
        }
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // The height follows the same rule, with vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            measureHeight =
                (progressRadius * 2 + progressWidth + paddingTop + paddingBottom).toInt()
        } else {
            measureHeight = heightSize
        }
        setMeasuredDimension(measureWidth, measureHeight)
    }

    /**
     * NULL is the idle state that draws nothing; Loading animates by itself, while LoadSuccess and
     * LoadFailure draw according to the two progress fractions.
     */
    enum class Status {
        NULL,
        Loading,
        LoadSuccess,
        LoadFailure
    }
}

//截取路径的起始位置
private const val ICON_PATH_START_POSITION = 0f

/**
 * This is the smallest sweep, in degrees, that the shrink phase of the loading arc reduces toward.
 */
private const val PROGRESS_ARC_LENGTH = 20
