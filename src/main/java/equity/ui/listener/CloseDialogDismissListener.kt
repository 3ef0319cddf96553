/*
 * Closes a CompensateTipsDialog when its close button is clicked, then reports the click to
 * Sensors Data auto-tracking. The dialog is fixed at construction and must not be null.
 */
package equity.ui.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class CloseDialogDismissListener(dialog: CompensateTipsDialog?) :
    View.OnClickListener {
    private val mDialog: CompensateTipsDialog

    override fun onClick(v: View?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onResult(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        mDialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    init {
        // A null dialog throws NullPointerException here, so the failure shows up at construction
        // rather than on the later click.
        mDialog = dialog!!
    }
}
