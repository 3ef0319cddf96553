/*
 * Fills the view with a rotated, tiled grid of one text string, laid out like a watermark. The
 * paint and the text's width and height are set from XML attributes at construction. onSizeChanged
 * records the view size and its diagonal, and onDraw rotates around the center and repeats the
 * text across a square as wide as that diagonal. The setters keep the cached text measurements in
 * step with the paint before redrawing.
 */
package com.t3.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.common.ScreenUtils2
import kotlin.math.sqrt

class T3WaterMark @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var mWidth = 0// 绘制的总宽度
    private var mHeight = 0// 绘制的总高度
    private val waterPaint = Paint()// 绘制画笔
    private var mText = ""// 水印文字
    /**
     * Extra gap added to the text width between columns; mTextOffsetY likewise adds to the text
     * height between rows.
     */
    private var mTextOffsetX = 0
    private var mTextOffsetY = 0
    /**
     * Rotation in degrees, applied around the view center.
     */
    private var mTextRotate = 0
    /**
     * The view's diagonal, used as the side of the tiled square so the rotated grid still reaches
     * every corner at any angle.
     */
    private var mWaterWidth = 0// 绘制范围 建议用View对角线作为boundary
    private var mTextWidth = 0
    private var mTextHeight = 0

    /**
     * 初始化绘制画笔
     */
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.T3WaterMark)

        val textColor = ta.getColor(R.styleable.T3WaterMark_water_text_color, Color.LTGRAY)
        // Fraction read with base 1 and a default of 0.25, which the paint below turns into alpha
        // 63.
        val textAlpha = ta.getFraction(R.styleable.T3WaterMark_water_text_alpha, 1, 1, 0.25f)
        val textSize = ta.getDimension(R.styleable.T3WaterMark_water_text_size,
                ScreenUtils2.spToPx(context, 14f))
        mTextOffsetX = ta.getDimension(R.styleable.T3WaterMark_water_text_offsetX,
                mTextOffsetX.toFloat()).toInt()
        mTextOffsetY = ta.getDimension(R.styleable.T3WaterMark_water_text_offsetY,
                mTextOffsetY.toFloat()).toInt()
        mTextRotate = ta.getInt(R.styleable.T3WaterMark_water_text_rotate, mTextRotate)

        mText = ta.getString(R.styleable.T3WaterMark_water_text) ?: mText
        ta.recycle()

        waterPaint.color = textColor
        waterPaint.alpha = (textAlpha * 255).toInt()
        waterPaint.textSize = textSize
        waterPaint.isDither = true
        waterPaint.isAntiAlias = true
        waterPaint.style = Paint.Style.FILL

        if (mText.isNotEmpty()) {
            mTextWidth = waterPaint.measureText(mText).toInt()
            // Line height is bottom minus top of the font metrics and serves as the row pitch.
            mTextHeight = waterPaint.fontMetricsInt.let {
                it.bottom - it.top
            }
        }

        isClickable = false
        isFocusable = false
        // Not clickable, focusable or enabled, so the view takes no clicks or focus.
        isEnabled = false
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)
        if (mText.isNotEmpty() && mWaterWidth > 0) {
            canvas.save()
            // Rows and columns are laid out relative to the center, so the rotation pivots there.
            canvas.translate((mWidth / 2).toFloat(), (mHeight / 2).toFloat())
            canvas.rotate(mTextRotate.toFloat())
            if (mWaterWidth > 0 && mTextHeight > 0) {
                // Both steps must be positive: Kotlin's step throws if the text height plus
                // mTextOffsetY, or the text width plus mTextOffsetX, is zero or less. Each i is a
                // baseline y and each j a left x; for a diagonal of 500, both run from -250 to
                // 250.
                for (i in -mWaterWidth / 2..mWaterWidth / 2 step mTextOffsetY + mTextHeight) {
                    for (j in -mWaterWidth / 2..mWaterWidth / 2 step mTextOffsetX + mTextWidth) {
                        canvas.drawText(mText, j.toFloat(), i.toFloat(), waterPaint)
                    }
                }
            }
            canvas.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mWidth = w
        mHeight = h
        // Example: w 300 and h 400 give sqrt(250000) = 500.
        mWaterWidth = sqrt((h * h + w * w).toDouble()).toInt()
    }

    fun setText(content: String) {
        // Empty text skips measuring, and onDraw then draws nothing.
        mText = content
        if (content.isEmpty()) {
            invalidate()
            return
        }
        mTextWidth = waterPaint.measureText(content).toInt()
        mTextHeight = waterPaint.fontMetricsInt.let {
            it.bottom - it.top
        }
        invalidate()
    }

    fun setTextColor(color: Int) {
        // Setting the color also replaces alpha with the color's own, so the earlier alpha is
        // restored afterwards.
        val alpha = waterPaint.alpha
        waterPaint.color = color
        waterPaint.alpha = alpha
        invalidate()
    }

    fun setTextSize(size: Int) {
        // Size is in pixels. With empty text the new size is stored but no redraw is requested;
        // the text is measured again on the next setText.
        waterPaint.textSize = size.toFloat()
        if (mText.isEmpty()) return
        mTextWidth = waterPaint.measureText(mText).toInt()
        mTextHeight = waterPaint.fontMetricsInt.let { it.bottom - it.top }
        invalidate()
    }
}
