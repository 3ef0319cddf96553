/*
 * Deferred task that, as long as the fragment is still present, hides the rush buy bubble and
 * slides the content using the start coordinates given at construction.
 */
package app.express.call.callback

import guard.GuardState

class RetryRunnable(view: ExpressCallConfirmFragment,
                    startX : Int,
                    startY : Int
) : Runnable {
    private val view: ExpressCallConfirmFragment = view
    private val startX = startX
    private val startY = startY

    override fun run() {
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.dispatch(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Stops after the GuardState check when the fragment reports it is gone, so no view work
        // runs on a dead screen.
        if (view.isFragmentGone()){
            return
        }
        view.updateRushBuyBubble(false)
        view.slideContent(startX,startY)
    }
}
