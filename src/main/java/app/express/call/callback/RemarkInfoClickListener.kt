/*
 * Click handler for the enterprise remark screen. The top back button finishes the activity with
 * RESULT_CANCELED, the confirm button finishes it with RESULT_OK and the activity's built result
 * intent, and any other view is only tracked. Every path ends with a Sensors Data click track.
 */
package app.express.call.callback

import android.app.Activity
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.call.EnterpriseUserRemarkInfoActivity
import guard.CallGuard

class RemarkInfoClickListener(private val activity : EnterpriseUserRemarkInfoActivity) : View.OnClickListener {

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
        // A null view is tracked and returned early because its id cannot be read.
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (v.id == R.id.id_top_back) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        } else if (v.id == R.id.confirm_button) {
            activity.setResult(Activity.RESULT_OK, activity.buildResultIntent())
            activity.finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
