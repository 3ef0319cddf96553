/*
 * Touch listener that hands every event on the view to the PushTipsAnimator's gesture detector and
 * returns its result. The event counts as consumed only when the detector reports it handled.
 */
package app.ui.decoration

import android.view.MotionEvent
import android.view.View
import app.business.passenger.common.tips.PushTipsAnimator
import guard.GuardState

class TouchForwardListener(
    val host: PushTipsAnimator,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // CHECKPOINT
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // gestureDetector must be assigned before the first touch arrives, or the !! throws
        // NullPointerException.
        return this.host.gestureDetector!!.onTouchEvent(event)
    }
}
