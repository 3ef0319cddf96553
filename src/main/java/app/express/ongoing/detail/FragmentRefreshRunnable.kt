/*
 * Refreshes the fragment's layout when run: after the pending-callback guard it measures the top
 * area and animates the bottom area to that height, passing a FragmentAnimationListener2 for the
 * animation.
 */
package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.PendingRequestHolder

class FragmentRefreshRunnable(private val fragment: DalraVanGoingFragment) : Runnable {
    override fun run() {
        // Known modes notify the pending callback, any other mode drops it
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        // The height is measured at run time, not at construction, so layout changes made before
        // the runnable fires are picked up.
        val expectedHeight = fragment.computeTopHeight()
        fragment.animateBottomHeight(expectedHeight, FragmentAnimationListener2(fragment))
    }
}
