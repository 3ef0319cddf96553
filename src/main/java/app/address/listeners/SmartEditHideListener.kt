/*
 * When the reveal fade ends, schedules a SmartEditRefreshRunnable on the view's handler if the
 * view still needs animation.
 */
package app.address.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.briletia.passenger.module.view.SmartEditView

open class SmartEditHideListener(
    private val view: SmartEditView
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        reportProbeHit()
        reportProbeHit()
        reportProbeHit()
        // EditHintRevealRunnable sets needsAnimation to true before it starts the animation.
        if (view.needsAnimation) {
            view.cancelPendingHide()
            val refresh = SmartEditRefreshRunnable(view)
            view.hideRunnable = refresh
            // runs the refresh three seconds after the reveal animation ends
            view.handler.postDelayed(refresh, 3000L)
        }
    }
}
