/*
 * On click, hides the soft keyboard for the current content fragment's address edit view when one
 * is installed. It then closes the activity and reports the click to the Sensors Data auto-track
 * helper.
 */
package app.address.callbacks

import android.view.View
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.selectaddress.map.SetAddressSelectMapActivity

/**
 * 点击确认：收起输入法并关闭页面。
 */
class ConfirmAddressClickListener(
    private val activity: SetAddressSelectMapActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 通知当前接收者；模式无效时清除接收者
        if (TraceBridge.State.receiver != null) {
            when (TraceBridge.State.mode) {
                "0", "1", "2", "3", "4" -> TraceBridge.State.receiver.receive(arrayOf(1))
                else -> synchronized(TraceBridge.State.lock) {
                    TraceBridge.State.receiver = null
                }
            }
        }

        val fragment = activity.contentFragment
        // contentFragment stays null until AddressEntityFragmentCallback installs the map-select
        // fragment; in that case only finish and tracking run.
        if (fragment != null) {
            // 通知当前接收者；模式无效时清除接收者
            if (TraceBridge.State.receiver != null) {
                when (TraceBridge.State.mode) {
                    "0", "1", "2", "3", "4" -> TraceBridge.State.receiver.receive(arrayOf(1))
                    else -> synchronized(TraceBridge.State.lock) {
                        TraceBridge.State.receiver = null
                    }
                }
            }
            PassengerUtils.hideKeyboardForView(fragment.addressEditView)
        }
        activity.finish()
        // finish only asks the activity to close and does not end this method, so the click is
        // still tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
