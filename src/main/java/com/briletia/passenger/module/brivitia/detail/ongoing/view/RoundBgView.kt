/*
 * Paints a filled background shape for a custom view: a circle when the laid-out width equals the
 * height, otherwise a rounded rectangle. The color and corner radius are read from XML attributes
 * at construction and can be changed later through setters that call invalidate. onLayout stores
 * the size, and onDraw then uses it to choose and size the shape.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.common.AppCommonUtils
import com.briletia.passenger.module.brivitia.R

class RoundBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * A new Paint fills shapes by default; anti-aliasing and dithering smooth the curved edges.
     */
    val bgPaint: Paint
    /**
     * Pixel radius from the corners attribute; the default of 0 gives square corners in the
     * rectangle case.
     */
    var cornerRadius: Int

    /**
     * Both stay 0 until the first layout, so a draw before then takes the circle branch with
     * radius 0.
     */
    var viewWidth = 0
    var viewHeight = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundBgView)
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundBgView_corners, 0)
        // Falls back to 0, a fully transparent color, when bg_color is absent.
        val bgColor = typedArray.getColor(R.styleable.RoundBgView_bg_color, 0)
        typedArray.recycle()
        bgPaint = Paint()
        bgPaint.isAntiAlias = true
        bgPaint.strokeWidth = AppCommonUtils.getDimensionSize(context, R.dimen.dp_1).toFloat()
        bgPaint.color = bgColor
        bgPaint.isDither = true
    }

    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)

        // A 40x40 view gives radius 20 centered at (20,20), filling the view; a 100x40 view
        // instead gets a rectangle with cornerRadius on both axes.
        if (viewWidth == viewHeight) { // 是否为圆形背景

            val radius = viewWidth / 2.0f
            canvas.drawCircle(radius, radius, radius, bgPaint)
        } else {
            canvas.drawRoundRect(
                0F,
                0F,
                viewWidth.toFloat(),
                viewHeight.toFloat(),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                bgPaint
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewWidth = width
        viewHeight = height
    }

    fun setBgColor(@ColorInt color: Int) {
        bgPaint.color = color
        invalidate()
    }

    fun setBgColorRes(@ColorRes colorRes: Int) {
        // Resolves the resource to a color int, then delegates so the redraw happens in
        // setBgColor.
        setBgColor(AppCommonUtils.getAppColor(colorRes))
    }

    fun setCorners(radius: Int) {
        cornerRadius = radius
        invalidate()
    }

}
