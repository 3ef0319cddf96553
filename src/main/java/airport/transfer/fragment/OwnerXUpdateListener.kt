/*
 * Moves the owner fragment's tab icon sideways on each animation frame, using the animator's
 * current value as the new x position.
 */
package airport.transfer.fragment

import android.animation.ValueAnimator
import probe.Probe

internal class OwnerXUpdateListener(
        private val owner: AirportTransferFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // report to the probe while its mode is active, otherwise release it
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(1)
                else -> synchronized(Probe.lock) {
                    Probe.listener = null
                }
            }
        }
        // The animator must produce Float values, or the cast throws. The tabIcon must be set, or
        // the next line throws.
        val ownerX = animation.animatedValue as Float
        owner.tabIcon!!.x = ownerX
    }

}
