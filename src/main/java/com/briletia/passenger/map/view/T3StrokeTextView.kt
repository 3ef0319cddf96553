/*
 * Text view that, when strokeWidth is positive, draws its text twice in each onDraw: first an
 * outline in strokeColor, then a fill. The fill uses a LinearGradient over gradientColors if one
 * exists, otherwise the view's own text colour. The gradient is rebuilt lazily in onDraw only
 * after setGradientColor or a gradientOrientation change marks it dirty, so it uses the view's
 * size at draw time. Changing the stroke width, stroke colour or orientation invalidates the view.
 */
package com.briletia.passenger.map.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import java.util.Arrays

import kotlin.properties.Delegates

import guard.GuardState

open class T3StrokeTextView : AppCompatTextView {
    /**
     * Holds the TextView's own paint, so the settings made here are what super.onDraw draws with.
     */
    private lateinit var paint: TextPaint
    var strokeWidth by Delegates.observable(0) { property, oldValue, newValue ->
        invalidate()
    }
    var strokeColor by Delegates.observable(DEFAULT_STROKE_COLOR) { property, oldValue, newValue ->
        if (oldValue != newValue) {
            invalidate()
        }
    }
    /**
     * 0 spans the gradient across the width; any other value runs it down the height.
     */
    var gradientOrientation by Delegates.observable(0) { property, oldValue, newValue ->
        if (oldValue != newValue) {
            gradientDirty = true
            invalidate()
        }
    }

    private var gradientColors: IntArray? = null
    private var gradient: LinearGradient? = null
    private var gradientDirty: Boolean = false
    private var originalTextColor: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        runGuard()
        paint = getPaint()
        // Assigns only default values: equal colour and orientation values fire no observer, but
        // the strokeWidth observer still invalidates.
        attrs?.let {
            strokeColor = DEFAULT_STROKE_COLOR
            strokeWidth = 0
            gradientOrientation = 0
        }
    }

    public override fun onDraw(canvas: Canvas) {
        runGuard()
        if (strokeWidth > 0) {
            originalTextColor = currentTextColor
            paint.strokeWidth = strokeWidth.toFloat()
            paint.isFakeBoldText = true
            paint.setShadowLayer(strokeWidth.toFloat(), 0f, 0f, 0)
            paint.style = Paint.Style.STROKE
            paint.color = strokeColor
            // The outline colour is set through setTextColor because TextView's drawing takes the
            // paint colour from the current text colour.
            setTextColor(strokeColor)
            paint.shader = null

            paint.strokeJoin = Paint.Join.ROUND
            super.onDraw(canvas)

            //restore
            paint.style = Paint.Style.FILL

            if (gradientDirty) {
                gradient = null
                // With null colours the gradient stays null, and the fill falls back to
                // originalTextColor.
                gradientColors?.let {
                    runGuard()
                    gradient = when (gradientOrientation) {
                        0 -> LinearGradient(
                            0f,
                            0f,
                            width.toFloat(), 0f, it, null, Shader.TileMode.CLAMP
                        )
                        else -> LinearGradient(0f, 0f, 0f, height.toFloat(), it, null, Shader.TileMode.CLAMP)
                    }

                }

                gradientDirty = false
            }

            gradient?.let {
                paint.shader = it
                paint.color = Color.WHITE
            } ?: let {
                paint.color = originalTextColor
            }
            // Restores the colour snapshot taken at the start of this draw.
            setTextColor(originalTextColor)


            // Zero stroke width and a cleared shadow make the second pass a plain fill over the
            // outline.
            paint.strokeWidth = 0.0f
            paint.setShadowLayer(0f, 0f, 0f, 0)
            super.onDraw(canvas)

        } else {

            // The gradient is applied only in the stroked branch.
            super.onDraw(canvas)

        }
    }

    fun setGradientColor(gra: IntArray?) {
        // Compares contents, so a new array with equal values, or null replacing null, triggers no
        // rebuild.
        if (!Arrays.equals(gra, gradientColors)) {
            gradientColors = gra
            gradientDirty = true
            invalidate()
        }
    }

    // 状态有效时上报探针，否则在锁内清空探针
    private fun runGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
    }

    companion object {
        val DEFAULT_STROKE_COLOR = Color.BLACK
    }
}
