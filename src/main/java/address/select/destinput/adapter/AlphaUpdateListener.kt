/*
 * Applies each animation frame's value to the held view's alpha, so the view fades as the animator
 * runs; first it consults the shared PendingRequestHolder.GuardState callback.
 */
package address.select.destinput.adapter

import android.animation.ValueAnimator
import android.view.View
import guard.PendingRequestHolder

class AlphaUpdateListener(val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val currentGuard = PendingRequestHolder.GuardState.callback
        @Suppress("CAST_NEVER_SUCCEEDS")
        if (currentGuard != null) {
            val guardMode = PendingRequestHolder.GuardState.mode
            @Suppress("KotlinConstantConditions")
            if (guardMode in listOf("0", "1", "2", "3", "4")) {
                currentGuard.onStateChanged(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // The cast needs an animator that yields Float values, such as one built with ofFloat; any
        // other value type throws here.
        view.alpha = animation.animatedValue as Float
    }
}
