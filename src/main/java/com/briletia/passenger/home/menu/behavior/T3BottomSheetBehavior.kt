package com.briletia.passenger.home.menu.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The menu's bottom sheet: material's behaviour that also reports each slide to a resizer with
 * the progress (0 collapsed, 1 expanded) and the current, previous and requested states.
 */
class T3BottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<V>(context, attrs) {

    abstract class BottomSheetResizer {
        abstract fun onMakeResize(bottomSheet: View, progress: Float, currentState: Int, preState: Int, targetState: Int)
    }

    var bottomSheetResizer: BottomSheetResizer? = null

    /** The menu's lowest slide distance in px; only kept here, material's offsets bound the slide. */
    var leastY = 0

    /** Whether swiping down may hide the sheet. */
    var isSwipDown: Boolean
        get() = isHideable
        set(value) {
            isHideable = value
        }

    private var preState = STATE_COLLAPSED
    private var stableState = STATE_COLLAPSED
    private var requestedState = STATE_COLLAPSED

    init {
        addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState != STATE_DRAGGING && newState != STATE_SETTLING && newState != stableState) {
                    preState = stableState
                    stableState = newState
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                bottomSheetResizer?.onMakeResize(
                    bottomSheet, slideOffset.coerceIn(0f, 1f), state, preState, requestedState
                )
            }
        })
    }

    override fun setState(state: Int) {
        requestedState = state
        super.setState(state)
    }
}
