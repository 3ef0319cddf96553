/*
 * Opens the invoice web page on a click. Being an object, this one instance serves every view that
 * uses it. It settles the GuardState callback, then builds the page URL by appending "invoice" to
 * the passenger H5 base URL, and finally records the click with Sensors Data.
 */
package app.order.listener

import android.view.View
import app.common.AppCommonUtils
import guard.GuardState
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.order.NewScheduleActivity

object InvoiceClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        val TAG = NewScheduleActivity.TAG

        // Mode "3" passes 1 and leaves the callback set, while a mode such as "9" clears it under
        // GuardState.lock.
        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0" -> callback.emit(1)
                "1" -> callback.emit(1)
                "2" -> callback.emit(1)
                "3" -> callback.emit(1)
                "4" -> callback.emit(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }


        ARouter.getInstance()
            .build("/t3go_web_view/home")
            .withString("url", AppCommonUtils.getPassengerH5Url() + "invoice")
            .navigation()

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
