/*
 * Handles a click on a WorkListDialog by playing its hide animation on the root layout and then
 * reporting the click to Sensors Data tracking.
 */
package app.usercenter.authdialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CloseAnimateClickListener(private val host: WorkListDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        checkRuntimeGuard()
        host.rootLayout.startAnimation(host.hideAnimation)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
