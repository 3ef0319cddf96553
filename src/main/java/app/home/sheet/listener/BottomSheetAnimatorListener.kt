/*
 * On each frame of a bottom-sheet animation, passes the animated value to the behavior's shape
 * drawable as its interpolation, after reporting to the guard sink.
 */
package app.home.sheet.listener

import android.animation.ValueAnimator
import com.briletia.passenger.module.entrance.home.behavior.BottomSheetBehaviorExtend
import guard.GuardState

open class BottomSheetAnimatorListener(
    val behavior: BottomSheetBehaviorExtend<*>
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Report to the guard sink, or drop the sink when the mode is not one of "0".."4".
        if (GuardState.sink != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.sink.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.sink = null
                }
            }
        }
        // The animator must produce Float values; any other type makes this cast throw.
        val progress = animation.animatedValue as Float
        // Without a shape drawable the frame changes nothing.
        if (BottomSheetBehaviorExtend.getShapeDrawable(behavior) != null) {
            BottomSheetBehaviorExtend.getShapeDrawable(behavior).setInterpolation(progress)
        }
    }
}
