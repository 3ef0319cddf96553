/*
 * Handles a tap on a market-ad bubble. It opens the ad's link in the web view, records a tracking
 * event whose code depends on the order's sub-status, and logs a resource click that carries the
 * same link. Last, it reports the click to the auto-track helper.
 */
package app.express.ongoing.detail

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.market.MarketEntity
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import app.util2.PassengerUtils
import guard.GuardState
import app.util2.trackResourceStateClick

class BubbleClickListener(
    private val fragment: DalraVanGoingFragment,
    private val taskAd: MarketEntity.TaskAd,
    private val source: String?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Known guard modes go to the pending handler; any other mode drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        ExpressWebJsApi.startUrl(fragment.activity, taskAd.linkUrl)
        // A sub-status below 300 picks the first event code and anything from 300 up picks the
        // second. For example, 250 records 0199.017.006.001 and 300 records 0199.022.008.001.
        if (fragment.subStatus < 300) {
            TrackDataAPI.instance()
                .track("02", "0199.017.006.001")
        } else {
            TrackDataAPI.instance()
                .track("02", "0199.022.008.001")
        }
        // The nullable source is passed through unchanged, together with the ad's link, so the
        // click record names the same URL that was opened above.
        PassengerUtils.trackResourceStateClick(
            source,
            "气泡",
            "",
            "省钱中心",
            1,
            taskAd.linkUrl,
        )
        // The auto-track report runs after every custom event in this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
