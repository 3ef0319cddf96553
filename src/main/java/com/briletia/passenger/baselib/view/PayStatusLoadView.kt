/*
 * Draws a payment status indicator on a Canvas: a spinning arc while loading, and for success or
 * failure a circle traced out and then a check mark or a cross. The status field chooses the
 * onDraw branch, and startLoading and showEmpty switch it and redraw. playSuccessAnimation resets
 * progress and paths, then plays two ValueAnimators in sequence whose update listeners receive
 * this view. onDraw turns circleProgress and checkProgress into partial paths through a shared
 * PathMeasure and segmentPath, and onMeasure sizes the view from the radius, stroke width and
 * padding.
 */
package com.briletia.passenger.baselib.view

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
import androidx.core.content.ContextCompat
import app.common.AppCommonUtils
import app.ui.decoration.PayStatusLoadSecondaryUpdateListener
import app.ui.decoration.PayStatusLoadUpdateListener
import com.briletia.componentbusiness.R
import guard.GuardState

open class PayStatusLoadView : View {

    /**
     * status selects what onDraw paints; both null and NULL fall into the empty branch.
     */
    @JvmField
    var status: Status? = null

    /**
     * onDraw multiplies these by path lengths, so 0 draws nothing and 1 draws the whole circle or
     * mark.
     */
    @JvmField
    var circleProgress = 0f
    @JvmField
    var checkProgress = 0f
    /**
     * arcStart, arcBase and arcSweep are the spinner's angles in degrees. arcBase marks where the
     * current grow-then-shrink cycle began.
     */
    @JvmField
    var arcStart = -90
    @JvmField
    var arcBase = arcStart
    @JvmField
    var arcSweep = 120
    @JvmField
    var rotation = 0

    @JvmField
    var progressColor = 0
    @JvmField
    var loadSuccessColor = 0
    @JvmField
    var loadFailureColor = 0
    /**
     * Read in pixels from attributes, with defaults of a 1 px stroke and a 10 px radius.
     */
    @JvmField
    var progressWidth = 0f
    @JvmField
    var progressRadius = 0f

    lateinit var paint: Paint
    lateinit var circlePath: Path
    lateinit var pathMeasure: PathMeasure
    lateinit var segmentPath: Path
    lateinit var checkPath: Path
    lateinit var crossPath: Path
    lateinit var failPath: Path

    /**
     * Runs from 0 to 1 with PayStatusLoadUpdateListener attached, and is started as the first step
     * of playSuccessAnimation's set.
     */
    lateinit var animator: ValueAnimator

    enum class Status {
        NULL, Loading, LoadSuccess, LoadFailure
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Colors default to white when the attribute is absent, and the TypedArray is recycled
        // once all five values are read.
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.PayStatusLoadView,
            defStyleAttr,
            0
        )

        progressColor = ta.getColor(
            R.styleable.PayStatusLoadView_progress_color,
            ContextCompat.getColor(context, R.color.white)
        )

        loadSuccessColor = ta.getColor(
            R.styleable.PayStatusLoadView_load_success_color,
            ContextCompat.getColor(context, R.color.white)
        )

        loadFailureColor = ta.getColor(
            R.styleable.PayStatusLoadView_load_failure_color,
            ContextCompat.getColor(context, R.color.white)
        )

        progressWidth = ta.getDimension(R.styleable.PayStatusLoadView_progress_width, 1f)

        progressRadius = ta.getDimension(R.styleable.PayStatusLoadView_progress_radius, 10f)

        ta.recycle()

        // Probe hook: report for known modes, otherwise detach the probe
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Stroke style with round caps gives the arc and the mark paths rounded ends.
        paint = Paint()
        paint.color = progressColor
        paint.style = Paint.Style.STROKE
        paint.isDither = true
        paint.isAntiAlias = true
        paint.strokeWidth = progressWidth
        paint.strokeCap = Paint.Cap.ROUND
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        circlePath = Path()
        pathMeasure = PathMeasure()
        segmentPath = Path()
        checkPath = Path()
        crossPath = Path()
        failPath = Path()
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }

        animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener(PayStatusLoadUpdateListener(this))
    }

    fun startLoading() {
        // Probe hook: report for known modes, otherwise detach the probe
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Restores the progress color because the success and failure branches of onDraw overwrite
        // paint.color; the redraw loop itself comes from onDraw's own invalidate.
        paint.color = progressColor
        status = Status.Loading
        invalidate()
    }

    fun showEmpty() {
        // Probe hook: report for known modes, otherwise detach the probe
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Invalidates so the old frame is cleared from the screen right away.
        status = Status.NULL
        invalidate()
    }

    fun playSuccessAnimation() {
        // Probe hook: report for known modes, otherwise detach the probe
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Clears both progress values and every path, so no contour from an earlier success or
        // failure draw carries into this one.
        checkProgress = 0f
        circleProgress = 0f
        circlePath.reset()
        segmentPath.reset()
        crossPath.reset()
        failPath.reset()
        checkPath.reset()
        status = Status.LoadSuccess
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }

        val successAnimator = ValueAnimator.ofFloat(0f, 1f)
        successAnimator.addUpdateListener(PayStatusLoadSecondaryUpdateListener(this))

        // set.duration gives each child 350 ms, so the first animator runs for 350 ms and
        // successAnimator for the 350 ms after it.
        val set = AnimatorSet()
        set.play(successAnimator).after(animator)
        set.duration = 350
        set.start()

    }

    override fun onDraw(canvas: Canvas) {
        // Probe hook: report for known modes, otherwise detach the probe
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        super.onDraw(canvas)
        when (status) {
            Status.Loading -> {
                canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
                // Each frame, in degrees, starting from start -90, base -90 and sweep 120: the
                // sweep grows by 6 while start equals base. From the frame it reaches 300, start
                // advances by 6 while the sweep shrinks by 6, so the far end holds at 210 as the
                // sweep falls to 18. Once start passes base + 300, at 216, base and start become
                // 216 % 360 = 216 and the sweep becomes 20, and the cycle repeats from there.
                if (arcStart == arcBase) {
                    arcSweep += 6
                }
                if (arcSweep >= 300 || arcStart > arcBase) {
                    arcStart += 6
                    if (arcSweep > 20) {
                        arcSweep -= 6
                    }
                }
                if (arcStart > arcBase + 300) {
                    arcBase = arcStart % 360
                    arcStart = arcBase
                    arcSweep = 20
                }
                // Adds 4 more degrees of spin each frame around (progressRadius, progressRadius),
                // which after the padding translation is the centre of the arc's square.
                rotation += 4
                canvas.rotate(rotation.toFloat(), progressRadius, progressRadius)
                canvas.drawArc(
                    RectF(
                        0f,
                        0f,
                        progressRadius * 2,
                        progressRadius * 2
                    ), arcStart.toFloat(), arcSweep.toFloat(), false, paint
                )
                // Requesting another draw from inside onDraw keeps the spinner moving every frame
                // until status leaves Loading.
                invalidate()
            }
            Status.LoadSuccess -> {
                paint.color = loadSuccessColor
                circlePath.addCircle(
                    (width / 2).toFloat(),
                    (width / 2).toFloat(),
                    progressRadius,
                    Path.Direction.CW
                )
                // getSegment appends rather than replaces, so segmentPath holds the circle arc and
                // later also receives the mark; for example, circleProgress 0.5 draws half the
                // circumference.
                pathMeasure.setPath(circlePath, false)
                pathMeasure.getSegment(
                    0f,
                    pathMeasure.length * circleProgress,
                    segmentPath,
                    true
                )
                canvas.drawPath(segmentPath, paint)
                // The comparison is exact, so the mark appears only when circleProgress is exactly
                // 1f.
                if (circleProgress == 1f) {
                    // Integer division truncates before multiplying: for width 96 the check runs
                    // from (36 plus AppCommonUtils.dpToPx(1f), 48) to (48, 57) to (64, 38).
                    checkPath.moveTo(
                        width / 8 * 3 + AppCommonUtils.dpToPx(1f).toFloat(),
                        (width / 2).toFloat()
                    )
                    checkPath.lineTo((width / 2).toFloat(), (width / 5 * 3).toFloat())
                    checkPath.lineTo((width / 3 * 2).toFloat(), (width / 5 * 2).toFloat())

                    pathMeasure.nextContour()
                    pathMeasure.setPath(checkPath, false)
                    pathMeasure.getSegment(
                        0f,
                        pathMeasure.length * checkProgress,
                        segmentPath,
                        true
                    )
                    canvas.drawPath(segmentPath, paint)
                }
            }

            Status.LoadFailure -> {
                paint.color = loadFailureColor
                circlePath.addCircle(
                    (width / 2).toFloat(),
                    (width / 2).toFloat(),
                    progressRadius,
                    Path.Direction.CW
                )
                pathMeasure.setPath(circlePath, false)
                pathMeasure.getSegment(
                    0f,
                    pathMeasure.length * circleProgress,
                    segmentPath,
                    true
                )
                canvas.drawPath(segmentPath, paint)
                if (circleProgress == 1f) {
                    // For width 96 the cross is two separate contours, (64 plus
                    // AppCommonUtils.dpToPx(1f), 32) to (32, 64) and (32, 32) to (64, 64).
                    failPath.moveTo(
                        width / 3 * 2 + AppCommonUtils.dpToPx(1f).toFloat(),
                        (width / 3).toFloat()
                    )
                    failPath.lineTo((width / 3).toFloat(), (width / 3 * 2).toFloat())
                    failPath.moveTo((width / 3).toFloat(), (width / 3).toFloat())
                    failPath.lineTo((width / 3 * 2).toFloat(), (width / 3 * 2).toFloat())

                    pathMeasure.nextContour()
                    pathMeasure.setPath(failPath, false)
                    // Both strokes of the cross grow with checkProgress, like the check mark.
                    pathMeasure.getSegment(
                        0f,
                        pathMeasure.length * checkProgress,
                        segmentPath,
                        true
                    )
                    // Steps to the second stroke of the cross so that its segment is also appended
                    // to segmentPath before the single drawPath.
                    pathMeasure.nextContour()
                    pathMeasure.getSegment(
                        0f,
                        pathMeasure.length * checkProgress,
                        segmentPath,
                        true
                    )
                    canvas.drawPath(segmentPath, paint)
                }
            }

            else -> {
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Probe hook: report for known modes, otherwise detach the probe
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        val modeW = MeasureSpec.getMode(widthMeasureSpec)
        val sizeW = MeasureSpec.getSize(widthMeasureSpec)
        // An exact spec wins. Otherwise the view asks for the diameter plus one stroke width plus
        // padding: a 10 px radius, 1 px stroke and no padding give 21 px on each axis.
        val width = if (modeW == MeasureSpec.EXACTLY)
            sizeW
        else
            (progressRadius * 2 + progressWidth + paddingLeft + paddingRight).toInt()

        val modeH = MeasureSpec.getMode(heightMeasureSpec)
        val sizeH = MeasureSpec.getSize(heightMeasureSpec)
        val height = if (modeH == MeasureSpec.EXACTLY)
            sizeH
        else
            (progressRadius * 2 + progressWidth + paddingTop + paddingBottom).toInt()

        setMeasuredDimension(width, height)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
