/*
 * Click handler that settles the shared pending-request state, opens the passenger H5 coupon page
 * in an immersive web view through ARouter, and then records the click with the Sensors auto-track
 * helper.
 */
package app.express.evaluate

import android.view.View
import app.common.AppCommonUtils
import guard.PendingRequestHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

object CouponClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> {
                    try {
                        synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
                    } catch (e: Throwable) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        throw e
                    }
                }
            }
        }
        ARouter.getInstance().build("/t3go_web_view/home")
            .withString("url", AppCommonUtils.getPassengerH5Url() + "coupon")
            .withBoolean("key_isImmerse", true).navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
