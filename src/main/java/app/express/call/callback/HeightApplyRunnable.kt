/*
 * Posted runnable that shows the fragment's fail view sized to bottom bar 2. Its height is read
 * when the runnable runs, so it reflects the layout at that point rather than when the runnable
 * was posted.
 */
package app.express.call.callback

import guard.GuardState

class HeightApplyRunnable(
    fragment: ExpressCallConfirmFragment,
) : Runnable {
    val fragment: ExpressCallConfirmFragment = fragment

    override fun run() {
        GuardState.callback?.let { guard ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> { guard.onGuard(arrayOf(1)); fragment.showFailView(fragment.getBottomBar2().height); return }
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                    Unit
                }
            }
        }
        fragment.showFailView(fragment.getBottomBar2().height)
    }
}
