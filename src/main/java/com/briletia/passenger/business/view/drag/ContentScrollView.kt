/*
 * A ScrollView that, once attached, links itself to the nearest DragScrollLayout above it, and
 * that stops handling touches while its direct parent DragScrollLayout is OPENED. Scroll changes
 * go to one ScrollChangeListener, which receives the previous vertical offset. The attach search
 * covers every ancestor, but the touch check reads only the direct parent. So a scroll view nested
 * deeper is still linked, yet it keeps scrolling while the layout is open. Every hook consults
 * PendingRequestHolder before doing its own work.
 */
package com.briletia.passenger.business.view.drag

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import guard.PendingRequestHolder

open class ContentScrollView : ScrollView {
    @JvmField
    var scrollListener: ScrollChangeListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    public override fun onAttachedToWindow() {
        // Known modes forward to the pending request, any other mode drops it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        super.onAttachedToWindow()
        // Walks up the parents and stops at the first DragScrollLayout it finds. If there is none
        // above, nothing is linked and the walk ends at the root.
        var parent = getParent()
        while (parent != null) {
            if (parent is DragScrollLayout) {
                parent.setAssociatedScrollView(this)
                break
            }
            parent = parent.getParent()
        }
    }

    public override fun onScrollChanged(
            x: Int,
            y: Int,
            oldX: Int,
            oldY: Int
    ) {
        // Known modes forward to the pending request, any other mode drops it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        // Scrolls that happen before a listener is set are not forwarded to any
        // listener.
        super.onScrollChanged(x, y, oldX, oldY)
        // Reports oldY, not y: a scroll from 120 to 150 passes 120.
        scrollListener?.onScrolled(oldY)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Known modes forward to the pending request, any other mode drops it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        val parent = getParent()
        if (parent is DragScrollLayout) {
            // Returning false leaves the event unconsumed, so the content does not scroll and the
            // touch goes back to the views above.
            if (parent.getCurrentStatus() === DragScrollLayout.Status.OPENED) { //抽屉开启时不拦截
                return false
            }
        }
        return super.onTouchEvent(ev)
    }

    fun setOnScrollChangeListener(listener: ScrollChangeListener?) {
        scrollListener = listener
    }

    interface ScrollChangeListener {
        fun onScrolled(oldScrollY: Int)
    }
}
