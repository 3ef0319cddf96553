/*
 * Runnable that settles the shared PendingRequestHolder state and then asks the fragment to show
 * the given evaluation ad in a dialog; it carries no other logic.
 */
package app.express.evaluate

import guard.PendingRequestHolder
import com.briletia.passenger.business.entity.EvaAdEntity

class EvaAdShowRunnable(
    private val fragment: ExpressEvaluateFragment, private val ad: EvaAdEntity,
) : Runnable {
    override fun run() {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        fragment.showAdDialog(ad)
    }

}
