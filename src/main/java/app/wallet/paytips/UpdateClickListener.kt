/*
 * Handles the TipsDialog's update button: after the GuardState check it dismisses the dialog,
 * calls its listener's onConfirm if one is set, and finally reports the click to analytics.
 */
package app.wallet.paytips

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class UpdateClickListener(
                          @JvmField val dialog: TipsDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Dismissing first means onConfirm runs with the dialog already closed.
        dialog.dismiss()
        if (dialog.listener != null) {
            dialog.listener!!.onConfirm()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
