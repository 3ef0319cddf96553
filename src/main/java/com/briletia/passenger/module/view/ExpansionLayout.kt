package com.briletia.passenger.module.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Container that expands to its content height or collapses to nothing, animated or at once
 * (the destination page's add-point / complete buttons).
 */
class ExpansionLayout : FrameLayout {

    var isExpanded = false
        private set

    private var animator: ValueAnimator? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** Expands to the content height. */
    fun setExpandEnabled(animated: Boolean) {
        if (isExpanded) return
        isExpanded = true
        visibility = View.VISIBLE
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        animateHeight(0, measuredHeight, animated)
    }

    /** Collapses to zero height and then hides. */
    fun setCollapseEnabled(animated: Boolean) {
        if (!isExpanded) return
        isExpanded = false
        animateHeight(height, 0, animated)
    }

    /** Shows (expands) or hides (collapses) with animation. */
    fun setVisible(visible: Boolean) {
        if (visible) setExpandEnabled(true) else setCollapseEnabled(true)
    }

    private fun animateHeight(from: Int, to: Int, animated: Boolean) {
        animator?.cancel()
        if (!animated) {
            setHeight(to)
            return
        }
        animator = ValueAnimator.ofInt(from, to).apply {
            duration = 240L
            addUpdateListener { setHeight(it.animatedValue as Int) }
            start()
        }
    }

    private fun setHeight(value: Int) {
        val lp = layoutParams ?: return
        // The expanded state keeps wrap_content so the content can grow later.
        lp.height = if (isExpanded && value == measuredHeight) android.view.ViewGroup.LayoutParams.WRAP_CONTENT else value
        layoutParams = lp
        if (!isExpanded && value == 0) visibility = View.GONE
    }
}
