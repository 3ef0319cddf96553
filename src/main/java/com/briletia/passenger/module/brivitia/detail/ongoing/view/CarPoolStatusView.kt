/*
 * Draws a small status marker as up to three concentric circles: a white outer disc, a middle
 * border circle and an inner dot, each sized and coloured from the current status. The status
 * comes from the XML `status` attribute (default -1) or from setStatus. setStatus runs
 * refreshPaints, which recolours the paints and calls updateAnimation; that method runs an endless
 * animator only for status 2, and the animator drives animationFraction and the border alpha.
 * onDraw reads animationFraction to size the border, onMeasure makes the view a square of the
 * outer diameter, and onLayout caches the centre used by onDraw.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import app.common.AppCommonUtils
import app.log.logDefault
import com.briletia.passenger.module.brivitia.R
import guard.GuardState

/**
 *Describe:小车订单拼车状态View
 */
open class CarPoolStatusView @JvmOverloads constructor(context: Context,
                        attrs: AttributeSet?,
                        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @Retention(AnnotationRetention.SOURCE)
    annotation class StatusMode {}

    //状态（默认：未成交，已匹配：中心插值动画，成交；）
    private var status = -1

    private var centerX = 0f
    private var centerY = 0f

    /**
     * Ranges from 0 to 1 and drives the border size in getBorderRadius; the animator writes it for
     * status 2, and refreshPaints pins it to 1 for status 0.
     */
    var animationFraction = 0f

    /**
     * Set only by updateAnimation for status 2; stopAnimator clears it only when it is still
     * running.
     */
    private var animator: ValueAnimator? = null

    private var centerPaint = Paint()
    /**
     * The 1dp stroke width only shows when getBorderStyle picks STROKE, that is for statuses 0 and
     * 2.
     */
    var borderPaint = Paint()
    private var edgePaint = Paint()

    init {
        // The typed array is recycled right after the status is read, so no attribute can be read
        // from it later.
        context.obtainStyledAttributes(attrs, R.styleable.CarPoolStatusView).run{
            status = getInt(R.styleable.CarPoolStatusView_status, -1)
            this.recycle()
        }

        //守护状态检查
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        centerPaint.isAntiAlias = true

        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = AppCommonUtils.getDimension(R.dimen.dp_1).toFloat()

        edgePaint.isAntiAlias = true

        // Called last so the paints match the XML status; for status 2 this already starts the
        // animator before the view is attached.
        refreshPaints()
    }

    @ColorInt
    private fun getCenterColor(): Int {
        // Status 1 gets a dark centre; statuses 0 and 2 share the orange centre.
        val colorId = when (status) {
            -1 -> R.color.white
            0 -> R.color.color_FF8533
            1 -> R.color.color_1E2333
            2 -> R.color.color_FF8533
            else -> R.color.white
        }

        return AppCommonUtils.getAppColor(colorId)
    }

    private fun getCenterRadius(): Float {
        // For example, status -1 gives a dp_4 diameter, so the radius is 2dp, and every other
        // status gives 3dp.
        val diameter = if (status == -1) R.dimen.dp_4 else R.dimen.dp_6
        return AppCommonUtils.getDimension(diameter) / 2f
    }

    @ColorInt
    private fun getBorderColor(): Int {
        val colorId = when (status) {
            -1 -> R.color.color_D2D3D6
            0 -> R.color.color_FF8533
            // Status 1 gets a transparent border, and onDraw skips the border for status 1 anyway.
            1 -> R.color.tranparent
            2 -> R.color.color_FF8533
            else -> R.color.color_D2D3D6
        }

        return AppCommonUtils.getAppColor(colorId)
    }

    private fun getBorderStyle(): Paint.Style {
        // Statuses 0 and 2 draw the border as a ring; every other status draws a filled disc.
        return if (status == 0 || 2 == status) {
            Paint.Style.STROKE
        } else {
            Paint.Style.FILL
        }
    }

    private fun getBorderRadius(): Float {
        // For statuses 0 and 2 the diameter is interpolated: with animationFraction 0.5 it is dp_5
        // + (dp_15 - dp_5) * 0.5 = dp_10, so the radius is 5dp, and it grows to 7.5dp at 1. That
        // stays inside the 10dp outer radius used for these statuses.
        val diameter = when (status) {
            -1 -> R.dimen.dp_12.run { AppCommonUtils.getDimension(this) }.toFloat()
            0 -> {
                val min = R.dimen.dp_5.run { AppCommonUtils.getDimension(this) }
                val max = R.dimen.dp_15.run { AppCommonUtils.getDimension(this) }
                val animatorValue = (max - min) * animationFraction
                min + animatorValue
            }
            1 -> R.dimen.dp_0.run { AppCommonUtils.getDimension(this) }.toFloat()
            2 -> {
                val min = R.dimen.dp_5.run { AppCommonUtils.getDimension(this) }
                val max = R.dimen.dp_15.run { AppCommonUtils.getDimension(this) }
                val animatorValue = (max - min) * animationFraction
                min + animatorValue
            }
            else -> R.dimen.dp_12.run { AppCommonUtils.getDimension(this) }.toFloat()
        }

        return diameter / 2f
    }

    @ColorInt
    private fun getEdgeColor(): Int {
        // Every branch returns white, so the outer disc never changes colour.
        val colorId = when (status) {
            -1 -> R.color.white
            0 -> R.color.white
            1 -> R.color.white
            2 -> R.color.white
            else -> R.color.white
        }

        return AppCommonUtils.getAppColor(colorId)
    }

    private fun getEdgeDiameter(): Int {
        // This diameter also sets the measured size in onMeasure.
        val diameter = when (status) {
            -1 -> R.dimen.dp_16
            0 -> R.dimen.dp_20
            1 -> R.dimen.dp_10
            2 -> R.dimen.dp_20
            else -> R.dimen.dp_16
        }

        return AppCommonUtils.getDimension(diameter)
    }

    private fun getEdgeRadius(): Float {
        return getEdgeDiameter() / 2f
    }

    fun stopAnimator() {
        //守护状态检查
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // An animator that exists but is not running is kept; updateAnimation then replaces it
        // because it checks isRunning.
        animator?.run {
            if (isRunning) {
                logDefault("CarPoolStatusView", "cancelAnimator...")
                cancel()
                animator = null
            }
        }
    }

    fun refreshPaints() {
        //守护状态检查
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // Setting the colour also resets the alpha from that colour, so leaving status 2 restores
        // an opaque border.
        centerPaint.color = getCenterColor()
        borderPaint.color = getBorderColor()
        borderPaint.style = getBorderStyle()
        edgePaint.color = getEdgeColor()

        //特殊处理状态
        if (status == 0) {
            animationFraction = 1f
            borderPaint.alpha = 255
        }

        updateAnimation()
    }

    fun updateAnimation() {
        //守护状态检查
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // Any status other than 2 cancels the animation.
        if (2 != status) {
            stopAnimator()
            return
        }

        // Guards against a second animator, for example when onAttachedToWindow follows the start
        // made in init.
        if (animator?.isRunning == true) return

        // Over 1200ms the fraction runs from 0 to 1 and restarts. At 600ms the fraction is 0.5,
        // the alpha is (0.5 * 255).toInt() = 127 and the ring diameter is dp_10, so the ring grows
        // and fades in, then jumps back.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                animationFraction = animation!!.animatedValue as Float
                borderPaint.alpha = (animationFraction * 255).toInt()
                invalidate()
            }
            start()
        }
    }

    override fun onAttachedToWindow() {
        //守护状态检查
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        super.onAttachedToWindow()
        // The animation is restarted here because onDetachedFromWindow cancels it.
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        //守护状态检查
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        super.onDetachedFromWindow()
        // Cancelling stops the update listener from invalidating a view that is off screen.
        stopAnimator()
    }

    override fun onDraw(canvas: Canvas) {
        //守护状态检查
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        super.onDraw(canvas)
        //绘制最外层
        canvas.drawCircle(centerX, centerY, getEdgeRadius(), edgePaint)
        //未成交，已匹配
        if (-1 == status || status == 0 || 2 == status) {
            // Circles are painted in order from the outside in, so each one covers the previous;
            // statuses 1 and unknown values show only the outer disc and the dot.
            canvas.drawCircle(centerX, centerY, getBorderRadius(), borderPaint)
        }
        //最内层（成交色）
        canvas.drawCircle(centerX, centerY, getCenterRadius(), centerPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        //守护状态检查
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        super.onLayout(changed, left, top, right, bottom)
        // Until the first layout the centre is (0, 0).
        centerX = width / 2f
        centerY = height / 2f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //守护状态检查
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // The measure specs are ignored; for example, status 1 always measures dp_10 by dp_10.
        val diameter = getEdgeDiameter()
        setMeasuredDimension(diameter, diameter)
    }

    open fun setStatus(status: Int) {
        // A repeated status is ignored; a change needs requestLayout because the outer diameter
        // differs between statuses, for example dp_16 for -1 and dp_20 for 0.
        if (this.status != status) {
            this.status = status
            refreshPaints()
            requestLayout()
        }
    }

}
