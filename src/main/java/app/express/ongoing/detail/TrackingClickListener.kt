/*
 * Singleton callback that records one tracking event through TrackDataAPI, using fixed codes, each
 * time it is called.
 */
package app.express.ongoing.detail

import app.callback.ResultCallback
import com.android.track.sdk.TrackDataAPI
import guard.GuardState

object TrackingClickListener : ResultCallback<Any?> {

    override fun call(t: Any?) {
        checkGuard()
        // The argument t is ignored, so null and non-null results are tracked the same way.
        TrackDataAPI.instance().track("02", "0199.022.003.008")
    }

    // Reports to the active probe for modes "0".."4", otherwise clears the probe.
    private fun checkGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
    }

}
