/*
 * Runnable that fills the driver card of ExpressSelectRouteFragment from the fragment's static
 * order detail entity. On run it reports to the RouteProbe listener. It then shows the card only
 * when subStatus is 210, 220 or 300 and a driver is present. In that case it sets the car type and
 * plate text and asks the view for its distance/time tips. On every path, including a missing
 * entity, it ends by calling updateLayoutVisibility(true) on the view.
 */
package express.detail.route

import app.log.LogUtils
import app.util2.ViewUtils2
import app.order.util.OrderTypes

class DriverInfoUpdater(private val view: ExpressSelectRouteFragment) : Runnable {
    override fun run() {
        // Report to the probe listener in modes 0-4, otherwise detach it
        if (RouteProbe.State.listener != null) {
            when (RouteProbe.State.mode) {
                "0", "1", "2", "3", "4" -> RouteProbe.State.listener!!.onHit(arrayOf(1))
                else -> synchronized(RouteProbe.State.lock) { RouteProbe.State.listener = null }
            }
        }
        // This block runs after the one above. If that block detached the listener, this one is
        // skipped, so in modes 0-4 the listener gets two hits per run.
        if (RouteProbe.State.listener != null) {
            when (RouteProbe.State.mode) {
                "0", "1", "2", "3", "4" -> RouteProbe.State.listener!!.onHit(arrayOf(1))
                else -> synchronized(RouteProbe.State.lock) { RouteProbe.State.listener = null }
            }
        }
        // A null entity only logs. The card visibility is left untouched, but the layout update at
        // the end still runs.
        if (ExpressSelectRouteFragment.orderDetailEntity == null) {
            LogUtils.logDefault("DalraVanSelect", "handleDriverInfo -> mExpressOrderDetailEntity is null.")
        } else {
            LogUtils.logDefault("DalraVanSelect", "handleDriverInfo -> [subStatus(210/220/300)] : " +
                    "${ExpressSelectRouteFragment.orderDetailEntity.subStatus}")
            // Any other subStatus hides the card. For example, 200 hides it, while 220 goes on to
            // check the driver.
            if (ExpressSelectRouteFragment.orderDetailEntity.subStatus != 210 &&
                ExpressSelectRouteFragment.orderDetailEntity.subStatus != 220 &&
                ExpressSelectRouteFragment.orderDetailEntity.subStatus != 300) {
                ViewUtils2.setVisible(view.driverInfoLy, false)
            } else {
                val driverEntity = ExpressSelectRouteFragment.orderDetailEntity.driver
                // A shown status without a driver still hides the card, so the card appears only
                // when both checks pass.
                if (driverEntity == null) {
                    ViewUtils2.setVisible(view.driverInfoLy, false)
                } else {
                    ViewUtils2.setVisible(view.driverInfoLy, true)
                    // The car type text comes from the whole order entity, not from the driver
                    // entity.
                    ViewUtils2.setTextOrEmpty(view.carTypeTv, OrderTypes.getDriverDisplayName(ExpressSelectRouteFragment.orderDetailEntity))  // 车型
                    ViewUtils2.setTextOrEmpty(view.carNumTv, driverEntity.plateNum)  // 车牌

                    view.showDistanceTimeTips()
                }
            }
        }
        view.updateLayoutVisibility(true)
    }

}
