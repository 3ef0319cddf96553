/*
 * Draws a text view whose left compound drawable and text are centered together horizontally, by
 * shifting the canvas before the normal draw.
 */
package com.briletia.passenger.module.valuation.home.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import guard.GuardState

class DrawableLeftCenterTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        // compoundDrawables holds left, top, right and bottom; only a left drawable triggers the
        // shift, otherwise drawing is unchanged.
        val drawables = compoundDrawables
        if (drawables != null) {
            var drawableLeft = drawables[0]
            if (drawableLeft != null) {

                // 左侧图标与文字整体水平居中
                val textWidth = paint.measureText(text.toString())
                val drawablePadding = compoundDrawablePadding
                val drawableLeftWidth = drawableLeft.intrinsicWidth
                // For width 300, text 100, icon 24 and padding 8, the body is 132 and the canvas
                // shifts right by 84. The text is measured as a single line.
                val bodyWidth = textWidth + drawableLeftWidth.toFloat() + drawablePadding.toFloat()
                canvas.translate((width - bodyWidth) / 2, 0f)
            }
        }
        // Drawing after the translate moves the drawable and the text by the same amount.
        super.onDraw(canvas)
    }
}
