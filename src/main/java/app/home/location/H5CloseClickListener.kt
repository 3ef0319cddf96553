/*
 * Click listener that closes the given H5WebViewActivity and then reports the click to Sensors
 * Data tracking. finish() only schedules the close, so the tracking call still runs.
 */
package app.home.location

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.home.H5WebViewActivity
import guard.GuardState

internal class H5CloseClickListener(
    private val webActivity: H5WebViewActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        GuardState.runIfInitialized()

        webActivity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
