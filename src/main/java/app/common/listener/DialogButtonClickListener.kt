/*
 * Turns a button click into a dismiss callback for the captured ExSweetAlertDialog, then reports
 * the click to Sensors Data auto-tracking.
 */
package app.common.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

class DialogButtonClickListener(private val dialog: ExSweetAlertDialog,
                                private val clickListener: ExSweetAlertDialog.DismissListener?) :
        View.OnClickListener {
    override fun onClick(v: View) {
        // Pass known modes to the guard callback, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // clickListener is nullable but forced with !!, so a null listener throws here and the
        // tracking call below does not run.
        clickListener!!.onDismiss(dialog)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
