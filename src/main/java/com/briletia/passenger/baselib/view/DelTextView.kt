/*
 * A text view that reports a down-press in its left compound drawable area to an optional
 * listener. When a listener is set, every ACTION_DOWN is consumed here; other actions, or any
 * touch with no listener, get normal text-view handling.
 */
package com.briletia.passenger.baselib.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import guard.GuardState

open class DelTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    @JvmField
    var drawableRightClickListener: OnDrawableRightClickListener? = null

    fun getDrawableRightClick(): OnDrawableRightClickListener? {
        return drawableRightClickListener
    }

    fun setDrawableRightClick(listener: OnDrawableRightClickListener?) {
        drawableRightClickListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        //按当前模式上报或清除守护状态
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor?.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.monitor = null }
            }
        }
        // When a listener is set, the down event is taken here. The method then returns true even
        // if the touch missed the drawable area or there is no left drawable, so the superclass
        // never sees that down.
        if (event.action != MotionEvent.ACTION_DOWN || drawableRightClickListener == null) {
            return super.onTouchEvent(event)
        }
        // Index 0 of compoundDrawables is the left drawable; the hit test uses its width plus both
        // paddings, measured from the view's left edge.
        val drawableLeft = compoundDrawables[0]
        if (drawableLeft != null) {
            // Example: a 48-pixel-wide drawable with 16 pixels of padding on each side accepts
            // touches with x from 0 to 80.
            if (event.x <= drawableLeft.bounds.width() + this.paddingLeft + this.paddingRight
                && event.x >= 0
            ) {
                drawableRightClickListener!!.onRightClick(this)
            }
        }
        return true
    }


    interface OnDrawableRightClickListener {
        fun onRightClick(view: View)
    }
}
