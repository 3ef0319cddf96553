/*
 * Starts the AuthenticationMethodDialog's exit animation on its root layout when the cancel image
 * is clicked, which ends in dismissal, and then reports the click to Sensors Data tracking.
 */
package app.usercenter.authdialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ShowAnimateClickListener(private val host: AuthenticationMethodDialog) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        checkRuntimeGuard()
        host.rootLayout.startAnimation(host.exitAnimation)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
