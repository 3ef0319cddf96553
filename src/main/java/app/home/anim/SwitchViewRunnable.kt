/*
 * Replaces the inner circle icon with the loading icon and starts loadingRotateAnim on it, after
 * the usual ProbeRegistry check.
 */
package app.home.anim

import android.view.View
import com.briletia.passenger.module.home.HomeMapAnimations
import probe.ProbeRegistry

class SwitchViewRunnable(private val animations: HomeMapAnimations) : Runnable {
    override fun run() {
        // Report to the probe while a known mode is set, otherwise drop the probe
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // Clearing before GONE stops any running animation on the icon, so it does not keep
        // drawing while hidden.
        animations.innerCircleIcon.clearAnimation()
        animations.innerCircleIcon.visibility = View.GONE
        animations.innerLoadingIcon.visibility = View.VISIBLE
        // Any earlier rotation is cleared so loadingRotateAnim restarts from its beginning.
        animations.innerLoadingIcon.clearAnimation()
        animations.innerLoadingIcon.startAnimation(animations.loadingRotateAnim)
    }

}
