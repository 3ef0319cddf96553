/*
 * Sizes an image from one side's spec and a width-to-height ratio, with both the ratio and the
 * side read from styled attributes. onMeasure lets the superclass measure first, then replaces the
 * result with the base side's spec size. The other side is derived from the ratio and kept within
 * the parent's spec.
 */
package com.briletia.passenger.module.brivitia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.briletia.passenger.module.brivitia.R
import guard.GuardState

/**
 * 支持宽高比例缩放的View
 */
class PercentageImageView : AppCompatImageView {
    //宽高比例
    var ratio = 3.55f

    //按柱基准，0代表按宽度，非0代表按高度
    @JvmField var baseline: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Missing attributes keep the defaults of 3.55 and 0; recycle returns the TypedArray after
        // both reads.
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.PercentageImageView
        )

        ratio = a.getFloat(R.styleable.PercentageImageView_piv_ratio, ratio)
        baseline = a.getInt(R.styleable.PercentageImageView_piv_baseline, 0)
        a.recycle()
    }

    //onMeasure方法决定View的尺寸大小
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        checkGuard()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width: Int
        val height: Int
        // A baseline of 0 derives the height from the width; any other value derives the width
        // from the height.
        when (baseline) {
            //宽度撑开，以此撑开高
            0 -> {
                width = View.MeasureSpec.getSize(widthMeasureSpec)
                // The derived dimension is capped by the parent's spec, so it does not exceed a
                // smaller limit; a larger or unspecified spec keeps the ratio.
                val derivedHeight = (width / ratio).toInt()
                // Example: width 355 and ratio 3.55 give 100. An AT_MOST 80 spec yields 80, while
                // EXACTLY 120 keeps 100 because of minOf.
                height = minOf(derivedHeight, View.resolveSize(derivedHeight, heightMeasureSpec))
            }
            //高度撑开，以此撑开宽
            else -> {
                height = View.MeasureSpec.getSize(heightMeasureSpec)
                // Example: height 100 and ratio 3.55 give 355, with toInt truncating any fraction.
                val derivedWidth = (height * ratio).toInt()
                width = minOf(derivedWidth, View.resolveSize(derivedWidth, widthMeasureSpec))
            }
        }
        setMeasuredDimension(width, height)
    }

    // 模式为 "0"~"4" 时通知处理器，否则清空处理器
    private fun checkGuard() {
        // Called at the start of each measure pass, with the same rule as in the equity card.
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
    }
}
