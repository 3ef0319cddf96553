/*
 * Handles a newly received car-pool entity for the ongoing screen. When the presenter still has a
 * view and OrderTypes.hasCarPoolTips accepts the new entity, it reads the sub-order count and the
 * first pending sub-order index from both the fragment's stored carPoolEntity and the new one. It
 * then stores the new entity on the fragment and posts a CarPoolViewTask carrying both sets of
 * numbers.
 */
package app.express.ongoing.detail

import app.ongoing.express.callback.CarPoolListener
import app.order.util.OrderTypes
import com.briletia.passenger.module.brivitia.data.CarPoolEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import guard.GuardState

class CarPoolChangeListener(private val presenter: DalraVanGoingPresenter):CarPoolListener {

    override fun onCarPoolReceived(dispatchEntity: CarPoolEntity?) {
        checkGuard()
        if (presenter.view != null) {
            // Inside this block, carPoolEntity and postOnTopView resolve against the fragment, and
            // a view of any other type makes the cast fail.
            with(presenter.view as DalraVanGoingFragment) {
                checkGuard()
                // dispatchEntity may be null, and run still executes, so hasCarPoolTips receives
                // it as is.
                dispatchEntity.run {
                    if (OrderTypes.hasCarPoolTips(this)) {
                        val waitCount: Int = OrderTypes.getSubOrderCount(carPoolEntity)
                        val responseCount: Int = OrderTypes.getSubOrderCount(this)
                        val oldPendingOrder: Int = OrderTypes.getFirstPendingSubOrderIndex(carPoolEntity)
                        val newPendingOrder: Int = OrderTypes.getFirstPendingSubOrderIndex(this)
                        // The stored entity is replaced only after the four values above are read
                        // from it. Moving this line earlier would make the old and new values
                        // identical.
                        carPoolEntity = this
                        // For example, an old entity with 2 sub-orders and a new one with 3 gives
                        // waitCount 2 and responseCount 3.
                        postOnTopView(CarPoolViewTask(this@with,waitCount,responseCount,this,oldPendingOrder,newPendingOrder,))
                    }
                }
            }
        }
    }

    // Reports to the active probe for modes "0".."4", otherwise clears the probe.
    private fun checkGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
    }

}
