/*
 * Click listener that runs the shared GuardState step, dismisses the wrapped DialogFragment and
 * then hands the clicked view to the Sensors Data click tracker.
 */
package app.cynetia.ui

import android.view.View
import androidx.fragment.app.DialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class DismissDialogListener(private val dialog: DialogFragment) : View.OnClickListener {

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
        // Tracking comes after the dismiss, so if dismiss throws, no click is recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
