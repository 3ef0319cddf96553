/*
 * Recenters the fragment's map whenever the observed view's layout changes, after running the
 * shared GuardState guard. None of the new or old bounds are inspected, so every layout callback
 * calls moveMapToOrigin, including ones where nothing moved.
 */
package express.detail.answer

import android.view.View
import guard.GuardState

class LayoutChangeListener(private val fragment: DalraVanAnswerFragment) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Shared guard: record the hit for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        fragment.moveMapToOrigin()
    }
}
