/*
 * Receives the passenger wait fee fetched during count-up waiting and stores its waitFare in
 * waitDistance, which CountUpTickListener passes to updateProgress on each later tick; a null fee
 * leaves the previous value in place.
 */
package app.brivitia.ongoing.wait

import com.briletia.passenger.base.entity.vo.PassengerWaitFeeEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.task.OnGoingExpressTask
import guard.GuardState

class WaitFareUpdateCallback(val express: OnGoingExpressTask) : OnGoingExpressTask.PassengerWaitFeeCallback {

    override fun onFeeLoaded(fee: PassengerWaitFeeEntity?) {
        // Report to the active tracker in known modes, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.hit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        fee?.let { express.waitDistance = it.waitFare }
    }
}
