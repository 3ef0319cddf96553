/*
 * Draws one straight line, solid or dashed, whose width, colour, dash pattern and direction come
 * from XML attributes. When `dependent` is false, onDraw recomputes the end points on each pass so
 * the line crosses the whole view through its centre. When it is true, the line goes between the
 * public start and stop coordinates, which other code must set and then redraw.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.common.AppCommonUtils
import com.briletia.passenger.module.brivitia.R
import guard.GuardState

/**
 *Describe:虚线
 */
open class DashLineView @JvmOverloads constructor(context: Context,
                   attrs: AttributeSet?,
                   defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    //drawLine所需参数
    var startX = 0f
    /**
     * These are overwritten in every onDraw unless dependent is true; assigning them does not
     * trigger a redraw by itself.
     */
    var startY = 0f
    var stopX = 0f
    var stopY = 0f

    //是否有依附View
    val dependent: Boolean
    //0-水平方向，1-垂直方向
    val orientation: Int
    //length单位：单位像素
    var lineLength = 0

    //绘制虚线画笔
    private val paint: Paint

    init {
        //获取属性值
        context.obtainStyledAttributes(attrs, R.styleable.DashLineView).run {
            dependent = getBoolean(R.styleable.DashLineView_dependent_view, false)
            // Only 1 means vertical, and it is the default; any other value draws a horizontal
            // line.
            orientation = getInt(R.styleable.DashLineView_line_orientation, 1)
            // Used as the length of each dash, not the length of the whole line; it is read only
            // once, when the paint is built, so changing it later has no effect.
            lineLength = getDimensionPixelSize(R.styleable.DashLineView_line_length, 0)
            val lineWidth = getDimensionPixelSize(R.styleable.DashLineView_line_width,
                    AppCommonUtils.getDimensionSize(context, R.dimen.dp_1))
            val lineColor = getColor(R.styleable.DashLineView_line_color,
                    AppCommonUtils.getColor(context, R.color.color_777A84))
            // The gap between dashes; 0, the default, leaves the line solid.
            val dashLength = getDimensionPixelSize(R.styleable.DashLineView_dash_length, 0)

            this.recycle()

            //绘制虚线画笔初始化
            paint = Paint().apply {
                isAntiAlias = true
                strokeWidth = lineWidth.toFloat()
                color = lineColor
                isDither = true
                if (dashLength > 0) {
                    // The intervals are [on, off]: lineLength 6px and dashLength 4px give 6px
                    // dashes with 4px gaps, repeating every 10px.
                    pathEffect = DashPathEffect(floatArrayOf(lineLength.toFloat(), dashLength.toFloat()), 0f)
                }
            }
        }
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
        // For example, a vertical line in a 4x100 view runs from (2, 0) to (2, 100).
        if (!dependent) {//没有依附View，则精确绘制
            if (1 == orientation) {
                startX = width / 2f
                stopX = startX
                startY = 0f
                stopY = height.toFloat()
            } else {
                startX = 0f
                stopX = width.toFloat()
                startY = height / 2f
                stopY = startY
            }
        }
        canvas.drawLine(startX, startY, stopX, stopY, paint)
    }
}
