/*
 * Dismisses the CompensateTipsDialog from its acknowledge button, following the same steps as the
 * close button's listener: the GuardState check, then the dismiss, then Sensors Data click
 * tracking.
 */
package equity.ui.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class KnowDialogDismissListener(dialog: CompensateTipsDialog?) :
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
        // A null dialog throws NullPointerException here, at construction.
        mDialog = dialog!!
    }
}
