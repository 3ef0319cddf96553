/*
 * Draws one text string repeatedly in a rotated grid across the whole view, as a non-interactive
 * overlay. init reads the color, alpha, size, gaps, angle and text from XML attributes; setText,
 * setTextSize and setTextColor change them later. The cached text width and height set the grid
 * step. onSizeChanged caches the view size and its diagonal, and onDraw tiles a square of that
 * diagonal so the rotated grid still reaches every corner.
 */
package com.briletia.aui.display

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.common.AppCommonUtils.spToPx
import kotlin.math.sqrt

class T3WaterMark @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Length of the view's diagonal in pixels; it stays 0 until the first onSizeChanged, and
     * onDraw draws nothing before then.
     */
    private var diagonal: Int = 0
    private val paint: Paint = Paint()
    private var text: String = ""
    /**
     * Extra gaps in pixels added after each tile's text width (offsetX) and line height (offsetY).
     */
    private var offsetX: Int = 0
    private var offsetY: Int = 0
    /**
     * Rotation angle in degrees, applied around the view's center.
     */
    private var rotate: Int = 0
    /**
     * Cached text metrics in pixels; they stay 0 while the text is empty and are refreshed
     * whenever the text or text size changes.
     */
    private var textWidth: Int = 0
    private var textHeight: Int = 0

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.T3WaterMark)

        val textColor =
            ta.getColor(R.styleable.T3WaterMark_water_text_color, Color.LTGRAY)
        // With base 1, a value of "50%" gives 0.5; the 0.25 default becomes paint alpha 63,
        // because 0.25 * 255 = 63.75 is truncated.
        val alpha =
            ta.getFraction(R.styleable.T3WaterMark_water_text_alpha, 1, 1, 0.25f)
        val textSize =
            ta.getDimension(R.styleable.T3WaterMark_water_text_size, spToPx(context, 14f).toFloat())
        offsetX = ta.getDimension(
            R.styleable.T3WaterMark_water_text_offsetX,
            offsetX.toFloat()
        ).toInt()
        offsetY = ta.getDimension(
            R.styleable.T3WaterMark_water_text_offsetY,
            offsetY.toFloat()
        ).toInt()
        rotate = ta.getInt(R.styleable.T3WaterMark_water_text_rotate, rotate)
        text = ta.getString(R.styleable.T3WaterMark_water_text) ?: text
        ta.recycle()

        paint.color = textColor
        // The alpha is set after the color because assigning paint.color also replaces the alpha
        // with the color's own.
        paint.alpha = (alpha * 255).toInt()
        paint.textSize = textSize
        paint.isDither = true
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL

        if (text.isNotEmpty()) {
            textWidth = paint.measureText(text).toInt()
            paint.fontMetricsInt.apply {
                // The line height comes from the font metrics, top to bottom. It depends on the
                // text size, not on the glyphs in this string.
                textHeight = bottom - top
            }
        }

        // Not clickable, focusable or enabled, so the overlay does not take clicks or focus.
        this.isClickable = false
        this.isFocusable = false
        this.isEnabled = false
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)
        if (text.isEmpty()) {
            return
        }

        if (diagonal <= 0) {
            return
        }

        canvas.save();
        // Moving the origin to the view's center makes the rotation pivot there. The tiles are
        // then laid out symmetrically around it.
        canvas.translate((viewWidth / 2).toFloat(), (viewHeight / 2).toFloat())
        canvas.rotate(rotate * 1f)

        // Tile the text over a square of the view's diagonal so the rotated pattern covers the whole view.
        if (diagonal > 0 && textHeight > 0) {
            // Kotlin's step needs a positive value. textHeight > 0 makes it positive as long as
            // offsetY is not negative. Example: diagonal 500, textHeight 20, offsetY 0 gives rows
            // at -250, -230, ... 250, which is 26 rows.
            val yProgression = -diagonal / 2..diagonal / 2 step offsetY + textHeight
            for (verticalStart in yProgression) {
                // Columns follow the same rule with offsetX + textWidth as the step. Each tile's
                // drawText x/y is the left end of the text and its baseline.
                val xProgression = -diagonal / 2..diagonal / 2 step offsetX + textWidth
                for (horizontalStart in xProgression) {
                    canvas.drawText(text, horizontalStart.toFloat(), verticalStart.toFloat(), paint)
                }
            }
        }

        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewWidth = w
        viewHeight = h
        // Example: a 300 x 400 view gives sqrt(90000 + 160000) = 500.
        diagonal = sqrt((w * w + h * h) * 1.0).toInt()
    }

    /**
     * An empty string keeps the old metrics but redraws, and onDraw then draws nothing.
     */
    fun setText(content: String) {
        text = content
        if (content.isEmpty()) {
            invalidate()
            return
        }

        textWidth = paint.measureText(text).toInt()
        paint.fontMetricsInt.apply {
            textHeight = bottom - top
        }
        invalidate()
    }

    fun setTextColor(@ColorInt color: Int) {
        // Assigning the color overwrites the alpha, so the previous alpha (from the XML fraction)
        // is put back. The watermark's transparency therefore survives a color change.
        val oldAlpha = paint.alpha
        paint.color = color
        paint.alpha = oldAlpha
        invalidate()
    }

    /**
     * The size is taken as pixels. With empty text only the paint is updated; the metrics are
     * computed on the next setText.
     */
    fun setTextSize(textSize: Int) {
        paint.textSize = textSize.toFloat()
        if (text.isEmpty()) {
            return
        }
        textWidth = paint.measureText(text).toInt()
        paint.fontMetricsInt.apply {
            textHeight = bottom - top
        }
        invalidate()
    }
}
