/*
 * Draws a two-state switch by hand: a pill-shaped outline filled with selectedColor, a
 * defaultColor track inside it and a circular thumb, all placed around the view's center.
 * thumbOffset is the one moving value: it shifts the thumb right and shrinks the track, and two
 * ValueAnimators sweep it whenever setSelected changes state. A click flips isSelected and then
 * calls the caller's listener, while onMeasure and onSizeChanged fix the sizes that onDraw reads.
 */
package com.briletia.aui.form.toggle

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import com.briletia.aui.form.R

class T3ToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), View.OnClickListener {

    private var thumbOffset = 0f
    private var clickListener: OnClickListener? = null
    @ColorInt
    private var defaultColor: Int = Color.WHITE
    @ColorInt
    private var selectedColor: Int = Color.BLUE
    @ColorInt
    private var dividerColor: Int = Color.GRAY
    @ColorInt
    private var activeThumbColor: Int = Color.BLUE
    /**
     * Defaults before measuring: at density 2 these give dividerWidth 2, margin 20 and height 10,
     * so thumbSize is 6 and trackWidth is 16.
     */
    private var dividerWidth = dpToPx(this.context, 1f).toFloat()
    private var margin = dpToPx(this.context, 10f).toFloat()
    private var height = dpToPx(this.context, 5f).toFloat()
    private var thumbSize = height - dividerWidth * 2
    private var trackWidth = margin - dividerWidth * 2
    private val outlinePath = Path()
    private val trackPath = Path()
    private val trackRect = RectF()
    private val thumbPath = Path()
    private val strokePaint = Paint()
    private val backgroundPaint = Paint()
    private val thumbPaint = Paint()
    /**
     * Both animators map their value v to thumbOffset = (trackWidth - thumbSize) * v, so selecting
     * moves the thumb from 0 to full travel and deselecting moves it back.
     */
    private val toggleOnAnimator = ValueAnimator.ofFloat(0f, 1f)
    private val toggleOffAnimator = ValueAnimator.ofFloat(1f, 0f)

    init {

        toggleOnAnimator.also {
            it.interpolator = LinearInterpolator()
            it.duration = 200
            it.addUpdateListener { animator ->
                val dragPercent = animator.animatedValue as Float
                thumbOffset = (trackWidth - thumbSize) * dragPercent
                invalidate()
            }
        }

        toggleOffAnimator.also {
            it.interpolator = LinearInterpolator()
            it.duration = 200
            it.addUpdateListener { animator ->
                val dragPercent = animator.animatedValue as Float
                thumbOffset = (trackWidth - thumbSize) * dragPercent
                invalidate()
            }
        }

        strokePaint.isAntiAlias = true
        strokePaint.isDither = true
        strokePaint.style = Paint.Style.STROKE

        thumbPaint.isAntiAlias = true
        thumbPaint.isDither = true
        thumbPaint.style = Paint.Style.FILL

        backgroundPaint.isAntiAlias = true
        backgroundPaint.isDither = true
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE

        val typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.T3ToggleButton)
        defaultColor = typedArray.getColor(R.styleable.T3ToggleButton_toggle_default_color,
            defaultColor)
        selectedColor = typedArray.getColor(R.styleable.T3ToggleButton_toggle_selected_color,
            selectedColor)
        dividerColor = typedArray.getColor(R.styleable.T3ToggleButton_toggle_divider_color,
            dividerColor)
        dividerWidth = typedArray.getDimension(R.styleable.T3ToggleButton_toggle_divider_width,
            dividerWidth)
        activeThumbColor = typedArray.getColor(R.styleable.T3ToggleButton_toggle_shadow_color,
            activeThumbColor)
        typedArray.recycle()
        // The thumb casts a gray shadow shifted down by 1dp, and setSelected later replaces its
        // paint color.
        val shadowRadius = dpToPx(context, 1f).toFloat()
        thumbPaint.strokeWidth = shadowRadius
        thumbPaint.color = dividerColor
        thumbPaint.setShadowLayer(shadowRadius, 0f, shadowRadius, Color.GRAY)
    }

    override fun onClick(v: View) {
        // Clicks during an animation are dropped, so the state cannot flip again mid-sweep.
        if (toggleOnAnimator.isRunning || toggleOffAnimator.isRunning) {
            return
        }
        isSelected = !isSelected
        clickListener?.onClick(v)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.translate(margin / 2, height / 2)
        thumbPath.reset()
        // The thumb center runs from -(trackWidth - thumbSize) / 2 at offset 0 to +(trackWidth -
        // thumbSize) / 2 at full travel; with trackWidth 16 and thumbSize 6 that is -5 to 5.
        thumbPath.addCircle(-(trackWidth - thumbSize) / 2 + thumbOffset,
            0f,
            thumbSize / 2,
            Path.Direction.CW)
        // The track loses thumbOffset on each side and half of it at top and bottom, so it shrinks
        // as the thumb moves and more of the selectedColor outline fill shows.
        trackRect.set(-trackWidth / 2 + thumbOffset,
            -thumbSize / 2 + thumbOffset / 2,
            trackWidth / 2 - thumbOffset,
            thumbSize / 2 - thumbOffset / 2)
        trackPath.reset()
        trackPath.addRoundRect(trackRect, thumbSize / 2, thumbSize / 2, Path.Direction.CW)
        strokePaint.color = dividerColor
        strokePaint.strokeWidth = dividerWidth
        if (thumbOffset > dividerWidth) {
            strokePaint.color = selectedColor
        }
        backgroundPaint.color = selectedColor
        canvas.drawPath(outlinePath, backgroundPaint)
        canvas.drawPath(outlinePath, strokePaint)
        backgroundPaint.color = defaultColor
        canvas.drawPath(trackPath, backgroundPaint)
        // The thumb is painted first with thumbPaint and its shadow, then filled over with
        // defaultColor.
        canvas.drawPath(thumbPath, thumbPaint)
        canvas.drawPath(thumbPath, backgroundPaint)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // margin takes the resolved width, then height is clamped between margin / 1.8 and margin.
        // For example, width 20 with default height 10 gives 11.11, measured as 11.
        margin = resolveSize(margin.toInt(), widthMeasureSpec).toFloat()
        height = resolveSize(height.toInt(), heightMeasureSpec).toFloat()
        if (height < margin / 1.8) {
            height = (margin / 1.8).toFloat()
        }
        if (height > margin) {
            height = margin
        }
        setMeasuredDimension(margin.toInt(), height.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // dividerWidth is capped at a tenth of the width, and the inner sizes are then derived
        // from margin and height rather than from w and h.
        if (dividerWidth > margin * 0.1f) {
            dividerWidth = margin * 0.1f
        }
        trackWidth = margin - dividerWidth * 2
        thumbSize = height - dividerWidth * 2
        outlinePath.reset()
        // The outline reaches half a divider width beyond the track and thumb, and its corner
        // radius b equals its half height, giving a pill: with trackWidth 16, thumbSize 7 and
        // dividerWidth 2, l = -8.5 and b = 4.
        val l = -(trackWidth + dividerWidth / 2) / 2
        val t = -(thumbSize + dividerWidth / 2) / 2
        val r = (trackWidth + dividerWidth / 2) / 2
        val b = (thumbSize + dividerWidth / 2) / 2
        outlinePath.addRoundRect(RectF(l, t, r, b), b, b, Path.Direction.CW)
        thumbOffset = if (isSelected) {
            trackWidth - thumbSize
        } else {
            0f
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The view registers itself as the real listener and keeps the caller's listener for
        // onClick, so clicks toggle only after this has been called.
        super.setOnClickListener(this)
        clickListener = listener
    }

    override fun setSelected(selected: Boolean) {
        if (isSelected == selected) {
            return
        }
        super.setSelected(selected)
        if (toggleOnAnimator.isRunning) {
            toggleOnAnimator.cancel()
        }
        if (toggleOffAnimator.isRunning) {
            toggleOffAnimator.cancel()
        }
        thumbOffset = if (selected) {
            thumbPaint.color = activeThumbColor
            1f * margin
        } else {
            thumbPaint.color = Color.GRAY
            0f * margin
        }
        if (isSelected) {
            toggleOnAnimator.start()
        } else {
            toggleOffAnimator.start()
        }
        invalidate()
    }

    fun dpToPx(context: Context?, dp: Float): Int {
        // The result is truncated toward zero, so 1dp at density 1.5 gives 1 pixel; a null context
        // throws.
        val densityDpi = context!!.resources.displayMetrics.density
        return (dp * densityDpi).toInt()
    }
}
