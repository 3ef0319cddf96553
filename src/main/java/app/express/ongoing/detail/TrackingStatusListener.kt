/*
 * Records the outcome of ConfirmLocalMobileDialog as tracking events. The result code decides the
 * event kind and whether the message is toasted. The fragment's subStatus decides between two
 * event-id families: below 300 uses the 017 ids, and 300 or above uses the 022 ids.
 */
package app.express.ongoing.detail

import app.booking.dialog.ConfirmLocalMobileDialog
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.PendingRequestHolder

class TrackingStatusListener(private val fragment: DalraVanGoingFragment) : ConfirmLocalMobileDialog.ResultCallback {

    override fun onResult(resultCode: Int, resultMsg: String?) {
        // Known modes notify the pending callback, any other mode drops it
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        // Codes 0 and 1 toast resultMsg and pass the code as the third track argument; codes 2 and
        // 3 send no toast and no third argument, and code 3 uses category "01". Other codes do
        // nothing beyond the guard.
        when (resultCode) {
            0 -> {
                fragment.showToast(resultMsg)
                // For example, resultCode 1 with subStatus 220 toasts and tracks the 017 id with
                // "1"; with subStatus 300 it tracks the 022 id instead.
                if (fragment.subStatus < 300) {
                    TrackDataAPI.instance().track("02", "0199.017.005.001", "0")
                } else {
                    TrackDataAPI.instance().track("02", "0199.022.007.001", "0")
                }
            }
            1 -> {
                fragment.showToast(resultMsg)
                if (fragment.subStatus < 300) {
                    TrackDataAPI.instance().track("02", "0199.017.005.001", "1")
                } else {
                    TrackDataAPI.instance().track("02", "0199.022.007.001", "1")
                }
            }
            2 -> {
                if (fragment.subStatus < 300) {
                    TrackDataAPI.instance().track("02", "0199.017.005.002")
                } else {
                    TrackDataAPI.instance().track("02", "0199.022.007.002")
                }
            }
            3 -> {
                if (fragment.subStatus < 300) {
                    TrackDataAPI.instance().track("01", "0199.017.005.003")
                } else {
                    TrackDataAPI.instance().track("01", "0199.022.007.003")
                }
            }
        }
    }
}
