/*
 * Adds another destination point row to the input view when the button is tapped; every path
 * reports the tap to analytics.
 */
package app.passenger.address.select

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import runtime.SysLoginSdkBridge2

class DestPointMoreClickListener(private val inputView: DestPointInputView) : View.OnClickListener {
    override fun onClick(v: View?) {
        SysLoginSdkBridge2.AnimationHandler()
        // The add is skipped once the adapter holds 4 or more items, so no row beyond the fourth
        // is created here.
        if (inputView.adapter.getItemCount() >= 4) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        inputView.scrollController.addPoint(DestPointEntityProvider(inputView))
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
