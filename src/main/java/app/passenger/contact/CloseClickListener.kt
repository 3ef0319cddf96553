/*
 * Close handler for the passenger card activity: after the shared CallbackRegistry gate it
 * finishes the activity, then records the click with the Sensors Data tracker.
 */
package app.passenger.contact

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.passenger.PassActivity
import monitor.CallbackRegistry

/**
 * 描　述：点击关闭乘客卡片页面事件处理器
 */
internal class CloseClickListener(private val activity: PassActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // 模式有效时上报，否则清除回调
        if (CallbackRegistry.callback != null) {
            // Modes "0" to "4" report arrayOf(1); any other mode nulls the callback under
            // CallbackRegistry.lock.
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback?.report(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) {
                    CallbackRegistry.callback = null
                }
            }
        }
        // 关闭Activity
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
