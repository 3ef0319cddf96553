/*
 * Closes the cancel-application dialog from its dismiss button after the guard check, then records
 * the click with the analytics tracker.
 */
package applydetail

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

/**
 * 隐藏撤销申请dialog
 */
class DismissApplyDialogClickListener(private val dialog: CancelDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // 模式为 0-4 时上报，否则清空状态
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }

        // This second guard check runs only when the dialog has a listener; in modes 0 to 4 it
        // reports again, while any other mode already cleared the state above, so here it does
        // nothing.
        if (dialog.listener != null) {
            // The cast throws if the listener is of some other type.
            val callback = dialog.listener as EmptyViewCallback
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
