package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

/**
 * Tracks the page view again after a status change, with the page properties of the new status
 * (none above 400).
 */
class TrackRefreshTask(private val fragment: DalraVanGoingFragment) : Runnable {
    override fun run() {
        val properties = fragment.getTrackProperties() ?: return
        SensorsDataAPI.sharedInstance().track("\$AppViewScreen", properties)
    }
}
