/*
 * Runs one step of the home map pin animation. It hides flOvalBg, shows bodyIcon and
 * innerCircleIcon, and starts whiteCircleAlphaBigAnim on the inner circle with a
 * PrimaryAnimationListener attached. Before any view work, the ProbeRegistry check runs three
 * times.
 */
package app.home.anim

import android.view.View
import com.briletia.passenger.module.home.HomeMapAnimations
import probe.ProbeRegistry

class CollapseTitleRunnable(private val animations: HomeMapAnimations) : Runnable {
    override fun run() {
        // Report to the probe while a known mode is set, otherwise drop the probe
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }

        animations.flOvalBg.visibility = View.INVISIBLE
        animations.bodyIcon.visibility = View.VISIBLE
        animations.innerCircleIcon.visibility = View.VISIBLE
        // Clearing first cancels whatever animation the inner circle was still running, so the new
        // one starts from its beginning.
        animations.innerCircleIcon.clearAnimation()
        animations.innerCircleIcon.startAnimation(animations.whiteCircleAlphaBigAnim)
        // The listener is set right after startAnimation. The animation only advances when the
        // view next draws, so the listener is in place before that.
        animations.whiteCircleAlphaBigAnim.setAnimationListener(PrimaryAnimationListener(animations))

    }

}
