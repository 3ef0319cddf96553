/*
 * On click, runs the shared CallGuard check, closes the fragment's tip dialog and then reports the
 * click to the Sensors Data auto-tracker with the clicked view.
 */
package app.express.call.callback

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.CallGuard

class DismissClickListener(private val presenter: ExpressCallConfirmFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 已知模式时上报待处理项，否则在锁内清空
        if (CallGuard.pending != null) {
            when (CallGuard.mode) {
                "0", "1", "2", "3", "4" -> CallGuard.pending.report(arrayOf(1))
                else -> synchronized(CallGuard.lock) {
                    CallGuard.pending = null
                }
            }
        }
        presenter.tipDialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
