/*
 * Handles the cancel tap on the dissent dialog: it runs the GuardState step, dismisses the dialog,
 * then records the click with the auto-track helper.
 */
package app.pay.dissent.click

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class DissentDialogCancelListener(val dialog: DissentDialogFragment?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null dialog throws here before any other work.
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
                    // The click is recorded even when clearing fails, before the error propagates.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    throw e
                }
            }
        }
        fragment.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
