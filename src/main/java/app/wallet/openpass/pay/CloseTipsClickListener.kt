/*
 * Handles the close tap on the open-pass payment sheet: it first settles any request held in
 * PendingRequestHolder, then dismisses the bottom sheet and shows a close tip picked by the
 * selected sign's pay channel. The fragment's bottomSheet and selectedSign are force-unwrapped, so
 * both must be set before a click arrives.
 */
package app.wallet.openpass.pay

import android.view.View
import app.log.logDefault
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.wallet.R
import guard.PendingRequestHolder

internal class CloseTipsClickListener(private val dialog: OpenPassPayFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pass = PendingRequestHolder.callback
        if (pass != null) {
            // Modes "0" to "4" fail the held callback with code 1 and leave it in place, while any
            // other mode clears it under the shared lock.
            when(PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> pass.onFail(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        dialog.bottomSheet!!.dismiss()
        logDefault("showCloseDialog", dialog.selectedSign!!.toString())
        // Channels 3, 1, 2 and 8 each get their own tip text, and any other channel closes with no
        // tip.
        if (dialog.selectedSign!!.payChannel == 3) {
            dialog.showTip(3, dialog.getString(R.string.cmb_open_pass_close_tips))
        } else if (dialog.selectedSign!!.payChannel == 1) {
            dialog.showTip(1, dialog.getString(R.string.a_open_pass_close_tips))
        } else if (dialog.selectedSign!!.payChannel == 2) {
            dialog.showTip(2, dialog.getString(R.string.wechat_open_pass_close_tips))
        } else if (dialog.selectedSign!!.payChannel == 8) {
            dialog.showTip(8, dialog.getString(R.string.union_open_pass_close_tips))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
