/*
 * Draws the image clipped to a rounded rectangle (shape 0) or a circle (shape 1), optionally with
 * a stroked border, and can derive its height from its width by a ratio. The constructor reads the
 * attributes and sets up two paints. onLayout stores the view size. onDraw uses that size to scale
 * the bitmap through a BitmapShader on fillPaint, then fills the path or the circle.
 * buildRoundRectPath fills the shared path using per-corner radii. Any other shape value, or a
 * missing drawable, falls back to normal ImageView drawing.
 */
package com.briletia.passenger.baselib.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.common.AppCommonUtils
import com.briletia.componentbusiness.R
import guard.GuardState

/**
 *
 * 描述：定制化ImageView，支持图形显示，圆角，边框
 *
 */
open class ImageViewEx : AppCompatImageView {

    //根据视图大小填充图片
    private var width = 0
    /**
     * Copied from the view size in onLayout and 0 before the first layout; onDraw and the bitmap
     * getter both depend on them.
     */
    private var height = 0

    //变形
    private var shape = 0

    //边框
    private var borderWidth = 0
    /**
     * White means no border: both shapes skip the stroke when borderColor is Color.WHITE, which is
     * also the default.
     */
    private var borderColor = 0

    //圆角
    private var radius = 0
    /**
     * Per-corner radii; in onDraw, a value of 0 or less is replaced by radius.
     */
    private var leftTopRadius = 0
    private var rightTopRadius = 0
    private var leftBottomRadius = 0
    private var rightBottomRadius = 0

    //大小的比例
    private var ratio = 0f
    /**
     * fillPaint carries the bitmap shader; borderPaint strokes the outline with borderWidth and
     * borderColor.
     */
    private var fillPaint = Paint()
    private var borderPaint = Paint()
    private var path = Path()
    private var matrix = Matrix()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        checkGuardState()
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.ImageViewEx).apply {
                // When the attribute is absent, the border width defaults to the dp_1 dimension.
                borderWidth = getDimensionPixelOffset(R.styleable.ImageViewEx_ex_border_width, AppCommonUtils.getDimensionSize(getContext(), R.dimen.dp_1))
                borderColor = getColor(R.styleable.ImageViewEx_ex_border_color, Color.WHITE)
                radius = getDimensionPixelOffset(R.styleable.ImageViewEx_ex_radius, 0)
                leftTopRadius = getDimensionPixelOffset(R.styleable.ImageViewEx_ex_left_top_radius, 0)
                rightTopRadius = getDimensionPixelOffset(R.styleable.ImageViewEx_ex_right_top_radius, 0)
                leftBottomRadius = getDimensionPixelOffset(R.styleable.ImageViewEx_ex_left_bottom_radius, 0)
                rightBottomRadius = getDimensionPixelOffset(R.styleable.ImageViewEx_ex_right_bottom_radius, 0)
                // onDraw treats 0 as a rounded rectangle, 1 as a circle, and any other value as a
                // plain image.
                shape = getInteger(R.styleable.ImageViewEx_ex_shape, 0)
                // A ratio of 0 or less turns off the height derivation in onMeasure.
                ratio = getFloat(R.styleable.ImageViewEx_ex_ratio, 0f)
                recycle()
            }
        }
        fillPaint.isAntiAlias = true
        borderPaint.isAntiAlias = true
        borderPaint.color = borderColor
        borderPaint.strokeWidth = borderWidth.toFloat() //画笔宽度
        borderPaint.style = Paint.Style.STROKE
        path = Path()
        matrix = Matrix()
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable. Otherwise it renders the
     * drawable into a new width-by-height bitmap on each read, so each onDraw allocates one.
     */
    private val bitmap: Bitmap?
        get() {
            val drawable = drawable ?: return null
            val bitmapDrawable = AppCommonUtils.castTo(drawable, BitmapDrawable::class.java)
            if (bitmapDrawable != null) {
                return bitmapDrawable.bitmap
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawable.draw(Canvas(bitmap))
            return bitmap
        }

    /**
     * Traces clockwise from the top edge. Each corner is a cubic whose control points both sit at
     * the square corner, giving a rounded corner of that radius. A radius of 0 collapses the curve
     * to a point, which leaves a sharp corner.
     */
    fun buildRoundRectPath(left: Float, top: Float, right: Float, bottom: Float) {
        path.reset()
        path.moveTo(left + leftTopRadius, top)
        path.lineTo(right - rightTopRadius, top)
        //右上角
        path.cubicTo(right - rightTopRadius, top, right, top, right, top + rightTopRadius)
        path.lineTo(right, bottom - rightBottomRadius)
        path.cubicTo(right, bottom - rightBottomRadius, right, bottom, right - rightBottomRadius, bottom)
        path.lineTo(left + leftBottomRadius, bottom)
        path.cubicTo(left + leftBottomRadius, bottom, left, bottom, left, bottom - leftBottomRadius)
        path.lineTo(left, top + leftTopRadius)
        path.cubicTo(left, top + leftTopRadius, left, top, left + leftTopRadius, top)

        path.close()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        checkGuardState()
        val bitmap = bitmap
        if (bitmap == null) {
            super.onDraw(canvas)
            return
        }
        // The fallback is written into the fields themselves, so it persists after the first draw.
        leftTopRadius = if (leftTopRadius <= 0) radius else leftTopRadius
        rightTopRadius = if (rightTopRadius <= 0) radius else rightTopRadius
        leftBottomRadius = if (leftBottomRadius <= 0) radius else leftBottomRadius
        rightBottomRadius = if (rightBottomRadius <= 0) radius else rightBottomRadius
        matrix.reset()
        // Scales each axis separately to fill the view, so aspect ratio is not kept; a 200x100
        // bitmap in a 100x100 view scales by 0.5 and 1.0.
        matrix.postScale(
            width.toFloat()
                    * 1.0f / bitmap.width,
            height.toFloat()
                    * 1.0f / bitmap.height
        )
        // CLAMP repeats the edge pixels wherever the shape reaches past the scaled bitmap.
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(matrix)
        fillPaint.shader = shader
        when (shape) {
            0 -> {
                checkGuardState()
                canvas.save()
                if (borderColor == Color.WHITE) {
                    buildRoundRectPath(0f, 0f, width.toFloat(), height.toFloat())
                    canvas.drawPath(path, fillPaint)
                } else {
                    // Insets by half the stroke so the border, which is centered on the path,
                    // stays inside the view; a 4px border insets 2px on each side.
                    val half_stroke_width = 1f * borderWidth / 2
                    buildRoundRectPath(half_stroke_width, half_stroke_width, width - half_stroke_width, height - half_stroke_width)
                    canvas.drawPath(path, fillPaint)
                    canvas.drawPath(path, borderPaint)
                }
                canvas.restore()
            }
            1 -> {
                checkGuardState()
                // 绘制圆形
                val radius = Math.min(width, height) / 2
                canvas.save()
                if (borderColor == Color.WHITE) { // 没有边框
                    canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), fillPaint)
                } else { // 有边框
                    // Same inset rule as the rectangle: the radius shrinks by half the stroke
                    // width.
                    canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius - 1f * borderWidth / 2, fillPaint)
                    canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius - 1f * borderWidth / 2, borderPaint)
                }
                canvas.restore()
            }
            else -> super.onDraw(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        checkGuardState()
        super.onLayout(changed, left, top, right, bottom)
        width = getWidth()
        height = getHeight()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        checkGuardState()
        // Mode and size come from the width spec: height is derived from an
        // exact width.
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var newHeightMeasureSpec = heightMeasureSpec
        //当高度宽度需要按比例显示时，根据宽度的大小重新给定上传的高度的大小
        if (widthMode == MeasureSpec.EXACTLY && ratio > 0) {
            // Height is width divided by ratio, plus 0.5 and then truncated; width 300 with ratio
            // 1.5 gives 200.5, which becomes 200. This applies only when the width is exact.
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec((widthSize / ratio + 0.5f).toInt(), MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

    // 状态为 "0".."4" 时上报，否则清空 tracker
    private fun checkGuardState() {
        // If a tracker is set, modes "0" through "4" call report with an array holding 1. Any
        // other mode clears the tracker under GuardState.lock, which makes later calls return
        // without acting.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
    }
}
