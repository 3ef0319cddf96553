/*
 * Runnable that first settles the shared PendingRequestHolder state, then refreshes the fragment's
 * market view.
 */
package app.express.evaluate

import guard.PendingRequestHolder

class CheckAndShowRunnable(private val fragment: ExpressEvaluateFragment) : Runnable {
    override fun run() {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        // The refresh happens only when no task popup is held and the market is visible; otherwise
        // the view is left untouched.
        if (null == fragment.taskPopup && fragment.isMarketVisible) {
            fragment.getMarketView()!!.refresh()
        }
    }

}
