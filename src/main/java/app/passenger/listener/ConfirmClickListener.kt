/*
 * Submits the owning CommentDialog on each click and records the click with
 * SensorsDataAutoTrackHelper.
 */
package app.passenger.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class ConfirmClickListener constructor(val owner: CommentDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        // 状态检查：模式为 0~4 时上报，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> try {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                } catch (e: Throwable) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    throw e
                }
            }
        }
        owner.submit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
