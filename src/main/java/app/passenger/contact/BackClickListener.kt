/*
 * Back button handler: after the shared CallbackRegistry gate, a fragment with a host activity
 * resets the passenger when the host is a PassengerActivity and then calls onBackPressed; the
 * click is tracked whether or not a host is attached.
 */
package app.passenger.contact

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.passenger.PassengerActivity
import monitor.CallbackRegistry

/**
 * 描　述：点击返回按钮事件处理器
 */
internal class BackClickListener(private val fragment: PassengerConfirmFragment) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // 模式有效时上报，否则清除回调
        if (CallbackRegistry.callback != null) {
            // Only the mode strings "0" to "4" report arrayOf(1); any other value clears the
            // callback under the registry lock.
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback?.report(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) {
                    CallbackRegistry.callback = null
                }
            }
        }
        // 获取Activity
        if (null != fragment.activity) {
            // 重置乘客
            if (fragment.activity is PassengerActivity) {
                (fragment.activity as PassengerActivity).resetPassenger()
            }
            // 返回上级页面
            fragment.activity!!.onBackPressed()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
