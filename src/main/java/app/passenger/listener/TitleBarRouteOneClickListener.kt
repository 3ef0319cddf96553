/*
 * Click listener for a T3TitleBar that asks the bar's homeRouterService to finish the home
 * activity and then reports the click to Sensors analytics. The GuardState check runs first. A
 * null homeRouterService skips the action, but the click is still tracked.
 */
package app.passenger.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.view.T3TitleBar
import guard.GuardState

class TitleBarRouteOneClickListener(
    val titleBar: T3TitleBar
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val guardCallback = GuardState.callback
        if (guardCallback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    guardCallback.onGuard(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        titleBar.homeRouterService?.finishHomeActivity()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
