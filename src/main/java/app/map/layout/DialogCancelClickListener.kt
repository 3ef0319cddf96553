/*
 * Handles a cancel tap on a BlockSelectorDialog: it tells the dialog's dismiss listener, if one is
 * set, closes the dialog and then passes the view to the Sensors Data click tracker.
 */
package app.map.layout

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class DialogCancelClickListener(val dialog: BlockSelectorDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Report to the guard observer, or drop it when the mode is unknown
        GuardState.observer?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.observer = null }
            }
        }
        // The listener is told before dismiss(), so it runs while the dialog is still showing.
        dialog.dismissListener?.onDismissed()
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
