/*
 * Routes two order callbacks to views held by the fragment: the equity callback goes to the
 * message banner as a compensation banner, and the priority-order callback goes to the new-comer
 * view. Each callback runs the guard check and looks its view up through a static accessor on the
 * fragment. When the view is present, it runs the guard check again and then hands over the data.
 * A missing view ends the callback after the first check.
 */
package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import com.briletia.passenger.module.brivitia.data.PriorityOrderEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingNewComerView
import com.briletia.passenger.module.brivitia.view.MsgBannerView
import app.ongoing.express.callback.PriorityOrderListener
import guard.AdbGuard

open class EquityBannerListener(@JvmField val fragment: DalraVanGoingFragment) :
    PriorityOrderListener {
    override fun onExpressEquity(
        saleKind: String?,
        orderScript: String?,
        labelName: String?,
        equityEntity: ExpressEquityEntity?,
        isCallDriverOnly: Boolean
    ) {
        // Report to the guard for a known state, otherwise drop its reporter
        if (AdbGuard.reporter != null) {
            when (AdbGuard.state) {
                "0", "1", "2", "3", "4" -> AdbGuard.reporter.report(1)
                else -> synchronized(AdbGuard.lock) {
                    AdbGuard.reporter = null
                }
            }
        }
        // The view is looked up once to test for null and again to use it. The !! on the second
        // read throws if the view became null in between.
        if (DalraVanGoingFragment.getMsgBannerView(fragment) != null) {
            val msgBannerView: MsgBannerView = DalraVanGoingFragment.getMsgBannerView(fragment)!!
            if (AdbGuard.reporter != null) {
                when (AdbGuard.state) {
                    "0", "1", "2", "3", "4" -> AdbGuard.reporter.report(1)
                    else -> synchronized(AdbGuard.lock) {
                        AdbGuard.reporter = null
                    }
                }
            }
            // The callback arguments pass through unchanged; the two trailing flags are fixed to
            // false and true for every equity callback.
            msgBannerView.showCompensationBanner(
                saleKind,
                orderScript,
                labelName,
                equityEntity,
                isCallDriverOnly,
                false,
                true
            )
        }
    }

    override fun onPriorityOrder(priorityOrderEntity: PriorityOrderEntity?) {
        if (AdbGuard.reporter != null) {
            when (AdbGuard.state) {
                "0", "1", "2", "3", "4" -> AdbGuard.reporter.report(1)
                else -> synchronized(AdbGuard.lock) {
                    AdbGuard.reporter = null
                }
            }
        }
        // When the fragment has no new-comer view, the priority entity, which may itself be null,
        // is dropped.
        if (DalraVanGoingFragment.getNewComerView(fragment) != null) {
            val newComerView: OnGoingNewComerView = DalraVanGoingFragment.getNewComerView(fragment)!!
            if (AdbGuard.reporter != null) {
                when (AdbGuard.state) {
                    "0", "1", "2", "3", "4" -> AdbGuard.reporter.report(1)
                    else -> synchronized(AdbGuard.lock) {
                        AdbGuard.reporter = null
                    }
                }
            }
            // The fragment's subStatus is read when the callback fires, not captured when the
            // listener was created.
            newComerView.bindData(priorityOrderEntity, fragment.subStatus)
        }
    }

}
