/*
 * Handles the close tap on the dissent dialog, running the GuardState step, dismissing the
 * fragment and then recording the click for analytics.
 */
package app.pay.dissent.click

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class DissentDialogCloseListener(val dialog: DissentDialogFragment?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Requires a non-null dialog; otherwise the tap throws at once.
        val fragment = dialog!!
        // modes "0".."4" forward to the registered callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> try {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                } catch (e: Throwable) {
                    // Records the click before rethrowing, so failed taps are still tracked.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    throw e
                }
            }
        }
        fragment.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
