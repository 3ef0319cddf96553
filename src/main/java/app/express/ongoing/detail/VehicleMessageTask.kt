/*
 * A runnable that, after the guard check, shows the fragment's driver banner for the current order
 * detail with the message of the vehicle feature given at construction.
 */
package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.data.VehicleFeatureEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.AdbGuard

class VehicleMessageTask(
    @JvmField val fragment: DalraVanGoingFragment,
    @JvmField val feature: VehicleFeatureEntity
) : Runnable {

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
        // The feature is non-null by type, but its msg is passed on as it is. The !! throws if the
        // banner view is not set.
        fragment.driverBannerView!!.showDriverBanner(fragment.orderDetail, feature.msg)
    }

}
