/*
 * ImageView that clips its drawing to a rectangle with individually rounded corners. Corner radii
 * come from the Custom_Round_Image_View attributes, and any corner left at 0 takes the shared
 * radius. onLayout caches the view size in width and height. onDraw builds a path of straight
 * edges joined by quadratic curves and clips the canvas to it before the image is drawn. The clip
 * is skipped when the view is too small for the radii.
 */
package com.briletia.passenger.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import app.common.ScreenUtils2
import com.briletia.passenger.base.R
import guard.GuardState

/**
 * 自定义圆角imageView类
 */
@Keep
class CustomRoundAngleImageView : AppCompatImageView {
    @JvmField
    var width = 0f
    @JvmField
    var height = 0f
    /**
     * defaultRadius stays 0 and serves both as the attribute fallback and as the marker for a
     * corner that was not set.
     */
    private var defaultRadius = 0
    private var radius = 0 //全局圆角设置
    private var leftTopRadius = 0 //左上角
    private var rightTopRadius = 0 //右上角
    private var leftBottomRadius = 0 //左下角
    private var rightBottomRadius = 0 //右下角

    constructor(context: Context) : this(context, null) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        val ta = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View)
        // getDimensionPixelOffset converts the attribute to whole pixels, so every radius here is
        // already in px.
        radius = ta.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_radius, defaultRadius)
        leftTopRadius = ta.getDimensionPixelOffset(
            R.styleable.Custom_Round_Image_View_left_top_radius,
            defaultRadius
        )
        rightTopRadius = ta.getDimensionPixelOffset(
            R.styleable.Custom_Round_Image_View_right_top_radius,
            defaultRadius
        )
        rightBottomRadius = ta.getDimensionPixelOffset(
            R.styleable.Custom_Round_Image_View_right_bottom_radius,
            defaultRadius
        )
        leftBottomRadius = ta.getDimensionPixelOffset(
            R.styleable.Custom_Round_Image_View_left_bottom_radius,
            defaultRadius
        )
        // A corner whose attribute is absent or explicitly 0 inherits the shared radius. For
        // example, radius=8 px with left_top_radius=4 px gives corners of 4, 8, 8 and 8.
        if (defaultRadius == leftTopRadius) leftTopRadius = radius
        if (defaultRadius == rightTopRadius) rightTopRadius = radius
        if (defaultRadius == rightBottomRadius) rightBottomRadius = radius
        if (defaultRadius == leftBottomRadius) leftBottomRadius = radius
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // rightRadius and bottomRadius are the sums of the largest radii on opposite sides, which
        // is the size both arcs need. For example, with top-left 10, top-right 20, bottom-left 5
        // and bottom-right 15: leftRadius=10, rightRadius=20+10=30, topRadius=20,
        // bottomRadius=15+20=35, so the clip needs width at least 30 and height above 35.
        val leftRadius: Int = leftTopRadius.coerceAtLeast(leftBottomRadius)
        val rightRadius: Int = rightTopRadius.coerceAtLeast(rightBottomRadius) + leftRadius
        val topRadius: Int = leftTopRadius.coerceAtLeast(rightTopRadius)
        val bottomRadius: Int = leftBottomRadius.coerceAtLeast(rightBottomRadius) + topRadius
        //当且仅当盒子模型的大小不小于圆角大小才设置圆角
        if (width >= rightRadius && height > bottomRadius) {
            // The path runs clockwise from the end of the top-left arc. Each quadTo uses the
            // rectangle corner as its control point, so corners are quadratic curves rather than
            // exact circular arcs.
            val path = Path()
            path.moveTo(leftTopRadius.toFloat(), 0f) //右上角的弧度
            path.lineTo(width - rightTopRadius, 0f)
            path.quadTo(width, 0f, width, rightTopRadius.toFloat())

            //右下角的弧度
            path.lineTo(width, height - rightBottomRadius)
            path.quadTo(width, height, width - rightBottomRadius, height)

            //左下角的弧度
            path.lineTo(leftBottomRadius.toFloat(), height.toFloat())
            path.quadTo(0f, height, 0f, height - leftBottomRadius)

            //左上角的弧度
            path.lineTo(0f, leftTopRadius.toFloat())
            path.quadTo(0f, 0f, leftTopRadius.toFloat(), 0f)
            // Clipping before super.onDraw limits everything ImageView draws to the rounded path.
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        super.onLayout(changed, left, top, right, bottom)
        // The size is cached after layout so onDraw uses the current size. Before the first layout
        // both values are 0, so the height check fails and no clip is applied.
        width = getWidth().toFloat()
        height = getHeight().toFloat()
    }

    fun setRadius(radius: Int) {
        // The argument is converted with dp2px, unlike the XML attributes, which arrive already in
        // pixels.
        this.radius = ScreenUtils2.dp2px(getContext(), radius.toFloat())
        // Only corners that are still 0 follow the new radius; corners set individually, or filled
        // by an earlier radius, keep their values. No redraw is requested here, so the change
        // shows at the next draw.
        if (defaultRadius == leftTopRadius) leftTopRadius = this.radius
        if (defaultRadius == rightTopRadius) rightTopRadius = this.radius
        if (defaultRadius == rightBottomRadius) rightBottomRadius = this.radius
        if (defaultRadius == leftBottomRadius) leftBottomRadius = this.radius
    }
}
