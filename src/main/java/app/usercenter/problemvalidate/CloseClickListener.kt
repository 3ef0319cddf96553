/*
 * Closes the problem-validation activity when the bound view is clicked, after first running the
 * shared GuardState step, then reports the click to Sensors analytics.
 */
package app.usercenter.problemvalidate

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.setting.problemvalidate.T3ProblemValidateActivity
import guard.PendingRequestHolder
import java.util.Arrays

class CloseClickListener(val activity: T3ProblemValidateActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // 标志位有效时通知回调，否则清除回调
        if (PendingRequestHolder.GuardState.callback != null) {
            val state = PendingRequestHolder.GuardState.INITIAL_FLAG
            // The check only succeeds for a non-null flag equal to one of the five listed strings;
            // any other flag, such as "7", takes the locked branch, which nulls the callback
            // without dispatching.
            if (state != null && state in Arrays.asList("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.dispatch(1)
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
