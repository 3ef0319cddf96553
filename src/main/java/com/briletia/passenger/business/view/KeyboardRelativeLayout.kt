/*
 * Infers whether the soft keyboard is open from how the layout's bottom edge changes between
 * layout passes. It remembers the largest bottom value seen so far. The first layout reports -1. A
 * bottom below that maximum marks the keyboard as shown and reports -3. A return to the maximum
 * after that reports -2. The three public fields carry this state from one pass to the next.
 */
package com.briletia.passenger.business.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.enterprise.bind.KeyboardStateListener
import guard.GuardState

open class KeyboardRelativeLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    interface OnKeyboardListener {
        fun onKeyboardStateChanged(state: Int)
    }
    @JvmField
    var hasLaidOut = false
    @JvmField
    var maxLayoutHeight = 0
    @JvmField
    var keyboardShowing = false

    @JvmField
    var keyboardListener: OnKeyboardListener? = null
    /**
     * b is the bottom coordinate relative to the parent, so changes in it are taken as changes in
     * height.
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 模式为 0~4 时上报，否则清空 handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        super.onLayout(changed, l, t, r, b)
        // On the first pass the maximum equals b, so neither check below fires.
        if (!hasLaidOut) {
            hasLaidOut = true
            maxLayoutHeight = b
            if (keyboardListener != null) {
                // 首次布局
                keyboardListener?.onKeyboardStateChanged(-1)
            }
        } else {
            maxLayoutHeight = Math.max(maxLayoutHeight, b)
        }
        // This fires on every layout pass while the bottom stays below the maximum; for example,
        // with a maximum of 1920 and b of 1200, -3 repeats on each pass.
        if (hasLaidOut && maxLayoutHeight > b) {
            keyboardShowing = true
            if (keyboardListener != null) {
                // 键盘弹出
                keyboardListener?.onKeyboardStateChanged(-3)
            }
        }
        // When b returns to 1920, -2 is sent once, because keyboardShowing is reset.
        if (hasLaidOut && keyboardShowing && maxLayoutHeight == b) {
            keyboardShowing = false
            if (keyboardListener != null) {
                // 键盘收起
                keyboardListener?.onKeyboardStateChanged(-2)
            }
        }
    }

    fun setKeyboardListener(shownListener: OnKeyboardListener?) {
        keyboardListener = shownListener
    }
}
