package com.briletia.passenger.module.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.address.listeners.ExpansionCollapseEndListener
import app.address.listeners.ExpansionUpdateListener
import app.enterprise.view.ExpansionAnimationEndListener
import app.enterprise.view.ExpansionAnimationUpdateListener
import app.enterprise.view.ExpansionLayoutChangeListener

/**
 * Container that expands to its content height or collapses to nothing, animated or at once
 * (the destination page's add-point / complete buttons, the enterprise apply form's fare and
 * trip-tip sections). The expand animation reports through app.enterprise.view's listeners, the
 * collapse through app.address.listeners'; while expanded and still, the height follows the
 * content's (PreDrawListener).
 */
class ExpansionLayout : FrameLayout {

    var isExpanded = false
        private set

    /** The running height animation, null when still. */
    var animator: ValueAnimator? = null
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Expands, animated; false collapses at once instead (DestPointToggleTask: one row keeps the
     * destination page's buttons folded, several rows show them; DestPointInputView.isExpanded).
     */
    fun setExpandEnabled(enabled: Boolean) = if (enabled) expand(true) else collapse(false)

    /** Collapses, animated; false expands at once instead. */
    fun setCollapseEnabled(enabled: Boolean) = if (enabled) collapse(true) else expand(false)

    /** Expands to the content height. */
    private fun expand(animated: Boolean) {
        if (isExpanded) return
        isExpanded = true
        visibility = View.VISIBLE
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        stopAnimation()
        if (!animated) {
            onExpandFinished(this)
            return
        }
        animator = ValueAnimator.ofFloat(height.toFloat(), measuredHeight.toFloat()).apply {
            duration = 240L
            addUpdateListener(ExpansionAnimationUpdateListener(this@ExpansionLayout))
            addListener(ExpansionAnimationEndListener(this@ExpansionLayout, true))
            start()
        }
    }

    /** Collapses to zero height and then hides. */
    private fun collapse(animated: Boolean) {
        if (!isExpanded) return
        isExpanded = false
        stopAnimation()
        if (!animated) {
            completeTransition(this)
            return
        }
        animator = ValueAnimator.ofFloat(height.toFloat(), 0f).apply {
            duration = 240L
            addUpdateListener(ExpansionUpdateListener(this@ExpansionLayout))
            addListener(ExpansionCollapseEndListener(this@ExpansionLayout, true))
            start()
        }
    }

    /** Shows (expands) or hides (collapses) with animation. */
    fun setVisible(visible: Boolean) {
        if (visible) expand(true) else collapse(true)
    }

    /** A new direction replaces the running animation without its end being reported. */
    private fun stopAnimation() {
        animator?.let {
            it.removeAllListeners()
            it.cancel()
        }
        animator = null
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.viewTreeObserver.addOnPreDrawListener(PreDrawListener(this, child))
    }

    /** Once the content is measured, follows its size changes (ExpansionLayoutChangeListener). */
    class PreDrawListener(val expansionLayout: ExpansionLayout, private val content: View) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            content.viewTreeObserver.removeOnPreDrawListener(this)
            content.addOnLayoutChangeListener(ExpansionLayoutChangeListener(this))
            return true
        }
    }

    /** An expandable item's layout, for the address panel's layout-change listener. */
    class ExpansionItemHolder(val expansionLayout: ExpansionLayout) {
        val layout: ExpansionLayout
            get() = expansionLayout
    }

    companion object {
        fun setAnimator(layout: ExpansionLayout, animator: ValueAnimator?) {
            layout.animator = animator
        }

        /** Expanded: the height wraps the content again, so the content can grow later. */
        fun onExpandFinished(layout: ExpansionLayout) {
            setHeight(layout, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        /** Collapsed: no height, hidden. */
        fun completeTransition(layout: ExpansionLayout) {
            if (layout.isExpanded) return
            setHeight(layout, 0)
            layout.visibility = View.GONE
        }

        /** Whether content size changes are followed: expanded and still. */
        fun isTransitioning(layout: ExpansionLayout): Boolean = layout.isExpanded

        fun isExpanded(layout: ExpansionLayout): Boolean = layout.isExpanded

        fun setAnimatedHeight(layout: ExpansionLayout, value: Float) = setHeight(layout, value.toInt())

        fun applyProgress(layout: ExpansionLayout, value: Float) = setHeight(layout, value.toInt())

        fun applySize(layout: ExpansionLayout, value: Int) = setHeight(layout, value)

        fun setHeight(layout: ExpansionLayout, value: Int) {
            val lp = layout.layoutParams ?: return
            lp.height = value
            layout.layoutParams = lp
        }
    }
}
