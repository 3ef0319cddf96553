/*
 * A runnable that, after the guard check, builds a banner entity from the order detail and its
 * recall message and sets it on the driver banner under the key "recall".
 */
package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.AdbGuard

class RecallBannerTask(@JvmField val fragment: DalraVanGoingFragment) : Runnable {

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
        // Fragment state is copied into locals before the second guard check, so the banner is
        // built from the values read here.
        val driverBannerView = fragment.driverBannerView
        val orderDetail = fragment.orderDetail
        // The ?. gives a null recall message when the order detail is null, and that null detail
        // is still passed on below.
        val recallMsg = fragment.orderDetail?.recallMsg
        if (AdbGuard.reporter != null) {
            when (AdbGuard.state) {
                "0", "1", "2", "3", "4" -> AdbGuard.reporter.report(1)
                else -> synchronized(AdbGuard.lock) {
                    AdbGuard.reporter = null
                }
            }
        }
        // The !! throws if the fragment has no driver banner view.
        driverBannerView!!.setBannerSimple(
            "recall",
            driverBannerView!!.createBannerEntity(orderDetail, recallMsg)
        )
    }

}
