/*
 * Restarts loading from the first page when the retry view is clicked. It resets the dialog's page
 * counter to 1, so later scroll paging continues from 2, requests page 1 with size 20, then passes
 * the click to SensorsData tracking.
 */
package app.testcars

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class RetryClickListener(@JvmField val dialog: TestCarDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.report(arrayOf(1))
                }

                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        dialog.page = 1
        dialog.presenter.loadAppointCars(1, 20, 1)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
