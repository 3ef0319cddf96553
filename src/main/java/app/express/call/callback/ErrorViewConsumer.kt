/*
 * Error consumer that shows the throwable's message as a load error with code 0 on the presenter's
 * view, after the GuardState check.
 */
package app.express.call.callback

import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import io.reactivex.functions.Consumer
import guard.GuardState

class ErrorViewConsumer(presenter: ExpressCallPresenter) : Consumer<Any?> {

    // 依赖
    private val presenter: ExpressCallPresenter = presenter
    @Throws(Exception::class)
    override fun accept(t: Any?) {
        // The cast comes before the guard check, so null or a non-Throwable throws before the hook
        // is touched.
        val throwable = t as Throwable
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.dispatch(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Nothing is shown when the presenter has no view.
        presenter.view?.showLoadError(0, throwable.message)
    }
}
