/*
 * A LinearLayout that, after the normal layout pass, shifts each direct TextView child up or down
 * by the gap between the midpoint of its font's ascent and descent and the midpoint of its top and
 * bottom metrics. Each TextView keeps its left, right and height. Other children stay where
 * LinearLayout placed them.
 */
package com.briletia.passenger.order.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import guard.PendingRequestHolder

class ImageCenterLinearLayout : LinearLayout {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    public override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        super.onLayout(changed, l, t, r, b)

        // Only direct children are checked, so a TextView nested inside another group is not
        // moved.
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            if (child is TextView) {
                val textView = child as TextView
                val top = textView.top
                //fontMetrics.ascent：字符顶部到baseline的距离
                //fontMetrics.bottom：字符底部到baseline的距离（baseline为正时，bottom也为正）
                //下面的公式为：y=(ascent与descent的中点 - top与bottom的中点)
                val y: Float =
                    if (textView.paint == null) 0f else ((textView.paint.fontMetrics.ascent + textView.paint.fontMetrics.descent - textView.paint.fontMetrics.bottom - textView.paint.fontMetrics.top) / 2)
                // For example, with top 20, ascent -28, descent 7, metrics top -32 and bottom 9, y
                // is (-28+7-9+32)/2 = 1 and the offset is round(20-1) = 19, so the view moves up
                // 1px.
                val offset = Math.round(top - y)
                // Height is kept, so the bottom shifts by the same amount as the top.
                textView.layout(textView.left, offset, textView.right, offset + textView.height)
            }
        }
    }
}
