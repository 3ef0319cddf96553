/*
 * Keeps the bottom sheet's peek height in step with the system gesture area. When insets are
 * applied, it stores the bottom mandatory system-gesture inset on the behavior and asks the
 * behavior to recompute its peek height. The insets are returned unchanged, so later handlers
 * still see them.
 */
package app.home.sheet.listener

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.internal.ViewUtils
import com.briletia.passenger.module.entrance.home.behavior.BottomSheetBehaviorExtend
import guard.GuardState

open class BottomSheetInsetsListener(
    val behavior: BottomSheetBehaviorExtend<*>
) : ViewUtils.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        padding: ViewUtils.RelativePadding
    ): WindowInsetsCompat {
        // Report to the guard sink, or drop the sink when the mode is not one of "0".."4".
        if (GuardState.sink != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.sink.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.sink = null
                }
            }
        }
        val bottomInset:Int = insets.mandatorySystemGestureInsets.bottom
        val baseline = BottomSheetBehaviorExtend.BASELINE
        // Each of the three guard blocks submits once, so one insets pass can report to the sink
        // three times while the mode is in range.
        if (GuardState.sink != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.sink.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.sink = null
                }
            }
        }
        // Only the behavior's state changes; the view's padding is not touched here.
        behavior.gestureInsetBottom = bottomInset
        if (GuardState.sink != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.sink.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.sink = null
                }
            }
        }
        behavior.updatePeekHeight(false)
        return insets
    }
}
