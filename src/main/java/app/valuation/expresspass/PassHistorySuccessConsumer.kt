/*
 * Delivers a loaded passenger history list to the screen: as an RxJava Consumer it runs the shared
 * pending-state step. Then, if the presenter still has a view, it passes the emitted value to the
 * activity as a List of PassengerVO.
 */
package app.valuation.expresspass

import guard.PendingRequestHolder
import com.briletia.passenger.base.entity.vo.PassengerVO
import com.briletia.passenger.module.valuation.home.pass.ExpressPassActivity
import com.briletia.passenger.module.valuation.home.pass.ExpressPassengerPresenter
import io.reactivex.functions.Consumer

internal class PassHistorySuccessConsumer(private val presenter: ExpressPassengerPresenter) : Consumer<Any> {
    override fun accept(t: Any?) {
        // Known mode: hand the pending state a value; otherwise clear it under the lock
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // Both casts can throw: a null or non-List value fails the list cast, and a view that is
        // not ExpressPassActivity fails the activity cast. List elements are not checked.
        if (presenter.view != null) {
            (presenter.view as ExpressPassActivity).getHistoryPassengerSuccess(t as List<PassengerVO>)
        }
    }
}
