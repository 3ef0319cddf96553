/*
 * Handles a failed config load by logging the stack trace under the presenter's tag and calling
 * presenter.applyPlanTimes(null). Both guard branches end the same way: modes "0" to "4" first
 * call onGuard with [1], and other modes clear the callback under the lock.
 */
package express.detail.answer

import app.log.logErrorStack
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import guard.PendingRequestHolder
import io.reactivex.functions.Consumer

class ErrorConsumer(private val presenter: DalraVanAnswerPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback?.onGuard(arrayOf(1))
                logErrorStack("DalraVanAnswerPre", throwable)
                presenter.applyPlanTimes(null)
                return
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        logErrorStack("DalraVanAnswerPre", throwable)
        presenter.applyPlanTimes(null)
    }
}
