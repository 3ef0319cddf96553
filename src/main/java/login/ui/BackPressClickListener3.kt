/*
 * Click listener that closes the CaptchaFragment's screen by passing a back press to its activity,
 * after the shared registry check.
 */
package login.ui

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import monitor.CallbackRegistry

class BackPressClickListener3(private val page: CaptchaFragment) : View.OnClickListener{
    override fun onClick(v: View) {
        checkCallbackState()
        // The !! throws NullPointerException if the fragment has no activity, for example after it
        // is detached.
        page.activity!!.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}

/** 已注册回调时按模式通知，否则清除回调 */
private fun checkCallbackState() {
    if (CallbackRegistry.Holder.callback != null) {
        when (CallbackRegistry.Holder.mode) {
            "0", "1", "2", "3", "4" -> CallbackRegistry.Holder.callback.onEvent(arrayOf(1))
            else -> synchronized(CallbackRegistry.Holder.lock) {
                CallbackRegistry.Holder.callback = null
            }
        }
    }
}
