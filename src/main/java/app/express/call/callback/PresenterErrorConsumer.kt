/*
 * Receives errors from one of the presenter's RxJava streams. It runs the shared GuardState step
 * and takes no other visible action, so the error ends that stream without reaching the view.
 */
package app.express.call.callback

import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import io.reactivex.functions.Consumer
import guard.GuardState

class PresenterErrorConsumer(
    presenter: ExpressCallPresenter,
) : Consumer<Throwable> {
    val presenter: ExpressCallPresenter = presenter

    override fun accept(throwable: Throwable?) {
        GuardState.callback?.let { guard ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guard.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                    Unit
                }
            }
        }
        throwable?.message
    }
}
