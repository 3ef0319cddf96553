/*
 * When a dialog closes, syncs the shared pending guard in PendingRequestHolder, then asks the
 * fragment's market view to refresh, but only if the fragment reports that view as visible.
 */
package app.express.evaluate

import app.base.dialog.BaseMvpDialogFragment
import guard.PendingRequestHolder

class EvaluateDismissListener(val fragment: ExpressEvaluateFragment) : BaseMvpDialogFragment.DismissListener {
    override fun onDismiss() {
        syncGuard()
        if (fragment.isMarketVisible) {
            // The !! assumes getMarketView() returns non-null whenever isMarketVisible is true.
            fragment.getMarketView()!!.refresh()
        }
    }

    // Reports to the pending guard while a known stage is set, otherwise clears the guard.
    private fun syncGuard() {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.stage) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
    }
}
