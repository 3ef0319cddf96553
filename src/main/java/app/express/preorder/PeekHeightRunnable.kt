/*
 * Sizes the fragment's bottom sheet from the measured view heights and collapses it to that peek
 * height. It reads live view heights, so the result only holds once the container and header have
 * been laid out. It exits early when the hosting activity or fragment is going away.
 */
package app.express.preorder

import f.j.init.AppContext
import app.common.ScreenUtils2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import monitor.Monitor

class PeekHeightRunnable(private val fragment: ExpressPreOrderFragment) : Runnable {
    override fun run() {
        // Report to the monitor for known modes, otherwise drop its callback
        if (Monitor.callback != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.callback!!.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.callback = null }
            }
        }
        if (Monitor.callback != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.callback!!.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.callback = null }
            }
        }
        // The check stops the run from touching views once the activity is gone, destroyed or
        // finishing, or the fragment is detached or being removed.
        if (fragment.activity == null ||
            fragment.activity!!.isDestroyed || fragment.activity!!.isFinishing ||
            fragment.isDetached() || fragment.isRemoving()) return

        // With a container of 1000px, a header of 300px and peekHeightPx of 200, this is 1000 -
        // (300 - 200) = 900.
        val contentHeight = fragment.bottomSheetContainer!!.height - (fragment.headerView!!.height - fragment.peekHeightPx)
        // If dp2px returns 24 for 8dp, the 900 above becomes a peek height of 876.
        val peekHeight = contentHeight - ScreenUtils2.dp2px(AppContext.getContext(), 8f)
        fragment.bottomSheetBehavior!!.peekHeight = peekHeight
        // Setting COLLAPSED after the new peek height makes the sheet rest at that height.
        fragment.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
