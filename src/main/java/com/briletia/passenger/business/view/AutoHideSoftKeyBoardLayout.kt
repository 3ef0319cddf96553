/*
 * Hides the soft keyboard when a press lands in this frame outside every registered child view,
 * and still passes each touch on to normal dispatch. Views are registered by id through
 * addWatchedViews. dispatchTouchEvent then tests each ACTION_DOWN against their bounds, and if
 * none contains it, hides the keyboard for the focused child.
 */
package com.briletia.passenger.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import app.util2.PassengerUtils as KeyboardUtils
import app.util2.hideKeyboardForView
import guard.GuardState

class AutoHideSoftKeyBoardLayout : FrameLayout {
    /**
     * Views whose area keeps the keyboard open when pressed; any single hit is enough, so order
     * and duplicates do not matter.
     */
    @JvmField
    val watchedViews = mutableListOf<View>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Ids are looked up among this layout and its descendants, so call this after the children
     * have been inflated.
     */
    fun addWatchedViews(@IdRes vararg viewIds: Int) {
        checkGuardState()
        viewIds.forEach {
            watchedViews.add(findViewById(it))
        }
    }
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        checkGuardState()
        if (event.action == MotionEvent.ACTION_DOWN) {
            checkGuardState()
            var isNeedHideKeyboard = true

            // Each view's window position is made relative to this layout, so it is in the same
            // frame as event.x and event.y. For example, a 200 by 50 child at window (100, 300) in
            // a layout at (0, 200) spans x 100..300 and y 100..150, so a press at (150, 120) keeps
            // the keyboard. The comparisons are strict, so a press exactly on an edge counts as
            // outside.
            watchedViews.forEach {
                if (isNeedHideKeyboard) {
                    val locations = intArrayOf(0, 0)
                    it.getLocationInWindow(locations)
                    val selfLocations = intArrayOf(0, 0)
                    getLocationInWindow(selfLocations)
                    val viewLeft = locations[0] - selfLocations[0]
                    val viewTop = locations[1] - selfLocations[1]

                    val viewBottom = viewTop + it.height
                    val viewRight = viewLeft + it.width

                    if (event.x > viewLeft && event.x < viewRight
                            && event.y > viewTop && event.y < viewBottom) {
                        isNeedHideKeyboard = false
                    }
                }
            }
            if (isNeedHideKeyboard) {
                KeyboardUtils.hideKeyboardForView(focusedChild)
            }
        }
        // Dispatch happens whether or not the keyboard was hidden, so children still get the
        // event.
        return super.dispatchTouchEvent(event)
    }
}

// Reports to the guard tracker for a known mode, otherwise drops the tracker.
private fun checkGuardState() {
    if (GuardState.tracker != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.tracker!!.report(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.tracker = null
        }
    }
}
