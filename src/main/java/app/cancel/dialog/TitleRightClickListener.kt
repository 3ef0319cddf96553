/*
 * Passes a click to the title view's listener as onMenuClick and then reports the click to
 * analytics; when no listener is set, only the tracking call happens.
 */
package app.cancel.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.view.FragmentCommonTitleView
import probe.Probe

class TitleRightClickListener(private val titleView: FragmentCommonTitleView) : View.OnClickListener {
    override fun onClick(view: View) {
        // report to the probe callback, or detach it when the mode is not known
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        titleView.listener?.onMenuClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
