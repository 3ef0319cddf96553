/*
 * Click handler for the splash ad tag: it runs the GuardState check, then opens the ad through
 * LaunchActivity.showAd and records the click with the Sensors helper.
 */
package app.launch2

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.shell.activity.LaunchActivity
import com.briletia.passenger.shell.activity.OpenAdEntity
import guard.GuardState

class AdClickListener(private val activity: LaunchActivity, private val adEntity: OpenAdEntity):
        View.OnClickListener {

    override fun onClick(view: View) {
        // With a callback set, modes "0" to "4" report a one-element array holding 1. Any other
        // mode clears the callback under GuardState.lock, so later checks see null.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        activity.showAd(adEntity)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
