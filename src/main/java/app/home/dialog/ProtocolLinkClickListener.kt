/*
 * Opens an insurance entity's protocolLink in the web view route when its view is clicked. The
 * probe is notified first, and the click is then reported for analytics.
 */
package app.home.dialog

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.baselib.data.entity.InsuranceEntity
import probe.CallProbe

/**
     * 协议点击,跳转
     *
     */
    internal class ProtocolLinkClickListener constructor(private val target: InsuranceEntity) : View.OnClickListener {
        override fun onClick(view: View) {
            // hand the call to the probe, or detach it when the mode is not recognised
            if (CallProbe.callback != null) {
                when (CallProbe.mode) {
                    "0", "1", "2", "3", "4" -> CallProbe.callback.onCall(arrayOf(1))
                    else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
                }
            }
            // The link goes unchanged as the "url" extra, with "key_isImmerse" false, to the route
            // built from the fixed path string.
            ARouter.getInstance().build("/t3go_web_view/home").withString("url", target.protocolLink).withBoolean("key_isImmerse", false).navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
