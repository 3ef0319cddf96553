/*
 * Passes each frame of a ValueAnimator to the bottom sheet behavior's shape drawable as its
 * interpolation. The drawable is read through EnterpriseBottomSheetBehaviorExtend.getShapeDrawable
 * on every frame, so a drawable set partway through the animation is picked up.
 */
package enterprise.main.sheet

import android.animation.ValueAnimator
import com.briletia.passenger.module.enterprise.main.behavior.EnterpriseBottomSheetBehaviorExtend
import guard.GuardState

class SheetAnimationListener(private val behavior: EnterpriseBottomSheetBehaviorExtend) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Notify the guard callback for known modes, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // animatedValue must be a Float; an animator of another type makes this cast throw
        // ClassCastException.
        val value = animation.animatedValue as Float
        // A null drawable skips the frame and the animation keeps running; the getter is called
        // twice, once to check and once to use.
        if (EnterpriseBottomSheetBehaviorExtend.getShapeDrawable(behavior) != null) {
            EnterpriseBottomSheetBehaviorExtend.getShapeDrawable(behavior).setInterpolation(value)
        }
    }
}
