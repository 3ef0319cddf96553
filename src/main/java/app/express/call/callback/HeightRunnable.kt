/*
 * Runnable that shows the fragment's fail view sized to the empty view's height at run time;
 * before layout, getHeight returns 0.
 */
package app.express.call.callback

import guard.PendingRequestHolder

class HeightRunnable(private val presenter: ExpressCallConfirmFragment) : Runnable {
    override fun run() {
        val presenter = presenter
        // Signal the pending guard in modes "0".."4", otherwise drop it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        presenter.showFailView(presenter.emptyView.getHeight())
    }
}
