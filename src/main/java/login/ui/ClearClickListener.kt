/*
 * Click listener that asks the BitmapCodeFragment, held as presenter, for a new captcha through
 * requestCaptcha, then reports the click to tracking.
 */
package login.ui

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import monitor.CallbackRegistry

class ClearClickListener(private val presenter: BitmapCodeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        checkCallbackState()
        presenter.requestCaptcha()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}

/** 已注册回调时按模式通知，否则清除回调 */
private fun checkCallbackState() {
    // A mode outside "0" to "4" sets the callback to null, so later checks skip it until a
    // callback is registered again.
    if (CallbackRegistry.Holder.callback != null) {
        when (CallbackRegistry.Holder.mode) {
            "0", "1", "2", "3", "4" -> CallbackRegistry.Holder.callback.onEvent(arrayOf(1))
            else -> synchronized(CallbackRegistry.Holder.lock) {
                CallbackRegistry.Holder.callback = null
            }
        }
    }
}
