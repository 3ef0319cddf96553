/*
 * Handles a confirm tap on a BlockSpotImageDialog by calling onSelectorDismissed on its callback,
 * dismissing the dialog and recording the click with the Sensors Data tracker.
 */
package app.map.layout

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class DialogConfirmClickListener(val spotDialog: BlockSpotImageDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Report to the guard observer, or drop it when the mode is unknown
        GuardState.observer?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.observer = null }
            }
        }
        // A null callback is skipped, but the dialog is still dismissed and the click is still
        // tracked.
        spotDialog.callback?.onSelectorDismissed()
        spotDialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
