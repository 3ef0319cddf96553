/*
 * Click listener for a ShareDetailDialog: the guard step reports or clears GuardState.hook
 * depending on the mode, then the dialog is dismissed and the click is recorded with the Sensors
 * Data helper.
 */
package app.cynetia.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class DismissShareDialogListener(private val dialog: ShareDetailDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        // 模式为0-4时上报，否则清空hook
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
