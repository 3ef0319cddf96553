/*
 * A runnable that, after the guard check, redraws the fragment's driver banner for the current
 * order detail with a null message.
 */
package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.AdbGuard

class DriverBannerHideTask(@JvmField val fragment: DalraVanGoingFragment) : Runnable {

    override fun run() {
        // Report to the guard for a known state, otherwise drop its reporter
        if (AdbGuard.reporter != null) {
            when (AdbGuard.state) {
                "0", "1", "2", "3", "4" -> AdbGuard.reporter.report(1)
                else -> synchronized(AdbGuard.lock) {
                    AdbGuard.reporter = null
                }
            }
        }
        // A null message is the only difference from VehicleMessageTask. The !! throws if the
        // banner view is not set.
        fragment.driverBannerView!!.showDriverBanner(fragment.orderDetail, null)
    }

}
