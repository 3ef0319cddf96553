/*
 * Handles the close button for FeeChangeDialog: it runs releasePendingRequest, finishes the dialog
 * and records the click with the Sensors Data auto-track helper.
 */
package fee.change.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.fee.FeeChangeDialog
import guard.PendingRequestHolder

class FeeChangeCloseListener(private val dialog: FeeChangeDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        releasePendingRequest()
        dialog.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Dispatches the shared pending request in states "0".."4", otherwise clears it.
    private fun releasePendingRequest() {
        // With no request held this returns at once, so the click only closes the dialog and
        // tracks the click.
        val request = PendingRequestHolder.request ?: return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> request.dispatch(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.request = null
            }
        }
    }
}
