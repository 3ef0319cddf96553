/*
 * Handles a tap on the destination input view by finishing the host activity of the fragment
 * behind the view's listener, unless the tap follows too closely on the previous one.
 */
package app.passenger.address.select

import app.common.DeviceInfo
import android.view.View
import app.order.util.ActivityNavigator
import app.passenger.address.select.listener.DestInputListener2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import runtime.SysLoginSdkBridge2

class DestPointClickListener(private val inputView: DestPointInputView) : View.OnClickListener {
    override fun onClick(v: View?) {
        SysLoginSdkBridge2.AnimationHandler()
        // A rapid repeat tap is still reported to analytics but does nothing else.
        if (DeviceInfo.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // The listener is cast to DestInputListener2 and then to SelectDestCallback; with no
        // listener only the analytics call runs, and a detached fragment's null activity skips
        // finish.
        val listener: DestInputListener2? = inputView.destInputListener as DestInputListener2?
        if (listener != null) {
            SysLoginSdkBridge2.AnimationHandler()
            (listener as SelectDestCallback).fragment.activity?.finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
