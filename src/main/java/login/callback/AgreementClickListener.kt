/*
 * Singleton click handler that resets the one-key login flow with a fixed event id, calls
 * finishLogin, and records the click.
 */
package login.callback

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

/**
 * 已阅读并同意
 */
internal object AgreementClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        // 存在待处理状态时：模式为 "0"~"4" 则派发，否则加锁清空
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        val flow = OneKeyLoginManager
        flow.resetFlow("0199.004.024.005")
        flow.finishLogin()
        // Click tracking runs last, after finishLogin returns.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
