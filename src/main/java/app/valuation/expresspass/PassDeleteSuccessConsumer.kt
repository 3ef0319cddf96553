/*
 * Receives the success result of a passenger delete request as an RxJava Consumer. It ignores the
 * emitted value and, after the shared pending-state step, tells the attached activity which
 * passenger id was removed.
 */
package app.valuation.expresspass

import guard.PendingRequestHolder
import com.briletia.passenger.module.valuation.home.pass.ExpressPassActivity
import com.briletia.passenger.module.valuation.home.pass.ExpressPassengerPresenter
import io.reactivex.functions.Consumer

/**
 * passengerId is set at construction because the emitted value t is never read.
 */
internal class PassDeleteSuccessConsumer(private val presenter: ExpressPassengerPresenter, private val passengerId: Int) :
    Consumer<Any> {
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
        // With no view the result is dropped. Otherwise the view is cast to ExpressPassActivity,
        // which throws ClassCastException for any other view type.
        if (presenter.view != null) {
            (presenter.view as ExpressPassActivity).deletePassengerSuccess(passengerId)
        }
    }
}
