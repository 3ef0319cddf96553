/*
 * Starts the problem-list dialog's exit animation when the bound view is clicked, after the
 * GuardState dispatch-or-clear step, then records the click for analytics.
 */
package app.usercenter.problemvalidate

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder
import java.util.Arrays

class DialogAnimationClickListener(val dialog: ProblemListDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // 标志位有效时通知回调，否则清除回调
        if (PendingRequestHolder.GuardState.callback != null) {
            val state = PendingRequestHolder.GuardState.INITIAL_FLAG
            if (state != null && state in Arrays.asList("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.dispatch(1)
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // The dialog is only animated here, not dismissed; dialogRoot must already be set, because
        // the !! throws when it is null.
        dialog.dialogRoot!!.startAnimation(dialog.exitAnimation)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
