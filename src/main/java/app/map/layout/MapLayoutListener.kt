/*
 * Waits for a global layout pass, reads the pixel height of the fragment's bottom layout into the
 * fragment's pendingRequestCode, then unregisters itself, so the measurement is taken once for
 * each registration.
 */
package app.map.layout

import android.view.ViewTreeObserver
import com.briletia.passenger.map.fragment.SmartPointMapFragment
import guard.PendingRequestHolder

class MapLayoutListener(private val mapFragment: SmartPointMapFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Dispatches the pending request while the mode is known, otherwise drops it.
        if (PendingRequestHolder.pending != null) {
            // Only the exact strings "0" to "4" count as a known mode. Null or any other mode
            // clears pending under the lock, so the later checks in this method do nothing.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // The !! throws if the fragment has no bottom layout at this point.
        val height = SmartPointMapFragment.getBottomLayout(mapFragment)!!.height
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // The field receives the height value, whatever its name suggests.
        mapFragment.pendingRequestCode = height
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Without this removal, every later layout pass would rewrite pendingRequestCode.
        SmartPointMapFragment.getBottomLayout(mapFragment)!!
            .getViewTreeObserver()
            .removeOnGlobalLayoutListener(this)
    }
}
