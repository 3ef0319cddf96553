/*
 * Closes the privacy screen's host activity when its back control is tapped, after the GuardState
 * check and before click tracking.
 */
package app.privacy

import android.view.View
import guard.GuardState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 关闭当前页面
 */
internal class PrivacyBackClickListener(private val fragment: PrivacySettingView) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Forwards to the registered callback for known states, otherwise clears it
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // If activity is null, finish is skipped, but the click is still tracked.
        fragment.activity?.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
