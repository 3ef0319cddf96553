/*
 * Drives a RevealAnimationLayout from a ValueAnimator: on each frame the animator's current value
 * is copied into revealProgress and the layout is invalidated so it redraws with it.
 */
package f.k.d.d.s.reveal

import android.animation.ValueAnimator

import com.briletia.passenger.home.dialog.animation.RevealAnimationLayout

import hook.HookRegistry

class RevealUpdateListener(val layout: RevealAnimationLayout) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // notify the registered hook, or drop it when the mode is not recognised
        if (HookRegistry.hook != null) {
            when (HookRegistry.mode) {
                "0", "1", "2", "3", "4" -> HookRegistry.hook.dispatch(arrayOf(1))
                else -> synchronized(HookRegistry.lock) { HookRegistry.hook = null }
            }
        }
        // The cast requires the animator to produce Float values, as ValueAnimator.ofFloat does;
        // an int animator throws ClassCastException.
        layout.revealProgress = animator.animatedValue as Float
        // Without this invalidate the new progress would not show until something else triggered a
        // redraw.
        layout.invalidate()
    }
}
