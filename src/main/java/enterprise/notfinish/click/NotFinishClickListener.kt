/*
 * Opens the unfinished-order flow when the not-finished view is clicked. The view's callback, an
 * EnterpriseNotFinishListener, supplies the presenter and an entity holding the unfinished-order
 * page. A logged-out user gets presenter.showState(3). A logged-in user with exactly one order is
 * routed to the order detail screen, and any other count shows GoingOrderFragment with the page's
 * total. The shared GuardState check runs at each stage.
 */
package enterprise.notfinish.click

import android.view.View
import app.callback2.ServiceRouter
import app.enterprise.main.EnterpriseNotFinishListener
import app.order.going.GoingOrderFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.enterprise.main.notfinish.EnterpriseNotFinishView
import guard.GuardState

class NotFinishClickListener(private val view: EnterpriseNotFinishView) : View.OnClickListener {

    override fun onClick(v: View) {
        // Forward to the guard handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        view.callback?.let { current ->
            val listener = current as EnterpriseNotFinishListener
            val presenter = listener.presenter
            val value = listener.entity
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
            // Login is checked before the entity's page is read, so a logged-out click only
            // changes the presenter's state.
            if (ServiceRouter.isLoggedIn()) {
                val queryTabPageDO = value.getNotFinishOrderEntityListEntity()
                if (GuardState.handler != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.handler = null
                        }
                    }
                }
                // A null page leads to nothing: no navigation, no fragment and no state change.
                if (queryTabPageDO != null) {
                    // Only a list of exactly one entry routes straight to the details screen. A
                    // null list, an empty list or two or more entries all fall through to the
                    // GoingOrderFragment branch.
                    if (queryTabPageDO.list != null && 1 == queryTabPageDO.list!!.size) {
                        val orderModel = queryTabPageDO.list!!.getOrNull(0)
                        orderModel?.let {
                            // businessType is asserted non-null, so a null value throws here
                            // before any routing happens.
                            val businessType = it.businessType!!.toInt()
                            // The express route is chosen when the order came from the express
                            // source with subStatus 100, or when its business type equals the
                            // special type. For example, an express-source order with subStatus 50
                            // and a different business type takes the plain route.
                            if ((CarType.getType(
                                    CarType.EXPRESS
                                ) == it.orderCreateSource
                                        && it.subStatus == 100)
                                || CarType.getType(CarType.SPECIAL) == businessType
                            ) {
                                // Both routes open the same detail path with the same order and
                                // apply ids; only this one also passes CAR_TYPE as EXPRESS.
                                ARouter.getInstance()
                                    .build("/order_detail/home")
                                    .withSerializable("CAR_TYPE", CarType.EXPRESS)
                                    .withString("ORDER_ID", it.routePlanUuid)
                                    .withString("APPLY_ID", it.applyUuid)
                                    .navigation()
                            } else {
                                ARouter.getInstance()
                                    .build("/order_detail/home")
                                    .withString("ORDER_ID", it.routePlanUuid)
                                    .withString("APPLY_ID", it.applyUuid)
                                    .navigation()
                            }
                        }
                    } else {
                        // The page's reported totalCount is passed, not the list size, so the
                        // count shown can differ from the number of loaded entries.
                        val fragment =
                            GoingOrderFragment.newInstance(queryTabPageDO.totalCount)
                        // The fragment manager is asserted non-null, so a null manager throws
                        // instead of showing the fragment.
                        fragment.show(
                            presenter.getFragmentManager()!!,
                            GoingOrderFragment::class.java.simpleName
                        )
                    }
                }
            } else {
                // This state is shown only for logged-out users.
                presenter.showState(3)
            }
        }
    }
}
