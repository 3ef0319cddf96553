/*
 * Closes a TipsDialog when its close button is clicked, after the shared GuardState check, and
 * then reports the click to the analytics tracker.
 */
package app.wallet.paytips

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class CloseClickListener : View.OnClickListener {

    @JvmField
    val dialog: TipsDialog

    constructor(dialog: TipsDialog) {
        this.dialog = dialog
    }

    override fun onClick(v: View?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Only dismisses; unlike UpdateClickListener it never calls the dialog's listener.
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
