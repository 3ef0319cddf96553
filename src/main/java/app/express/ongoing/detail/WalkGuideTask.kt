/*
 * A runnable that decides whether the walk guide is shown. After the guard check it copies the
 * fragment's guide view, order detail, sub-status and custom spot into locals and runs the guard
 * check again. It then binds the order to the view and shows or hides the guide.
 */
package app.express.ongoing.detail

import app.order.util.OrderTypes
import app.util2.ViewUtils2
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.AdbGuard

class WalkGuideTask(@JvmField val fragment: DalraVanGoingFragment) : Runnable {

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
        val walkGuideView = fragment.walkGuideView
        val orderDetailEntity = fragment.orderDetail
        val subStatus = fragment.subStatus
        val customSpot: CustomSpot? = fragment.customSpot
        if (AdbGuard.reporter != null) {
            when (AdbGuard.state) {
                "0", "1", "2", "3", "4" -> AdbGuard.reporter.report(1)
                else -> synchronized(AdbGuard.lock) {
                    AdbGuard.reporter = null
                }
            }
        }
        // The order must be bound before the checks below, because the car-type tests read it back
        // from the view.
        walkGuideView.orderEntity = orderDetailEntity
        // The guide appears only when subStatus is below 300 and the spot exists with its guide
        // flag set; for example, subStatus 300 or a null spot falls through to the hide branch.
        if (subStatus < 300 && customSpot != null && customSpot.isGuideFlag) {
            // Orders that are neither auto-car nor unmanned get the normal background; all others
            // get the auto-car one.
            if (!OrderTypes.isAutoCar(walkGuideView.orderEntity) && !OrderTypes.isUnmannedOrder(walkGuideView.orderEntity)) {
                walkGuideView.bgView?.setBackgroundResource(R.drawable.icon_normal_walk_guide_bg)
            } else {
                walkGuideView.bgView?.setBackgroundResource(R.drawable.icon_auto_car_walk_guide_bg)
            }
            ViewUtils2.setText(walkGuideView.content, customSpot.pointName)
            // showGuide is called only on a change of visibility, so repeated runs refresh the
            // text and background without showing the guide again.
            if (!ViewUtils2.isVisible(walkGuideView)) {
                walkGuideView.showGuide(true)
            }
        } else if (ViewUtils2.isVisible(walkGuideView)) {
            walkGuideView.showGuide(false)
        }
    }

}
