package app.map.layout

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

/**
 * Submit button handler for the spot image dialog; it dismisses whether or not a listener is set.
 */
class DialogSubmitClickListener(val spotDialog: BlockSpotImageDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Report to the guard observer, or drop it when the mode is unknown
        GuardState.observer?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.observer = null }
            }
        }
        if (spotDialog.listener != null) {
            // The spot at the snapped position is passed to the listener.
            spotDialog.listener?.onSpotSelected(spotDialog.getSpotAt(spotDialog.snapHelper.currentPosition))
            GuardState.observer?.let {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.observer = null }
                }
            }
        }
        spotDialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
